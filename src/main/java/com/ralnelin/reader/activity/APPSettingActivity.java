/*
 * Settings screen that shows and edits reading preferences. onCreate binds the layout's views
 * through ButterKnife, builds the toolbar, fills the check boxes from stored values in
 * initSettingViews and then hands the registered clicks to onClick. Page-turn mode is a single
 * integer kept by ReadSettings and mirrored by three mutually exclusive check boxes. The two
 * notification switches are booleans kept through PrefsUtil. Cache clearing runs as a
 * ClearCacheTask whose outcome comes back through the handler to onMessage as a toast.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.ClearCacheTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ReadSettings;

public class APPSettingActivity extends BaseActivity implements
		View.OnClickListener {
	@BindView(R.id.tv_clear_cache)
	TextView tvClearCache;
	@BindView(R.id.tv_font_setting)
	TextView tvFontSetting;
	@BindView(R.id.tv_sex_setting)
	TextView tvSexSetting;
	@BindView(R.id.rl_normal)
	RelativeLayout rlNormal;
	@BindView(R.id.rl_3D)
	RelativeLayout rl3D;
	@BindView(R.id.rl_scroll)
	RelativeLayout rlScroll;
	@BindView(R.id.rl_update)
	RelativeLayout rlUpdate;
	@BindView(R.id.rl_notification)
	RelativeLayout rlNotification;
	@BindView(R.id.ll_cancle_order)
	LinearLayout llCancleOrder;
	@BindView(R.id.cb_normal)
	CheckBox cbNormal;
	@BindView(R.id.cb_3D)
	CheckBox cb3D;
	@BindView(R.id.cb_scroll)
	CheckBox cbScroll;
	@BindView(R.id.cb_update)
	CheckBox cbUpdate;
	@BindView(R.id.cb_notification)
	CheckBox cbNotification;
	@BindView(R.id.commonToolbar)
	View commonTbLl;
	/**
	 * Returned by ButterKnife.bind in onCreate and released in onDestroy; unbinding a second time
	 * throws, so onDestroy should stay the only caller.
	 */
	private Unbinder unbinder;
	@BindView(R.id.tv_order)
	TextView tvOrder;

	/** 是否接收书籍更新提示 */
	private static final String collectUpdateNotificationKey = "IS_BOOK_COLLECT_UPDATE_NOTIFICATION";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Must run right after setContentView, because the toolbar, initSettingViews and
		// bindClickListeners all use the bound fields, which are null until this call.
		unbinder = ButterKnife.bind(this);// 绑定
		ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.user_setting)
				.build();
		initSettingViews();
		bindClickListeners();
	}


	/**
	 * 设置点击监听
	 */
	private void bindClickListeners() {
		tvFontSetting.setOnClickListener(this);
		tvSexSetting.setOnClickListener(this);
		rlNormal.setOnClickListener(this);
		rl3D.setOnClickListener(this);
		rlScroll.setOnClickListener(this);
		rlUpdate.setOnClickListener(this);
		rlNotification.setOnClickListener(this);
		tvOrder.setOnClickListener(this);
		tvClearCache.setOnClickListener(this);
		llCancleOrder.setOnClickListener(this);
	}

	private void initSettingViews() {
		// Mode 0 checks the 3D box and 1 the normal box; any other value, such as 2 or an
		// unexpected 5, falls through to the scroll box. onClick writes back the same numbers.
		int readMode = ReadSettings.getInstance().getReadMode(this);
		if (readMode == 0) {
			cbNormal.setChecked(false);
			cb3D.setChecked(true);
			cbScroll.setChecked(false);
		} else if (readMode == 1) {
			cbNormal.setChecked(true);
			cb3D.setChecked(false);
			cbScroll.setChecked(false);
		} else {
			cbNormal.setChecked(false);
			cb3D.setChecked(false);
			cbScroll.setChecked(true);
		}
		
		// True is passed as the fallback for both switches, used when nothing has been stored
		// under their keys.
		boolean isReceive = PrefsUtil.getBoolean(this, collectUpdateNotificationKey, true);
		cbUpdate.setChecked(isReceive);
		isReceive = PrefsUtil.getBoolean(this, "SP_BOOL_COMMUNITY_NOTIFICATION", true);
		cbNotification.setChecked(isReceive);
	}

	/************************** destroy *****************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields after the base class teardown; the views must not be used
		// after this point.
		unbinder.unbind();
	}

	/************************** click *****************************/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_font_setting:
			// Marks this activity's result as RESULT_OK before opening font settings, so a caller
			// that started it for a result sees OK once it finishes.
			setResult(Activity.RESULT_OK);
			ReaderUtils.openActivity(this, FontSettingActivity.class);
			break;
		case R.id.tv_sex_setting:
			ReaderUtils.openActivity(this, GuideActivity.class);
			break;
		case R.id.rl_normal:
			// Each of the three rows checks its own box, clears the other two and stores its mode
			// number: normal 1, 3D 0, scroll 2. This is the same mapping initSettingViews reads.
			cbNormal.setChecked(true);
			cb3D.setChecked(false);
			cbScroll.setChecked(false);
			ReadSettings.getInstance().setReadMode(this, 1);
			break;
		case R.id.rl_3D:
			cb3D.setChecked(true);
			cbNormal.setChecked(false);
			cbScroll.setChecked(false);
			ReadSettings.getInstance().setReadMode(this, 0);
			break;
		case R.id.rl_scroll:
			cbScroll.setChecked(true);
			cbNormal.setChecked(false);
			cb3D.setChecked(false);
			ReadSettings.getInstance().setReadMode(this, 2);
			break;

		case R.id.ll_cancle_order:
			// Quick order settings open only for a logged-in user; otherwise a login prompt toast
			// is shown and nothing opens.
			if(UserDao.isLogin(this)){
				ReaderUtils.openActivity(this, QuickOrderSettingActivity.class);
			}else{
				showToastResId(R.string.please_login_first);
			}
			break;
		case R.id.rl_update:
			// Flips the box and then saves its new state, so the stored value always equals the
			// box; for example, a checked box becomes unchecked and false is written.
			if(cbUpdate.isChecked()){
				cbUpdate.setChecked(false);
			}else{
				cbUpdate.setChecked(true);
			}
			PrefsUtil.putBoolean(this, collectUpdateNotificationKey, cbUpdate.isChecked());
			break;
		case R.id.rl_notification:
				if(cbNotification.isChecked()){
					cbNotification.setChecked(false);
				}else{
					cbNotification.setChecked(true);
				}
				PrefsUtil.putBoolean(this, "SP_BOOL_COMMUNITY_NOTIFICATION", cbNotification.isChecked());
			break;
		case R.id.tv_clear_cache:
			// The task reports back through the handler as message C.W_CLEAR_CACHE, handled in
			// onMessage.
			ClearCacheTask task = new ClearCacheTask(handler);
			task.execute();
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case C.W_CLEAR_CACHE:
			// A null result object is handled like a failed one, so one of the two toasts is shown
			// in every case.
			if(msg.obj != null ){
				if(((Result)msg.obj).success){
					showToastResId(R.string.app_Clear_All_Cache_Success);
				}else{
					showToastResId(R.string.app_Clear_All_Cache_fail);
				}
			}else{
				showToastResId(R.string.app_Clear_All_Cache_fail);
			}
			
			break;
		}
	}
	
	
}
