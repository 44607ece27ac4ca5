/*
 * Robolectric tests that drive the account screens against the server replacement from
 * `ServerTestCase`: code and password login, registration, visitor login, password recovery,
 * mobile binding, profile edits, VIP-page logout, account closing, push entry, the help page and
 * settings. Each test builds its screens with `Robolectric.buildActivity`. Where a screen starts
 * another, the test passes on the intent it started and feeds results back with `receiveResult`.
 * `server` records the codes it sends, `UserDao` holds the stored user, and the inherited `login`,
 * `await` and `idleUntil` helpers log in, wait for handler messages and poll. `requestCode` joins
 * typing, tapping and waiting so that later steps never read a code before the server has sent it.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralnelin.reader.activity.APPSettingActivity;
import com.ralnelin.reader.activity.AccountLogoutActivity;
import com.ralnelin.reader.activity.AccountLogoutInfoActivity;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.HelpActivity;
import com.ralnelin.reader.activity.IntegralActivity;
import com.ralnelin.reader.activity.LoginPasswordActivity;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.activity.MyAccountActivity;
import com.ralnelin.reader.activity.MyAccountActivityAutoBundle;
import com.ralnelin.reader.activity.UserBindMobileActivity;
import com.ralnelin.reader.activity.UserFindPwdActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.activity.push.UMengNotifyCallBackActivity;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.UserInfoTask;

import com.ralnelin.reader.widget.dialog.ChooserImageDialog;
import com.tencent.smtt.sdk.WebView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and out, the profile, settings and the push entry, against the server's replacement. */
public class AccountTest extends ServerTestCase {

    /** A tap, then the looper runs, as it would before the next tap (ButterKnife drops a tap until then). */
    private static void click(Activity activity, int id) {
        // The main looper is idled after every tap so the click's posted work runs. Without this,
        // the next tap would be dropped.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        // Focus is moved to the field and also recorded on the activity shadow, so code that reads
        // the current focus finds this field.
        editText.requestFocus();
        shadowOf(activity).setCurrentFocus(editText);
        editText.setText(text);
    }

    /** Asks the screen for a code for this number and returns the one the server sent. */
    private String requestCode(Activity activity, String mobile) {
        type(activity, R.id.ed_Mobile, mobile);
        click(activity, R.id.bt_GetAuthCode);
        // Waits first until the server has recorded a code for this number, then until the screen
        // has shown its reply toast. This keeps a later `awaitToast` or tap from matching this
        // request's reply.
        idleUntil("no code sent", () -> !server.sentCode(mobile).isEmpty());
        idleUntil("no reply to the code", () -> ShadowToast.getLatestToast() != null);
        return server.sentCode(mobile);
    }

    private LoginSMSActivity openLogin() {
        return Robolectric.buildActivity(LoginSMSActivity.class, new Intent(app, LoginSMSActivity.class)).setup().get();
    }

