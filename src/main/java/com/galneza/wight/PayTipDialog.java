/*
 * Pay confirmation with two registered buttons: onClick sends the confirm button to onConfirm and
 * the other to onCancel. setListener has to be called before a click arrives, since onClick calls
 * the listener directly.
 */
package com.galneza.wight;

import android.app.Activity;
import android.view.View;

/**
 * 充值前的确认对话框：继续充值和取消两个按钮
 */
public class PayTipDialog extends SjDialog {
    private PayTipDialogListener listener;

    /**
     * @param type 提示的种类，目前只有一种提示文字
     */
    public PayTipDialog(Activity activity, int type) {
        super(activity, "sj_dialog_paytip");
        clickable("sj_paytip_confirm", "sj_paytip_cancel");
    }

    public void setListener(PayTipDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (is(v, "sj_paytip_confirm")) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}
