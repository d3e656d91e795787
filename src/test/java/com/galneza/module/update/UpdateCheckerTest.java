package com.galneza.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galneza.common.InitListener;
import com.galneza.config.SdkConfig;
import com.galneza.net.ApiConfig;
import com.galneza.net.model.UpdateInfo;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.NoticeDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Init against the init server's stand-in (stubs/InitServer.java), started as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private static Process server;
    private static String initUrl;

    private final List<String> results = new ArrayList<String>();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/InitServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        initUrl = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private void start(int appId) {
        SdkConfig.appId = appId;
        SdkConfig.appKey = "key";
        ApiConfig.getInstance().setUrls(Collections.singletonMap(1, initUrl));
        new UpdateChecker(activity, "0", new InitListener() {
            @Override
            public void Success(String msg) {
                results.add("Success " + msg);
            }

            @Override
            public void fail(String msg) {
                results.add("fail " + msg);
            }
        }).start();
        assertEquals("正在初始化...", text(ShadowDialog.getLatestDialog(), "sj_loading_message"));
    }

    /** Runs the main looper until a result or a new dialog comes, or the time is up. */
    private void await(long millis) throws InterruptedException {
        Dialog loading = ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!results.isEmpty() || ShadowDialog.getLatestDialog() != loading) {
                return;
            }
        }
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id, "id"))).getText().toString();
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id, "id")).performClick();
    }

    @Test
    public void startShowsNoticeAppliesReplyThenSucceeds() throws Exception {
        start(1001);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(10000);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertFalse(loading.isShowing());
        assertTrue(text(notice, "sj_notice_content").startsWith("欢迎来到游戏"));
        assertTrue(SdkConfig.payConfirmEnabled);
        assertFalse(SdkConfig.alwaysShowPayConfirm);
        assertEquals(initUrl.replace("/init", "/pay"), ApiConfig.getInstance().getUrl(2));
        assertTrue(results.isEmpty());

        click(notice, "sj_notice_ok");
        assertFalse(notice.isShowing());
        assertEquals(Collections.singletonList("Success success"), results);
    }

    @Test
    public void unknownAppFails() throws Exception {
        start(9999);
        await(10000);
        assertEquals(Collections.singletonList("fail fail"), results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelDropsTheRequest() throws Exception {
        start(1001);
        Dialog loading = ShadowDialog.getLatestDialog();
        click(loading, "sj_loading_cancel");
        assertFalse(loading.isShowing());
        await(1500);
        assertTrue(results.isEmpty());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    private UpdateInfo info(String type, String message) {
        UpdateInfo info = new UpdateInfo();
        info.setType(type);
        info.setContent("新版本");
        info.setUrl("https://example.com/game.apk");
        info.setMessage(message);
        return info;
    }

    private final ResultCallback collect = new ResultCallback() {
        @Override
        public void onResult(String result) {
            results.add(result);
        }
    };

    @Test
    public void confirmDialogOpensLinkThenGoesOn() {
        new UpdateDialogHandler(activity).handleResponse(activity, info("2", ""), collect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", text(dialog, "sj_update_content"));

        click(dialog, "button_updata");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/game.apk", opened.getDataString());
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        click(dialog, "next_button_updata");
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("success"), results);
    }

    @Test
    public void updateLinkShowsItsMessageAndEmptyOnesGoStraightOn() {
        UpdateInfo noLink = info("1", "下载中");
        noLink.setUrl("");
        new UpdateDialogHandler(activity).handleResponse(activity, noLink, collect);
        assertEquals(Collections.singletonList("success"), results);
        results.clear();

        new UpdateDialogHandler(activity).handleResponse(activity, info("1", "下载中"), collect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "button_updata");
        assertEquals("https://example.com/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertEquals("下载中", text(ShadowDialog.getLatestDialog(), "sj_notice_content"));

        new UpdateDialogHandler(activity).handleResponse(activity, info("0", ""), collect);
        assertEquals(Collections.singletonList("success"), results);
    }

    @Test
    public void manifestWithoutMetaDataStillLoads() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        new UpdateChecker(activity, "", null);
        assertEquals("", ApiConfig.getInstance().getMarkName());
        assertEquals("", SdkConfig.sessionId);
    }

    @Test
    public void dialogHelperShowsOnlyContentUntilOk() {
        DialogHelper helper = new DialogHelper(activity);
        helper.showDialog("公告", "");
        assertEquals(null, ShadowDialog.getLatestDialog());
        helper.showDialog("公告", "维护通知");
        assertEquals("维护通知", text(helper.dialog, "sj_notice_content"));
        click(helper.dialog, "sj_notice_ok");
        assertFalse(helper.dialog.isShowing());
    }
}
