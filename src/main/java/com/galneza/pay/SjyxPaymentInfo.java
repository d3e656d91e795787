package com.galneza.pay;

/**
 * 游戏传入的充值信息
 */
public class SjyxPaymentInfo {
}
