/*
 * Button handler for the confirm dialog: the update button opens the link and leaves the dialog
 * up, while the next button closes it and reports success.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.utils.CommonUtil;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.UpdateDialogListener;

class UpdateLinkListener implements UpdateDialogListener {
    final UpdateDialogHandler handler;
    final String url;

    UpdateLinkListener(UpdateDialogHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(handler.context, "button_updata", "id")) {
            // No dismiss or result here, so the user can open the link and still press next
            // afterwards.
            CommonUtil.openUrl(handler.context, url);


        } else if (view.getId() == ResourceUtil.getId(handler.context, "next_button_updata", "id")) {
            handler.confirmDialog.dismiss();

            handler.resultCallback.onResult("success");

        }
    }
}
