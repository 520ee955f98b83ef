/*
 * Runs Brasaria_RankList_Util's list and score calls under Robolectric against a running server,
 * each test on a fresh activity, and checks what reaches the callback through Answer, which idles
 * the main looper until RankTask or ScoreTask calls back.
 */
package brasaria.android.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Statics;

/** the rank list and score jobs against the stub server (stubs/with-server.sh starts it) */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_RankList_UtilTest {
	Brasaria_RankList_Util util;

	@Before
	public void newGame() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Brasaria_Entry.getInstance(activity);
		// Cleared so a callback left by an earlier test cannot receive this test's answers.
		Brasaria_RankList_Util.mBrasaria_PrivateCallBack = null;
		util = new Brasaria_RankList_Util(activity);
	}

	@Test
	public void getDataAnswersTheServersList() throws Exception {
		Answer list = new Answer();
		util.getData(list);
		assertEquals(true, list.await().success);
		assertEquals("1", list.json.getString("actFlag"));
		list.json.getJSONArray("list");
	}

	@Test
	public void aScoreSubmittedFirstShowsInTheNextList() throws Exception {
		// A score from 1000000 to 1999999, so the list check is unlikely to match a score an
		// earlier run left on the server.
		int score = 1000000 + new Random().nextInt(1000000);
		// Set beforehand so the check below shows that ScoreTask cleared it.
		Brasaria_RankListCode.isScore = true;
		Answer sent = new Answer();
		util.jifencaozuo(score, "1", sent);
		assertEquals(true, sent.await().success);
		assertFalse(Brasaria_RankListCode.isScore);
		Answer list = new Answer();
		util.getData(list);
		assertEquals(true, list.await().success);
		// The list holds scores as JSON strings, hence the quoted value in the match.
		assertTrue(list.json.getJSONArray("list").toString().contains("\"score\":\"" + score + "\""));
	}

	@Test
	public void noAnswerFromTheServerGivesGetFail() throws Exception {
		String key = Brasaria_Statics.SecretKey;
		Brasaria_Statics.SecretKey = "otherKey"; // the server can't read the request and answers no body
		try {
			Answer list = new Answer();
			util.getData(list);
			// With no readable answer Get_HttpString returns null, and RankTask and ScoreTask then
			// pass GetFail a null JSON.
			assertEquals(false, list.await().success);
			assertNull(list.json);
			Brasaria_RankListCode.isScore = true;
			Answer sent = new Answer();
			util.jifencaozuo(5, "1", sent);
			assertEquals(false, sent.await().success);
			assertNull(sent.json);
			assertFalse(Brasaria_RankListCode.isScore);
		} finally {
			// Restored so later tests encrypt and decrypt with the configured key.
			Brasaria_Statics.SecretKey = key;
		}
	}
}
