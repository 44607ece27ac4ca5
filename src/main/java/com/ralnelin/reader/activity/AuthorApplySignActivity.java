/*
 * Collects a signing application for one work and submits it. The work arrives through AutoBundle
 * in the authorWorks field. The submit button checks that the detail, planned word count and QQ
 * fields are filled, sends all five inputs with the work's book id, and shows loading. The reply
 * comes back in onMessage, which opens AuthorSubmitActivity on success. When that screen returns
 * RESULT_OK, this activity finishes too.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.WriteLayout;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

public class AuthorApplySignActivity extends BaseActivity {
    /**
     * Filled by AutoBundle.bind in onCreate from the launching intent's extras, and its book id is
     * sent with the application.
     */
    @AutoBundleField
    AuthorWorks authorWorks;

    @BindView(R.id.wl_Detail)
    WriteLayout mWlDetail;
    @BindView(R.id.et_PlanWordCount)
    EditText mEtPlanWordCount;
    @BindView(R.id.et_Contact_QQ)
    EditText etContactQQ;
    @BindView(R.id.et_Contact_Phone)
    EditText etContactPhone;
    @BindView(R.id.et_Contact_email)
    EditText etContactEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_apply_sign);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
    }


    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only the apply-sign reply is handled here; other messages reach the base class alone.
        if (msg.what == R.id.w_AuthorApplySign) {
            hideLoading();

            // A reply that is not a Result counts as a network failure.
            if (!(msg.obj instanceof Result)) {
                showToastResId(R.string.http_exception_error);
                return;
            }

            Result result = (Result) msg.obj;
            if (result.success) {
                // 进入成功页面
                startActivityForResult(new Intent(this, AuthorSubmitActivity.class)
                        .putExtra("title", getString(R.string.author_submit_apply_success)), 1);
            } else {
                // A rejected application shows the errorMsg text carried by the Result.
                showToast(result.errorMsg);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the success screen closes this form as well, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.btn_Submit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Submit:
                String detail = mWlDetail.getText().toString().trim();
                String wordCount = mEtPlanWordCount.getText().toString().trim();
                String QQ = etContactQQ.getText().toString().trim();
                String phone = etContactPhone.getText().toString().trim();
                String email = etContactEmail.getText().toString().trim();

                // Checks run in order and stop at the first empty field with a toast. Phone and
                // email may be empty and are still sent.
                if (TextUtils.isEmpty(detail)) {
                    showToast("作品简介不能为空");
                    return;
                }

                if (TextUtils.isEmpty(wordCount)) {
                    showToast("计划创作字数不能为空");
                    return;
                }

                if (TextUtils.isEmpty(QQ)) {
                    showToast("QQ号不能为空");
                    return;
                }

                // detail goes through StringUtils.encode; the other fields are sent trimmed.
                new LogicManager(getHandler(), Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                        .fromParam(MyParam.AuthorApplySignParam.class)
                        .put("encryptId", UserDao.getEncryptId())
                        .put("book_id", authorWorks.getBookId())
                        .put("detail", StringUtils.encode(detail))
                        .put("word_count", wordCount)
                        .put("qq", QQ)
                        .put("tel", phone)
                        .put("email", email)
                        .putAll(RequestHelper.buildCommonParams())
                        .execute();

                // Loading is hidden again in onMessage when the reply arrives.
                showLoading();
                break;
        }
    }
}
