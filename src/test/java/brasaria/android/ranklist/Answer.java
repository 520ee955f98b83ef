package brasaria.android.ranklist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

/** a game's callback: keeps the module's answer; await() idles the main looper until it has come */
class Answer implements Brasaria_RankList_PrivateCallBack {
	Boolean success;
	JSONObject json;

	public void GetSuccess(JSONObject json) {
		this.json = json;
		success = true;
	}

	public void GetFail(JSONObject json) {
		this.json = json;
		success = false;
	}

	Answer await() throws InterruptedException {
		for (int i = 0; success == null && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return this;
	}
}
