/*
 * Callback told which view was clicked to cancel a loading dialog.
 */
package com.galneza.wight;

import android.view.View;

public interface CancelListener {
    void onCancel(View v);
}
