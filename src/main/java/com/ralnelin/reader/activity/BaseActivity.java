/*
 * Shared base for the app's activities: it registers each instance with AppLifecycle between
 * onCreate and onDestroy, reports page start and end to analytics on resume and pause, and offers
 * helpers for toasts, a loading dialog, the keyboard, the action bar and permission checks.
 * Background work reaches the UI through handler, a WeakHandler that passes every message to
 * onMessage, which subclasses override. A periodic Timer feeds that same path with C.WHAT_TIMER
 * ticks. checkPermissions stores a PermissionCallback that onRequestPermissionsResult answers
 * later, and both rely on permissionHelper, which is built in onCreate.
 */
package com.ralnelin.reader.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppLifecycle;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.util.NetworkUtils;
import com.ralnelin.reader.util.PermissionHelper;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.widget.DialogHelper;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCallback {

    protected Context context;
    protected DialogHelper loadingDialog;
    /**
     * Built as a field, so it binds to the looper of the thread that constructs the activity; its
     * messages reach onMessage only while the activity is still reachable.
     */
    protected Handler handler = new WeakHandler(this);
    protected Timer timer;
    /**
     * Interval in milliseconds for both timer methods; a subclass must change it before starting a
     * timer for the change to take effect.
     */
    protected int timerPeriod = 1000;
    protected PermissionHelper permissionHelper;

    /**
     * Uses the runtime class name, so each subclass is reported to analytics under its own name.
     */
    private final String tag = this.getClass().getSimpleName();
    private Toast toast = null;
    protected PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with the unregister call in onDestroy.
        AppLifecycle.getInstance().register(this);
        ScreenUtils.setStatusBarColor(this, R.color.white);
        // checkPermissions and onRequestPermissionsResult both use this helper, so neither may run
        // before onCreate.
        permissionHelper = PermissionHelper.of(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from being posted once the activity is
        // destroyed.
        stopTimer();
        AppLifecycle.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Classes listed in ReaderUtils.EXCLUDED_PAGE_CLASSES are left out of page analytics. onPause
        // uses the same test, so start and end stay paired.
        if (!ReaderUtils.containsClass(ReaderUtils.EXCLUDED_PAGE_CLASSES, this.getClass())) {
            MobclickAgent.onPageStart(tag);
            MobclickAgent.onResume(this);
            LogUtils.onPageStart(tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!ReaderUtils.containsClass(ReaderUtils.EXCLUDED_PAGE_CLASSES, this.getClass())) {
            MobclickAgent.onPageEnd(tag);
            MobclickAgent.onPause(this);
            LogUtils.onPageEnd(tag);
        }
    }

    /**
     * Skips null entries and tasks that are already cancelled, so fields that were never assigned
     * can be passed as they are; every other task is cancelled with true.
     */
    protected void cancelTasks(CommonAsyncTask<?, ?, ?>... tasks) {
        for (CommonAsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    protected Message obtainMessage() {
        return handler.obtainMessage();
    }

    public void showToastResId(int messageResId) {
        showToast(getString(messageResId));
    }

    public void showToast(final String message) {

        // Posted through runOnUiThread so it can be called from any thread. A single Toast object
        // is reused, and each later message only changes its text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        });
    }

    public void showLoading() {
        showLoadingRes(R.string.load_ing);
    }

    public void showLoadingRes(@StringRes int messageId) {
        showLoadingDialog(getString(messageId));
    }

    public void showLoadingDialog(final String messageText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is not showing is built again, so each call shows its own text.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = new DialogHelper(BaseActivity.this, R.style.readerDialog, 1, messageText);
                }
                // The isFinishing check keeps a dialog from being shown for an activity that is
                // closing.
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only while it is showing, and the dismiss is skipped if
                // the activity is finishing.
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the dialog state directly instead of through runOnUiThread, so a show or hide that
     * another thread has just posted may not be reflected yet.
     */
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * The service comes from the given context, but focus is read from this activity; if no view
     * has focus, nothing is hidden.
     */
    protected void hideKeyboard(Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * This toggles the keyboard, so calling it while the keyboard is shown hides it.
     */
    protected void toggleKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onIntentReady(Context context, Intent intent) {
    }

    @Override
    public void onStringsSelected(ArrayList<String> result) {
    }

    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    protected void enableHomeUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void disableHomeUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    protected void setHomeIndicator(@DrawableRes int imageResId){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(imageResId);
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem curr) {
        int id = curr.getItemId();

        // The home button goes to navigateUp, which is back by default. The event still reaches
        // super, and its return value is passed on.
        if (id == android.R.id.home) {
            navigateUp();
        }

        return super.onOptionsItemSelected(curr);
    }

    protected void navigateUp() {
        onBackPressed();
    }

    /**
     * Any running timer is cancelled first, so at most one timer ticks for each activity.
     */
    public void startTimer() {
        stopTimer();
        // Periodically posts a tick message (what = C.WHAT_TIMER) to the handler
        timer = new Timer();
        // A delay of 0 sends the first tick at once and then one every timerPeriod ms. Ticks
        // arrive in onMessage on the handler's thread, not on the Timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(C.WHAT_TIMER);
            }
        }, 0, timerPeriod);
    }

    /**
     * Works like startTimer but runs the caller's task itself; that task runs on the Timer's
     * background thread, so any UI work in it must be posted.
     */
    public void startTimerTask(TimerTask task) {
        stopTimer();
        timer = new Timer();
        timer.schedule(task, 0, timerPeriod);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onMessage(Message message) {
    }

    protected void handleDelayedMessage(Message msg, long delayMillis) {
    }

    public void trackEvent(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(this, eventId, map);
    }

    public void trackSimpleEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The callback is stored first. If permissionHelper needs no request, onGranted runs at once
     * on the calling thread; otherwise the answer arrives later through
     * onRequestPermissionsResult.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        permissionHelper.setPermissions(permissions);
        permissionCallback = callback;
        if (permissionHelper.needsRequest()) {
            permissionHelper.requestPermissions();
        } else {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome comes from permissionHelper's request type, not from grantResults, and only
        // request code 1000 is handled. Type 10001 asks again and 1002 reports denial. Any other
        // type counts as granted, except on channel 10060, where canAccessStorage decides.
        int t = permissionHelper.getRequestType();
        if (requestCode == 1000) {
            if (t == 10001) {
                permissionHelper.requestPermissions();
            } else if (t == 1002) {
                permissionCallback.onDenied();
            } else {
                if (ChannelConfig.getInstance().getChannelId().equals("10060")) {
                    if (canAccessStorage()) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                } else {
                    permissionCallback.onGranted();
                }
            }
        }
    }

    /**
     * Returns false as soon as any of three app ops (external storage read, external storage
     * write, reading phone state) is MODE_IGNORED for this package. Only MODE_IGNORED counts as
     * refused.
     */
    private boolean canAccessStorage() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, Binder.getCallingUid(), this.getPackageName()) == AppOpsManager.MODE_IGNORED) {
            return false;
        }
        if (appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, Binder.getCallingUid(), this.getPackageName()) == AppOpsManager.MODE_IGNORED) {
            return false;
        }
        return appOpsManager.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Binder.getCallingUid(), this.getPackageName()) != AppOpsManager.MODE_IGNORED;
    }

    /**
     * Holds the activity only weakly, so pending messages don't keep a finished activity alive;
     * once it has been collected, messages are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public WeakHandler(BaseActivity ref) {
            activityRef = new WeakReference<BaseActivity>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().onMessage(msg);
            }
        }
    }
}
