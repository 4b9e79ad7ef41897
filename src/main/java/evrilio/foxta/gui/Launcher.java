package evrilio.foxta.gui;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import evrilio.foxta.business.VersionType;

/**
 * Start of the program: opens the main window.<br>
 * Démarrage du programme : ouverture de la fenêtre principale.
 */
public class Launcher {

    // The licence last validated. No licence is validated in this program, so it stays null (demo mode).
    private static VersionType lastGoodVersionType;

    public static void main(String[] args) {
        // Swing must load GTK 3 as JavaFX does, or the Gz wizard's chart panel cannot start.
        System.setProperty("jdk.gtk.version", "3");
        // The JavaFX runtime must outlive a closed Gz wizard, so its chart panel works when reopened.
        Platform.setImplicitExit(false);
        SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }

    public static VersionType getLastGoodVersionType() {
        return lastGoodVersionType;
    }
}
