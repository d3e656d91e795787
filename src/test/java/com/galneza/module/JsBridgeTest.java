/*
 * Before each test, showPage gives the activity a frame with the contentFrame id, adds a cover
 * page with commitNow and takes the bridge that page registered from the WebView's shadow. Each
 * test calls bridge methods directly and idles the main looper where an effect may be posted
 * there. The tests check the title, loaded URLs, download requests, started intents, toasts, the
 * clipboard, a stacked full-screen page and the switch-account sequence.
 */
package com.galneza.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galneza.common.UserApiListenerInfo;
import com.galneza.dialog.GameSdk;
import com.galneza.module.user.fragment.UserWebfragment;
import com.galneza.user.UserManager;
import com.galneza.utils.ResourceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bridge as a page of UserWebfragment reaches it, in an activity with a contentFrame container. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /** An activity that notes the thread its back handling runs on. */
    public static class BackActivity extends Activity {
        /**
         * Written by onBackPressed and read by the switch-account test to show that the back press
         * ran on the main thread.
         */
        Thread backThread;

        @Override
        public void onBackPressed() {
            backThread = Thread.currentThread();
            super.onBackPressed();
        }
    }

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity.
     */
    private final BackActivity activity = Robolectric.setupActivity(BackActivity.class);
    private final int contentFrame = ResourceUtil.getId(activity, "contentFrame", "id");
    private UserWebfragment page;
    private JsBridge bridge;

    @Before
    public void showPage() {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(contentFrame);
        activity.setContentView(frame);
        // Type 1 keeps the title bar, and cover true makes the root clickable.
        page = UserWebfragment.newInstance(1, "https://example.com/user", true);
        activity.getFragmentManager().beginTransaction().add(contentFrame, page).commitNow();
        // commitNow above means the view and the bridge already exist here.
        bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("JsBridge");
    }

    private View view(UserWebfragment fragment, String id) {
        return fragment.getView().findViewById(ResourceUtil.getId(activity, id, "id"));
    }

    private WebView webView(UserWebfragment fragment) {
        return (WebView) view(fragment, "sjweb_webview");
    }

    @Test
    public void updateTextAndLoadUrl() {
        // onCreateView loads the url right away, before any idle.
        assertEquals("https://example.com/user", shadowOf(webView(page)).getLastLoadedUrl());
        bridge.updateText("账号中心");
        bridge.loadUrl("https://example.com/next");
        // Title and load are checked only after this idle, so the bridge may post them to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号中心", ((TextView) view(page, "sjweb_title")).getText().toString());
        assertEquals("https://example.com/next", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void handleDownloadFetchesMissingApkOtherwiseLoads() {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app's own package counts as installed, so no request is queued.
        bridge.handleDownload(activity.getPackageName(), "https://example.com/installed.apk");
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // An uninstalled package with an apk link queues one request for that link.
        bridge.handleDownload("com.example.other", "https://example.com/other.apk");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://example.com/other.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // A link that is not an apk is loaded into the page instead, and the request count stays
        // at one.
        bridge.handleDownload("com.example.other", "https://example.com/gift");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/gift", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void qqPhoneToastAndClipboard() {
        // The number is taken out of the text and placed in the intent's data.
        bridge.openQqChat("客服QQ：123456789");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", shadowOf(activity).getNextStartedActivity().getDataString());
        // Text with no 5-to-12-digit number gets the error toast instead of an intent.
        bridge.openQqChat("没有号码");
        assertEquals("QQ格式错误", ShadowToast.getTextOfLatestToast());

        // The hyphenated number is extracted whole and sent as a tel: dial intent.
        bridge.dialPhone("电话 400-123-4567");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());

        // The whole text, not just the code, lands on the clipboard.
        bridge.copyToClipboard("礼包码 ABC123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("礼包码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openWebFragmentAddsASecondPage() {
        // true gives a full-screen page stacked over the first one, with a hidden title and its
        // own WebView.
        bridge.openWebFragment("https://example.com/full", true);
        // Flushes pending fragment transactions so the lookup below sees the new page.
        activity.getFragmentManager().executePendingTransactions();
        // findFragmentById returns the most recently added fragment in the container.
        UserWebfragment second = (UserWebfragment) activity.getFragmentManager().findFragmentById(contentFrame);
        assertTrue(second != page);
        assertEquals("https://example.com/full", shadowOf(webView(second)).getLastLoadedUrl());
        assertEquals(View.GONE, view(second, "sjweb_title").getVisibility());
        assertEquals(View.VISIBLE, view(page, "sjweb_title").getVisibility());
    }

    @Test
    public void switchAccountGoesBackThenLogsOut() throws InterruptedException {
        // commit writes synchronously, so init reads the uid on the next line.
        activity.getSharedPreferences("sj_user", Context.MODE_PRIVATE).edit().putString("uid", "42").commit();
        UserManager.getInstance().init(activity);
        assertTrue(UserManager.getInstance().isLoggedIn());
        final List<Object> told = new ArrayList<Object>();
        GameSdk.getInstance().setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object msg) {
                told.add(msg);
            }
        });

        // Calls the bridge off the main thread, as page script does, and join waits for the call
        // to return.
        Thread bridgeThread = new Thread(bridge::switchAccount);
        bridgeThread.start();
        bridgeThread.join();
        // Running queued main-thread work performs the back press the bridge posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), activity.backThread);
        // The back press finishes the activity, since the pages were added without back stack
        // entries.
        assertTrue(activity.isFinishing());
        // Logout is delayed, so the listener has not heard anything yet, even after the back
        // press.
        assertTrue(told.isEmpty());
        // Advancing one second runs the delayed switch-account message, which logs out and then
        // passes its text to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("切换账号", told.get(0));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Re-reading the preferences shows that the uid was removed from storage, not just from
        // memory.
        UserManager.getInstance().init(activity);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
