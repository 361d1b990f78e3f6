/*
 * Bridges a Cocos2d-x game's native code to Android services: launching external URLs, reading
 * package and device details, storage paths, vibration, clipboard, crash reporting and push
 * registration. The static methods act through the single Activity saved in sActivity, so they
 * work only after onCreate has run in the task-root instance. Calls from a non-UI thread are
 * posted with runOnUiThread, and openUrlWithResult blocks on a latch until the UI thread reports
 * back. At most one overlay WebView lives in sWebView; the show methods create it only when it is
 * null, and dismissWebView destroys it and clears it so it can be shown again. The native
 * callbacks report page loads, errors, bridge URLs and dismissal back to native code.
 */
package net.torbetec.shoumetsuanother;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.talveren.gamelib.payment.shop.Shop;
import net.talveren.gamelib.socialkit.SocialKit;
import net.talveren.gamelib.socialkit.provider.SocialProvider;
import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.NativeCrashManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NikeActivity extends Cocos2dxActivity {
	private static final String TAG = NikeActivity.class.getSimpleName();
	// WebViewネイティブコールのスキーム,ホスト
	private static final String WEBVIEW_NATIVE_BRIDGE_SCHEME = "nike-native";
	// WebViewに表示を許諾する外部ホスト(その1)．後方一致で比較される．
	private static final String[] WEBVIEW_HOST_LIST1 = new String[] {".studio.example",".publisher-jp.example",".publisher-net.example",".i.ytimg.com", ".cloudfront.net",".publisher-dev.example",".www.gamestudio.example", ".title.gamestudio.example"};
	// WebViewに表示を許諾する外部ホスト(その2)．完全一致で比較される．
	private static final String[] WEBVIEW_HOST_LIST2 = new String[] {"studio.example", "www.gamestudio.example"};

	/**
	 * Set only in onCreate, and only for the task-root instance, so every static helper that
	 * dereferences it needs onCreate to have run first.
	 */
	private static NikeActivity sActivity = null;
	private static AssetManager sAssetManager;
	/**
	 * Shared between the thread blocked in openUrlWithResult and the UI-thread runnable that fills
	 * in the result; sCdl is replaced on each off-main-thread call.
	 */
	private static boolean sOpenUrlResult = false;
	private static CountDownLatch sCdl = null;
	private static String sFilesDir = "";
	/**
	 * Captured once in onCreate from a throwaway WebView, so getUserAgent can return it later
	 * without building a WebView on the calling thread.
	 */
	private String mUserAgent = null;
	/**
	 * Holds the one overlay WebView; null means none is shown, and each show method checks this
	 * before creating one.
	 */
	private static android.webkit.WebView sWebView = null;
	/**
	 * Kept so onResume can register the crash manager again with the same listener that onCreate
	 * built.
	 */
	private static CrashManagerListener sCrashManagerListener = null;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);

		// A non-root instance stops here after super.onCreate, so none of the static state below
		// is set and sActivity keeps pointing at whatever instance set it before.
		if(false == isTaskRoot()) {
			return;
		}

		sActivity = this;
		sAssetManager = sActivity.getAssets();
		sFilesDir = sActivity.getFilesDir().getAbsolutePath();
		String hockeyAppId = NikeActivity.getHockeyAppId();
		boolean enableBreakPad = NikeActivity.enableBreakPad();
		// Native crash dumps are handled only when both an app id is present and native code
		// enables it; the Java crash manager below is registered in every case.
		if (!TextUtils.isEmpty(hockeyAppId) && enableBreakPad) {
			Constants.loadFromContext(this);
			NativeCrashManager.setup(Constants.getHockeyAppStorageDir(this).toString());
			NativeCrashManager.handleDumpFiles(this, hockeyAppId);
		}
		// Both the user id and the description report the native user id, with null turned into an
		// empty string.
		sCrashManagerListener = new CrashManagerListener() {
			@Override
			public String getUserID() {
				final String userId = NikeActivity.getUserIdForHockey();
				return userId == null ? "" : userId;
			}
			@Override
			public String getDescription() {
				final String userId = NikeActivity.getUserIdForHockey();
				return userId == null ? "" : userId;
			}
			@Override
			public boolean shouldAutoUploadCrashes() {
				return true;
			}
		};
		CrashManager.register(this, hockeyAppId, sCrashManagerListener);

		NikeActivity.setupLocalStorage(this.getContext(), sAssetManager);

		// ユーザーエージェントを生成しておく
		mUserAgent = new android.webkit.WebView(this).getSettings().getUserAgentString();

		// pushwoosh
		initializePushwoosh();

		// GSK初期化
		SocialKit.initialize(this);
		SocialKit.addPlatform(SocialProvider.SOCIAL_PLATFORM_FACEBOOK);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fire-and-forget: the intent is started later on the UI thread and the caller never learns
	 * whether an activity could handle it.
	 */
	public static void openUrl(final String url) {
		// WebviewからURL文字列が文字列が渡されるので，外部ブラウザを起動する
		if(TextUtils.isEmpty(url)) {
			return;
		}
		if(sActivity == null) {
			return;
		}
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				sActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Returns true only if an activity was started for the URL; false for an empty URL, before
	 * onCreate, or when no activity can handle it.
	 */
	public static boolean openUrlWithResult(final String url) {
		// WebviewからURL文字列が文字列が渡されるので，外部ブラウザを起動する
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		if(sActivity == null) {
			return false;
		}
		// メインスレッドでは同期処理にできないため別処理
		if(Looper.myLooper() == Looper.getMainLooper()){
			// Already on the UI thread, so the activity is started directly; posting a runnable
			// and waiting on the latch here would block the very thread that must run it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				sActivity.startActivity(intent);
			} catch(ActivityNotFoundException e) {
				return false;
			}
			return true;
		}
		// Activityを開始できるか確認するという非同期処理であるため戻り値を待つ
		sCdl = new CountDownLatch(1);
		// The result is reset before posting, so if the wait below is interrupted the method
		// returns false unless the runnable already finished.
		sOpenUrlResult = false;
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// The new-task flag is set only on this path, which runs for callers off the main
				// thread.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					sActivity.startActivity(intent);
					sOpenUrlResult = true;
				} catch(ActivityNotFoundException e) {
					sOpenUrlResult = false;
				}
				sCdl.countDown();
			}
		});
		try {
			// Blocks the calling thread until the UI runnable counts the latch down after its
			// startActivity attempt.
			sCdl.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return sOpenUrlResult;
	}

	/**
	 * The shop gets the result first and the superclass only sees it when the shop declines; the
	 * social kit receives every result whatever the shop did.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	   if(!Shop.getInstance().handleActivityResult(requestCode, resultCode, intent)) {
		   super.onActivityResult(requestCode, resultCode, intent);
	   } else {
		   Log.d(TAG, "onActivityResult handled by Shop.");
	   }
	   SocialKit.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Replacing the stored intent lets onResume read the data URI of the newest launch rather than
	 * the first one.
	 */
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void onResume() {
		// 起動URIにシリアルコードが含まれていれば設定する
		Uri uri = getIntent().getData();
		// A serial code is passed to native code only when the launch URI carries both
		// serial_campaign_master_id and serial_code as non-empty query parameters; failures, such
		// as an opaque URI, are ignored.
		if (uri != null) {
			try {
				String serial_campaign_master_id = uri.getQueryParameter("serial_campaign_master_id");
				String serial_code = uri.getQueryParameter("serial_code");
				if (!TextUtils.isEmpty(serial_campaign_master_id) && !TextUtils.isEmpty(serial_code)) {
					setSerialCode(serial_campaign_master_id, serial_code);
				}

			} catch (Exception e) {
			}
		}
		super.onResume();
		try {
			// Push setup and crash registration are repeated on each resume, and any exception
			// from them is swallowed so resuming still completes.
			PushwooshHelper.getInstance().initialize(this);
			CrashManager.register(this, NikeActivity.getHockeyAppId(), sCrashManagerListener);
		} catch (Exception e) {
		}
	}
	
	private static native boolean enableBreakPad();

	private static native String getEnvironment();

	private static native String getHockeyAppId();

	private static native String getPushwooshAppId();

	private static native String getPushwooshFcmId();

	private static native String getUserIdForHockey();

	/**
	 * This and the next four natives are called from the WebView listeners and from dismissWebView
	 * to report page events, bridge URLs and closing to native code.
	 */
	private native void onPageStarted();

	private native void onPageFinished();

	private native void onError();

	private native void onNativeBridge(String method);

	private native void onWebViewDismiss();

	private static native void setupLocalStorage(Context context, AssetManager assetManager);

	private static native void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	private static native void setSerialCode(String serial_campaign_master_id, String serial_code);

	
	/**
	 * 署名SHA-1を取得する
	 */
	public static String getSignature(){
		// Stays null if the package lookup fails; when the package has several signatures, the
		// digest of the last one is what is returned.
		String signatureStr = null; 
		Context context = sActivity;
		String packageName = context.getPackageName();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

			for (Signature signature : pi.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA-1");
					md.update(signature.toByteArray());
					final byte[] digest = md.digest();
					String toRet = "";
					for (int i = 0; i < digest.length; i++) {
							// Masking turns the signed byte into 0–255, and values below 16 get a
							// leading zero so every byte prints as two hex digits; for example
							// 0x0A becomes "0a:".
							int number = (digest[i] & 0xff);
							if (number < 16) {
									toRet += "0";
							}
							String hex = Integer.toString(number, 16);
							toRet += hex + ":";
					}
					// Drops the trailing colon, then upper-cases with a fixed locale, giving a
					// form such as "0A:1F:...".
					toRet = toRet.substring(0, toRet.length() - 1);
					signatureStr = toRet.toUpperCase(Locale.US);
			}
		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
		}
		return signatureStr;
	}
	
	/**
	 * APKのマニフェスト(MANIFEST.MF)のエントリ情報を取得
	 */
	public static String getAppInfo(){
		StringBuffer sb = new StringBuffer();
		// Opens the installed APK file as a jar; try-with-resources closes it even if reading
		// fails.
		try (java.util.jar.JarFile jarFile = new java.util.jar.JarFile(sActivity.getApplicationInfo().sourceDir)){
			java.util.jar.Manifest mf = jarFile.getManifest();
			java.util.Map< String,?> attrsmap =mf.getEntries();

			// One line per manifest entry section: the entry name followed by each attribute value
			// after a tab, with attribute names left out.
			for(String key: attrsmap.keySet()){
				sb.append(key);
				for( Object obj:  mf.getAttributes(key).keySet()){
					sb.append("\t").append(mf.getAttributes(key).getValue(obj.toString()));
				}
				sb.append("\n");
			}	
		}
		catch(Exception ex){
			// Any failure returns whatever lines were already appended, possibly an empty string.
			ex.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * アプリのバージョン名を取得する
	 * @return アプリのバージョン名
	 */
	public static String getAppVersionName() {
		PackageInfo packageInfo = null;

		try {
			packageInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Null signals that the package lookup failed.
		if (packageInfo != null) {
			return packageInfo.versionName;
		}

		return null;
	}
	
	/**
	 * アプリのバージョンコードを取得する
	 * @return アプリのバージョンコード
	 */
	public static String getAppVersionCode() {
		PackageInfo packageInfo = null;

		try {
			packageInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (packageInfo != null) {
			// The integer version code is returned as decimal text, or null when the lookup
			// failed.
			return Integer.toString(packageInfo.versionCode);
		}

		return null;
	}

	/**
	 * デバイス名を取得する
	 * @return デバイス名
	 */
	public static String getDeviceName() {
		// Returns the full build fingerprint string, not a short model name.
		return android.os.Build.FINGERPRINT;
	}
	
	/**
	 * OSバージョンを取得する
	 * @return OSバージョン
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * ユーザーエージェントを取得する
	 * @return ユーザーエージェント(UA)
	 */
	public static String getUserAgent() {
		Log.d(TAG, "getUserAgent");
		// Reads the value captured in onCreate through sActivity.
		return sActivity.mUserAgent;
	}

	/**
	 * デフォルトの文字列表現を取得する
	 * @return デフォルトの文字列表現
	 */
	public static String getDefaultLanguage() {
		Log.d(TAG, "getDefaultLanguage");
		String language = Locale.getDefault().getLanguage();
		String script = "Latn";
		// Before Lollipop the script is picked from a fixed table keyed by language code, with
		// "Latn" for any language not listed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if ("ca".equals(language))
				script = "Latn";
			else if ("en".equals(language))
				script = "Latn";
			else if ("fr".equals(language))
				script = "Latn";
			else if ("it".equals(language))
				script = "Latn";
			else if ("ja".equals(language))
				script = "Jpan";
			else if ("ko".equals(language))
				script = "Kore";
			else if ("zh".equals(language))
				script = "Hant";
		} else {
			// On Lollipop and later the locale's own script is used, which is an empty string when
			// the locale defines none.
			script = Locale.getDefault().getScript();
		}

		// Joins language, script and country with hyphens; for example a Japanese locale before
		// Lollipop gives "ja-Jpan-JP", while "ja--JP" results when the script is empty.
		return language + "-" + script + "-" + Locale.getDefault().getCountry();
	}

	/**
	 * デフォルトの地域文字列表現を取得する
	 * @return デフォルトの地域文字列表現
	 */
	public static String getDefaultCountry() {
		Log.d(TAG, "getDefaultCountry");
		return Locale.getDefault().getCountry();
	}


	/**
	 * Googleplay起動
	 */
	public static void openGooglePlay()
	{
		// Uses a market scheme URI for this package; startActivity is called without catching a
		// missing handler.
		Uri uri = Uri.parse("market://details?id=" + sActivity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		sActivity.startActivity(intent);
	}

	/**************************************************************************************************************************
	 * Webview表示処理
	 *	 1. WebView生成
	 *   2. WebView設定(HTTPヘッダ、任意URL対応)
	 *   3. WebView表示
	 *   4. WebViewイベント受信(画面描画、ネイティブブリッジ連携)
	 ***************************************************************************************************************************/

	public static void showWebView(final String url, final int margin_x, final int margin_y , final int margin_width, final int margin_height, final Map<String, String> headers) {
		// Posts to the UI thread because the WebView must be created and attached there; nothing
		// happens before onCreate.
		android.util.Log.d("CocosWebView", "showWebView");
		if (sActivity != null) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sActivity.showWebViewInner(url, margin_x, margin_y, margin_width, margin_height, headers);
				}
			});
		}
		
	}

	private void showWebViewInner(String url, final int margin_x, final int margin_y , final int margin_width, final int margin_height, final Map<String, String> headers) {

		// A second show call while a WebView exists is ignored, with no new URL loaded and no
		// layout change.
		if (sWebView == null) {
			sWebView = new android.webkit.WebView(this);
			sWebView.setFocusable(true);
			sWebView.setFocusableInTouchMode(true);

			sActivity.setUpWebView(url, headers);

			FrameLayout contentView = (FrameLayout) this.getWindow().getDecorView();
			// Width and height are used as given, while only the x and y margins pass through
			// fromGLSize; no right or bottom margin is set.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(margin_width, margin_height);
			params.setMargins(fromGLSize(margin_x), fromGLSize(margin_y), 0, 0);
			contentView.addView(sWebView, params);
		}
	}

	/**
	 * Like showWebView but fills the window and leaves the four given margins as the inset.
	 */
	public static void showWebViewWithMargins(final String url, final int top, final int bottom, final int left, final int right, final Map<String, String> headers) {
		android.util.Log.d("CocosWebView", "showWebViewWithMargins");
		if (sActivity != null) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sActivity.showWebViewWithMarginsInner(url, top, bottom, left, right, headers);
				}
			});
		}
		
	}

	/**
	 * Same layout as showWebViewWithMargins, but the first page is loaded with an HTTP POST of
	 * postData instead of a GET with headers.
	 */
	public static void postWebViewWithMargins(final String url, final String postData, final int top, final int bottom, final int left, final int right, final Map<String, String> headers) {
		android.util.Log.d("CocosWebView", "postWebViewWithMargins");
		if (sActivity != null) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sActivity.postWebViewWithMarginsInner(url, postData, top, bottom, left, right, headers);
				}
			});
		}
		
	}

	private void postWebViewWithMarginsInner(String url, String postData, final int top, final int bottom, final int left, final int right, final Map<String, String> headers) {

		if (sWebView == null) {
			sWebView = new android.webkit.WebView(this);
			sWebView.setFocusable(true);
			sWebView.setFocusableInTouchMode(true);

			sActivity.setUpWebView(url, true, postData, headers);

			FrameLayout contentView = (FrameLayout) this.getWindow().getDecorView();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// Each margin is the converted value plus the letterbox offset on that axis, so the
			// WebView sits inside the game's visible area.
			params.setMargins(fromGLSize(left) + getLetterBoxWidth(), fromGLSize(top) + getLetterBoxHeight(),
							  fromGLSize(right) + getLetterBoxWidth(), fromGLSize(bottom) + getLetterBoxHeight());
			contentView.addView(sWebView, params);
		}
	}

	/**
	 * Same as the POST variant but loads the URL with the given headers.
	 */
	private void showWebViewWithMarginsInner(String url, final int top, final int bottom, final int left, final int right, final Map<String, String> headers) {

		if (sWebView == null) {
			sWebView = new android.webkit.WebView(this);
			sWebView.setFocusable(true);
			sWebView.setFocusableInTouchMode(true);

			sActivity.setUpWebView(url, headers);

			FrameLayout contentView = (FrameLayout) this.getWindow().getDecorView();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(fromGLSize(left) + getLetterBoxWidth(), fromGLSize(top) + getLetterBoxHeight(),
							  fromGLSize(right) + getLetterBoxWidth(), fromGLSize(bottom) + getLetterBoxHeight());
			contentView.addView(sWebView, params);
		}
	}

	public static void dismissWebView() {
		android.util.Log.d("CocosWebView", "dismiss");
		if (sActivity != null) {
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Dismissing when nothing is shown does nothing and does not call
					// onWebViewDismiss.
					if(sWebView == null) {
						return;
					}
					
					// The keyboard is hidden with the WebView's window token before the view is
					// detached from the decor view.
					InputMethodManager imm = (InputMethodManager) sActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sWebView.getWindowToken(), 0);
					
					FrameLayout contentView = (FrameLayout) sActivity.getWindow().getDecorView();
					contentView.removeView(sWebView);
					// Destroying and clearing the field lets the next show call create a fresh
					// WebView.
					sWebView.destroy();
					sWebView = null;
					// GLSurfaceViewにフォーカスを戻す
					sActivity.getGLSurfaceView().requestFocus();
					sActivity.onWebViewDismiss();
				}
			});
		}
		
	}
	
    /**
     * Both return zero in this class, so the margin sums above add nothing unless a subclass
     * overrides them.
     */
    public int getLetterBoxWidth() { return 0; }
    public int getLetterBoxHeight() { return 0; }
    /**
     * Returns its input unchanged.
     */
    private int fromGLSize(int size) {
    	return size;
	}
	
	/**
	 * Reports the display size in pixels.
	 */
	public Point getAvailableDisplayPoint() {
        Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point dispSize = new Point(0, 0);
        // From KitKat on, getRealSize includes system bar areas; older versions fall back to
        // getSize.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            disp.getRealSize(dispSize);

        } else {
            disp.getSize(dispSize);
        }

        return dispSize;
    }

	/**
	 * Plain GET load, delegating to the full setup with POST off.
	 */
	private android.webkit.WebView setUpWebView(String url, Map<String, String> headers) {
		return setUpWebView(url, false, null, headers);
	}
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	private android.webkit.WebView setUpWebView(String url, boolean post, final String postData, Map<String, String> headers) {

		// Works on the WebView already stored in sWebView, so callers must assign it before
		// calling; caching is off so every page is fetched again.
		sWebView.setBackgroundColor(Color.TRANSPARENT);
		sWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		sWebView.getSettings().setAppCacheEnabled(false);
		sWebView.getSettings().setJavaScriptEnabled(true);
		sWebView.setVerticalScrollbarOverlay(true);
		sWebView.getSettings().setDomStorageEnabled(true);
		sWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		sWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		sWebView.getSettings().setUseWideViewPort(true);
		sWebView.getSettings().setLoadWithOverviewMode(true);
		// On Android N and later, the whole document is drawn rather than only the visible part.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
			sWebView.enableSlowWholeDocumentDraw();
		}
		// バーチャルキーもしくは戻るキー入力時
		sWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 戻るキー入力時の処理
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					// webviewに履歴がある場合はアプリの終了を防ぐ
					if (sWebView != null && sWebView.canGoBack()) {
						// With history, only the key-up navigates back; the key-down falls through
						// and returns false. Without history, both the down and up events go to
						// the GL view so the game handles the back key.
						if(event.getAction() == KeyEvent.ACTION_UP) {
							sWebView.goBack();
							return true;
						}
					} else {
						if(event.getAction() == KeyEvent.ACTION_DOWN) {
							return getGLSurfaceView().onKeyDown(keyCode, event);
						} else if(event.getAction() == KeyEvent.ACTION_UP) {
							return getGLSurfaceView().onKeyUp(keyCode, event);
						}
					}
				}
				return false;
			}
		});

		// Webviewイベントリスナーを設定．ここで各種リスナーメソッドを実装
		sWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				android.util.Log.d("CocosWebView", "onPageStarted");
				// Each listener forwards to the matching native callback through sActivity.
				sActivity.onPageStarted();
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				super.onPageFinished(view, url);
				android.util.Log.d("CocosWebView", "onPageFinished");
				sActivity.onPageFinished();
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				android.util.Log.d("CocosWebView", "onReceivedError");
				sActivity.onError();
			}

			// Decides where each navigation goes: bridge URLs go to native code; other non-http
			// schemes are opened in an external app when one exists and otherwise left to the
			// default behavior; http and https URLs load here only for allowed hosts. These
			// callbacks run on the UI thread, so openUrlWithResult takes its direct branch.
			@TargetApi(Build.VERSION_CODES.N)
	        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

				// ネイティブコール
				if (url.startsWith(WEBVIEW_NATIVE_BRIDGE_SCHEME)) {
					// The whole URL is passed to native code, which parses the method from it; the
					// WebView never loads it.
					sActivity.onNativeBridge(url);
					return true;
				}
				// HTTP対応
				if (!url.startsWith("http")) {
					// 他のスキームは外部アプリで開けるなら開く
					if(openUrlWithResult(url)) {
						return true;
					} else {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}

				// http,httpsスキームの場合許可されていないホストの場合は外部ブラウザ起動
				try {
					URL targetUrl = new URL(url);
					String host = targetUrl.getHost();
					boolean matched = false;
					// 後方一致
					for(String hostMatcher : WEBVIEW_HOST_LIST1) {
						// Suffix match: "cdn.cloudfront.net" passes via ".cloudfront.net", but the
						// bare "studio.example" does not, which is why the exact list below
						// exists.
						if(true == host.endsWith(hostMatcher)) {
							matched = true;
							break;
						}
					}
					// 完全一致
					for(String hostMatcher : WEBVIEW_HOST_LIST2) {
						if(true == host.equals(hostMatcher)) {
							matched = true;
							break;
						}
					}
					
					// Hosts matching neither list are opened in the external browser instead.
					if(!matched) {
						openUrl(url);
						return true;
					}
				} catch (MalformedURLException e) {
					// A URL that fails to parse is not redirected and falls through to loading in
					// the WebView.
					e.printStackTrace();
				}

				// 上記以外は表示
				// 呼ばれたときはすでにそのURLを表示させたいときなのでstopLoadingしてからロード
				view.stopLoading();
				// The current load is stopped and the URL reloaded with the original headers, so
				// they are sent on each in-page navigation too.
				view.loadUrl(url, headers);
				return true;
			}
		});

		// postData is used only when post is true; the GET path ignores it.
		if (post) {
			sWebView.postUrl(url, postData.getBytes());
		} else {
			sWebView.loadUrl(url, headers);
		}
		// Focus goes to the WebView so it receives key and text input while shown.
		sWebView.requestFocus();
		return sWebView;
	}

	/**
	 * Returns the same native user id that crash reports carry.
	 */
	public static String getUserId_2() {
		return getUserIdForHockey();
	}

	/**
	 * True when the current GL renderer name matches a fixed string or the hardware name is
	 * "vbox86".
	 */
	public static boolean isOnEmulator() {
		// Bluestacksのレンダラー名またはvbox86ハードウェアならエミュレータとみなす
		return GLES20.glGetString(GLES20.GL_RENDERER).equals("Bluestacks") || Build.HARDWARE.equals("vbox86");
	}

	/**
	 * Time since boot in milliseconds, including deep sleep, boxed as a Long.
	 */
	public static Long getElapsedRealTimeMilliseconds() {
		return android.os.SystemClock.elapsedRealtime();
	}

	public static String getNikeAssetDataDirectory() {
		// The path is built from sFilesDir set in onCreate and created on demand; the mkdirs
		// result is not checked, so the path is returned even if creation failed.
		String assetsDir = sFilesDir.concat("/nike/assets");
		File file = new File(assetsDir);
		if(false == file.exists()) {
			file.mkdirs();
		}
		return assetsDir;
	}

	public static String getNikeJsonDirectory() {
		String jsonDir = sFilesDir.concat("/nike/json");
		File file = new File(jsonDir);
		if(false == file.exists()) {
			file.mkdirs();
		}
		return jsonDir;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static Long getAvailableSize() {
		// Free space for the app files directory, in bytes.
		StatFs statFs = new StatFs(sFilesDir);
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2?
        		statFs.getBlockSizeLong(): statFs.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2?
        		statFs.getAvailableBlocksLong(): statFs.getAvailableBlocks();

        // Available blocks times block size; for example 1000 blocks of 4096 bytes gives
        // 4,096,000.
        return blockSize * availableBlocks;
	}

	/**
	 * 短縮バイブレーションをリクエストする
	 */
	public static void requestShortVibrate() {
		// Vibration length in milliseconds.
		final long vibrationTime = 300;
		Vibrator vibrator = (Vibrator)sActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(vibrationTime);
	}

	/**
	 * クリップボードに文字列をコピーする
	 * @param text コピーする文字列
	 */
	public static void copyToPasteBoard(final String text) {
		// UIスレッドでクリップボードにコピーする
		sActivity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				try {
					// Before Honeycomb the older text clipboard is used; later versions set a
					// plain-text clip whose label is the text itself.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager cbm = (android.text.ClipboardManager)sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
						cbm.setText(text);
					} else {
						android.content.ClipboardManager cbm = (android.content.ClipboardManager)sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
						cbm.setPrimaryClip(ClipData.newPlainText(text, text));
					}
				} catch(Exception e){
					Log.d(TAG, e.toString());
				}
			}
		});
	}
	/**
	 * Pushwoosh初期化
	 */
	private void initializePushwoosh(){

		// Both ids come from native code, and push setup is skipped entirely if either is empty.
		String pushwooshAppID = getPushwooshAppId();
		String pushwooshFCMAppID = getPushwooshFcmId();

		if (pushwooshAppID.isEmpty() == true) {
			return;
		}
		if (pushwooshFCMAppID.isEmpty() == true) {
			return;
		}

		//Pushwoosh AppIDを設定
		Pushwoosh.getInstance().setAppId(pushwooshAppID);
		// The sender id is the FCM id, set before registration starts.
		Pushwoosh.getInstance().setSenderId(pushwooshFCMAppID);

		Log.d(TAG, "Pushwoosh  registerForPushNotifications");
		// プッシュ通知を登録し、結果をコールバックで受け取る
		Pushwoosh.getInstance().registerForPushNotifications(new Callback<String,RegisterForPushNotificationsException>() {
			@SuppressWarnings("rawtypes")
			@Override
			public void process(Result< String, RegisterForPushNotificationsException > result) {
				// Registration is asynchronous; the callback only logs the token or the failure.
				if (result.isSuccess()) {
					String token = result.getData();
					Log.d(TAG, "Successfully registered for push notifications with token: " + token);
				} else {
					Exception e = result.getException();
					Log.d(TAG, "Failed to register for push notifications: " + e.getMessage());
				}
			}

		});
		// Check push message when app is closed:
		checkMessage(getIntent());
	}

	/**
	 * プッシュ通知のチェック
	 */
	private void checkMessage(Intent intent) {
		//if activity is started with intent, we want to check if this intent is a push notification by Pushwoosh:
		if (null != intent) {
			try {
				// Logs the push payload if the launch intent carries one, then clears it.
				if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
					Log.d(TAG, "push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT") );
				}
				resetIntentValues();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Pushwoosh
	 * Intentから情報を削除するメソッド
	 */
	private void resetIntentValues(){
		try{
			Intent mainAppIntent = getIntent();
			// Removing the extra and storing the intent back keeps the same push payload from
			// being reported again when the intent is read later.
			if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")){
				mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
			}
			setIntent(mainAppIntent);
		}catch (Exception e){
		}
	}
}
