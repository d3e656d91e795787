/*
 * Builds an SDK web page in two steps. newInstance stores type, url and cover in the arguments
 * Bundle. onCreateView reads them back to inflate sjfrg_web, hide the title for full-screen pages,
 * set root clickability, enable JavaScript and register a JsBridge tied to the activity, WebView
 * and title view. Pages must come from newInstance, because onCreateView reads getArguments
 * without a null check.
 */
package com.galneza.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galneza.module.BaseFragment;
import com.galneza.module.JsBridge;
import com.galneza.utils.ResourceUtil;

/**
 * SDK 的网页：标题和 WebView，网页通过 JsBridge（JavaScript 中的 "JsBridge"）调用 SDK
 */
public class UserWebfragment extends BaseFragment {
    /** 普通页面，显示标题栏 */
    public static final int TYPE_NORMAL = 1;
    /** 全屏页面，不显示标题栏 */
    public static final int TYPE_FULL_SCREEN = 2;

    /**
     * @param type TYPE_NORMAL 或 TYPE_FULL_SCREEN
     * @param cover true 时页面盖住下面的页面，不把点击传给它
     */
    public static UserWebfragment newInstance(int type, String url, boolean cover) {
        // These keys must match the ones onCreateView reads.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("url", url);
        args.putBoolean("cover", cover);
        UserWebfragment fragment = new UserWebfragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getId(getActivity(), "sjfrg_web", "layout"), container, false);
        TextView titleView = root.findViewById(ResourceUtil.getId(getActivity(), "sjweb_title", "id"));
        WebView webView = root.findViewById(ResourceUtil.getId(getActivity(), "sjweb_webview", "id"));

        Bundle args = getArguments();
        // Any type other than 2, including 1, keeps the title bar.
        if (args.getInt("type") == TYPE_FULL_SCREEN) {
            titleView.setVisibility(View.GONE);
        }
        root.setClickable(args.getBoolean("cover"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl so that the first page already sees the JsBridge object.
        webView.addJavascriptInterface(new JsBridge(getActivity(), webView, titleView), "JsBridge");
        webView.loadUrl(args.getString("url"));
        return root;
    }
}
