/*
 * Receives the outcome of the update flow; the shown code only passes success.
 */
package com.galneza.module.update;

public interface ResultCallback {
    void onResult(String result);
}
