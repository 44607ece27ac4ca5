/*
 * Collects an author application in six text fields. On submit it checks that every field is
 * filled, that the name has at least two characters and that the ID card has 15 or 18 characters.
 * It then sends a network-only LogicManager request with the common params and the encrypted user
 * id. The reply returns through the handler under the w_AuthorAdd id. On success the returned
 * author id is copied onto the locally stored user, which is flagged as author "1" and saved, and
 * the screen is replaced by AuthorHomeActivity.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.JsonConverter;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;

import java.util.List;

// 申请成为作家界面
public class ApplyForAuthorActivity extends BaseActivity {

    @BindView(R.id.et_Name)
    EditText mEtName;
    @BindView(R.id.et_Phone)
    EditText mEtPhone;
    @BindView(R.id.et_QQ)
    EditText mEtQQ;
    @BindView(R.id.et_RealName)
    EditText mEtRealName;
    @BindView(R.id.et_IdCard)
    EditText mEtIdCard;
    @BindView(R.id.et_Address)
    EditText mEtAddress;
    /**
     * Holds the same six views as the single fields, so hasEmptyField can check them in one loop.
     */
    @BindViews({R.id.et_Name, R.id.et_Phone, R.id.et_QQ, R.id.et_RealName, R.id.et_IdCard, R.id.et_Address})
    List<EditText> mEditTextList;
    @BindView(R.id.commonToolbar)
    View commonToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_author);
        ButterKnife.bind(this);

        ToolbarBuilder.with(this, commonToolbar)
                .setElevation(20)
                .setTitle(R.string.write_ApplyForAuthor)
                .build();
    }

    @Override
    public void onMessage(Message msg) {
        // Calls super first so the base class still sees every message.
        super.onMessage(msg);

        switch (msg.what) {
            // The reply is matched by the resource id R.id.w_AuthorAdd used as the message code.
            case R.id.w_AuthorAdd:// 添加作者
                com.ixrenia.pluto.model.Result result = (com.ixrenia.pluto.model.Result) msg.obj;
                if (result != null) {

                    if (result.success) {
                        // Only author_id is read from the converted reply.
                        User user = JsonConverter.convertMapToType(result.content, User.class);
                        // The stored user is updated rather than replaced, so its other fields
                        // survive the save.
                        User localUser = UserDao.getUser(context);
                        localUser.setAuthor_id(user.getAuthor_id());
                        localUser.setAuthor("1"); // 成为作者
                        UserDao.saveUser(context, localUser);
                        showToastResId(R.string.write_AuthorRegisterSuccessToast);

                        // 申请成功后，直接显示作家中心
                        ReaderUtils.openActivity(context, AuthorHomeActivity.class);
                        finish();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.network_request_failed);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_Submit)
    public void onSubmitClick() {
        // The empty check runs first, so the length rules only see filled fields.
        if (hasEmptyField(mEditTextList)) {
            showToastResId(R.string.write_EmptyAuthorFieldToast);
        } else {
            String name = readText(mEtName);
            String idCard = readText(mEtIdCard);
            // Length counts characters as typed, untrimmed: "张三" has length 2 and passes, while a
            // single character fails.
            if (name.length() < 2) {
                showToastResId(R.string.write_AuthorNameLengthToast);
            } else if (idCard.length() != 15 && idCard.length() != 18) {
                showToast("请输入正确的身份证号");
            } else {
                String phone = readText(mEtPhone);
                String qq = readText(mEtQQ);
                String realName = readText(mEtRealName);
                String address = readText(mEtAddress);

                // The request is built to go to the network only and to parse the reply into the
                // pluto Result type read in onMessage.
                LogicManager writer = new LogicManager(getHandler(), com.ixrenia.pluto.model.Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);

                // Name, real name, ID card and address go through StringUtils.encode; phone and
                // QQ are sent as typed.
                writer.fromParam(MyParam.AuthorAddParam.class).putAll(RequestHelper.buildCommonParams())
                        .put("encryptId", UserDao.getEncryptId())
                        .put("author_name", StringUtils.encode(name))
                        .put("mobile", phone)
                        .put("qq", qq)
                        .put("real_name", StringUtils.encode(realName))
                        .put("card_id", StringUtils.encode(idCard))
                        .put("address", StringUtils.encode(address))
                        .execute();
            }
        }
    }

    /**
     * Returns true if any field is empty. Once empty becomes true, the || skips later isEmpty
     * calls; an empty list returns false. Whitespace-only text counts as filled.
     */
    private boolean hasEmptyField(List<EditText> editTextList) {
        boolean empty = false;
        for (EditText editText : editTextList) {
            empty = empty || TextUtils.isEmpty(editText.getText());
        }
        return empty;
    }

    /**
     * Returns the raw text with no trimming.
     */
    private String readText(EditText editText) {
        return editText.getText().toString();
    }
}
