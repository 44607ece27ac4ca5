/*
 * Shows the user's points page. It has a profile header, the VIP level with a progress bar toward
 * the next level, today's points, up to three privilege rows and account actions. Every onStart
 * rebuilds the header from UserDao and the "userExtra" intent extra, then starts IntegralInfoTask.
 * onMessage stores the IntegralInfo that comes back, and onClick later reads it to open the
 * privilege URLs, so those rows do nothing until that result has arrived. Scrolling switches the
 * toolbar between transparent and opaque, and logout goes through LogoutDialog, which calls back
 * onLogout.
 */
package com.ralnelin.reader.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.IntegralInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.IntegralInfoTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ShapedImageView;
import com.ralnelin.reader.widget.dialog.LogoutDialog;

/**
 * Implements OnClickListener so the ButterKnife-routed onClick is an override, and
 * OnLogoutListener so LogoutDialog can report a confirmed logout back to this screen.
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener, LogoutDialog.OnLogoutListener {

    @BindView(R.id.user_face)
    ShapedImageView userFace;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.user_greetings)
    TextView userGreetings;
    @BindView(R.id.user_info_rl)
    RelativeLayout userInfoRl;
    @BindView(R.id.tv_current_vip)
    TextView tvCurrentVip;
    @BindView(R.id.tv_next_vip)
    TextView tvNextVip;
    @BindView(R.id.tv_integral_today)
    TextView tvIntegralToday;
    @BindView(R.id.integral_rule)
    TextView integralRule;
    @BindView(R.id.tv_integral_cool_num)
    TextView tvIntegralCoolNum;
    @BindView(R.id.tv_integral_recommend_num)
    TextView tvIntegralRecommendNum;
    @BindView(R.id.tv_integral_diss_num)
    TextView tvIntegralDissNum;
    @BindView(R.id.tv_integral_cool)
    TextView tvIntegralCool;
    @BindView(R.id.tv_integral_recommend)
    TextView tvIntegralRecommend;
    @BindView(R.id.tv_integral_diss)
    TextView tvIntegralDiss;
    @BindView(R.id.tv_integral_change_account)
    TextView tvIntegralChangeAccount;
    @BindView(R.id.tv_level_next)
    TextView tvLevelNext;
    @BindView(R.id.sb_vip)
    SeekBar seekBarVip;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_integral_logout)
    TextView tvIntegralLogout;
    /**
     * Latest result handed to onMessage; null before any result arrives, and replaced on each
     * reload.
     */
    private IntegralInfo integralInfo;
    private Unbinder binder;
    private User user;
    private UserExtra userExtra;
    private LogoutDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        binder = ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the header is rebuilt from storage
        // and the points data is fetched again each time, not just once.
        initViews();
        loadIntegralInfo();
    }

    private void loadIntegralInfo() {
        // The activity's handler is passed in so the task can post back; onMessage acts on the
        // R.id.w_IntegralInfo message that carries an IntegralInfo.
        new IntegralInfoTask(handler).execute();
    }

    private void initViews() {
        ViewUtils.setTranslucentStatusBar(this);
        // The status bar is translucent, so content draws under it. The toolbar is pushed down by
        // the status bar height, and the content by the status bar plus the action bar height, so
        // neither is hidden.
        int paddingTop = ViewUtils.getStatusBarHeight(this);
        int marginTop = (int) ViewUtils.getActionBarSize(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar
                .getLayoutParams();
        layoutParams.setMargins(0, paddingTop, 0, 0);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llContent
                .getLayoutParams();
        layoutParams1.setMargins(0, paddingTop + marginTop, 0, 0);
        // Every scroll movement re-evaluates the toolbar's transparency.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onScrollChanged();
        });

        // Passing false always takes the transparent branch, so the screen opens with a clear
        // toolbar whatever the scroll position.
        updateToolbarAlpha(false);
        user = UserDao.getUser(this);
        // Visitor accounts (getIsVistor() == 1) get no logout button; any other value shows it.
        if (user.getIsVistor() == 1) {
            tvIntegralLogout.setVisibility(View.GONE);
        } else {
            tvIntegralLogout.setVisibility(View.VISIBLE);
        }
        // The extra user details come only from the launching intent under the key "userExtra";
        // the tv_edit click checks this value for null before opening the account screen.
        userExtra = (UserExtra) getIntent().getSerializableExtra("userExtra");
        userGreetings.setText(getString(R.string.integral_id, user.getUid()));
        userNameTv.setText(user.nickName);
        Glide.with(this).load(user.avatar).placeholder(R.drawable.user_icon_normal).error(R.drawable.user_icon_normal).into(userFace);
        tvUserLevel.setText(user.getVipLevel() + "");
        tvCurrentVip.setText("V" + user.getVipLevel());
        // The next level label is simply the current level plus one.
        tvNextVip.setText("V" + (user.getVipLevel() + 1));

        tvLevelNext.setText(userExtra.getNextLv());
        // The bar's max is the current points plus the number cut from the next-level text, taken
        // from index 2 up to the first marker character. Progress is the current points. Example:
        // 300 points and "200" in that slice give max 500 and progress 300, a bar 60% full.
        if (userExtra.getNextLv() != null) {
            seekBarVip.setMax(user.getIntegral() + Integer.parseInt(userExtra.getNextLv().substring(2,
                    userExtra.getNextLv().indexOf("积"))));
            seekBarVip.setProgress(user.getIntegral());
        }

        // Consuming every touch makes the SeekBar display-only, so the user cannot drag the
        // progress.
        seekBarVip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void onScrollChanged() {
        updateToolbarAlpha(true);
    }

    /**
     * If isScrolled is false or scrollY is zero or less, the toolbar goes fully transparent and
     * the status bar translucent. Otherwise the toolbar becomes opaque, and on Lollipop and later
     * the status bar turns black. Example: scrollY 0 gives alpha 0; scrollY 40 after a scroll
     * gives alpha 255.
     */
    private void updateToolbarAlpha(boolean isScrolled) {
        int stickTop = scrollView.getScrollY();

        if (stickTop < 0 || stickTop == 0 || !isScrolled) {
            // mutate() gives this view its own drawable state, so changing the alpha does not
            // change other views that share the same background drawable.
            toolbar.getBackground().mutate().setAlpha(0);
            ViewUtils.setTranslucentStatusBar(this);
        } else {
            // No mutate() is needed here: initViews always runs the transparent branch first, so
            // the background has already been mutated.
            toolbar.getBackground().setAlpha(255);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * ButterKnife routes clicks from all eight listed ids here, and each case dispatches on the
     * view id.
     */
    @Override
    @OnClick({R.id.integral_rule, R.id.tv_edit, R.id.tv_integral_change_account, R.id.iv_back,
            R.id.tv_integral_logout, R.id.rl_integral_cool, R.id.rl_integral_recommend, R.id.rl_integral_diss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                if (user != null && userExtra != null) {
                    // A negative request code means no result is delivered back. When the user
                    // returns, onStart rebuilds the header.
                    startActivityForResult(MyAccountActivityAutoBundle.builder(user, userExtra)
                            .createIntent(this), -1);
                } else {
                    showToastResId(R.string.u_UserDataLoadTip);
                }
                break;
            case R.id.tv_integral_change_account:
                ReaderUtils.openActivity(this, LoginSMSActivity.class);
                // Closing this screen means going back from the login screen does not return to
                // the previous account's points page.
                finish();
                break;
            case R.id.integral_rule:
                startActivity(WebViewActivityAutoBundle.builder().withUrl("https://books.example/User/integralRule/id/2").createIntent(this));
                // Applied right after startActivity so that this launch uses the slide-in
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_integral_logout:
                // The dialog is created on the first tap and reused on later ones.
                if (logoutDialog == null) {
                    logoutDialog = LogoutDialog.newInstance(this);
                }
                logoutDialog.show(getSupportFragmentManager(), "logoutDialog");
                break;
            case R.id.rl_integral_cool:

                // Each privilege row opens the URL at its fixed index in the list (0, 1, 2). The
                // size and null checks make a tap do nothing before data has arrived, or when
                // fewer entries were sent.
                if (integralInfo != null && integralInfo.getPrivilege() != null && integralInfo.getPrivilege().size() > 0 && integralInfo.getPrivilege().get(0) != null) {
                    startActivity(WebViewActivityAutoBundle.builder().withUrl(integralInfo.getPrivilege().get(0).getUrl()).createIntent(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }

                break;
            case R.id.rl_integral_recommend:
                if (integralInfo != null && integralInfo.getPrivilege() != null && integralInfo.getPrivilege().size() > 1 && integralInfo.getPrivilege().get(1) != null) {
                    startActivity(WebViewActivityAutoBundle.builder().withUrl(integralInfo.getPrivilege().get(1).getUrl()).createIntent(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }

                break;
            case R.id.rl_integral_diss:
                if (integralInfo != null && integralInfo.getPrivilege() != null && integralInfo.getPrivilege().size() > 2 && integralInfo.getPrivilege().get(2) != null) {
                    startActivity(WebViewActivityAutoBundle.builder().withUrl(integralInfo.getPrivilege().get(2).getUrl()).createIntent(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }

                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only R.id.w_IntegralInfo is handled here; other message ids are left to the base class
        // call above.
        switch (msg.what) {
            case R.id.w_IntegralInfo:
                // Stored even when null, which keeps the privilege rows from opening anything in
                // onClick.
                integralInfo = (IntegralInfo) msg.obj;
                if (integralInfo != null) {

                    if (integralInfo.getIntegralDay() != null) {
                        tvIntegralToday.setText(getString(R.string.integral_today, integralInfo
                                .getIntegralDay()));
                    }
                    // Rows are filled by index, as in onClick; a missing or null entry leaves that
                    // row's text unchanged.
                    if (integralInfo.getPrivilege() != null && integralInfo.getPrivilege().size() > 0) {
                        if (integralInfo.getPrivilege().get(0) != null) {
                            tvIntegralCool.setText(integralInfo.getPrivilege().get(0).getTitle());
                            tvIntegralCoolNum.setText(integralInfo.getPrivilege().get(0).getDetail());
                        }
                        if (integralInfo.getPrivilege().size() > 1 && integralInfo.getPrivilege().get(1) != null) {
                            tvIntegralRecommend.setText(integralInfo.getPrivilege().get(1).getTitle());
                            tvIntegralRecommendNum.setText(integralInfo.getPrivilege().get(1).getDetail());

                        }
                        if (integralInfo.getPrivilege().size() > 2 && integralInfo.getPrivilege().get(2) != null) {
                            tvIntegralDiss.setText(integralInfo.getPrivilege().get(2).getTitle());
                            tvIntegralDissNum.setText(integralInfo.getPrivilege().get(2).getDetail());

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, so activity code running later sees no views.
        binder.unbind();
    }

    @Override
    public void onLogout() {
        // Called by LogoutDialog once logout is confirmed; any loading dialog left open by the
        // base class is dismissed first.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Re-read from UserDao instead of reusing the field; when no user is stored, nothing is
        // removed.
        user = UserDao.getUser(this);
        if (user != null) {
            UserDao.removeUser(this, user);
        }
        // Overwrites the stored cookie value in the USER_CONFIG preferences before the screen
        // closes.
        PrefsUtil.putString(ReaderApplication.getInstance(), "USER_CONFIG", "USER_CONFING_COOKIE", "");
        finish();
    }
}
