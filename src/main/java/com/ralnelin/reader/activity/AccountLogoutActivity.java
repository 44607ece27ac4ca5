/*
 * Account management entry screen that receives a User and a UserExtra through intent extras. When
 * the account manager row is tapped, it starts AccountLogoutInfoActivity with both objects under
 * the same "user" and "userExtra" keys. Views are bound by ButterKnife in onCreate, which also
 * wires the row's tap to onMenuOnClick, and released in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ToolbarBuilder;

public class AccountLogoutActivity extends BaseActivity {

	private Unbinder unbinder;
	@BindView(R.id.rl_account_manager)
	RelativeLayout rlAccountManager;
	private User user;
	private UserExtra userExtra;
	@BindView(R.id.commonToolbar)
	View commonTbLl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_logout);
		unbinder = ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// 初始化
		ToolbarBuilder.with(this, commonTbLl)
				.setTitle(getString(R.string.u_AccountManager)).build();
		// Both objects are only forwarded from here and never read, so their content is checked by
		// the next screen.
		user  = (User) getIntent().getSerializableExtra("user");
		userExtra  = (UserExtra)getIntent().getSerializableExtra("userExtra");

	}

	@OnClick({ R.id.rl_account_manager })
	public void onMenuOnClick(View view) {
		
		switch (view.getId()) {
		case R.id.rl_account_manager:
			Intent intent = new Intent(this, AccountLogoutInfoActivity.class);
			intent.putExtra("user", user);
			intent.putExtra("userExtra", userExtra);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	/************************** destroy *****************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
}
