package evrilio.common;

import java.awt.Component;
import java.util.logging.Level;

public class Common {

    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Thin wrapper of java.util.logging.
     */
    public static class Logger {

        private final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("evrilio");

        public void debug(String message) {
            logger.fine(message);
        }

        /**
         * The component is the window the error belongs to; the error is only logged.
         */
        public void error(Throwable throwable, Component component) {
            logger.log(Level.SEVERE, throwable.getMessage(), throwable);
        }
    }
}