    private void awaitToast(String text) {
        idleUntil("no toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeLoginKeepsTheUserAndAWrongCodeIsRefused() {
        LoginSMSActivity login = openLogin();
        String code = requestCode(login, "13912345678");

        // Chooses a code that is certainly wrong: "222222" if the real code is "111111", otherwise
        // "111111".
        type(login, R.id.ed_AuthCode, code.equals("111111") ? "222222" : "111111");
        click(login, R.id.bt_usr_login);
        awaitToast("Wrong or expired verification code");
        // A refused code leaves the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertNull(UserDao.getUser(app));

        type(login, R.id.ed_AuthCode, code);
        click(login, R.id.bt_usr_login);
        // The screen finishing is the sign that the login was accepted. It then reports RESULT_OK
        // and the stored user carries the number.
        idleUntil("not logged in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13912345678", UserDao.getUser(app).telephone);
    }

    @Test
    public void passwordLoginFromTheLoginScreen() {
        LoginSMSActivity login = openLogin();
        click(login, R.id.tv_password_login);
        // The password screen is started for a result, so the intent is taken from the for-result
        // queue.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginPasswordActivity password = Robolectric.buildActivity(LoginPasswordActivity.class, intent).setup().get();

        type(password, R.id.ed_username, "reader");
        type(password, R.id.ed_password, "reader123");
        // The agreement has to be ticked before logging in; `passwordLoginWaitsForTheAgreement`
        // covers the refusal when it isn't.
        click(password, R.id.iv_agree);
        click(password, R.id.bt_usr_login);
        idleUntil("not logged in", password::isFinishing);

        // Robolectric does not pass the result back by itself. The password screen's result is
        // handed to the login screen, which then finishes with RESULT_OK too.
        shadowOf(login).receiveResult(intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Avid Reader", UserDao.getUser(app).nickName);
    }

    @Test
    public void passwordLoginWaitsForTheAgreement() {
        LoginPasswordActivity password = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(password, R.id.ed_username, "reader");
        type(password, R.id.ed_password, "reader123");
        click(password, R.id.bt_usr_login);
        // Without the agreement ticked, the tap only shows the warning and no login request
        // reaches the stored user.
        assertEquals(password.getString(R.string.agree_warn), ShadowToast.getTextOfLatestToast());
        assertNull(UserDao.getUser(app));
    }

    @Test
    public void registerAndVisitorLogin() {
        LoginSMSActivity login = openLogin();
        String code = requestCode(login, "13700000009");
        type(login, R.id.ed_AuthCode, code);
        type(login, R.id.ed_password, "secret99");
        type(login, R.id.ed_NickName, "New Reader");
        click(login, R.id.bt_usr_register);
        idleUntil("not registered", login::isFinishing);
        User registered = UserDao.getUser(app);
        assertEquals("New Reader", registered.nickName);
        // Logging in with the new number and password gives the same uid, so the server kept the
        // registered password.
        assertEquals(registered.uid, login("13700000009", "secret99").uid);

        LoginSMSActivity visitor = openLogin();
        click(visitor, R.id.tv_visitor_login);
        idleUntil("no visitor", visitor::isFinishing);
        // A visitor login stores a user whose `isVistor` is 1.
        assertEquals(1, UserDao.getUser(app).isVistor);
    }

    @Test
    public void codeRulesRefuseABadNumberAndAnEarlyResend() {
        LoginSMSActivity login = openLogin();
        type(login, R.id.ed_Mobile, "2391234567");
        click(login, R.id.bt_GetAuthCode);
        // A ten-digit number starting with 2 is refused on the screen, before any request.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        requestCode(login, "13912345670");
        // Toasts are cleared so `awaitToast` can only match the reply to the second request.
        ShadowToast.reset();
        LoginSMSActivity again = openLogin();
        type(again, R.id.ed_Mobile, "13912345670");
        click(again, R.id.bt_GetAuthCode);
        // A fresh screen asking again for the same number straight after a code was sent gets the
        // "one more" hint instead of a new code.
        awaitToast(again.getString(R.string.reg_auth_code_1More_hint));
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        LoginPasswordActivity password = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        click(password, R.id.tv_FindPwd);
        UserFindPwdActivity find = Robolectric.buildActivity(UserFindPwdActivity.class,
                shadowOf(password).getNextStartedActivity()).setup().get();

        String code = requestCode(find, "13800000001");
        type(find, R.id.ed_AuthCode, code);
        type(find, R.id.ed_password, "reader123");
        type(find, R.id.affirm_password, "reader123");
        click(find, R.id.bt_usr_register);
        // Setting the old password "reader123" again is refused with the same-password message.
        awaitToast(find.getString(R.string.user_FindPwd_NewOldPwd_Same));

        type(find, R.id.ed_password, "better456");
        type(find, R.id.affirm_password, "better456");
        click(find, R.id.bt_usr_register);
        idleUntil("password not changed", find::isFinishing);
        assertEquals(find.getString(R.string.user_FindPwd_Success), ShadowToast.getTextOfLatestToast());
        // uid "1001" is the reader account, which now logs in only with the new password.
        assertEquals("1001", login("reader", "better456").uid);
    }

    @Test
    public void bindAMobileAndRefuseOneBoundElsewhere() {
        login("lowcoin", "lowcoin123");
        UserBindMobileActivity bind = Robolectric.buildActivity(UserBindMobileActivity.class).setup().get();

        type(bind, R.id.ed_AuthCode, requestCode(bind, "13800000001"));
        click(bind, R.id.bt_usr_register);
        // 13800000001 already belongs to another account, so binding it to lowcoin is refused.
        awaitToast(bind.getString(R.string.bindMobile_mobile_is_has));

        ShadowToast.reset();
        type(bind, R.id.ed_AuthCode, requestCode(bind, "13611112222"));
        click(bind, R.id.bt_usr_register);
        idleUntil("not bound", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // After binding, lowcoin (uid "1002") logs in with the new number and its old password.
        assertEquals("1002", login("13611112222", "lowcoin123").uid);
    }

    private MyAccountActivity openMyAccount() {
        User user = login("reader", "reader123");
        // A successful login also posts the user's extra data under `w_UserLoginSuccessExtra`; the
        // account screen needs both objects.
        UserExtra extra = (UserExtra) await(R.id.w_UserLoginSuccessExtra).obj;
        return Robolectric.buildActivity(MyAccountActivity.class,
                MyAccountActivityAutoBundle.builder(user, extra).createIntent(app)).setup().get();
    }

    @Test
    public void nicknameAndSexChangesAreKept() {
        MyAccountActivity account = openMyAccount();
        TextView sex = account.findViewById(R.id.tv_Sex);
        assertEquals(account.getString(R.string.male_rank), sex.getText().toString());

        click(account, R.id.rl_EditNickname);
        DialogFragment nickDialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("editNicknameDialog");
        // Pending transactions are run so the dialog's view exists before its field is filled.
        account.getSupportFragmentManager().executePendingTransactions();
        ((EditText) nickDialog.getDialog().findViewById(R.id.ed_Nickname)).setText("Night Owl");
        ((AlertDialog) nickDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("nickname not shown", () -> "Night Owl".equals(((TextView) account.findViewById(R.id.tv_Nickname)).getText().toString()));
        assertEquals("Night Owl", UserDao.getUser(app).nickName);

        click(account, R.id.rl_Sex);
        account.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sexDialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("editSexDialog");
        AlertDialog dialog = (AlertDialog) sexDialog.getDialog();
        // List position 1 is the choice that then shows as `female_rank`.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("sex not shown", () -> account.getString(R.string.female_rank).equals(sex.getText().toString()));

        // The profile is read again from the server, so the assertion checks what was saved and
        // not only what the screen shows. The stored sex value for that choice is 2.
        new UserInfoTask(handler, UserDao.getEncryptId()).execute();
        assertEquals(2, ((UserExtra) await(UserInfoTask.MSG_USER_EXTRA).obj).getSex());
    }

    @Test
    public void anAvatarIsCroppedUploadedAndKept() throws Exception {
        MyAccountActivity account = openMyAccount();
        click(account, R.id.rl_EditAvatar);
        ChooserImageDialog chooser = (ChooserImageDialog) account.getSupportFragmentManager().findFragmentByTag("editAvatarDialog");
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40×30 PNG in the cache directory plays the picked image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        chooser.startCrop(Uri.fromFile(picked));
        // The chooser starts the cropper for a result. The cropper's result is passed back to the
        // account screen, which uploads it. The stored avatar then points under the server's
        // img/upload/face- path.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(account).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idleUntil("avatar not kept", () -> UserDao.getUser(app).avatar.startsWith(server.baseUrl() + "img/upload/face-"));
    }

    @Test
    public void logOutFromTheVipPage() {
        MyAccountActivity account = openMyAccount();
        // The VIP page takes the user and its extra data under the "user" and "userExtra" keys.
        Intent intent = new Intent(app, IntegralActivity.class).putExtra("user", account.user).putExtra("userExtra", account.userExtra);
        IntegralActivity vip = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
        assertEquals(vip.getString(R.string.integral_id, "1001"), ((TextView) vip.findViewById(R.id.user_greetings)).getText().toString());
        // the toolbar fades at the top of the page; the header under it stays opaque
        assertEquals(0, vip.findViewById(R.id.toolbar).getBackground().getAlpha());
        assertEquals(255, vip.findViewById(R.id.user_info_rl).getBackground().getAlpha());

        click(vip, R.id.tv_integral_logout);
        vip.getSupportFragmentManager().executePendingTransactions();
        DialogFragment logout = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("logoutDialog");
        logout.getDialog().findViewById(R.id.tv_logout).performClick();
        assertTrue(vip.isFinishing());
        // Logging out from the dialog closes the page, clears the stored user and leaves an empty
        // encryptId.
        assertNull(UserDao.getUser(app));
        assertEquals("", UserDao.getEncryptId());
    }

    @Test
    public void theLogoutAskedBeforeTheScreenTurnsStillLogsOut() {
        MyAccountActivity account = openMyAccount();
        Intent intent = new Intent(app, IntegralActivity.class).putExtra("user", account.user).putExtra("userExtra", account.userExtra);
        ActivityController<IntegralActivity> page = Robolectric.buildActivity(IntegralActivity.class, intent).setup();
        TextView today = page.get().findViewById(R.id.tv_integral_today);
        // The test waits for the page's data before tapping, so the logout dialog is asked for on
        // a loaded page.
        idleUntil("the page not loaded", () -> today.getText().length() > 0);
        click(page.get(), R.id.tv_integral_logout);
        // The activity is recreated while the dialog is open. The fragment manager restores the
        // dialog in the new instance, and its logout tap must still act on that instance.
        IntegralActivity vip = page.recreate().get();
        vip.getSupportFragmentManager().executePendingTransactions();
        DialogFragment logout = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("logoutDialog");
        logout.getDialog().findViewById(R.id.tv_logout).performClick();
        assertTrue(vip.isFinishing());
        assertNull(UserDao.getUser(app));
    }

    @Test
    public void closingTheAccountNeedsTheAccountsOwnValues() {
        MyAccountActivity account = openMyAccount();
        click(account, R.id.ll_AccountManager);
        AccountLogoutActivity manager = Robolectric.buildActivity(AccountLogoutActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        click(manager, R.id.rl_account_manager);
        AccountLogoutInfoActivity logout = Robolectric.buildActivity(AccountLogoutInfoActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();

        // "1002" is not this account's id ("1001"), so the closing form is refused with the
        // mismatch toast.
        type(logout, R.id.ed_account_id, "1002");
        click(logout, R.id.tv_account_logout_info_submit);
        assertEquals(logout.getString(R.string.u_account_logout_id) + "与所填不符合", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushOpensTheWelcomeScreen() {
        // A go_app body with an empty activity makes the push entry open the welcome screen,
        // flagged as woken by a push.
        String body = "{\"body\":{\"after_open\":\"go_app\",\"activity\":\"\"}}";
        UMengNotifyCallBackActivity push = Robolectric.buildActivity(UMengNotifyCallBackActivity.class,
                new Intent(app, UMengNotifyCallBackActivity.class).putExtra("body", body)).setup().get();
        idleUntil("nothing opened", () -> shadowOf(push).peekNextStartedActivity() != null);
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_UMENG_WAKE", false));
    }

    @Test
    public void aPushOpensTheBookOrThePageItNames() {
        // A go_activity push naming the book screen passes book id "2" as an extra, and the screen
        // loads that book's name.
        BookDetailActivity book = Robolectric.buildActivity(BookDetailActivity.class,
                pushed("BookDetailActivity", "EXTRA_UMENG_BOOK_ID", "2")).setup().get();
        TextView name = book.findViewById(R.id.tv_book_name);
        idleUntil("the book not shown", () -> "Rain over Willow Street".equals(name.getText().toString()));

        String page = server.baseUrl() + "BookSpecial/specialInfo?id=1";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                pushed("WebViewActivity", "EXTRA_UMENG_PAGE_URL", page)).setup().get();
        String url = ((WebView) web.findViewById(R.id.webView)).getUrl();
        // The loaded url only has to start with the page, since parameters may be added after it.
        assertTrue(url, url.startsWith(page));

        // Only the server's own pages get the bridge and the user's id; their links elsewhere open outside.
        login("reader", "reader123");
        Intent elsewhere = pushed("WebViewActivity", "EXTRA_UMENG_PAGE_URL", "https://elsewhere.example/page");
        System.clearProperty("reader.server");
        // A relative url resolves onto the server's host. With the reader logged in, the page
        // therefore carries the reader's encryptId.
        android.webkit.WebView own = (android.webkit.WebView) ((WebView) Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivityAutoBundle.builder().withUrl("BookSpecial/specialInfo?id=1").createIntent(app)).setup().get().findViewById(R.id.webView)).getView();
        assertTrue(own.getUrl(), own.getUrl().contains("encryptId=enc-reader-1001"));
        // A link to another host from a server page returns true, meaning it is opened outside the
        // web view.
        assertTrue(shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "https://elsewhere.example/page"));
        android.webkit.WebView outside = (android.webkit.WebView) ((WebView) Robolectric.buildActivity(WebViewActivity.class, elsewhere)
                .setup().get().findViewById(R.id.webView)).getView();
        // A page on another host loads exactly as given, with no encryptId and no "webView"
        // bridge.
        assertEquals("https://elsewhere.example/page", outside.getUrl());
        assertNull(shadowOf(outside).getJavascriptInterface("webView"));
    }

    /** The intent the push entry starts for a go_activity message naming this screen and extra. */
    private Intent pushed(String screen, String key, String value) {
        // The screen name and extra are placed inside the JSON text unescaped, so values must
        // contain no quote or backslash.
        String body = "{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"com.ralnelin.reader.activity." + screen
                + "\"},\"extra\":{\"" + key + "\":\"" + value + "\"}}";
        UMengNotifyCallBackActivity push = Robolectric.buildActivity(UMengNotifyCallBackActivity.class,
                new Intent(app, UMengNotifyCallBackActivity.class).putExtra("body", body)).setup().get();
        // Waits until the push entry has started its target, then takes that intent.
        idleUntil("nothing opened", () -> shadowOf(push).peekNextStartedActivity() != null);
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void helpLoadsItsPageAndItsScriptChecksTheVersion() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String url = ((WebView) help.findViewById(R.id.webView)).getUrl();
        // The help screen loads the server's help index, with its query string after the path.
        assertTrue(url, url.startsWith(server.baseUrl() + "User/newhelpIndex?"));

        // The first check finds no newer version and shows the up-to-date toast. Once the server
        // releases version 2 ("1.1"), the same check shows the update dialog.
        help.checkVersion();
        awaitToast(help.getString(R.string.downapp_05_str));
        server.releaseVersion(2, "1.1");
        help.checkVersion();
        idleUntil("no version answer", () -> help.getSupportFragmentManager().findFragmentByTag("updateVersionDialog") != null);
    }

    @Test
    public void aSettingIsKept() {
        APPSettingActivity settings = Robolectric.buildActivity(APPSettingActivity.class).setup().get();
        // The update box starts checked. The two taps turn it off and select scroll mode.
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_update)).isChecked());
        click(settings, R.id.rl_update);
        click(settings, R.id.rl_scroll);

        // A fresh settings screen reads the kept choices: update off, scroll on and normal off.
        APPSettingActivity again = Robolectric.buildActivity(APPSettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_update)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_scroll)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_normal)).isChecked());
    }

    @Test
    public void quickOrderSettingsNeedALogin() {
        APPSettingActivity settings = Robolectric.buildActivity(APPSettingActivity.class).setup().get();
        click(settings, R.id.ll_cancle_order);
        assertEquals(settings.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        // With no user logged in, the quick-order row only shows a toast and starts no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
