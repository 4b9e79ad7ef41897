package evrilio.foxta.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Starts the program once and drives its windows from the tests.
 */
public final class Gui {

    private Gui() {
    }

    /** The main window, opened by Launcher.main as a user starts the program. */
    public static MainFrame start() throws Exception {
        if (MainFrame.getMainFrame() == null) {
            Launcher.main(new String[0]);
        }
        waitFor(() -> MainFrame.getMainFrame() != null && MainFrame.getMainFrame().isShowing());
        return MainFrame.getMainFrame();
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void run(Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
    }

    /** Runs later on the EDT: for actions that open a modal window. */
    public static void later(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public static void click(AbstractButton button) {
        later(button::doClick);
    }

    /** Closes the dialogs a test left open. */
    public static void closeDialogs() throws Exception {
        run(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The showing window of that type, once it is open. */
    public static <W extends Window> W window(Class<W> type) throws Exception {
        AtomicReference<W> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The first component of that type under root that passes the test, depth first. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T find(Container root, Class<T> type) {
        return find(root, type, c -> true);
    }

    /** The component just after the label showing Resource.getLabel(key), in the label's panel. */
    public static Component after(Container root, String key) {
        Component label = find(root, javax.swing.JLabel.class, l -> evrilio.common.Resource.getLabel(key).equals(l.getText()));
        Container parent = label.getParent();
        for (int i = 0; i < parent.getComponentCount() - 1; i++) {
            if (parent.getComponent(i) == label) {
                return parent.getComponent(i + 1);
            }
        }
        return null;
    }

    /** Every component of that type under root, depth first. */
    public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** The button showing that text. */
    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
