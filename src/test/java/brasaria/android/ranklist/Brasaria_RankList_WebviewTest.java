/*
 * Checks under Robolectric that the rank dialog loads the given URL in a JavaScript-enabled
 * WebView with the SDK's header map, ignores the menu key and closes on back.
 */
package brasaria.android.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Statics;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_RankList_WebviewTest {
	@Test
	public void showWebviewLoadsTheUrlAndBackCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Puts the p_info_mac entry into the header map that the WebView header check compares
		// against.
		Brasaria_Entry.getInstance(activity);
		Brasaria_RankList_Webview dialog = new Brasaria_RankList_Webview(activity, 0);
		dialog.show_webview("http://localhost/rank.html");
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		// Relies on the WebView being the first child of the first child of the content view;
		// another layout breaks these casts.
		WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("http://localhost/rank.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals(Brasaria_Statics.getHeader(), shadowOf(webView).getLastAdditionalHttpHeaders());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// Both keys are sent as ACTION_UP events; only back dismisses the dialog.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}
}
