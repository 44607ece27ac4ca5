/*
 * Checks a server for a newer build of the app, offers it in a dialog, downloads the package on a
 * background thread and hands it to the system installer. checkUpdate records the context and
 * anchor view, reads the installed version, and queries UpdateApp on a worker thread. The answer
 * goes back through a Handler that chooses between the new-version dialog and a result dialog.
 * Accepting the dialog opens a progress popup and starts downloadTask. That task streams into a
 * temporary file, renames it to the final package name, and reports progress, failure or
 * completion to messageHandler. One shared instance carries state between these steps in its
 * fields, so checkUpdate or attach must run before any dialog or download.
 */
package com.ralnelin.reader.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.UpdateApp;
import com.ralnelin.reader.widget.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every field below persists
     * between checks and downloads.
     */
    private static UpdateManager instance;

    // this handler receives the message from download thread.
    private Handler messageHandler;
    /**
     * Set by checkUpdate or attach; dialogs, toasts, file paths and the installer intent all use
     * it, so it must be set before any of them run.
     */
    private Context context;

    /**
     * Codes downloadTask sends to messageHandler. MSG_DOWNLOAD_FAILED means no storage path was
     * available, MSG_DOWNLOAD_ERROR means an exception was thrown, and DONE and INSTALL_READY lead
     * to the same install step.
     */
    private static final int MSG_DOWNLOAD_FAILED = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_INSTALL_READY = 3;


    /**
     * Selects the text showCheckResult shows: TYPE_MANUAL when nothing newer was found or the
     * answer was null, TYPE_AUTO when the query thread produced no answer.
     */
    private static final int TYPE_MANUAL = 0;
    private static final int TYPE_AUTO = 1;
    private static final int MSG_DOWNLOAD_ERROR = 6;

    private DialogHelper checkingDialog;
    private DialogHelper loadingDialog;
    private PopupWindow progressPopup;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Written by the download thread and read on the handler's thread when MSG_PROGRESS arrives,
     * so the bar and label show the latest values at that moment.
     */
    private int progressPercent;
    private String totalSizeText;
    private String downloadedSizeText;
    /**
     * Set by the cancel button; the download loop checks it after each write. getInstance resets
     * it to false on every call.
     */
    private boolean cancelled;
    private Thread downloadThread;
    /**
     * Server answer from the last check; downloadTask falls back to its version code when
     * setUpdateInfo did not supply one.
     */
    private UpdateApp latestUpdate;
    private String updateLog="";
    private String downloadUrl = "";
    private String downloadDir = "";

    /**
     * Filled in only when external storage is mounted. Until then they stay empty, which makes
     * downloadTask send MSG_DOWNLOAD_FAILED.
     */
    private String apkPath = "";
    private String tmpPath = "";



    private String appKey;
    private int channelId;
    /**
     * Filled by loadCurrentVersion and sent with the server query, so the server sees the
     * installed build.
     */
    private String currentVersionName="";
    private int currentVersionCode;

    /**
     * Parent view over which the progress popup is centered; showDownloadProgress needs it set.
     */
    private View anchorView;

    /**
     * Zero means no version was supplied by setUpdateInfo; checkUpdate resets it so an earlier
     * value does not carry over.
     */
    int newVersionCode = 0;
    /**
     * When true, declining the update dialog exits the app through AppLifecycle instead of just
     * closing it.
     */
    boolean forceUpdate = false;

    /**
     * The handler is bound to the looper of the thread that first calls getInstance; all UI
     * updates from the download thread go through it.
     */
    public UpdateManager() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_DOWNLOAD_ERROR:
                        // Each final outcome dismisses the progress popup before it shows a toast
                        // or starts the install.
                        progressPopup.dismiss();
                        Toast.makeText(context, context.getString(R.string.downapp_12_str), Toast.LENGTH_LONG).show();
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        progressPopup.dismiss();
                        Toast.makeText(context, context.getString(R.string.downapp_02_str), Toast.LENGTH_LONG).show();
                        break;
                    case MSG_PROGRESS:
                        // Label reads downloaded over total, for example "3.00MB/12.00MB".
                        progressBar.setProgress(progressPercent);
                        progressText.setText(downloadedSizeText + "/" + totalSizeText);
                        break;
                    case MSG_DOWNLOAD_DONE:
                        progressPopup.dismiss();
                        installApk();
                        break;
                    // Sent when the final package already exists on disk, so no download ran and
                    // install starts at once.
                    case MSG_INSTALL_READY:
                        progressPopup.dismiss();
                        installApk();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Every call clears the cancelled flag, so a new download after a cancel runs unless it is
     * cancelled again.
     */
    public static UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();
        instance.cancelled = false;
        return instance;
    }


    /**
     * Clears the force flag and the supplied version first. Without a network it only shows a
     * toast and returns, before any dialog or thread is started.
     */
    public void checkUpdate(Context context, final boolean showLoading, int type,String appKey,final int channelId, View anchorView) {

        forceUpdate = false;
        newVersionCode = 0;
        this.context = context;
        this.appKey = appKey;
        this.channelId = channelId;
        this.anchorView = anchorView;
        if(!ChannelConfig.getInstance().isNetworkAvailable()){
           Toast.makeText(context,context.getString(R.string.error_07_str),Toast.LENGTH_SHORT).show();
            return;
        }
        loadCurrentVersion();
        if (showLoading) {
            // A checking dialog is built when none exists. Otherwise a visible checking or result
            // dialog means a check is already on screen, and the call returns without starting
            // another query.
            if (null == checkingDialog) {
                checkingDialog = new DialogHelper(this.context, R.style.readerDialog, 12, this.context.getResources().getString(R.string.downapp_03_str));
            } else if (checkingDialog.isShowing()) {
                return;
            }else if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            checkingDialog.show();
        }

        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The answer is used only when no checking dialog exists or it is still showing; a
                // checking dialog already dismissed makes the answer be dropped.
                if (checkingDialog == null || checkingDialog.isShowing()) {
                    if (showLoading) {
                        if (null != checkingDialog) {
                            checkingDialog.dismiss();
                            checkingDialog = null;
                        }
                    }
                    // what is 1 only when the worker finished the query without an exception;
                    // otherwise it stays 0 and takes the failure branch.
                    if (message.what == 1) {
                        latestUpdate = (UpdateApp) message.obj;
                        if (latestUpdate != null) {
                            // For example, installed code 10 and server code 12 opens the
                            // new-version dialog; equal or lower codes count as up to date.
                            if (currentVersionCode < latestUpdate.getVersionCode()) {
                                downloadUrl= latestUpdate.getDownloadUrl();
                                updateLog =latestUpdate.getUpdateLog();
                                showNewVersionDialog();
                            } else {
                                if (showLoading) {
                                    showCheckResult(TYPE_MANUAL);
                                } else {
                                    // A silent check that finds nothing newer shows no dialog and
                                    // only records when it ran.
                                    saveLastCheckTime();
                                }
                            }
                        } else {
                            // A null answer shows the up-to-date dialog even when showLoading is
                            // false.
                            showCheckResult(TYPE_MANUAL);
                        }
                    } else {
                        if (showLoading) {
                            // Failed queries are reported only in visible mode; silent checks fail
                            // quietly.
                            showCheckResult(TYPE_AUTO);
                        }
                    }
                }
                return false;
            }
        });
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    // Waits one second before querying; an interruption here skips the query, and
                    // the handler receives a failure message.
                    Thread.sleep(1000);
                    // Stored setting, "0" when absent, passed to the server along with key,
                    // channel and version.
                    String rdreadspecialeffects = AppConfig.getInstance(UpdateManager.this.context).getString(
                            "rdreadspecialeffects", "0");
                    UpdateApp updateApp = UpdateApp.get(UpdateManager.this.appKey,UpdateManager.this.channelId+"",currentVersionName,currentVersionCode, rdreadspecialeffects);
                    message.what = 1;
                    message.obj = updateApp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always sent, even after an exception, so the handler can close the checking
                // dialog.
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Supplies context and anchor without a server check, for callers that pass update details
     * through setUpdateInfo before showing a dialog or the download.
     */
    public void attach(Context context,View anchorView){
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * A nonzero version here takes priority over latestUpdate when downloadTask builds file names.
     */
    public void setUpdateInfo(String url,String updateLog,int version,boolean forceUpdate){
        downloadUrl = url;
        this.updateLog = updateLog;
        this.forceUpdate = forceUpdate;
        newVersionCode = version;
    }

    /**
     * Closes any earlier result dialog before building a new one, so at most one is tracked in
     * loadingDialog.
     */
    private void showCheckResult(int type) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        String msg = "";
        if (type == TYPE_MANUAL) {
            msg = this.context.getString(R.string.downapp_05_str);
        } else if (type == TYPE_AUTO) {
            msg = this.context.getString(R.string.downapp_06_str);
        }
        loadingDialog = new DialogHelper(this.context, R.style.readerDialog, 2, this.context.getString(R.string.downapp_04_str), msg);
        loadingDialog.show();
    }

    /**
     * If the package lookup fails, the version fields keep their previous values.
     */
    private void loadCurrentVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            currentVersionName = info.versionName;
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace(System.err);
        }
    }
    private DialogHelper updateDialog;
    /**
     * Shared by both update dialogs: positive starts the download, any other action records the
     * check time and exits when the update is forced.
     */
    DialogHelper.DialogClickListener updateDialogListener = new DialogHelper.DialogClickListener() {

        @Override
        public void onDialogClick(int action) {
            if (DialogHelper.BUTTON_POSITIVE == action) {
                updateDialog.dismiss();
                showDownloadProgress();
            } else {
                updateDialog.dismiss();
                saveLastCheckTime();
                if(forceUpdate){
                    AppLifecycle.getInstance().exitApp();
                }
            }
        }
    };

    /**
     * The update log uses § as its line separator; it is turned into line breaks for display.
     */
    private void showNewVersionDialog() {
        updateDialog = new DialogHelper(context, R.style.readerDialog,
                4,
                context.getString(R.string.downapp_07_str), updateLog
                .replace("§", "\n"),
                context.getString(R.string.downapp_09_str),
                context.getString(R.string.downapp_10_str), updateDialogListener);
        updateDialog.show();
    }
    /**
     * Same buttons and listener as showNewVersionDialog, but shows a fixed tip instead of the
     * server's log.
     */
    private void showUpdateDialog() {
        updateDialog = new DialogHelper(context, R.style.readerDialog,
                4,
                context.getString(R.string.downapp_07_str),
                context.getString(R.string.new_version_tip),
                context.getString(R.string.downapp_09_str),
                context.getString(R.string.dialog_title), updateDialogListener);
        updateDialog.show();
    }

    /**
     * Any action dismisses the progress popup, stops the download loop, and exits when the update
     * is forced.
     */
    DialogHelper.DialogClickListener cancelDialogListener = new DialogHelper.DialogClickListener() {

        @Override
        public void onDialogClick(int action) {
            progressPopup.dismiss();
            cancelled = true;
            if(forceUpdate){
                AppLifecycle.getInstance().exitApp();
            }
        }
    };

    /**
     * The popup's cancel button only stops the download; unlike cancelDialogListener it never
     * exits for a forced update.
     */
    public void showDownloadProgress() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_down_app_progress, null);
        progressPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressPopup.setContentView(view);
        // Focusable and not closed by outside touches, so the popup stays until cancel or a final
        // download message dismisses it.
        progressPopup.setFocusable(true);
        progressPopup.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
        progressPopup.setOutsideTouchable(false);


        progressBar = view.findViewById(R.id.update_progress);
        progressText = view.findViewById(R.id.update_progress_text);

        TextView  loading_title = view.findViewById(R.id.tv_dialog_load_title);
        loading_title.setText(context.getString(R.string.downapp_11_str));
        Button cancel = view.findViewById(R.id.bt_dialog_down_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                progressPopup.dismiss();
                cancelled = true;
            }
        });
        // Started only after progressBar and progressText are assigned, because MSG_PROGRESS
        // writes to them.
        startDownload();
    }

    private void startDownload() {

        downloadThread = new Thread(downloadTask);
        downloadThread.start();

    }

    private Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            try {
                // With neither setUpdateInfo nor a check result, latestUpdate is null, and the
                // thrown exception is reported as MSG_DOWNLOAD_ERROR by the catch below.
                if (newVersionCode == 0) {
                    newVersionCode = latestUpdate.getVersionCode();
                }
                // For version 25 this gives "Bibi_v25.apk" and "Bibi_v25.tmp".
                String apkName = "Bibi_v" + newVersionCode + ".apk";
                String tmpApk = "Bibi_v" + newVersionCode + ".tmp";
                String state = Environment.getExternalStorageState();

                // Files go under the app-specific external files directory, which is created when
                // absent.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    downloadDir = context.getExternalFilesDir("/9kusReader/update/").getAbsolutePath();
                    File fileDir = new File(downloadDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    apkPath = downloadDir + "/" + apkName;
                    tmpPath = downloadDir + "/" + tmpApk;
                }

                if (apkPath == null || apkPath.equals("")) {
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    return;
                }

                File apkFile = new File(apkPath);

                // Only a finished download is ever renamed to the .apk name, so an existing file
                // is taken as complete and installed directly.
                if (apkFile.exists()) {
                    messageHandler.sendEmptyMessage(MSG_INSTALL_READY);
                    return;
                }

                File tmpFile = new File(tmpPath);
                // Opening the stream truncates any .tmp left by an earlier cancelled or failed
                // run.
                FileOutputStream fos = new FileOutputStream(tmpFile);

                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                DecimalFormat df = new DecimalFormat("0.00");
                // Length in bytes shown in megabytes, for example 12582912 bytes gives "12.00MB".
                totalSizeText = df.format((float) length / 1024 / 1024) + "MB";
                int count = 0;
                int numread = 0;
                byte buf[] = new byte[1024];

                // Each pass updates counters and posts progress before testing for the end. A read
                // of zero or fewer bytes ends the loop, and the file is renamed and DONE is sent
                // only if the rename succeeds.
                do {
                    numread = ins.read(buf);
                    count += numread;
                    downloadedSizeText = df.format((float) count / 1024 / 1024)
                            + "MB";
                    // For example, 3145728 of 12582912 bytes gives 25.
                    progressPercent = (int) (((float) count / length) * 100);
                    // update progress bar
                    messageHandler.sendEmptyMessage(MSG_PROGRESS);
                    if (numread <= 0) {
                        if (tmpFile.renameTo(apkFile)) {
                            messageHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                        }
                        break;
                    }
                    // Cancellation is checked after each write, so a cancelled run leaves only the
                    // .tmp file, which the next run overwrites.
                    fos.write(buf, 0, numread);
                } while (!cancelled);// click cancel button

                fos.close();
                ins.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception, including an unreachable URL or an unwritable file, closes the
                // popup with the error toast.
                messageHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }
        }
    };

    /**
     * Returns without any message when the package file is missing.
     */
    private void installApk() {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7 on, the file is shared through a FileProvider content URI with a read
        // grant; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    ReaderApplication.getInstance().getPackageName()
                            + ".provider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(i);
        } else {
            i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * Stores the current local time as "yyyy-MM-dd HH:mm:ss" under the key "UpdateManager".
     */
    @SuppressLint("SimpleDateFormat")
    private void saveLastCheckTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AppConfig.getInstance(context).putString(
                "UpdateManager",
                sdf.format(new Date()));
    }
}
