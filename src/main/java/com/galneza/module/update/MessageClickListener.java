/*
 * Runs after an update-dialog button press and passes the update's notice message to showMessage,
 * which reports success at once when the message is empty.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.net.model.UpdateInfo;

class MessageClickListener implements ClickCallback {
    final UpdateDialogHandler handler;
    final UpdateInfo info;

    MessageClickListener(UpdateDialogHandler handler, UpdateInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        handler.showMessage(info.getMessage());
    }
}
