package com.galneza.module;

/**
 * 充值页面的业务处理
 */
public interface PayPresenter {
}
