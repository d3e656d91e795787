/*
 * Button handler for the update dialog. The update button opens the download link, and the next
 * button skips updating; both run the ClickCallback and close the dialog.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.utils.CommonUtil;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.UpdateDialogListener;

class UpdateButtonListener implements UpdateDialogListener {
    final UpdateDialogHandler handler;
    final String url;
    final ClickCallback listener;

    UpdateButtonListener(UpdateDialogHandler handler, String url, ClickCallback listener) {
        this.handler = handler;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(handler.context, "button_updata", "id")) {
            // The link opens, but no success is reported here; the ClickCallback's notice flow
            // reports it.
            CommonUtil.openUrl(handler.context, url);
            listener.onClick(view);
            handler.updateDialog.dismiss();

        } else if (view.getId() == ResourceUtil.getId(handler.context, "next_button_updata", "id")) {
            // Order: the callback runs, the dialog closes, then success goes to the handler's
            // stored ResultCallback.
            listener.onClick(view);
            handler.updateDialog.dismiss();
            handler.resultCallback.onResult("success");
        }
    }
}
