/*
 * Told, with the dialog, whether the player confirmed or cancelled.
 */
package com.galneza.wight;

public interface PayTipDialogListener {
    void onConfirm(PayTipDialog dialog);

    void onCancel(PayTipDialog dialog);
}
