package brasaria.android.pay;

import android.app.Activity;

public class Brasaria_Entry_Model {
	public static Activity mActivity;
	private static Brasaria_Entry_Model instance;
	public UserInfo userInfo = new UserInfo();
	public LocalInitData localInitData = new LocalInitData();

	public static synchronized Brasaria_Entry_Model getInstance() {
		if (instance == null) {
			instance = new Brasaria_Entry_Model();
		}
		return instance;
	}

	public static class UserInfo {
		/** set by the SDK's sign-in, which is not part of this module */
		String userToken;

		public String getUserToken() {
			return userToken;
		}
	}

	/** the local init data, read from the SDK's config */
	public static class LocalInitData {
		public String serviceId = Brasaria_Statics.get_cfg_value("serviceId");
		public String channelId = Brasaria_Statics.get_cfg_value("channelId");
		public String localeId = Brasaria_Statics.get_cfg_value("localeId");
		public String deviceGroupId = Brasaria_Statics.get_cfg_value("deviceGroupId");
	}
}
