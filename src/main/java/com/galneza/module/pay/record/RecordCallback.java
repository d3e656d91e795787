/*
 * Callback with one method reporting a click on a record entry.
 */
package com.galneza.module.pay.record;

public interface RecordCallback {
    void onRecordClick();
}
