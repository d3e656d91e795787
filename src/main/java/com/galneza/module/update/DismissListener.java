/*
 * On a click in the notice dialog, closes it and reports success through the handler's
 * resultCallback, which handleResponse must have set first.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.wight.NoticeDialog;
import com.galneza.wight.NoticeDialogListener;

class DismissListener implements NoticeDialogListener {
    final UpdateDialogHandler handler;
    DismissListener(UpdateDialogHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(NoticeDialog dialog, View view) {
        dialog.dismiss();
        handler.resultCallback.onResult("success");
    }
}
