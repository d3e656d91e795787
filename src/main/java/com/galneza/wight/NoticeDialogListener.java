/*
 * Gets the notice dialog and the clicked view, so it can dismiss the dialog.
 */
package com.galneza.wight;

import android.view.View;

public interface NoticeDialogListener {
    void onClick(NoticeDialog dialog, View view);
}
