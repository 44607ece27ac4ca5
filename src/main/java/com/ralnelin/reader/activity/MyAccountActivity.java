/*
 * Shows the signed-in user's account details and lets the user change the avatar, nickname, sex,
 * birthday and bound mobile number. User and UserExtra arrive in the launching Intent's extras,
 * and refreshView copies them into the views. Each edit opens a dialog or date picker. Its
 * callback shows the loading indicator and starts a task that carries the activity's handler. The
 * task's reply is handled in onMessage, which switches on each task's message code, updates the
 * model and redraws the affected views. A sex choice first returns through onResult, keyed by
 * REQUEST_CODE_SEX, and only then starts its task.
 */
package com.ralnelin.reader.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.EditFaceImageTask;
import com.ralnelin.reader.logic.EditMobileTask;
import com.ralnelin.reader.logic.EditNickNameTask;
import com.ralnelin.reader.logic.BirthdayEditTask;
import com.ralnelin.reader.logic.SexEditTask;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.BaseDialog;
import com.ralnelin.reader.widget.dialog.ChooserImageDialog;
import com.ralnelin.reader.widget.dialog.EditMobileDialog;
import com.ralnelin.reader.widget.dialog.EditNicknameDialog;
import com.ralnelin.reader.widget.dialog.EditSexDialog;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的账号信息
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener,
        BaseDialog.OnResultListener, ChooserImageDialog.OnImageSelectedListener, EditMobileDialog.OnMobileSubmitListener, EditNicknameDialog.OnNicknameEditListener {
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;
    private ChooserImageDialog chooserImageDialog;
    private EditSexDialog editSexDialog;
    private EditNicknameDialog editNicknameDialog;
    private EditMobileDialog editMobileDialog;
    public static final int REQUEST_CODE_SEX = 1;
    @AutoBundleField
    public User user;/*个人信息*/
    @AutoBundleField
    public UserExtra userExtra;/*个人扩展信息*/

    @BindView(R.id.tv_Nickname)
    protected TextView tv_Nickname;/*昵称*/
    @BindView(R.id.tv_Sex)
    protected TextView tv_Sex;/*性别*/
    @BindView(R.id.tv_Birthday)
    protected TextView tv_Birthday;/*生日*/
    @BindView(R.id.tv_Mobile)
    protected TextView tv_Mobile;/*绑定手机号*/
    @BindView(R.id.ll_RegisterTypePanel)
    protected LinearLayout ll_RegisterTypePanel;/*注册渠道布局*/
    @BindView(R.id.iv_RegisterType)
    protected ImageView iv_RegisterType;/*注册渠道*/
    @BindView(R.id.iv_UserFace)
    protected ImageView iv_UserFace;/*用户头像*/
    @BindView(R.id.user_account_id)
    protected TextView userAccountId;//UID
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    /**
     * Set from the user's visitor flag on each refreshView; a flag of 1 means visitor.
     */
    private boolean isVisitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        // Fills user and userExtra from the launching Intent. refreshView reads both, so this must
        // run before it.
        AutoBundle.bind(this);
        imageLoader = ImageLoader.getInstance(this);
        // Options shared by both avatar loads: no animation, and the default user icon shown while
        // loading and when loading fails.
        displayOptions=new DisplayOptions();
        displayOptions.setAnimation((Animation) null);
        displayOptions.setAnimationType(1);
        displayOptions.setLoadingBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.user_icon_normal));
        displayOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.user_icon_normal));
        ToolbarBuilder.with(this, commonTbLl)
                .setTitle(R.string.u_AccountDetail)
                .build();
        // Runs last, so the bound views and the loaded user data both exist.
        refreshView();
    }

    @Override
    @OnClick({R.id.rl_EditAvatar, R.id.rl_EditNickname, R.id.rl_Sex, R.id.rl_Birthday, R.id.rl_EditMobile, R.id.ll_AccountManager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_EditAvatar:/*修改头像*/
                // Each click creates a new dialog and keeps it in a field, so onMessage can
                // dismiss it after a successful reply.
                chooserImageDialog = ChooserImageDialog.newInstance(this, true);
                chooserImageDialog.show(getSupportFragmentManager(), "editAvatarDialog");
                break;
            case R.id.rl_EditNickname:/*设置昵称*/
                editNicknameDialog = EditNicknameDialog.newInstance(user, this);
                editNicknameDialog.show(getSupportFragmentManager(), "editNicknameDialog");
                break;
            case R.id.rl_Sex:/*修改性别*/
                // Seeds the dialog with the current sex. The picked value returns through onResult
                // rather than starting a task directly.
                editSexDialog = EditSexDialog.newInstance(userExtra.getSex());
                editSexDialog.show(getSupportFragmentManager(), "editSexDialog");
                // The listener is attached with REQUEST_CODE_SEX so onResult can tell this
                // dialog's result apart.
                editSexDialog.setResultListener(this, REQUEST_CODE_SEX);
                break;
            case R.id.rl_Birthday:/*设置生日*/
                // Starts at today's date. It moves to the stored birthday only when that is
                // non-empty and DateUtil can parse it.
                final Calendar calendar = Calendar.getInstance();
                if(!TextUtils.isEmpty(userExtra.getBirthday())){
                    Date date = DateUtil.parseDate(userExtra.getBirthday());
                    if (date != null) {
                        calendar.setTime(date);
                    }
                }
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one, and month and day
                        // are zero-padded. Picking year 2001, monthOfYear 2, day 5 gives
                        // 2001-03-05.
                        String birthday = year+"-"+String.format("%02d",monthOfYear+1)+"-"+String.format("%02d",dayOfMonth);
                        LogUtils.log("birthday-->"+birthday+"  year-->"+year+"  monthOfYear-->"+monthOfYear+"  dayOfMonth-->"+dayOfMonth);
                        // Picking the same date that is already stored skips the server call.
                        if (!TextUtils.isEmpty(userExtra.getBirthday()) && userExtra.getBirthday().equals(birthday)) {
                            LogUtils.log("chose date same");
                        } else {
                            updateBirthday(birthday);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.rl_EditMobile:/*设置手机号码*/
                // A mobile number can be bound only while none is set. Once one is set, the user
                // gets only a hint toast.
                if (TextUtils.isEmpty(user.telephone)) {
                    editMobileDialog = EditMobileDialog.newInstance(this, this);
                    editMobileDialog.show(getSupportFragmentManager(), "editMobileDialog");
                } else {
                    showToastResId(R.string.modification_mobile_added_hint);
                }

                break;
            case R.id.ll_AccountManager:/*账号管理*/
                // Passes both model objects to the account management screen under the keys user
                // and userExtra.
                Intent accountManagerIntent = new Intent(this,AccountLogoutActivity.class);
                accountManagerIntent.putExtra("user", user);
                accountManagerIntent.putExtra("userExtra", userExtra);
                startActivity(accountManagerIntent);
                break;
        }
    }

    /**
     * Every edit callback follows one pattern: show the loading indicator, then start the task
     * with the activity's handler. The matching case in onMessage hides the indicator.
     */
    @Override
    public void onSubmit(String nickname) {
        showLoading();
        new EditNickNameTask(handler, nickname).execute();
    }

    @Override
    public void onImageSelected(File file) {
        // A null file, meaning no image was picked, starts no upload.
        if (file != null) {
            showLoading();
            new EditFaceImageTask(handler, file).execute();
        }
    }

    @Override
    public void onMobileSubmitted(String mobile, String code) {
        showLoading();
        new EditMobileTask(handler, mobile, code).execute();
    }

    /**
     * Called from onResult only when the picked sex differs from the stored one.
     */
    public void updateSex(int sex) {
        showLoading();
        new SexEditTask(handler, sex).execute();
    }

    /**
     * Called from the date picker with a year-month-day string whose month and day are two digits.
     */
    public void updateBirthday(String birthday) {
        showLoading();
        new BirthdayEditTask(handler, birthday).execute();
    }

    /**
     * 刷新界面数据
     */
    private void refreshView() {
        // Redraws every field from user and userExtra. onCreate calls it, and so do the sex and
        // birthday replies.
        imageLoader.display(iv_UserFace,user.avatar,displayOptions,true);
        isVisitor = user.getIsVistor()==1;
        userAccountId.setText(user.getUid());
        tv_Nickname.setText(user.nickName);
        tv_Mobile.setText(user.telephone);
        // Any sex value other than 1 shows the female label.
        tv_Sex.setText(userExtra.getSex() == 1 ? R.string.male_rank : R.string.female_rank);
        tv_Birthday.setText(userExtra.getBirthday());
        String registerType = userExtra.getRegisterType();
        // Register types 1 to 4 pick a login icon, and an empty type or 0 hides the whole panel.
        // Any other value leaves the panel shown with its image unchanged.
        if (!TextUtils.isEmpty(registerType) && !registerType.equals("0")) {
            //注册渠道类型
            if (registerType.equals("1")) {
                iv_RegisterType.setImageResource(R.drawable.login_qq);
            } else if (registerType.equals("2")) {
                iv_RegisterType.setImageResource(R.drawable.login_weibo);
            } else if (registerType.equals("3")) {
                iv_RegisterType.setImageResource(R.drawable.login_wechat);
            } else if (registerType.equals("4")) {
                iv_RegisterType.setImageResource(R.drawable.login_huawei);
            }
        } else {
            ViewUtils.gone(ll_RegisterTypePanel);
        }
    }


    /**
     * Nothing needs undoing when a dialog is cancelled.
     */
    @Override
    public void onCancel() {
    }


    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Hidden before the switch, so every reply ends the loading state, including codes not
        // handled here.
        hideLoading();
        switch (msg.what) {
            case EditNickNameTask.WHAT_EDIT_NICK_NAME:/*修改昵称*/
                // A missing or non-Result payload counts as failure. Otherwise an empty errorMsg
                // means success, and a non-empty one is shown as the toast text.
                if (msg.obj != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        editNicknameDialog.dismiss();
                        showToastResId(R.string.modification_success);
                        // The nickname returned by the server is written to the user, saved
                        // through UserDao and shown. An empty content keeps the old value, though
                        // the success toast still shows.
                        String nickname = result.content;
                        if (!TextUtils.isEmpty(nickname)) {
                            user.nickName = nickname;
                            UserDao.saveUser(this,user);
                            tv_Nickname.setText(user.nickName);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.modification_fail);
                }
                break;

            case EditFaceImageTask.WHAT_EDIT_FACE_IMAGE:/*修改头像*/
                if (msg.obj != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        // Same flow as the nickname case. Here content holds the new avatar
                        // address, which is saved and loaded into the face view.
                        chooserImageDialog.dismiss();
                        showToastResId(R.string.modification_success);
                        String avatar = result.content;
                        if (!TextUtils.isEmpty(avatar)) {
                            user.avatar = avatar;
                            UserDao.saveUser(this, user);
                            imageLoader.display(iv_UserFace,avatar,displayOptions,true);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.modification_fail);
                }
                break;

            case EditMobileTask.WHAT_EDIT_MOBILE:/*绑定手机号*/
                if (msg.obj != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        // Same flow for binding a mobile number, with bind-specific toasts.
                        editMobileDialog.dismiss();
                        showToastResId(R.string.bind_success);
                        String mobile = result.content;
                        if (!TextUtils.isEmpty(mobile)) {
                            user.telephone = mobile;
                            UserDao.saveUser(this,user);
                            tv_Mobile.setText(user.telephone);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.bind_fail);
                }
                break;

            case SexEditTask.MSG_EDIT_SEX:/*修改性别*/
                if (msg.obj != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    // Unlike the three cases above, success here is read from result.success, and
                    // content is shown as the toast text. The new sex comes from the message's
                    // data bundle, and userExtra is updated in memory without a UserDao call
                    // before the screen is redrawn.
                    if (result.success) {
                        showToast(result.content);
                        int newSex = msg.getData().getInt("sex");
                        userExtra.setSex(newSex);
                        refreshView();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.modification_fail);
                }
                break;
            case BirthdayEditTask.MSG_EDIT_BIRTHDAY:/*修改生日*/
                if (msg.obj != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        showToast(result.content);
                        // Same as the sex case, with the new date read under the birthday key.
                        String birthday = msg.getData().getString("birthday");
                        userExtra.setBirthday(birthday);
                        refreshView();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.modification_fail);
                }
                break;
        }

    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        // Only OK results from the sex dialog are handled. A result without a sex extra is
        // ignored.
        if (requestCode == REQUEST_CODE_SEX && resultCode == RESULT_OK) {
            if (intent != null && intent.hasExtra("sex")) {
                int sex = intent.getIntExtra("sex", 1);
                if (sex != userExtra.getSex()) {
                    updateSex(sex);
                }
            }
        }
    }
}
