/*
 * Shows the notice text in the Sj_MyDialog style and passes the OK click, with the dialog, to the
 * listener; the dialog never dismisses itself, so closing it is left to the listener.
 */
package com.galneza.wight;

import android.content.Context;
import android.view.View;

/**
 * 公告对话框：公告内容和一个确定按钮
 */
public class NoticeDialog extends SjDialog {
    private final NoticeDialogListener listener;

    public NoticeDialog(Context context, String content, NoticeDialogListener listener) {
        super(context, "sj_dialog_notice");
        this.listener = listener;
        text("sj_notice_content", content);
        clickable("sj_notice_ok");
    }

    @Override
    public void onClick(View v) {
        listener.onClick(this, v);
    }
}
