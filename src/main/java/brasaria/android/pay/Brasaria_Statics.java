/*
 * Loads the SDK config from the classpath once and hands out its values, the mutable DES key, and
 * the shared phone-info map that also serves as request headers.
 */
package brasaria.android.pay;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Brasaria_Statics {
	/** the SDK's config, shipped with the main code */
	private static final Properties cfg = new Properties();
	static {
		try (InputStream in = Brasaria_Statics.class.getResourceAsStream("/brasaria_cfg.properties")) {
			cfg.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Must stay below the static block, because initializers run in text order and cfg is empty
	 * until loaded; a missing name gives null.
	 */
	public static String SecretKey = get_cfg_value("SecretKey");
	/** the phone's info by name */
	public static Map<String, String> mMapPhoneInfo = new HashMap<String, String>();

	public static String get_cfg_value(String name) {
		return cfg.getProperty(name);
	}

	public static String getNotNull(String value) {
		return value == null ? "" : value;
	}

	/** the request headers */
	public static Map<String, String> getHeader() {
		// Returns the live map, not a copy, so entries put in later reach every later request.
		return mMapPhoneInfo;
	}
}
