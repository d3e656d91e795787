/*
 * Handles the buttons of the pay-confirm dialog that PayBaseFragment.runWithConfirm shows, running
 * the stored ConfirmCallback when the player continues.
 */
package com.galneza.module;

import com.galneza.config.SdkConfig;
import com.galneza.wight.PayTipDialog;
import com.galneza.wight.PayTipDialogListener;

class ConfirmDialogListener implements PayTipDialogListener {
    final PayBaseFragment fragment;
    final ConfirmCallback callback;

    ConfirmDialogListener(final PayBaseFragment fragment, ConfirmCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onConfirm(PayTipDialog dialog) {
        dialog.dismiss();
        callback.onContinue();
    }

    @Override
    public void onCancel(PayTipDialog dialog) {
        // Cancel still lets the payment go on unless the confirm is set to show every time; in
        // that mode cancelling stops it.
        if(!SdkConfig.alwaysShowPayConfirm){
            callback.onContinue();
        }
        dialog.dismiss();
    }
}
