package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorCreateWorks;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.WriteLayout;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;

public class CreateWorks1Activity extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.layout_Boy)
    LinearLayout mLayoutBoy;
    @BindView(R.id.layout_Girl)
    LinearLayout mLayoutGirl;
    @BindView(R.id.layout_Normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.layout_Original)
    LinearLayout mLayoutOriginal;
    @BindView(R.id.layout_NotOriginal)
    LinearLayout mLayoutNotOriginal;
    @BindView(R.id.wl_WorksName)
    WriteLayout mWlWorksName;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_man_detail)
    TextView tvManDetail;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.tv_girl_detail)
    TextView tvGirlDetail;
    @BindView(R.id.tv_tradition)
    TextView tvTradition;
    @BindView(R.id.tv_tradition_detail)
    TextView tvTraditionDetail;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_first_detail)
    TextView tvFirstDetail;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_station_detail)
    TextView tvStationDetail;

    private String worksName;
    private int category;//作品属性（1：男 2：女 3：传统）
    private int publishId;//是否首发（1：站内首发，4：首发）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_works_1);
        ButterKnife.bind(this);

        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.write_CreateWorks).build();
        // Both groups get a default (category 1, publishId 4) so a submit without any tap still
        // sends valid values.
        onTypeLayoutClick(mLayoutBoy);
        onCopyrightLayoutClick(mLayoutOriginal);
    }

    @OnClick(R.id.btn_Submit)
    public void onSubmitClick() {
        // The trimmed name is kept for onMessage. A name that is empty or only whitespace stops
        // here with a toast.
        worksName = mWlWorksName.getText().toString().trim();
        if (TextUtils.isEmpty(worksName)) {
            showToastResId(R.string.write_WorksNameEmptyToast);
            return;
        }
        showLoadingDialog("正在检测作品名是否重复");
        // Only the encoded name and publishId are sent with the common params; category is not
        // part of the check.
        new LogicManager(getHandler(), Result.class,
                LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWorksNameCheckParam.class)
                .put("book_name", StringUtils.encode(worksName))
                .put("publish_id", publishId)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @OnClick({R.id.layout_Boy, R.id.layout_Girl, R.id.layout_Normal})
    public void onTypeLayoutClick(View v) {
        // Clears all nine audience views first, so the switch only has to mark the chosen one.
        resetAudienceSelection();

        switch (v.getId()) {
            case R.id.layout_Boy:
                category = 1;
                mLayoutBoy.setSelected(true);
                tvMan.setSelected(true);
                tvManDetail.setSelected(true);
                break;
            case R.id.layout_Girl:
                category = 2;
                mLayoutGirl.setSelected(true);
                tvGirl.setSelected(true);
                tvGirlDetail.setSelected(true);
                break;
            case R.id.layout_Normal:
                category = 3;
                mLayoutNormal.setSelected(true);
                tvTradition.setSelected(true);
                tvTraditionDetail.setSelected(true);
                break;
        }
    }

    private void resetAudienceSelection() {
        mLayoutBoy.setSelected(false);
        mLayoutGirl.setSelected(false);
        mLayoutNormal.setSelected(false);
        tvMan.setSelected(false);
        tvManDetail.setSelected(false);
        tvGirl.setSelected(false);
        tvGirlDetail.setSelected(false);
        tvTradition.setSelected(false);
        tvTraditionDetail.setSelected(false);
    }

    private void resetCopyrightSelection() {
        mLayoutOriginal.setSelected(false);
        mLayoutNotOriginal.setSelected(false);
        tvFirst.setSelected(false);
        tvFirstDetail.setSelected(false);
        tvStation.setSelected(false);
        tvStationDetail.setSelected(false);
    }

    @OnClick({R.id.layout_Original, R.id.layout_NotOriginal})
    public void onCopyrightLayoutClick(View v) {
        // Same clear-then-mark pattern as the audience group: Original sets publishId to 4 and
        // NotOriginal sets it to 1.
        resetCopyrightSelection();
        switch (v.getId()) {
            case R.id.layout_Original:
                publishId = 4;
                mLayoutOriginal.setSelected(true);
                tvFirst.setSelected(true);
                tvFirstDetail.setSelected(true);
                break;
            case R.id.layout_NotOriginal:
                publishId = 1;
                mLayoutNotOriginal.setSelected(true);
                tvStation.setSelected(true);
                tvStationDetail.setSelected(true);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only the name-check reply is handled here; other messages get only the base class
        // handling.
        if (msg.what == R.id.w_AuthorWorksNameCheck) {
            hideLoading();
            // A payload that is not a Result is shown as a network error. A Result with success
            // false shows its own error text.
            if (msg.obj instanceof Result) {
                Result result = (Result) msg.obj;
                if (result.success) {
                    AuthorCreateWorks createWorks = new AuthorCreateWorks();
                    // Uses the name captured at submit time, but category and publishId as they
                    // are when the reply arrives.
                    createWorks.setBook_name(worksName);
                    createWorks.setAttr(category);
                    createWorks.setPublish_id(publishId);
                    // Request code 1 is the only one this activity starts, though onActivityResult
                    // does not check it.
                    startActivityForResult(CreateWorks2ActivityAutoBundle.builder(createWorks).createIntent(context), 1);
                } else {
                    showToast(result.errorMsg);
                }
            } else {
                showToastResId(R.string.http_exception_error);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the next step closes this screen through onBackPressed, so the user
        // does not return to a finished form.
        if (resultCode == RESULT_OK) {
            onBackPressed();
        }
    }
}
