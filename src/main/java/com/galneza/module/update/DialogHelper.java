/*
 * Shows a NoticeDialog for non-empty content and keeps it in the dialog field so
 * DialogDismissListener can close it; each call replaces that field.
 */
package com.galneza.module.update;

import android.content.Context;

import com.galneza.wight.NoticeDialog;

class DialogHelper {

    private Context context;
    public DialogHelper(Context context) {
        this.context = context;
    }

    public NoticeDialog dialog;


    public void showDialog(String title, String content) {
        if (content != null && !content.equals("")) {

            dialog = new NoticeDialog(context, content, new DialogDismissListener(this));
            dialog.show();
        }
    }
}
