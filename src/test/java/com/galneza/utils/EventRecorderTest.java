package com.galneza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galneza.common.ApiListenerInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventRecorderTest {

    private static JSONObject lastRecord(JSONObject events, String key) throws Exception {
        JSONArray records = events.getJSONArray(key);
        return records.getJSONObject(records.length() - 1);
    }

    private static JSONObject lastFlush() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventRecorder");
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg.matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2} \\{.*"));
        return new JSONObject(msg.substring(msg.indexOf(' ') + 1));
    }

    @Test
    public void flushWritesEveryRecordAndTheLifecycle() throws Exception {
        final EventRecorder recorder = EventRecorder.getInstance();
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final ApiListenerInfo listener = new ApiListenerInfo() {
        };
        Thread worker = new Thread(() -> recorder.onPay(activity, new SjyxPaymentInfo(), listener));
        worker.start();
        worker.join();
        recorder.onLogin(activity, new LoginInfo(), listener);
        recorder.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        recorder.onResume(activity);
        recorder.flushGeneral();

        JSONObject events = lastFlush();
        JSONObject pay = lastRecord(events, "pay");
        assertFalse(pay.getBoolean("uiThread"));
        assertEquals(activity.toString(), pay.getString("aty"));
        assertFalse(lastRecord(events, "login").has("uiThread"));
        JSONObject lifeCycle = events.getJSONObject("atyLifeCycle");
        JSONObject result = lastRecord(lifeCycle, "activityResult");
        assertEquals(7, result.getInt("requestCode"));
        assertFalse(result.has("data"));
        assertEquals(activity.toString(), lastRecord(lifeCycle, "resume").getString("aty"));

        recorder.onDestroy(activity);
        assertEquals(activity.toString(), lastRecord(lastFlush().getJSONObject("atyLifeCycle"), "destroy").getString("aty"));
    }
}
