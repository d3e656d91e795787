/*
 * Fluent builder: each setter stores a value and returns this, and build hands theme, message and
 * listener to a new LoadingDialog, then applies the two cancel flags. Defaults are theme 0, both
 * flags true, and a null message and listener.
 */
package com.galneza.wight;

import android.content.Context;

public class LoadingDialogBuilder {
    private final Context context;
    /**
     * Theme 0 passes through to Dialog, which then uses the context's default dialog theme.
     */
    private int theme;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private String message;
    private CancelListener cancelListener;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogBuilder setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Each call makes a new dialog from the current values.
     */
    public LoadingDialog build() {
        LoadingDialog dialog = new LoadingDialog(context, theme, message, cancelListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
