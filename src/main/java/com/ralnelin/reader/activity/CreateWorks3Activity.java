/*
 * Final step of a work-creation form: it takes an AuthorCreateWorks passed in the launch extras,
 * collects the two lead characters, the summary and the one-line recommendation, validates them
 * and sends the whole work to the server. onSubmitClick fills mCreateWorks and starts a network
 * request whose Result is handed to the activity handler, and onMessage reacts to it under
 * R.id.w_AuthorAddBook. On success it opens AuthorSubmitActivity and, once that returns RESULT_OK,
 * finishes with RESULT_OK itself. A confirm dialog intercepts back presses, and leaving through it
 * also reports RESULT_OK.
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
import com.ralnelin.reader.been.AuthorCreateWorks;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.DialogHelper;
import com.ralnelin.reader.widget.WriteLayout;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

public class CreateWorks3Activity extends BaseActivity {

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.ed_lead_man)
    EditText edLeadMan;
    @BindView(R.id.ed_lead_girl)
    EditText edLeadGirl;
    @BindView(R.id.wl_DeputyDetail)
    WriteLayout mWlDeputyDetail;
    @BindView(R.id.wl_Detail)
    WriteLayout mWlDetail;
    /**
     * AutoBundle.bind fills this from the intent extras in onCreate. onSubmitClick writes into it
     * and reads every request field from it, so it must be set before the submit button is used.
     */
    @AutoBundleField
    public AuthorCreateWorks mCreateWorks;//构建作品对象
    /**
     * A new dialog is created on every back press, and onExitDialogAction dismisses whichever
     * instance is current.
     */
    private DialogHelper dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_works_3);
        // ButterKnife must bind before the toolbar builder runs, since commonTbLl is null until
        // then.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        ToolbarBuilder.with(this,commonTbLl)
                .setTitle(R.string.write_CreateWorks)
                .build();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorAddBook:
                // Any payload that is not a Result, including null, counts as a transport failure
                // and shows the generic network error.
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        Intent intent = new Intent(this, AuthorSubmitActivity.class);
                        intent.putExtra("title", getString(R.string.author_submit_audit_success));
                        // onActivityResult does not check request code 1; it looks only at the
                        // result code.
                        startActivityForResult(intent,1);
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any child closes this screen and passes RESULT_OK on to its own caller.
        // Other codes leave the user here to edit and resubmit.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: nothing closes until the dialog callback reports
        // action 2.
        dialog = new DialogHelper(this,R.style.readerDialog,3,getString(R.string.exit_tips_title),
                getString(R.string.write_WorksDetailDialogText),this::onExitDialogAction);
        dialog.show();
    }

    private void onExitDialogAction(int action){
        switch (action){
            // Action 1 only closes the dialog and keeps the form open. Values other than 1 and 2
            // do nothing.
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                setResult(RESULT_OK);
                // Calls the superclass directly, because this.onBackPressed would just open
                // another dialog.
                super.onBackPressed();
                break;
        }
    }


    @OnClick(R.id.btn_Submit)
    public void onSubmitClick() {
        // Each field is trimmed before it is checked, so whitespace-only input such as "   "
        // becomes "" and fails the emptiness test.
        String detail = mWlDetail.getText().toString().trim();
        String deputyDetail = mWlDeputyDetail.getText().toString().trim();
        // Checks run in a fixed order (lead man, lead girl, summary, recommendation). The first
        // failure shows its toast and returns, so only one message appears per tap.
        if (TextUtils.isEmpty(edLeadMan.getText().toString().trim())) {
            showToastResId(R.string.write_WorkLeadManToast);
            return;
        }
        if (StringUtils.isOverLimit(edLeadMan.getText().toString().trim())) {
            showToastResId(R.string.write_WorkLeadMan_limit_Toast);
            return;
        }
        if (TextUtils.isEmpty(edLeadGirl.getText().toString().trim())) {
            showToastResId(R.string.write_WorkLeadGirlToast);
            return;
        }
        if (StringUtils.isOverLimit(edLeadGirl.getText().toString().trim())) {
            showToastResId(R.string.write_WorkLeadGirl_limit_Toast);
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showToastResId(R.string.write_WorksDetailEmptyToast);
            return;
        }
        // The two length rules use hard-coded messages instead of string resources, unlike the
        // other checks.
        if (StringUtils.isShorterThan(detail, 20)) {
            showToast("简介不得少于20个字");
            return;
        }
        if (TextUtils.isEmpty(deputyDetail)) {
            showToastResId(R.string.write_WorksDeputyDetailEmptyToast);
            return;
        }
        if (StringUtils.isShorterThan(deputyDetail, 10)) {
            showToast("一句话推荐不得少于10个字");
            return;
        }
        // The model is updated only after every check has passed, so a rejected submit leaves
        // mCreateWorks as it was.
        mCreateWorks.setDetail(detail);
        mCreateWorks.setDeputy_title(deputyDetail);
        mCreateWorks.setLeading_actor(edLeadMan.getText().toString().trim());
        mCreateWorks.setLeading_actress(edLeadGirl.getText().toString().trim());
        // Free-text fields go through StringUtils.encode, while ids and attr are sent unchanged.
        // The common parameters are appended last.
        new LogicManager(
                getHandler(),
                Result.class,
                LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorAddBookParam.class)
                .put("encryptId", UserDao.getEncryptId())
                .put("attr", mCreateWorks.getAttr())
                .put("publish_id", mCreateWorks.getPublish_id())
                .put("book_name", StringUtils.encode(mCreateWorks.getBook_name()))//书名
                .put("type_id", mCreateWorks.getType_id())//分类id
                .put("tags", StringUtils.encode(mCreateWorks.getTags()))//标签
                .put("detail", StringUtils.encode(mCreateWorks.getDetail()))//描述
                .put("deputy_title", StringUtils.encode(mCreateWorks.getDeputy_title()))
                .put("leading_actor", StringUtils.encode(mCreateWorks.getLeading_actor()))//作品主角——男主角
                .put("leading_actress", StringUtils.encode(mCreateWorks.getLeading_actress()))//作品主角——女主角
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

}
