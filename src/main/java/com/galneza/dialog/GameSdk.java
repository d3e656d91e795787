/*
 * Singleton that carries SDK messages to the game on the main thread. sendMessageDelayed queues a
 * message with its text on a Handler bound to the main looper. For MSG_SWITCH_ACCOUNT only,
 * handleMessage clears the saved login through UserManager and then hands the text to the listener
 * set by setUserListener. Other codes are ignored, and with no listener set the logout still
 * happens.
 */
package com.galneza.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galneza.common.UserApiListenerInfo;
import com.galneza.user.UserManager;
import com.galneza.utils.EventRecorder;

/**
 * SDK 发给游戏的消息，在主线程处理
 */
public class GameSdk {
    /** 切换账号：删除保存的登录并通知游戏 */
    public static final int MSG_SWITCH_ACCOUNT = 3;

    private static final GameSdk INSTANCE = new GameSdk();

    private UserApiListenerInfo userListener;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SWITCH_ACCOUNT) {
                // Logout comes first, so the game is told only after the login is cleared;
                // UserManager.init must have run, since logout writes through the preferences it
                // opened.
                UserManager.getInstance().logout();
                if (userListener != null) {
                    userListener.onLogout(msg.obj);
                }
            }
        }
    };

    public static GameSdk getInstance() {
        return INSTANCE;
    }

    /**
     * 游戏注册用户回调
     */
    public void setUserListener(UserApiListenerInfo listener) {
        EventRecorder.getInstance().onUserListener(listener);
        this.userListener = listener;
    }

    public void sendMessageDelayed(int what, String msg, long delayMs) {
        handler.sendMessageDelayed(handler.obtainMessage(what, msg), delayMs);
    }
}
