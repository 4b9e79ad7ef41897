// Stands in for the program's graphical view (a renderer, not rebuilt here). It shows the
// selected data panel's view types, object visibilities and configuration panel, and draws no model.
package evrilio.foxta.gui;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import evrilio.common.List2;
import evrilio.common.Resource;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.DefaultFoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.FoxtaObject;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.VisibilityProvider;
import evrilio.foxta.gui.datapanel.AbstractDataPanel;

public class GraphicalPanel extends JPanel implements VisibilityProvider {

    private final JComboBox<ViewType> viewTypeComboBox = new JComboBox<>();

    // One check box per object of the selected view type, in the panel's order.
    private final Map<JCheckBox, FoxtaObject> checkBoxes = new LinkedHashMap<>();

    private final JPanel visibilityPanel = new JPanel();

    private final JPanel configurationPanelHolder = new JPanel(new BorderLayout());

    private AbstractDataPanel<?> dataPanel;

    // True while the combo is refilled, so its events are ignored.
    private boolean updating;

    public GraphicalPanel() {
        super(new BorderLayout());
        JPanel viewTypePanel = new JPanel();
        viewTypePanel.add(new JLabel(Resource.getLabel("type_vue")));
        viewTypePanel.add(viewTypeComboBox);
        viewTypeComboBox.addActionListener(e -> {
            if (!updating) {
                showViewType();
            }
        });
        visibilityPanel.setLayout(new BoxLayout(visibilityPanel, BoxLayout.Y_AXIS));
        JScrollPane visibilityScrollPane = new JScrollPane(visibilityPanel);
        visibilityScrollPane.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER,
                Resource.getLabel("objets_visibles")));
        add(viewTypePanel, BorderLayout.NORTH);
        add(visibilityScrollPane, BorderLayout.CENTER);
        add(configurationPanelHolder, BorderLayout.SOUTH);
    }

    public void setDataPanel(AbstractDataPanel<?> dataPanel) {
        this.dataPanel = dataPanel;
        updateAll();
    }

    public ViewType getViewType() {
        return (ViewType) viewTypeComboBox.getSelectedItem();
    }

    public Sequence<FoxtaObjectVisibility> getFoxtaObjectVisibilities() {
        List2<FoxtaObjectVisibility> list = new SmartList<>();
        for (Map.Entry<JCheckBox, FoxtaObject> entry : checkBoxes.entrySet()) {
            list.add(new DefaultFoxtaObjectVisibility(entry.getValue(), entry.getKey().isSelected()));
        }
        return list;
    }

    /**
     * Re-reads the view types (the default one selected), the visibilities and the configuration
     * panel from the current data panel.
     */
    public void updateAll() {
        updating = true;
        viewTypeComboBox.removeAllItems();
        if (dataPanel != null) {
            for (ViewType viewType : dataPanel.getViewTypes()) {
                viewTypeComboBox.addItem(viewType);
            }
            viewTypeComboBox.setSelectedItem(dataPanel.getDefaultViewType());
        }
        updating = false;
        showViewType();
    }

    // Check boxes and configuration panel of the selected view type.
    private void showViewType() {
        checkBoxes.clear();
        visibilityPanel.removeAll();
        configurationPanelHolder.removeAll();
        if (dataPanel != null && getViewType() != null) {
            for (FoxtaObjectVisibility visibility : dataPanel.getFoxtaObjectVisibilities(getViewType())) {
                JCheckBox checkBox = new JCheckBox(visibility.getFoxtaObject().getName(), visibility.isVisible());
                checkBoxes.put(checkBox, visibility.getFoxtaObject());
                visibilityPanel.add(checkBox);
            }
            JPanel configurationPanel = dataPanel.getConfigurationPanel(getViewType());
            if (configurationPanel != null) {
                configurationPanelHolder.add(configurationPanel, BorderLayout.CENTER);
            }
        }
        revalidate();
        repaint();
    }
}
