package evrilio.foxta.gui.tablemodel;

/**
 * A number kept as the text the user typed or the program formatted. Public with a String
 * constructor, so JTable's default editor can build one from the edited text.
 */
public class StringNumber {

    private final String text;

    public StringNumber(String text) {
        this.text=text;
    }

    public String get() {
        return text;
    }

    public String toString() {
        return text;
    }

}
