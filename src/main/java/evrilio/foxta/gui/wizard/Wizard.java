package evrilio.foxta.gui.wizard;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import evrilio.foxta.gui.MainFrame;

/**
 * Base dialog of the wizards, owned by the main window.
 */
public class Wizard extends JDialog {

    public Wizard(String title, boolean modal) {
        super(MainFrame.getMainFrame(), title, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

}
