/*
 * Callback with one method, onContinue, for going on with an action.
 */
package com.galneza.module;

public interface ConfirmCallback {
    void onContinue();
}
