/*
 * Plays a game's part step by step, printing what comes back: the rank list, two score
 * submissions, the list again, then the rank page dialog. Each step awaits its answer before the
 * next, since RankTask and ScoreTask answer through one static callback field.
 */
package brasaria.android.ranklist;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasaria.android.pay.Brasaria_Entry;

/** the example: a game's part under Robolectric, through the module's public calls; not part of the test run */
@RunWith(RobolectricTestRunner.class)
public class RankListExample {
	@Test
	public void play() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Brasaria_Entry.getInstance(activity);
		Brasaria_RankList_Util util = new Brasaria_RankList_Util(activity);
		Answer list = new Answer();
		util.getData(list);
		// await gives up after 1000 rounds of about 20 ms, leaving success and json null if no
		// answer came.
		System.out.println("rank list: " + list.await().json);
		for (int score : new int[] { 120, 340 }) {
			Answer sent = new Answer();
			util.jifencaozuo(score, "1", sent);
			System.out.println("score " + score + ": success=" + sent.await().success + " " + sent.json);
		}
		list = new Answer();
		util.getData(list);
		System.out.println("rank list: " + list.await().json);
		Brasaria_RankList_Webview dialog = new Brasaria_RankList_Webview(activity, 0);
		dialog.show_webview("http://localhost/rank.html");
		System.out.println("rank page dialog showing: " + dialog.isShowing());
	}
}
