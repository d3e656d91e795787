/*
 * Base for recharge screens: onCreateView inflates a shared shell with back, close, title and
 * record controls, then places the subclass's createContentView result inside it. The fragment
 * handles clicks on those controls itself and shows an exit dialog on close. Payments are gated
 * through runWithConfirm, which shows the pay-confirm dialog according to SdkConfig flags. Whether
 * that dialog has already appeared is remembered per fragment instance.
 */
package com.galneza.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.config.SdkConfig;
import com.galneza.module.pay.record.RecordCallback;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.PayTipDialog;
import com.galneza.wight.TipsDialog;

/**
 * 充值页面的基类
 */
public abstract class PayBaseFragment  extends BaseFragment implements View.OnClickListener {

    private ImageView goBackView, closeView;
    private Button recordButton;
    private TextView titleView;
    private TipsDialog confirmDialog;
    /**
     * Set when this instance first shows the confirm; it blocks later confirms unless
     * alwaysShowPayConfirm is on.
     */
    private boolean confirmShown = false;
    protected PayPresenter presenter;
    private RecordCallback recordCallback;
    public abstract String getTitle();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 显示一个充值记录按钮
     * @param recordCallback 充值记录按钮的点击处理器
     * @param payRecordTitle 按钮显示的文字内容
     */
    public void showRecordButton(RecordCallback recordCallback, String payRecordTitle){
        // recordButton is assigned in onCreateView, so this must be called after the view exists.
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setText(payRecordTitle);
        recordButton.setOnClickListener(this);
        // Stored alongside the click listener, so the record branch of onClick only runs after
        // this call.
        this.recordCallback = recordCallback;
    }

    /**
     * 充值前按配置弹出确认对话框，不需要弹框时直接执行 callback。
     * @param callback 点击继续之后需要处理的事务
     */
    public void runWithConfirm(ConfirmCallback callback){
        if (callback == null) return;
        // Example: with confirm enabled and alwaysShow off, the first call shows the dialog and
        // later calls run the callback at once; with confirm disabled, the callback always runs
        // directly.
        if(SdkConfig.payConfirmEnabled && (SdkConfig.alwaysShowPayConfirm || !confirmShown)){
            confirmShown = true;
            PayTipDialog payTipDialog = new PayTipDialog(getActivity(), 2);
            payTipDialog.setListener(new ConfirmDialogListener(this, callback));
            payTipDialog.show();
        }else{
            callback.onContinue();
        }
    }

    /**
     * 设置 fragment 标题
     * @param title 标题
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * 是否允许返回，默认为true
     */
    protected boolean isBackAllowed() {
        return true;
    }

    protected final void showConfirmDialog(String msg) {
        // Keeps at most one exit dialog: a new one is built only when none exists or the previous
        // one was closed.
        if(confirmDialog == null || !confirmDialog.isShowing()){

            confirmDialog = new TipsDialog(getActivity(), new ExitDialogListener(this), msg);
            confirmDialog.show();
        }
    }

    protected final void showLoadingDialog() {
        // Reuses the exit dialog with an empty message, so confirming it still finishes the
        // activity.
        showConfirmDialog("");
    }

    protected final void dismissConfirmDialog(){
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
    }

    protected void goBack(){

        getActivity().onBackPressed();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the clicked view against the ids ResourceUtil gives for the three shell buttons;
        // any other view is ignored.
        if (id == ResourceUtil.getId(getActivity(), "paybase_goback", "id")) {
            goBack();
        }else if(id == ResourceUtil.getId(getActivity(), "paybase_close", "id")){
            showConfirmDialog("确认充值完成了？");
        }else if(id == ResourceUtil.getId(getActivity(), "paybase_record", "id")){
            recordCallback.onRecordClick();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(ResourceUtil.getId(getActivity(), "sjfrg_pay_base", "layout"), container, false);
        goBackView = root.findViewById(ResourceUtil.getId(getActivity(), "paybase_goback", "id"));
        titleView = root.findViewById(ResourceUtil.getId(getActivity(), "paybase_title", "id"));
        closeView = root.findViewById(ResourceUtil.getId(getActivity(), "paybase_close", "id"));
        recordButton = root.findViewById(ResourceUtil.getId(getActivity(), "paybase_record", "id"));
        FrameLayout frameLayout = root.findViewById(ResourceUtil.getId(getActivity(), "contentLinearLayout", "id"));

        // The subclass content goes into contentLinearLayout, and the record button starts hidden
        // until showRecordButton is called.
        frameLayout.addView(createContentView(inflater, container, savedInstanceState));
        goBackView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        titleView.setText(getTitle());
        recordButton.setVisibility(View.GONE);

        return root;
    }

    /**
     * 暂停时关闭正在显示的确认对话框
     */
    @Override
    public void onPause() {
        // Only the exit dialog is closed here; a pay-confirm dialog that is showing is left alone.
        if(confirmDialog != null){
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
        super.onPause();
    }
}
