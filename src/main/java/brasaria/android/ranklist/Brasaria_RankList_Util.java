/*
 * Builds the encrypted requests that fetch rank-list data and submit a score to the server whose
 * address comes from the initGscUrl configuration value. Both getData and jifencaozuo store the
 * caller's callback in a static field, fill a JSON object with the user token, the local init
 * identifiers and the device MAC, encrypt its text with EncryptToDESFromKey and the shared
 * SecretKey, and start a task with the URL and a jsonStr= body. The score path also adds a random
 * request key and a native signature. A failure before any task starts is reported through
 * GetFail(null).
 */
package brasaria.android.ranklist;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

public class Brasaria_RankList_Util {
	/**
	 * Static, so the context from the most recent constructor call is kept for every instance.
	 */
	static Context mContext;
	/**
	 * Static, so a later getData or jifencaozuo call on any instance replaces the callback saved
	 * by an earlier one.
	 */
	static Brasaria_RankList_PrivateCallBack mBrasaria_PrivateCallBack;
	public Brasaria_RankList_Util(Context context){
		mContext = context;
	}
	/**
	 * ranklist first show get http request
	 */
	public void getData(Brasaria_RankList_PrivateCallBack mBrasaria_RankList_PrivateCallBack){
		// A null callback ends the call with no request and nothing reported.
		if(mBrasaria_RankList_PrivateCallBack != null){
			this.mBrasaria_PrivateCallBack = mBrasaria_RankList_PrivateCallBack;
		}else return;
		String url = Brasaria_Statics.get_cfg_value("initGscUrl");
		// Without a configured URL no request is sent, and the callback gets GetFail with a null
		// argument.
		if(TextUtils.isEmpty(url)){
			Logs.i("info", " initGscUrl is null !!!");
			mBrasaria_RankList_PrivateCallBack.GetFail(null);
		}else{
			Logs.i("info", " initGscUrl==" + url);				
			JSONObject jsonObj = null;
			try {
				 jsonObj = new JSONObject();
				 // The fetch uses interface id 1000; jifencaozuo sends 1003 with the same identity
				 // fields plus type, score, reqkey and reqsign.
				 jsonObj.put("interfaceId", "1000");
				 jsonObj.put("tokenId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().userInfo.getUserToken()));
				 jsonObj.put("serviceId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.serviceId));
				 jsonObj.put("channelId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.channelId));
				 jsonObj.put("localeId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.localeId));
				 jsonObj.put("platformId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId));
				 jsonObj.put("deviceMac", Brasaria_Statics.getNotNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_mac")));
				 jsonObj.put("deviceUniqueId", "");
				 // The whole JSON text is encrypted in one call, and RankTask gets two arguments:
				 // the URL and the result prefixed with jsonStr=.
				 String param_value = Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).brasaria_jni.EncryptToDESFromKey(jsonObj.toString(), Brasaria_Statics.SecretKey);
				 new RankTask().execute(url, "jsonStr=" + param_value);
			} catch (JSONException e) {
				e.printStackTrace();
				mBrasaria_RankList_PrivateCallBack.GetFail(null);
			}			
		}
	}
	
	/**
	 * 积分操作: submits the score of the given type
	 */
	public void jifencaozuo(int score, String type, Brasaria_RankList_PrivateCallBack mBrasaria_RankList_PrivateCallBack){
		// Unlike getData, a null callback also resets Brasaria_RankListCode.isScore; every path
		// here that does not start a ScoreTask clears that flag.
		if(mBrasaria_RankList_PrivateCallBack == null){
			Brasaria_RankListCode.isScore = false;
			return;
		}else{
			this.mBrasaria_PrivateCallBack = mBrasaria_RankList_PrivateCallBack;
		}
		String url = Brasaria_Statics.get_cfg_value("initGscUrl");
		if(TextUtils.isEmpty(url)){
			Logs.i("info", " initGscUrl is null !!!");
			Brasaria_RankListCode.isScore = false;
			mBrasaria_RankList_PrivateCallBack.GetFail(null);
		}else{
			Logs.i("info", " initGscUrl==" + url);
			JSONObject jsonObj = null;
			try {
				 jsonObj = new JSONObject();
				 jsonObj.put("interfaceId", "1003");
				 jsonObj.put("tokenId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().userInfo.getUserToken()));
				 jsonObj.put("serviceId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.serviceId));
				 jsonObj.put("channelId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.channelId));
				 jsonObj.put("localeId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.localeId));
				 jsonObj.put("platformId", Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId));
				 jsonObj.put("deviceMac", Brasaria_Statics.getNotNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_mac")));
				 jsonObj.put("deviceUniqueId", "");
				 jsonObj.put("type",type);
				 // The score goes out as text, so 150 becomes "150", the same string passed to the
				 // signature call below.
				 jsonObj.put("score",String.valueOf(score));
				 // A fresh UUID on each call gives every submission its own reqkey, and the same
				 // value is the first signature input.
				 UUID uuid = UUID.randomUUID();// 获取uuid
				 Logs.i("info", "uuid=" + uuid);
				 jsonObj.put("reqkey", uuid);
				// The signature takes ten values in this order: uuid, serviceId, channelId,
				// localeId, deviceGroupId, MAC, an empty device id, score, type and token; these
				// are the same values placed in the JSON, including the empty deviceUniqueId.
				String reqsign = Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).brasaria_jni.CreateToMD5ToScore(Brasaria_Statics.getNotNull(uuid.toString()),
						Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.serviceId),
						Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.channelId),
						Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.localeId),
						Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId),Brasaria_Statics.getNotNull(Brasaria_Statics.mMapPhoneInfo.get("p_info_mac")),
						"",Brasaria_Statics.getNotNull(String.valueOf(score)),Brasaria_Statics.getNotNull(type),Brasaria_Statics.getNotNull(Brasaria_Entry_Model.getInstance().userInfo.getUserToken()));
				 jsonObj.put("reqsign", reqsign);
				 Logs.i("info", "reqsign" + reqsign);			 
				 // reqsign is put into the object before encryption, so it travels inside the
				 // encrypted jsonStr value.
				 String param_value = Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).brasaria_jni.EncryptToDESFromKey(jsonObj.toString(), Brasaria_Statics.SecretKey);
				 new ScoreTask().execute(url, "jsonStr=" + param_value);
			} catch (JSONException e) {
				e.printStackTrace();
				Brasaria_RankListCode.isScore = false;
				mBrasaria_PrivateCallBack.GetFail(null);
			}		 
			}
	}
}
