/*
 * Receives the init response from UpdateChecker's request on the main thread and hides the loading
 * dialog. It passes the response to SdkConfig.applyLoginInfo and ApiConfig, then hands the update
 * and notice fields to a new UpdateDialogHandler. Success reaches the InitListener through
 * SuccessForwarder when the update flow finishes; a null response or an error reports fail
 * instead.
 */
package com.galneza.module.update;

import android.content.Context;

import com.galneza.config.SdkConfig;
import com.galneza.net.ApiConfig;
import com.galneza.net.model.InitResult;
import com.galneza.net.model.UpdateInfo;
import com.galneza.utils.LogUtil;

import rx.Observer;

class UpdateSubscriber implements Observer<InitResult>{
    final UpdateChecker owner;
    final Context context;
    UpdateSubscriber(UpdateChecker owner, Context context){
        this.owner = owner;
        this.context = context;

    }

    @Override
    public void onCompleted() {

        LogUtil.print("onCompleted");

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.printError(e);
        // The loading dialog is closed on error as well as on a response.
        owner.dismissLoadingDialog();
        if (owner.listener != null) {
            owner.listener.fail("fail");
        }

    }

    @Override
    public void onNext(InitResult response) {
        onResponse(response);
    }

    public void onResponse(InitResult response){
        LogUtil.dump(response);

        owner.dismissLoadingDialog();
        if (response != null) {
            SdkConfig.applyLoginInfo(context, response);

            ApiConfig.getInstance().setUrls(response.getUrls());

            UpdateDialogHandler handler = new UpdateDialogHandler(context);

            // getNotice() is dereferenced below, so it must be non-null; its content becomes the
            // message that showMessage uses.
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setType(response.getUpdateType());
            updateInfo.setContent(response.getUpdateContent());
            updateInfo.setUrl(response.getUpdateUrl());
            updateInfo.setMessage(response.getNotice().getContent());
            handler.handleResponse(context, updateInfo, new SuccessForwarder(this));
            
        } else {
            if (owner.listener != null) {
                owner.listener.fail("fail");
            }
        }

    }
}
