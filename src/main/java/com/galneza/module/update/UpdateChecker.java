/*
 * Runs the SDK's startup request. The constructor resolves the channel id, app metadata and login
 * state. start() then shows a blocking loading dialog and sends a signed init request through
 * Retrofit and RxJava. UpdateSubscriber handles the response on the main thread and reports to the
 * InitListener. The pending request is held in a CompositeSubscription so that CancelClickListener
 * can drop it.
 */
package com.galneza.module.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galneza.common.InitListener;
import com.galneza.config.SdkConfig;
import com.galneza.net.ApiConfig;
import com.galneza.net.api.InitService;
import com.galneza.net.http.ResponseHandler;
import com.galneza.net.http.RetrofitManager;
import com.galneza.net.http.sign.SignUtil;
import com.galneza.net.params.ParamsBuilder;
import com.galneza.user.UserManager;
import com.galneza.utils.CommonUtil;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.LoadingDialog;
import com.galneza.wight.LoadingDialogBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdateChecker {
    /**
     * May be null; UpdateSubscriber and SuccessForwarder check it before each call.
     */
    InitListener listener;

    CompositeSubscription subscriptions = null;

    private LoadingDialog progressDialog = null;

    private Context context;
    private String channelId;
    private int loginStatus;


    public UpdateChecker(Context context, String channelId, InitListener listener){
        this.context = context;
        this.channelId = channelId;
        this.listener = listener;
        subscriptions = new CompositeSubscription();
        loadConfig(context);

    }

    private void loadConfig(Context context){

        // An empty or null channel id falls back to CommonUtil.getChannelId.
        channelId = TextUtils.isEmpty(channelId) ? CommonUtil.getChannelId(context) : channelId;
        ApplicationInfo ai;
        // Stays empty when the package lookup fails or has no metadata; a missing markname key
        // gives null from Bundle.getString.
        String markName = "";
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                markName = ai.metaData.getString("markname");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        ApiConfig.getInstance().setAppInfo(SdkConfig.appId, markName);
        SdkConfig.sessionId = channelId;

        UserManager.getInstance().init(context);
        // Login status sent with the request: 0 when a user is already logged in, 1 otherwise.
        if(UserManager.getInstance().isLoggedIn()){
            loginStatus = 0;
        }else{
            loginStatus = 1;
        }
    }

    private void requestInfo(Context context, int appId, String appKey, String sessionId, int loginStatus) {
        HashMap<String, Object> params = ParamsBuilder.buildInitParams(context, appId, sessionId, loginStatus);//参数

        String timestamp = CommonUtil.getTimestamp();
        // The signature covers the built params, the app key and this timestamp, and the same
        // timestamp is sent with the request.
        String sign = SignUtil.sign(params, appKey, timestamp);

        // The request runs on the io scheduler and delivers to UpdateSubscriber on the main
        // thread, where it can show dialogs.
        Subscription subscription = RetrofitManager.getInstance().getRetrofit(1).create(InitService.class)
                .init(ApiConfig.getInstance().getUrl(1),String.valueOf(appId), "1", sign, "0", "0", "8.1", timestamp, "sijiu")
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseHandler.flatMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateSubscriber(this, context));

        // Kept so CancelClickListener can unsubscribe it if the user cancels the loading dialog.
        subscriptions.add(subscription);
    }


    private void showLoadingDialog() {

        if (progressDialog == null) {
            // Built once and then reused; it is not cancelable by touch or setCancelable, and
            // CancelClickListener handles its cancel action.
            progressDialog = new LoadingDialogBuilder(context)
                    .setTheme(ResourceUtil.getId(context, "Sj_MyDialog", "style")).setCancelable(false)
                    .setCanceledOnTouchOutside(false).setMessage("正在初始化...")
                    .setCancelListener(new CancelClickListener(this)).build();
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    final void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void start(){
        // Order matters: the dialog is shown before the request so that the response path can
        // dismiss it.
        showLoadingDialog();
        requestInfo(context, SdkConfig.appId, SdkConfig.appKey, channelId, loginStatus);
    }
}
