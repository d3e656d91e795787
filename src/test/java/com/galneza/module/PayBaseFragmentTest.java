package com.galneza.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galneza.config.SdkConfig;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.PayTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayBaseFragmentTest {
    public static class Page extends PayBaseFragment {
        @Override
        public String getTitle() {
            return "充值中心";
        }

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }
    }

    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();
    private final Page page = new Page();
    private int runs;

    @Before
    public void showPage() {
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SdkConfig.payConfirmEnabled = false;
        SdkConfig.alwaysShowPayConfirm = false;
    }

    private View view(String id) {
        return page.getView().findViewById(ResourceUtil.getId(activity, id, "id"));
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id, "id")).performClick();
    }

    @Test
    public void titleRecordButtonAndBack() {
        assertEquals("充值中心", ((TextView) view("paybase_title")).getText().toString());
        Button record = (Button) view("paybase_record");
        assertEquals(View.GONE, record.getVisibility());

        page.showRecordButton(() -> runs++, "充值记录");
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals("充值记录", record.getText().toString());
        record.performClick();
        assertEquals(1, runs);

        view("paybase_goback").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAsksAndOnlyConfirmFinishes() {
        view("paybase_close").performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        TextView message = (TextView) tips.findViewById(ResourceUtil.getId(activity, "sj_tips_message", "id"));
        assertEquals("确认充值完成了？", message.getText().toString());
        click(tips, "sj_tips_cancel");
        assertFalse(tips.isShowing());
        assertFalse(activity.isFinishing());

        view("paybase_close").performClick();
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        view("paybase_close").performClick();
        click(ShadowDialog.getLatestDialog(), "sj_tips_confirm");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runWithConfirmFollowsTheSettings() {
        page.runWithConfirm(() -> runs++);
        assertEquals(1, runs);

        SdkConfig.payConfirmEnabled = true;
        page.runWithConfirm(() -> runs++);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PayTipDialog);
        assertEquals(1, runs);
        click(tip, "sj_paytip_cancel");
        assertEquals(2, runs);
        page.runWithConfirm(() -> runs++);
        assertEquals(3, runs);

        SdkConfig.alwaysShowPayConfirm = true;
        page.runWithConfirm(() -> runs++);
        click(ShadowDialog.getLatestDialog(), "sj_paytip_cancel");
        assertEquals(3, runs);
        page.runWithConfirm(() -> runs++);
        click(ShadowDialog.getLatestDialog(), "sj_paytip_confirm");
        assertEquals(4, runs);
    }
}
