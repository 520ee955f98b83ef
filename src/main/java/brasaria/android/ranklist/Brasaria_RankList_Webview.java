/*
 * Shows a full-screen dialog holding one WebView that loads a given URL with the headers from
 * Brasaria_Statics.getHeader(). show_webview sets the keyboard mode, builds the layout and WebView
 * in init, then shows the dialog; onStop destroys the WebView and drops the reference.
 * dispatchKeyEvent turns Back into web history navigation, closes the dialog once no history is
 * left, and swallows Menu and Search.
 */
package brasaria.android.ranklist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * 
 *RankList网页对话框
 *
 */
@SuppressLint("NewApi")
public class Brasaria_RankList_Webview extends Dialog {
	private WebView mWebView;
	Context mContext;

	/**
	 * Always applies Theme_Black_NoTitleBar, whatever theme value is passed.
	 */
	public Brasaria_RankList_Webview(Context context, int theme) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		mContext = context;
	}

	public void closeDialog() {
		Logs.i("info", "closeDialog()!!!");
		this.dismiss();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back acts only on key release: it steps back in the WebView history or, when there is
		// none, dismisses the dialog, and the event is consumed either way.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (mWebView.canGoBack())
					mWebView.goBack();
				else {
					Logs.i("info", "1234567890-0987654321");
					closeDialog();
				}
				return true;

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
					|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}

		}
		// Press and repeat events for Back, Menu and Search reach the final return true, so these
		// keys are consumed on every action and only a release does anything; all other keys get
		// the default Dialog handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK
						|| event.getKeyCode() == KeyEvent.KEYCODE_MENU || event
								.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
		} else
			return super.dispatchKeyEvent(event);

		return true;
	}

	/**
	 * Creates the mWebView that dispatchKeyEvent and onStop use; each call builds a new
	 * LinearLayout and WebView and replaces the content view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void init(String url) {

		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mWebView = new WebView(mContext);

		mWebView.setVisibility(View.VISIBLE);
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ll.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		// Setting a WebViewClient keeps link navigation inside this WebView, because the default
		// shouldOverrideUrlLoading returns false; each override only calls the superclass.
		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		};
		mWebView.setWebViewClient(wvc);
		WebChromeClient dwcc = new WebChromeClient() {			
		};
		mWebView.setWebChromeClient(dwcc);

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLoadsImagesAutomatically(true); // 设置加载图片
		mWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH); // 高优先级
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置可以执行JS脚本
		mWebView.setVerticalScrollBarEnabled(false);// 滚动条不显示
		mWebView.setHorizontalScrollBarEnabled(false);// 滚动条不显示
		// LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached pages.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Logs.i("info", "Brasaria_RankList_Webview url == " + url);
		// The extra headers go with this initial request.
		mWebView.loadUrl(url,Brasaria_Statics.getHeader());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		// The WebView is destroyed after the superclass onStop and the field is cleared, so
		// showing the dialog again relies on show_webview calling init to build a new one.
		System.gc();
		super.onStop();
		if (mWebView != null)
			mWebView.destroy();
		mWebView = null;
	}

	/**
	 * The soft-input mode is set on the window before init, so the content resizes when the
	 * keyboard opens and the keyboard starts hidden.
	 */
	public void show_webview(String url) {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		init(url);
		this.show();
	}

}
