/*
 * Lazily creates one shared instance that loads the NotificationOrigins resource bundle, then
 * looks up strings by key in it.
 */
package ibbl.core.util;

import java.util.ResourceBundle;

public class LocalizedOrigin {

	private static LocalizedOrigin instance;
	private static ResourceBundle origins;

	private LocalizedOrigin() {
		LocalizedOrigin.origins = ResourceBundle.getBundle("NotificationOrigins");
	}

	public static LocalizedOrigin getInstance() {
		if (LocalizedOrigin.instance == null) {
			LocalizedOrigin.instance = new LocalizedOrigin();
		}
		return LocalizedOrigin.instance;
	}

	/**
	 * A missing key throws MissingResourceException.
	 */
	public String get(final String key) {
		return LocalizedOrigin.origins.getString(key);
	}
}
