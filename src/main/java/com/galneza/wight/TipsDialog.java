/*
 * Shows msg in the Sj_MyDialog style; onClick sends the confirm button to onConfirm and the only
 * other registered view, cancel, to onCancel, leaving dismissal to the listener.
 */
package com.galneza.wight;

import android.app.Activity;
import android.view.View;

/**
 * 提示对话框：一段文字，确定和取消两个按钮
 */
public class TipsDialog extends SjDialog {
    private final TipsDialogListener listener;

    public TipsDialog(Activity activity, TipsDialogListener listener, String msg) {
        super(activity, "sj_dialog_tips");
        this.listener = listener;
        text("sj_tips_message", msg);
        clickable("sj_tips_confirm", "sj_tips_cancel");
    }

    @Override
    public void onClick(View v) {
        if (is(v, "sj_tips_confirm")) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}
