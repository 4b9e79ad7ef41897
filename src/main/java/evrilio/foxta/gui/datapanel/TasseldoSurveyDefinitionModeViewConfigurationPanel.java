package evrilio.foxta.gui.datapanel;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import evrilio.common.Resource;
import evrilio.foxta.business.module.tasseldo.InterpolationMethod;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;

/**
 * - View configuration of the soil panel: the displayed layer and the isovalues.<br>
 * - Configuration de la vue du panneau des sols : couche affichée et isovaleurs.
 */
public class TasseldoSurveyDefinitionModeViewConfigurationPanel extends JPanel {

    private final TasseldoVariant variant;

    private final JComboBox<String> displayedSoilLayerComboBox = new JComboBox<>();

    private final JCheckBox isovalueCheckBox = new JCheckBox(Resource.getLabel("afficher_isovaleurs"));

    public TasseldoSurveyDefinitionModeViewConfigurationPanel(TasseldoVariant variant) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.variant = variant;
        add(new JLabel(Resource.getLabel("couche_affichee")));
        add(displayedSoilLayerComboBox);
        add(isovalueCheckBox);
        updateDisplayedSoilLayerComboBox();
        updateIsovalueCheckBoxVisibleState();
    }

    /**
     * Refills the combo with the layer names; the selected index is kept when it still exists.
     */
    public void updateDisplayedSoilLayerComboBox() {
        int selectedIndex = displayedSoilLayerComboBox.getSelectedIndex();
        displayedSoilLayerComboBox.removeAllItems();
        for (int i = 0; i < variant.getTerrain().getSoilLayerCount(); i++) {
            displayedSoilLayerComboBox.addItem(variant.getTerrain().getSoilLayerAt(i).getName());
        }
        if (selectedIndex > -1 && selectedIndex < displayedSoilLayerComboBox.getItemCount()) {
            displayedSoilLayerComboBox.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Isovalues exist only for the linear interpolation.
     */
    public void updateIsovalueCheckBoxVisibleState() {
        isovalueCheckBox.setVisible(variant.interpolationMethodProperty().get() == InterpolationMethod.LINEAR);
    }
}
