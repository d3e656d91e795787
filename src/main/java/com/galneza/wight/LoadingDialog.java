/*
 * Only sj_loading_cancel is registered for clicks, so each click reaching onClick comes from it;
 * with no listener the click does nothing and the dialog stays up.
 */
package com.galneza.wight;

import android.content.Context;
import android.view.View;

/**
 * 加载对话框：进度、提示文字和一个取消控件，由 LoadingDialogBuilder 创建
 */
public class LoadingDialog extends SjDialog {
    private final CancelListener cancelListener;

    LoadingDialog(Context context, int theme, String message, CancelListener cancelListener) {
        super(context, theme, "sj_dialog_loading");
        this.cancelListener = cancelListener;
        text("sj_loading_message", message);
        clickable("sj_loading_cancel");
    }

    @Override
    public void onClick(View v) {
        if (cancelListener != null) {
            cancelListener.onCancel(v);
        }
    }
}
