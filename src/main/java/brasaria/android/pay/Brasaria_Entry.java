/*
 * Keeps one shared SDK entry whose Brasaria_Jni does the DES and MD5 work, and on first creation
 * stores the activity and the Wi-Fi MAC address into the header map that every HTTP request sends.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

/** the SDK's one entry, made for the game's activity */
public class Brasaria_Entry {
	private static Brasaria_Entry instance;
	public Brasaria_Jni brasaria_jni = new Brasaria_Jni();

	/**
	 * Only the first call records the activity and MAC; later calls return the same instance and
	 * ignore their argument.
	 */
	public static synchronized Brasaria_Entry getInstance(Activity activity) {
		if (instance == null) {
			instance = new Brasaria_Entry();
			Brasaria_Entry_Model.mActivity = activity;
			WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			Brasaria_Statics.mMapPhoneInfo.put("p_info_mac", wifi.getConnectionInfo().getMacAddress());
		}
		return instance;
	}
}
