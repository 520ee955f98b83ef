/*
 * Sends a score off the main thread the same way RankTask fetches the list, and on the main thread
 * clears the submission flag, decrypts and parses the answer, and tells the shared callback
 * whether status was "0".
 */
package brasaria.android.ranklist;

import android.os.AsyncTask;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.http.Brasaria_Go_Http;
import brasaria.tools.android.logs.Logs;

/**ranklist score get http async class**/
class ScoreTask extends AsyncTask<String, Void, String> {
	@Override
	protected String doInBackground(String... params) {
		String Result = "";

		try {
			Brasaria_Go_Http mHttp = new Brasaria_Go_Http(Brasaria_RankList_Util.mContext);
			Result = mHttp.Get_HttpString(params[0], params[1], false, true,
					Brasaria_Statics.getHeader(), 0);
		} catch (Exception e) {

		}
		return Result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Cleared before anything that can throw, so the flag drops on every outcome, failures
		// included.
		Brasaria_RankListCode.isScore = false;
		try {
			Logs.i("info", "result=" + result);
			if (result == null) {
				Brasaria_RankList_Util.mBrasaria_PrivateCallBack.GetFail(null);
			} else {
				String res = Brasaria_Entry
						.getInstance(Brasaria_Entry_Model.mActivity).brasaria_jni
						.DecryptByDESFromKey(result);
				Logs.i("info", "res=" + res);
				JSONObject ret_json = new JSONObject(res);
				// Unlike RankTask, success needs no actFlag; any other status goes to GetFail with
				// the JSON, and a missing status throws and gives GetFail(null).
				if (ret_json.get("status") != null
						&& ret_json.get("status").equals("0")) {

					Brasaria_RankList_Util.mBrasaria_PrivateCallBack.GetSuccess(ret_json);
				} else {
					Logs.i("info", "积分操作失败=" + ret_json.toString());
					Brasaria_RankList_Util.mBrasaria_PrivateCallBack.GetFail(ret_json);

				}
			}
		} catch (Exception e) {
			Brasaria_RankList_Util.mBrasaria_PrivateCallBack.GetFail(null);
		}
	}

}
