package evrilio.foxta.gui.images;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Images of the program, read from the PNG files next to this class.
 */
public enum Images {

    POINT_INTERROGATION("point_interrogation.png"),
    AIDE_GZ_EC8("aide_gz_ec8.png");

    private final String fileName;

    private Images(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the image scaled by scale (1 keeps its size).
     */
    public ImageIcon getIcon(float scale) {
        ImageIcon icon = new ImageIcon(Images.class.getResource(fileName));
        if (scale == 1f) {
            return icon;
        }
        int width = Math.max(1, Math.round(icon.getIconWidth() * scale));
        int height = Math.max(1, Math.round(icon.getIconHeight() * scale));
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }

}
