package com.galneza.common;

/**
 * 游戏传入的退出回调
 */
public interface ExitListener {
}
