/*
 * On any click, closes the dialog held in DialogHelper's field, which is the last one showDialog
 * created.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.wight.NoticeDialog;
import com.galneza.wight.NoticeDialogListener;

class DialogDismissListener implements NoticeDialogListener {
    final DialogHelper helper;
    DialogDismissListener(DialogHelper helper){
        this.helper = helper;
    }

    @Override
    public void onClick(NoticeDialog dialog, View view) {
        helper.dialog.dismiss();
    }
}
