/*
 * Callback pair the game gives init: success or failure, each with a message.
 */
package com.galneza.common;

/**
 * 游戏传入的初始化回调
 */
public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
