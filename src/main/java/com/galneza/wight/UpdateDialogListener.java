/*
 * Receives the clicked button; its view id tells which one.
 */
package com.galneza.wight;

import android.view.View;

public interface UpdateDialogListener {
    void onClick(View view);
}
