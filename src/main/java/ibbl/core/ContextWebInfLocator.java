package ibbl.core;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Finds the WEB-INF folder of the web context whose WEB-INF/classes holds these classes, where
 * the layers read their mapping files.
 */
public class ContextWebInfLocator {

    /**
     * Returns the WEB-INF folder with a trailing separator, or null when the location of the
     * classes can't be read.
     */
    public static String getConfigRoot() {
        try {
            File classes = new File(ContextWebInfLocator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParentFile().getPath() + File.separator;
        } catch (URISyntaxException e) {
            AppLogger.error("ContextWebInfLocator.getConfigRoot: " + e.getMessage());
            return null;
        }
    }
}
