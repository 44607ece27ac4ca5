/*
 * Account removal form where the user retypes their id, nickname, sex, three balances and a
 * reason. The form is sent only if each copied value matches the User and UserExtra received as
 * intent extras. Tapping submit runs validateInput; on success a confirmation DialogHelper opens,
 * and its action 2 sends the text built by buildLogoutInfo through AddFeedbackTask. The task's
 * Result comes back through the handler to onMessage, which shows a toast and, on success, opens
 * AccountLogoutUnderStandActivity.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.AddFeedbackTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.DialogHelper;

public class AccountLogoutInfoActivity extends BaseActivity {

	private Unbinder unbinder;
	@BindView(R.id.tv_account_logout_info_submit)
	TextView tvAccountLogoutInfoSubmit;
	@BindView(R.id.ed_account_logout_reason)
	EditText edAccountLogoutReason;
	@BindView(R.id.ed_account_integral_num)
	EditText edAccountIntegralNum;
	@BindView(R.id.ed_account_ticket_remaind)
	EditText edAccountTicketRemaind;
	@BindView(R.id.ed_account_cool_remaind)
	EditText edAccountCoolRemaind;
	@BindView(R.id.ed_account_sex)
	EditText edAccountSex;
	@BindView(R.id.ed_account_nickname)
	EditText edAccountNickname;
	@BindView(R.id.ed_account_id)
	EditText edAccountId;
	@BindView(R.id.commonToolbar)
	View commonTbLl;
	private User user;
	private UserExtra userExtra;
	/**
	 * Holds the latest confirmation dialog so onDialogAction can close it; a new dialog is created
	 * on every submit tap that passes validation.
	 */
	private DialogHelper confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_logout_info);
		unbinder = ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// 初始化
		ToolbarBuilder
				.with(this, commonTbLl)
				.setTitle(getString(R.string.u_Account_info_logout))
				.build();
		// validateInput compares the typed values with these objects, so both must be present
		// before submit is pressed.
		user = (User) getIntent().getSerializableExtra("user");
		userExtra = (UserExtra) getIntent().getSerializableExtra("userExtra");
	}

	@OnClick({ R.id.tv_account_logout_info_submit })
	public void onMenuClick(View view) {
		switch (view.getId()) {
		case R.id.tv_account_logout_info_submit:
			if(validateInput()){
				confirmDialog = new DialogHelper(this, R.style.readerDialog,
						3, getString(R.string.u_Account_info_logout), getString(R.string.u_Account_logout_confirm),
						(action) -> onDialogAction(action));
				confirmDialog.show();
			}
			break;
		}
	}

	private void onDialogAction(int action) {
		// Action 1 only closes the dialog, and action 2 closes it and then submits. Any other
		// value leaves the dialog open.
		if (action == 1) {
			confirmDialog.dismiss();
			confirmDialog.cancel();
		} else if (action == 2) {
			confirmDialog.dismiss();
			confirmDialog.cancel();
			// The reply comes back through the handler as message AddFeedbackTask.MSG_ADD_FEEDBACK.
			new AddFeedbackTask(AccountLogoutInfoActivity.this, getHandler(),
					buildLogoutInfo(), 6).execute();
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case AddFeedbackTask.MSG_ADD_FEEDBACK:
			// On success result.content is shown and the next screen opens. On failure
			// result.errorMsg is shown and the filled form can be submitted again.
			Result result = (Result) msg.obj;
			if(result.success){
				showToast(result.content);
				ReaderUtils.openActivity(this, AccountLogoutUnderStandActivity.class);
			}else{
				showToast(result.errorMsg);
			}
			break;
		}
	}

	/**
	 * Checks the fields in screen order, stops at the first problem and shows one toast: an empty
	 * field gets the required-field message, a differing one the mismatch message. Values are
	 * trimmed before comparing, so surrounding spaces are ignored, but the inner text must match
	 * exactly. Returns true only when all six comparisons pass and the reason is non-empty.
	 */
	public boolean validateInput() {
		if (TextUtils.isEmpty(edAccountId.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_id) + "为必填项");
			return false;
		} else if (!user.getUid().equals(edAccountId.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_id) + "与所填不符合");
			return false;
		} else if (TextUtils.isEmpty(edAccountNickname.getText().toString()
				.trim())) {
			showToast(getString(R.string.u_account_logout_nickname) + "为必填项");
			return false;
		} else if (!user.getNickName().equals(edAccountNickname.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_nickname) + "与所填不符合");
			return false;
		}
		// Sex code 1 expects the male_rank text, and any other code, for example 0 or 2, expects
		// the female_rank text; the user must type that label exactly.
		String sexName = getString(userExtra.getSex() == 1? R.string.male_rank:R.string.female_rank);
		if (TextUtils.isEmpty(edAccountSex.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_sex) + "为必填项");
			return false;
		} else if (!sexName.equals(edAccountSex.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_sex) + "与所填不符合");
			return false;
		} else if (TextUtils.isEmpty(edAccountCoolRemaind.getText().toString()
				.trim())) {
			showToast(getString(R.string.u_account_logout_cool_remaind)
					+ "为必填项");
			return false;
		} else if (!(user.balance+"").equals(edAccountCoolRemaind.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_cool_remaind) + "与所填不符合");
			return false;
		} else if (TextUtils.isEmpty(edAccountTicketRemaind.getText()
				.toString().trim())) {
			showToast(getString(R.string.u_account_logout_ticket_remaind)
					+ "为必填项");
			return false;
		} else if (!(user.goldBalance+"").equals(edAccountTicketRemaind.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_ticket_remaind) + "与所填不符合");
			return false;
		} else if (TextUtils.isEmpty(edAccountIntegralNum.getText().toString()
				.trim())) {
			showToast(getString(R.string.u_account_logout_integral_num)
					+ "为必填项");
			return false;
		} else if (!(user.getIntegral()+"").equals(edAccountIntegralNum.getText().toString().trim())) {
			showToast(getString(R.string.u_account_logout_integral_num) + "与所填不符合");
			return false;
		} else if (TextUtils.isEmpty(edAccountLogoutReason.getText().toString()
				.trim())) {
			showToast(getString(R.string.u_logout_reason) + "为必填项");
			return false;
		}
		return  true;
	}

	/**
	 * Joins label:value pairs with newlines in the form's order, reusing the trimmed input already
	 * checked by validateInput. The reason line ends the text with no trailing newline.
	 */
	private String buildLogoutInfo(){
		String string = getString(R.string.u_account_logout_id) + ":" + edAccountId.getText().toString().trim()  + "\n"
				+ getString(R.string.u_account_logout_nickname) + ":" + edAccountNickname.getText().toString().trim()  + "\n"
				+ getString(R.string.u_account_logout_sex) + ":" + edAccountSex.getText().toString().trim()  + "\n"
				+ getString(R.string.u_account_logout_cool_remaind) + ":" + edAccountCoolRemaind.getText().toString().trim()  + "\n"
				+ getString(R.string.u_account_logout_ticket_remaind) + ":" + edAccountTicketRemaind.getText().toString().trim()  + "\n"
				+ getString(R.string.u_account_logout_integral_num) + ":" + edAccountIntegralNum.getText().toString().trim()  + "\n"
				+ getString(R.string.u_logout_reason)+ ":" +edAccountLogoutReason.getText().toString().trim() ;
		return string;
	}
	/************************** destroy *****************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
}
