/*
 * Runs the SDK end to end under Robolectric in three stages that share one activity and its
 * contentFrame container. Stage one sets the static SdkConfig and ApiConfig values, starts
 * UpdateChecker and pumps the main looper until its InitListener writes initResult, clicking OK on
 * any notice dialog along the way. Stage two stacks a UserWebfragment and calls its registered
 * JsBridge as page script would. Stage three stacks ShopPage and runs a callback through
 * runWithConfirm, confirming a PayTipDialog if one appeared. The config has to be set before
 * start(), and both pages need the container the activity installs.
 */
package com.galneza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.config.SdkConfig;
import com.galneza.module.JsBridge;
import com.galneza.module.PayBaseFragment;
import com.galneza.module.update.UpdateChecker;
import com.galneza.module.user.fragment.UserWebfragment;
import com.galneza.net.ApiConfig;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.NoticeDialog;
import com.galneza.wight.PayTipDialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part: a short example of the SDK, run under Robolectric (the host here) against the
 * init server's stand-in. See the README:
 *
 *     java stubs/InitServer.java 8090
 *     mvn test -Dtest=GameExample -Dinit.url=http://127.0.0.1:8090/init
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's activity: its container for the SDK's pages has the id contentFrame. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The id is looked up by name, so it matches the value run() gets for contentFrame;
            // getIdentifier yields 0 if no such resource exists.
            frame.setId(ResourceUtil.getId(this, "contentFrame", "id"));
            setContentView(frame);
        }
    }

    /** A pay page of the game's own. */
    public static class ShopPage extends PayBaseFragment {
        @Override
        public String getTitle() {
            return "商城";
        }

        /**
         * Returns one TextView built on the fragment's activity as the page body; the inflater,
         * container and saved state go unused.
         */
        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView goods = new TextView(getActivity());
            goods.setText("648 元宝");
            return goods;
        }
    }

    /**
     * One-element array so the anonymous InitListener can store a result that the polling loop
     * reads; null means neither callback has run yet.
     */
    private final String[] initResult = new String[1];

    private static void print(String step) {
        System.out.println("[example] " + step);
    }

    private static View find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id, "id"));
    }

    private static View find(View root, String id) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), id, "id"));
    }

    @Test
    public void run() throws Exception {
        // setupActivity drives the activity through create, start and resume, so onCreate has
        // installed the frame before anything is added to it.
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        int contentFrame = ResourceUtil.getId(game, "contentFrame", "id");

        // 1. init: the app's id and key, the init server's address, then UpdateChecker
        SdkConfig.appId = 1001;
        SdkConfig.appKey = "demo_key";
        String initUrl = System.getProperty("init.url", "http://127.0.0.1:8090/init");
        // Key 1 is the init address, which ApiConfig expects before start(); the system property
        // lets a run point at another server.
        ApiConfig.getInstance().setUrls(Collections.singletonMap(1, initUrl));
        print("1. init at " + initUrl);
        new UpdateChecker(game, "", new InitListener() {
            @Override
            public void Success(String msg) {
                initResult[0] = "Success(" + msg + ")";
            }

            @Override
            public void fail(String msg) {
                initResult[0] = "fail(" + msg + ")";
            }
        }).start();
        // At most 500 rounds of idling plus a 20 ms sleep, about ten seconds, give background work
        // time to post its result to the main looper; if no callback arrives, initResult stays
        // null and the print below shows null.
        for (int i = 0; i < 500 && initResult[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof NoticeDialog && dialog.isShowing()) {
                print("   notice: " + ((TextView) find(dialog, "sj_notice_content")).getText() + " -> OK");
                // Clicking OK hands the click to the dialog's listener, as a player's tap would.
                find(dialog, "sj_notice_ok").performClick();
            }
            Thread.sleep(20);
        }
        print("   InitListener got " + initResult[0] + "; pay confirm " + SdkConfig.payConfirmEnabled);

        // 2. a web page of the SDK, and two bridge calls as the page would make them
        UserWebfragment web = UserWebfragment.newInstance(1, "https://example.com/user", false);
        // commitNow builds the view at once, which the bridge lookup on the next line needs.
        game.getFragmentManager().beginTransaction().add(contentFrame, web).commitNow();
        // The bridge is the object onCreateView registered under the JavaScript name JsBridge,
        // fetched back from the WebView's shadow.
        JsBridge bridge = (JsBridge) shadowOf((WebView) find(web.getView(), "sjweb_webview")).getJavascriptInterface("JsBridge");
        bridge.updateText("用户中心");
        bridge.openQqChat("客服QQ：10001");
        // Bridge effects are read only after idling, as in JsBridgeTest, since they may be posted
        // to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        print("2. web page title: " + ((TextView) find(web.getView(), "sjweb_title")).getText());
        // Reads the intent that openQqChat started, built from the number found in its text.
        print("   started: " + shadowOf(game).getNextStartedActivity().getDataString());

        // 3. the game's pay page, and a payment behind the confirm dialog
        ShopPage shop = new ShopPage();
        game.getFragmentManager().beginTransaction().add(contentFrame, shop).commitNow();
        final boolean[] paid = new boolean[1];
        // The one-element array lets the lambda record that it ran; the print shows whether
        // runWithConfirm called it at once.
        shop.runWithConfirm(() -> paid[0] = true);
        print("3. pay page \"" + shop.getTitle() + "\": callback ran at once: " + paid[0]);
        // The latest dialog may still be an earlier notice, so the type check decides whether
        // there is a confirm button to press.
        if (ShadowDialog.getLatestDialog() instanceof PayTipDialog) {
            find(ShadowDialog.getLatestDialog(), "sj_paytip_confirm").performClick();
            print("   confirmed in PayTipDialog, callback ran: " + paid[0]);
        }
    }
}
