/*
 * Turns the update part of the init response into UI: a notice message, a confirm dialog with a
 * link, or an update dialog. The closing path of each dialog calls the ResultCallback stored by
 * handleResponse. The listener classes read that callback, the context and the dialogs from this
 * object's fields.
 */
package com.galneza.module.update;

import android.content.Context;
import android.text.TextUtils;

import com.galneza.net.model.UpdateInfo;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.NoticeDialog;
import com.galneza.wight.UpdateDialog;

public class UpdateDialogHandler {
    ResultCallback resultCallback;
    public Context context;
    public UpdateDialog updateDialog, confirmDialog;

    public UpdateDialogHandler(Context context) {
        this.context = context;
    }

    /**
     * Values compared with UpdateInfo.getType(); any other type shows nothing and calls no
     * callback.
     */
    private final static String TYPE_MESSAGE = "0", TYPE_UPDATE = "1", TYPE_CONFIRM = "2";

    final void showMessage(String message) {
        if(TextUtils.isEmpty(message)){
            resultCallback.onResult("success");
        }
        else{
            new NoticeDialog(context, message, new DismissListener(this)).show();
        }
    }

    private void showConfirmDialog(String content, String link) {
        // A null content or link throws here, and handleResponse's catch reports success; empty
        // values skip the dialog and report success.
        if (!content.equals("") && !link.equals("")) {
            // Created once per handler, so a later call reuses the first dialog, including its
            // link.
            if (confirmDialog == null) {
                confirmDialog = new UpdateDialog(context, ResourceUtil.getId(context, "Sj_MyDialog", "style"), content, true,
                        new UpdateLinkListener(this, link));
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        }
        else{
            resultCallback.onResult("success");
        }
    }

    private void showUpdateDialog(String content, String link, ClickCallback listener) {
        if (!content.equals("") && !link.equals("")) {
            if (updateDialog == null) {
                updateDialog = new UpdateDialog(context, ResourceUtil.getId(context, "Sj_MyDialog", "style"), content, false,
                        new UpdateButtonListener(this, link, listener));
            }

            // setCancelable(false) stops the back key from closing it, so one of its buttons has
            // to be used.
            if (!updateDialog.isShowing()) {
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        }
        else{
            resultCallback.onResult("success");
        }

    }

    public void handleResponse(Context context, UpdateInfo info, ResultCallback resultCallback){
        // A null callback returns before any dialog is shown.
        if(resultCallback == null){
            return;
        }
        this.resultCallback = resultCallback;

        try{
            if (info.getType().equals(TYPE_MESSAGE)) {
                showMessage(info.getMessage());
            } else if (info.getType().equals(TYPE_CONFIRM)) {
                showConfirmDialog(info.getContent(), info.getUrl());
            } else if (info.getType().equals(TYPE_UPDATE)) {
                showUpdateDialog(info.getContent(), info.getUrl(), new MessageClickListener(this, info));
            }
        }
        catch (Exception e)
        {
            // Any exception, such as one from a null type, is reported as success so that startup
            // continues.
            e.printStackTrace();
            resultCallback.onResult("success");
        }
    }
}
