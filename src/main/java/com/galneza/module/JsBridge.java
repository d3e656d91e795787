/*
 * Exposes methods to script in a WebView page through @JavascriptInterface, letting the page
 * switch account, update a label, download or load URLs, open a chat, the dialer or a nested web
 * fragment, show toasts and copy text. These calls arrive off the UI thread, so methods that touch
 * views first post their work to the view or the activity. switchAccount and openWebFragment cast
 * the context to Activity. The webView and textView come from the three-argument constructor.
 */
package com.galneza.module;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galneza.config.SdkConfig;
import com.galneza.dialog.GameSdk;
import com.galneza.module.user.fragment.UserWebfragment;
import com.galneza.net.model.JsData;
import com.galneza.utils.CommonUtil;
import com.galneza.utils.LogUtil;
import com.galneza.utils.ResourceUtil;

public class JsBridge {
    TextView textView;
    WebView webView;

    Context context;

    /**
     * Leaves context and both views null; updateText tolerates that, but methods that use context
     * or webView need the other constructor.
     */
    public JsBridge() {

    }


    public JsBridge(Context context, WebView webView, TextView textView) {
        this.textView = textView;
        this.webView = webView;
        this.context = context;
    }


    @JavascriptInterface
    public void switchAccount() {

        // The back press runs on the UI thread to leave the current screen, and the account-switch
        // message reaches GameSdk 1000 ms later.
        final Activity activity = (Activity) this.context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        });

        GameSdk.getInstance().sendMessageDelayed(GameSdk.MSG_SWITCH_ACCOUNT, "切换账号", 1000);


    }

    @JavascriptInterface
    public void updateText(final String msg) {

        // Skipped when no label was supplied; the text is set through post because this method
        // runs off the UI thread.
        if (textView != null) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(msg);

                }
            });
        }
    }

    @JavascriptInterface
    public void logAndOpen(String url, String name) {
        LogUtil.log("kk", url);
        if (!TextUtils.isEmpty(url)) {
            CommonUtil.fromJson(url, JsData.class);
        }
    }

    @JavascriptInterface
    public void handleDownload(final String packageName, final String url) {


        // Both arguments are required; an empty package name or URL does nothing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return;
        }

        // A URL ending in .apk is downloaded only when packageName is not installed; any other URL
        // is loaded in the WebView instead.
        if (url.endsWith(".apk")) {//判断是否是apk

            boolean isExist = CommonUtil.isAppInstalled(context, packageName);
            if (!isExist) {
                CommonUtil.downloadApk(context, url);
            }
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

    }


    @JavascriptInterface
    public void openQqChat(String qq) {
        // When extractQq yields null, an error toast is shown instead of launching the chat URI.
        String qq2 = CommonUtil.extractQq(qq);
        if (qq2 != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq2;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } else {
            Toast.makeText(context, "QQ格式错误", Toast.LENGTH_SHORT).show();
        }

    }

    @JavascriptInterface
    public void loadUrl(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }


    @JavascriptInterface
    public void openWebFragment(String url, boolean isFullScreen) {

        // The cast requires the context to be an Activity. The fragment is added over contentFrame
        // and pushed on the back stack, so a back press removes it.
        FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();

        int type = UserWebfragment.TYPE_FULL_SCREEN;
        if (!isFullScreen) {
            type = UserWebfragment.TYPE_NORMAL;
        }

        ft.add(ResourceUtil.getId(context, "contentFrame", "id"), UserWebfragment.newInstance(type, url, true));
        ft.addToBackStack(null);
        ft.commit();
    }


    @JavascriptInterface
    public void setConfirmEnabled(boolean enabled) {

        // Only turns the pay confirm on; passing false leaves the current setting unchanged.
        if (enabled) {
            SdkConfig.payConfirmEnabled = true;
        }
    }

    @JavascriptInterface
    public void dialPhone(String phone) {

        // The dialer still opens when extractPhone yields null, just with no number filled in; if
        // an exception occurs, the catch starts the same intent once more.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        try {
            String phone2 = CommonUtil.extractPhone(phone);
            if (phone2 != null) {
                dialIntent.setData(Uri.parse("tel:" + phone2));
            }
            context.startActivity(dialIntent);


        } catch (Exception e) {
            context.startActivity(dialIntent);

        }

    }


    @JavascriptInterface
    public void showToast(String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

    @JavascriptInterface
    public void logAndOpenPage(String url) {
        LogUtil.log("kk", url);
        if (!TextUtils.isEmpty(url)) {
            CommonUtil.fromJson(url, JsData.class);
        }
    }

    @JavascriptInterface
    public void copyToClipboard(String content) {

        // Empty text is ignored, so the clipboard keeps its previous content.
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("simple text", content);
            cm.setPrimaryClip(clipData);
        }


    }


}
