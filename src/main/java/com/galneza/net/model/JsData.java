package com.galneza.net.model;

/**
 * 网页通过 JsBridge 传来的数据
 */
public class JsData {
    private String url;
    private String name;
}
