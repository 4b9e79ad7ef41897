/*
 * Static helpers that build Swing widgets with the program's defaults: labels and tooltips looked
 * up through Resource, spinners sized to a given width, combo boxes with a typed selection, scroll
 * panes and image dialogs. The shared Formatter constants fix the decimal or scientific display of
 * spinners and other formatted values.
 */
package evrilio.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;

public class GUIFactory {

    /**
     * Each pattern fixes the digits shown: "0.00" renders 3.14159 as 3.14, and "0.00E00" renders
     * 1234.5 as 1.23E03.
     */
    public static final Formatter DECIMAL_FORMATTER_0 = new Formatter("0.0");
    public static final Formatter DECIMAL_FORMATTER_00 = new Formatter("0.00");
    public static final Formatter DECIMAL_FORMATTER_000 = new Formatter("0.000");
    public static final Formatter DECIMAL_FORMATTER_0000 = new Formatter("0.0000");
    public static final Formatter SCIENTIFIC_FORMATTER_00E00 = new Formatter("0.00E00");

    /**
     * Combo box with a typed selection.
     */
    public static class PJComboBox<T> extends JComboBox<T> {

        public PJComboBox(T[] items) {
            super(items);
        }

        @SuppressWarnings("unchecked")
        public T getSelectedItem2() {
            // The cast is unchecked and holds while the model contains only T values, as the
            // constructor fills it; it gives null when nothing is selected.
            return (T) getSelectedItem();
        }

        public void setSelectedItem2(T item) {
            setSelectedItem(item);
        }
    }

    public static <T> PJComboBox<T> createComboBox(T[] items) {
        return new PJComboBox<>(items);
    }

    public static <T extends Enum<T>> PJComboBox<T> createComboBox(Class<T> enumClass) {
        // getEnumConstants lists the constants in declaration order, so the box follows the enum's
        // order.
        return new PJComboBox<>(enumClass.getEnumConstants());
    }

    /**
     * Spinner of Double values shown with the formatter.
     */
    public static JSpinner createSpinnerNum(double value, double min, double max, double step, int width, Formatter formatter) {
        // Boxing all four as Double makes the model produce Double values; SpinnerNumberModel
        // throws IllegalArgumentException unless min <= value <= max.
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(value), Double.valueOf(min), Double.valueOf(max), Double.valueOf(step)));
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setFormatterFactory(new DefaultFormatterFactory(formatter));
        // Only the width is forced; the height keeps the look and feel's preferred height.
        spinner.setPreferredSize(new Dimension(width, spinner.getPreferredSize().height));
        return spinner;
    }

    /**
     * Spinner of Integer values.
     */
    public static JSpinner createSpinnerNum(int value, int min, int max, int step, int width) {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, min, max, step));
        spinner.setPreferredSize(new Dimension(width, spinner.getPreferredSize().height));
        return spinner;
    }

    public static JLabel createLabel(String key, String tipKey) {
        JLabel label = new JLabel(Resource.getLabel(key));
        label.setToolTipText(Resource.getLabel(tipKey));
        return label;
    }

    public static JLabel createLabel(String key, String tipKey, Icon icon, Dimension size) {
        JLabel label = createLabel(key, tipKey);
        label.setIcon(icon);
        label.setPreferredSize(size);
        return label;
    }

    public static JCheckBox createCheckBox(String key, Icon icon, boolean selected, String tipKey) {
        JCheckBox checkBox = new JCheckBox(Resource.getLabel(key), icon, selected);
        checkBox.setToolTipText(Resource.getLabel(tipKey));
        return checkBox;
    }

    public static JButton createButton(Icon icon) {
        return new JButton(icon);
    }

    /**
     * Builds and shows a dialog holding the image.
     */
    public static JDialog createImageDialog(Window owner, String title, boolean modal, Image image) {
        JDialog dialog = new JDialog(owner, title);
        dialog.setModal(modal);
        // The scroll pane lets an image bigger than the screen be panned; pack then sizes the
        // dialog to the image's preferred size.
        dialog.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(image))), BorderLayout.CENTER);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        // For a modal dialog setVisible blocks until the dialog is closed, so the method returns
        // only after that.
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * Scroll pane whose wheel moves by the given units.
     */
    public static JScrollPane createWheelFastScrollPane(Component view, int horizontalUnit, int verticalUnit) {
        JScrollPane scrollPane = new JScrollPane(view);
        // The unit increment is the pixel step of one arrow click and, multiplied by the
        // platform's scroll amount, of one wheel notch.
        scrollPane.getHorizontalScrollBar().setUnitIncrement(horizontalUnit);
        scrollPane.getVerticalScrollBar().setUnitIncrement(verticalUnit);
        return scrollPane;
    }
}
