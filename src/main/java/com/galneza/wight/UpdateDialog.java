/*
 * The confirm flag only picks the two button labels; both buttons reach one listener, which must
 * tell them apart by view id, and the dialog does not close itself.
 */
package com.galneza.wight;

import android.content.Context;
import android.view.View;

/**
 * 更新对话框：内容、打开链接的按钮 button_updata 和继续的按钮 next_button_updata
 */
public class UpdateDialog extends SjDialog {
    private final UpdateDialogListener listener;

    /**
     * @param confirm true 时为确认对话框（打开链接 / 继续游戏），false 时为更新对话框（立即更新 / 下次再说）
     */
    public UpdateDialog(Context context, int theme, String content, boolean confirm, UpdateDialogListener listener) {
        // Uses the caller's theme rather than the Sj_MyDialog style.
        super(context, theme, "sj_dialog_update");
        this.listener = listener;
        text("sj_update_content", content);
        text("button_updata", confirm ? "打开链接" : "立即更新");
        text("next_button_updata", confirm ? "继续游戏" : "下次再说");
        clickable("button_updata", "next_button_updata");
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
