/*
 * When the loading dialog is cancelled, this clears the checker's subscriptions, which
 * unsubscribes the pending init request so no result reaches the InitListener, then hides the
 * dialog.
 */
package com.galneza.module.update;

import android.view.View;

import com.galneza.wight.CancelListener;

class CancelClickListener implements CancelListener{

    final UpdateChecker updater;

    CancelClickListener(UpdateChecker updater){
        this.updater = updater;
    }
    @Override
    public void onCancel(View v) {
        updater.subscriptions.clear();
        updater.dismissLoadingDialog();
    }
}
