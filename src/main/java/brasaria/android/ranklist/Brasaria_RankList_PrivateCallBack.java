package brasaria.android.ranklist;

import org.json.JSONObject;

/** the game's answer to a rank list request */
public interface Brasaria_RankList_PrivateCallBack {
	void GetSuccess(JSONObject json);

	void GetFail(JSONObject json);
}
