/*
 * Told of confirm or cancel, with the dialog.
 */
package com.galneza.wight;

public interface TipsDialogListener {
    void onConfirm(TipsDialog dialog);

    void onCancel(TipsDialog dialog);
}
