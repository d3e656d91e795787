/*
 * Click hook that the update dialog runs when either of its buttons is pressed.
 */
package com.galneza.module.update;

import android.view.View;

interface ClickCallback {
    void onClick(View view);
}
