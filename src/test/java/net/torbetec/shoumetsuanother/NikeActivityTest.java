/*
 * Checks what NikeActivity does at launch and what its static entry points do. The areas covered
 * are native setup, crash reporting, push handling, deep-link serial codes, routing of activity
 * results, opening URLs, device and app facts, the web view drawn over the game, vibration and the
 * clipboard. Each test launches the activity through GameTest and calls an entry point. Where work
 * is posted to the main thread it idles the main looper, then checks the native log, log tags,
 * Robolectric shadows or returned values.
 */
package net.torbetec.shoumetsuanother;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManagerListener;
import net.talveren.gamelib.socialkit.SocialKit;
import net.talveren.gamelib.socialkit.cocos2dx.LoginListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.FutureTask;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NikeActivityTest extends GameTest {
    @Test
    public void launchSetsUpTheGame() throws Exception {
        // Turned on here, unlike GameTest's default, so that the launch looks at the empty dump
        // planted below in the crash storage folder.
        System.setProperty("enableBreakPad", "true");
        File dump = new File(Constants.getHockeyAppStorageDir(RuntimeEnvironment.getApplication()), "crash.dmp");
        dump.getParentFile().mkdirs();
        new FileOutputStream(dump).close();
        // The push extra is given at launch. The activity logs its payload and then removes the
        // extra, as the checks below show.
        NikeActivity activity = launch(new Intent().putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"hi\"}"));
        // Runs what the launch posted to the main thread before the checks read the logs.
        shadowOf(getMainLooper()).idle();

        // Launch makes exactly one native call: setupLocalStorage with the files path and a marker
        // that assets were set.
        assertEquals(List.of("setupLocalStorage " + activity.getFilesDir().getAbsolutePath() + " assets=set"), nativeLog());
        // The crash handler's listener is read by reflection to confirm that it reports the user
        // id from the userIdForHockey property.
        Field listener = net.hockeyapp.android.ExceptionHandler.class.getDeclaredField("mCrashManagerListener");
        listener.setAccessible(true);
        assertEquals("user-1", ((CrashManagerListener) listener.get(Thread.getDefaultUncaughtExceptionHandler())).getUserID());
        // getUserAgent must equal the default agent string of a fresh WebView.
        assertEquals(new WebView(activity).getSettings().getUserAgentString(), NikeActivity.getUserAgent());
        assertTrue(log("NikeActivity").contains("push message is {\"title\":\"hi\"}"));
        assertFalse(activity.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
        assertTrue(log("NikeActivity").stream().anyMatch(m -> m.matches("Successfully registered for push notifications with token: .+")));
        SocialKit.login(activity, 1, new LoginListener());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        // The dump is reported from background work as not sent, and the file must still exist
        // afterwards.
        awaitLog("NativeCrashManager", "minidump crash.dmp not sent");
        assertTrue(dump.exists());
    }

    @Test
    public void launchSkipsWhatIsNotSet() {
        // An empty FCM id makes the launch skip push registration, and the push extra then stays
        // in the intent.
        System.setProperty("pushwooshFcmId", "");
        NikeActivity activity = launch(new Intent().putExtra("PUSH_RECEIVE_EVENT", "{}"));
        assertFalse(log("NikeActivity").contains("Pushwoosh  registerForPushNotifications"));
        assertTrue(activity.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));

        String userAgent = NikeActivity.getUserAgent();
        // A second instance that is not the task root only runs create. It adds no native entry
        // and returns the very same user agent object, so that setup happens once.
        ActivityController<NikeActivity> second = Robolectric.buildActivity(NikeActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertEquals(1, nativeLog().size());
        assertSame(userAgent, NikeActivity.getUserAgent());
    }

    @Test
    public void serialCodeNeedsBothParameters() {
        // This view link carries both the campaign id and the code. It must resolve to this
        // activity as browsable and in singleTask mode, so later links arrive through newIntent.
        Uri link = Uri.parse("nike://open?serial_campaign_master_id=7&serial_code=AB12");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(NikeActivity.class.getName(), info.activityInfo.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.activityInfo.launchMode);

        ActivityController<NikeActivity> controller = Robolectric.buildActivity(NikeActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // The link without a campaign id reaches no native call. Only the first and third links
        // log setSerialCode with the id and then the code.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nike://open?serial_code=CD34"))).resume();
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nike://open?serial_campaign_master_id=8&serial_code=EF56"))).resume();
        assertEquals(List.of("setSerialCode 7 AB12", "setSerialCode 8 EF56"), nativeLog().subList(1, 3));
    }

    @Test
    public void activityResultsGoToShopFirst() {
        NikeActivity activity = launch();
        // 10001 is Shop's request code, so only that result is logged as handled by Shop, and
        // 10002 passes on.
        activity.onActivityResult(10001, Activity.RESULT_OK, null);
        activity.onActivityResult(10002, Activity.RESULT_OK, null);
        assertEquals(1, java.util.Collections.frequency(log("NikeActivity"), "onActivityResult handled by Shop."));
    }

    @Test
    public void opensUrlsOutside() throws Exception {
        NikeActivity activity = launch();
        // Both starts are posted to the main thread and appear only after idling. The store page
        // uses the market scheme with the app's package id.
        NikeActivity.openUrl("https://example.org/a");
        NikeActivity.openGooglePlay();
        shadowOf(getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=net.torbetec.shoumetsuanother"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(Uri.parse("https://example.org/a"), shadowOf(activity).getNextStartedActivity().getData());

        // With checkActivities on, only intents that have a registered handler resolve. So
        // openUrlWithResult is true for the mail link, which is given a handler here, and false
        // for an unknown scheme or an empty string.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.packageName = "org.example.mail";
        mailer.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@example.org")), mailer);
        assertTrue(NikeActivity.openUrlWithResult("mailto:a@example.org"));
        assertFalse(NikeActivity.openUrlWithResult("unknown:x"));
        assertFalse(NikeActivity.openUrlWithResult(""));
        assertTrue(openFromWorker("mailto:a@example.org"));
        assertFalse(openFromWorker("unknown:x"));
    }

    /**
     * Calls openUrlWithResult from another thread and keeps idling the main looper until it
     * finishes, so any work the call posts to the main thread can run. The answers must match
     * those of the direct calls.
     */
    private static boolean openFromWorker(String url) throws Exception {
        FutureTask<Boolean> task = new FutureTask<>(() -> NikeActivity.openUrlWithResult(url));
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(getMainLooper()).idle();
        }
        return task.get();
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        NikeActivity activity = launch();
        PackageInfo packageInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // getSignature must give the SHA-1 of the signature bytes as upper-case hex pairs joined
        // by colons. The test computes that value from the same two bytes.
        packageInfo.signatures = new Signature[] { new Signature(new byte[] { 1, 2 }) };
        StringJoiner sha1 = new StringJoiner(":");
        for (byte b : MessageDigest.getInstance("SHA-1").digest(new byte[] { 1, 2 })) {
            sha1.add(String.format("%02X", b));
        }
        assertEquals(sha1.toString(), NikeActivity.getSignature());

        File apk = new File(activity.getCacheDir(), "app.apk");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getEntries().put("classes.dex", new Attributes());
        manifest.getAttributes("classes.dex").putValue("SHA-256-Digest", "q1w2");
        // getAppInfo reads the manifest of the archive at sourceDir and gives each entry's name, a
        // tab, its SHA-256-Digest and a newline. With one entry here, that is
        // "classes.dex\tq1w2\n".
        new JarOutputStream(new FileOutputStream(apk), manifest).close();
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("classes.dex\tq1w2\n", NikeActivity.getAppInfo());

        assertEquals("1.0.0", NikeActivity.getAppVersionName());
        assertEquals("1", NikeActivity.getAppVersionCode());
        assertEquals(Build.FINGERPRINT, NikeActivity.getDeviceName());
        assertEquals(Build.VERSION.RELEASE, NikeActivity.getOsVersion());
        assertEquals("user-1", NikeActivity.getUserId_2());
        // getDefaultLanguage joins language, script and country with dashes. An empty script
        // leaves a double dash, as in "en--US".
        Locale.setDefault(Locale.forLanguageTag("ja-Jpan-JP"));
        assertEquals("ja-Jpan-JP", NikeActivity.getDefaultLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en--US", NikeActivity.getDefaultLanguage());
        assertEquals("US", NikeActivity.getDefaultCountry());

        // isOnEmulator must turn true when either the GL renderer string or the hardware name
        // matches. The renderer is put back between cases so that each check tests one cause.
        ShadowRenderer.renderer = "Adreno";
        assertFalse(NikeActivity.isOnEmulator());
        ShadowRenderer.renderer = "Bluestacks";
        assertTrue(NikeActivity.isOnEmulator());
        ShadowRenderer.renderer = "Adreno";
        ShadowBuild.setHardware("vbox86");
        assertTrue(NikeActivity.isOnEmulator());

        // Moving the clock forward checks that getElapsedRealTimeMilliseconds follows
        // SystemClock.elapsedRealtime.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5000);
        assertEquals(SystemClock.elapsedRealtime(), (long) NikeActivity.getElapsedRealTimeMilliseconds());
        ShadowStatFs.registerStats(activity.getFilesDir(), 2000, 1500, 1000);
        // Available size is the available block count times the block size: 1000 blocks of 4096
        // bytes give 4096000.
        assertEquals(4096L * 1000, (long) NikeActivity.getAvailableSize());
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        display.setRealWidth(1080);
        display.setRealHeight(1920);
        // getAvailableDisplayPoint reports the real size of the display, 1080 by 1920 here.
        assertEquals(new android.graphics.Point(1080, 1920), activity.getAvailableDisplayPoint());
        // Both data directories lie under files/nike and already exist as directories after
        // launch.
        assertEquals(activity.getFilesDir() + "/nike/assets", NikeActivity.getNikeAssetDataDirectory());
        assertEquals(activity.getFilesDir() + "/nike/json", NikeActivity.getNikeJsonDirectory());
        assertTrue(new File(activity.getFilesDir(), "nike/assets").isDirectory() && new File(activity.getFilesDir(), "nike/json").isDirectory());
    }

    /**
     * After idling, the web view is the last child added to the decor view.
     */
    private static WebView shownWebView(NikeActivity activity) {
        shadowOf(getMainLooper()).idle();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        return (WebView) decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void webViewOverTheGame() {
        NikeActivity activity = launch();
        Map<String, String> headers = Map.of("X-Token", "t1");
        NikeActivity.showWebView("https://www.studio.example/news", 10, 20, 300, 400, headers);
        WebView webView = shownWebView(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.studio.example/news", shadow.getLastLoadedUrl());
        assertEquals(headers, shadow.getLastAdditionalHttpHeaders());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // showWebView takes x, y, width and height. Width and height become the view's size, and x
        // and y become its left and top margins.
        assertArrayEquals(new int[] { 300, 400, 10, 20 }, new int[] { params.width, params.height, params.leftMargin, params.topMargin });
        NikeActivity.showWebView("https://www.studio.example/other", 0, 0, 1, 1, headers);
        // A second show while a view is shown reuses the same WebView and adds no new one.
        assertSame(webView, shownWebView(activity));

        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(webView, "https://www.studio.example/news", null);
        client.onPageFinished(webView, "https://www.studio.example/news");
        client.onReceivedError(webView, -2, "failed", "https://www.studio.example/news");
        assertTrue(client.shouldOverrideUrlLoading(webView, "nike-native://buy?item=1"));
        // Page start, finish and error each reach native. A nike-native link goes to native as
        // onNativeBridge with the full URL and is kept out of the web view.
        assertEquals(List.of("onPageStarted", "onPageFinished", "onError", "onNativeBridge nike-native://buy?item=1"), nativeLog().subList(1, 5));
        // Links to the two allowed hosts load in the same view. shouldOverrideUrlLoading still
        // returns true because the client loads them itself.
        for (String inPlace : new String[] { "https://img.cloudfront.net/a.png", "https://studio.example/b" }) {
            assertTrue(client.shouldOverrideUrlLoading(webView, inPlace));
            assertEquals(inPlace, shadow.getLastLoadedUrl());
        }
        // A host that only ends with the studio name, and a mail link, go to outside activities.
        // So the last loaded URL stays the second in-place one.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://fakestudio.example/c"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@example.org"));
        shadowOf(getMainLooper()).idle();
        assertEquals("https://studio.example/b", shadow.getLastLoadedUrl());
        assertEquals(Uri.parse("mailto:a@example.org"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(Uri.parse("https://fakestudio.example/c"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on and no handler for the scheme, the client returns false and
        // leaves the URL to the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "unknown:x"));

        // The key listener is read from the view's private listener info. Back is consumed in both
        // cases, and it calls goBack only once the view has history.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.setCanGoBack(true);
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        // Dismissing removes the view, gives focus back to the GL surface and tells native through
        // onWebViewDismiss.
        NikeActivity.dismissWebView();
        shadowOf(getMainLooper()).idle();
        assertNull(webView.getParent());
        assertTrue(activity.getGLSurfaceView().isFocused());
        assertEquals("onWebViewDismiss", nativeLog().get(5));

        NikeActivity.showWebViewWithMargins("https://www.studio.example/help", 1, 2, 3, 4, headers);
        params = (FrameLayout.LayoutParams) shownWebView(activity).getLayoutParams();
        // With margins, the view fills its parent (-1 is MATCH_PARENT), and the arguments map as
        // top, bottom, left, right. So 1, 2, 3, 4 give left 3, top 1, right 4 and bottom 2.
        assertArrayEquals(new int[] { -1, -1, 3, 1, 4, 2 }, new int[] { params.width, params.height, params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin });
        NikeActivity.dismissWebView();
        // The post variant takes the form body before the same four margins and maps them the same
        // way: 5, 6, 7, 8 give top 5, bottom 6, left 7 and right 8.
        NikeActivity.postWebViewWithMargins("https://www.studio.example/form", "a=1", 5, 6, 7, 8, headers);
        params = (FrameLayout.LayoutParams) shownWebView(activity).getLayoutParams();
        assertArrayEquals(new int[] { -1, -1, 7, 5, 8, 6 }, new int[] { params.width, params.height, params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin });
        NikeActivity.dismissWebView();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void vibrateAndCopy() {
        NikeActivity activity = launch();
        NikeActivity.requestShortVibrate();
        // requestShortVibrate vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        NikeActivity.copyToPasteBoard("CODE-1");
        // The clipboard is read only after the main looper has run what copyToPasteBoard posted.
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
