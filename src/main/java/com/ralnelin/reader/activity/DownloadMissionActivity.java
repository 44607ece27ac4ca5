/*
 * Lists download-and-install missions, each with a server-side status and a local download status,
 * and lets a logged-in user download, install or claim a reward for each one. Three tasks post
 * their replies to the shared handler, and onMessage routes them: the list task rebuilds missions,
 * while the mark and give-money tasks update one mission's status by appId. Broadcast receivers
 * patch the same missions list with download progress and react to package installs by requesting
 * a fresh status. The adapter holds this same list object, so every change here must be followed
 * by a notify call.
 */
package com.ralnelin.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.DownloadMissionListRecycleAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.GiveMoneyTask;
import com.ralnelin.reader.logic.DownloadMarkTask;
import com.ralnelin.reader.logic.DownloadMissionListTask;
import com.ralnelin.reader.service.DownloadMissionService;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadMissionActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.rl_Error)
    RelativeLayout rlError;
    @BindView(R.id.tv_ErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    private DownloadMissionListRecycleAdapter adapter;
    /**
     * Shared by reference with the adapter. It is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing it.
     */
    private List<DownloadMission> missions = new ArrayList<>();

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.ralnelin.reader.service.BROADCAST_PROGRESS":
                    // Missing extras default to -1, so the range check below drops the update
                    // instead of indexing out of bounds.
                    int position = intent.getIntExtra("position", -1);
                    int progress = intent.getIntExtra("progress", -1);
                    if (missions != null && position < missions.size() && position >= 0 && progress >= 0) {
                        missions.get(position).downloadProgress = progress;
                        // Only the changed row is redrawn, and with the item animator removed in
                        // setupAdapter each progress step does not animate.
                        adapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    };
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("intent.getAction()-->" + intent.getAction());
            // Removal broadcasts also match the filter set up in onResume, but they have no case
            // here and are ignored.
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                    onPackageChanged(intent);
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    onPackageChanged(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setupViews();
        loadMissions();
    }

    private void setupViews() {
        // The error layout is detached from the root so it can be handed to the adapter as its
        // empty view. Android refuses to add a view that still has a parent.
        llRoot.removeView(rlError);
        tvErrorMsg.setText(R.string.click_refresh);
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh stays off; setRefreshing turns it on only while a load is showing.
        swlRefresh.setEnabled(false);
    }

    public void loadMissions() {
        // The reply arrives on handler and is handled in onMessage under the list task's what
        // codes.
        DownloadMissionListTask task = new DownloadMissionListTask(handler, 1, 100);
        task.execute();
    }

    public void loadAppStatus(String appId) {
        DownloadMarkTask task = new DownloadMarkTask(handler, appId);
        task.execute();
    }

    public void claimCoupon(String appId) {
        GiveMoneyTask task = new GiveMoneyTask(handler, appId);
        task.execute();
    }

    public void setupAdapter() {
        // The first call builds the adapter and sets up the recycler view. Later calls only
        // refresh, because the list object is the same one.
        if (adapter == null) {
            adapter = new DownloadMissionListRecycleAdapter(this, missions);
            adapter.setEmptyView(rlError);
            adapter.openLoadAnimation();
            adapter.setOnRecyclerViewItemChildClickListener(this);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
            rvContent.setItemAnimator(null);
            rvContent.addItemDecoration(new RecycleViewDivider(this, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setRefreshing(boolean refresh) {
        if (swlRefresh != null) {
            swlRefresh.setRefreshing(refresh);
            swlRefresh.setEnabled(refresh);
        }
    }

    private void updateMissionStatus(Message msg, String status, boolean hasToast) {
        // A null obj means the request failed before producing a Result, so it gets the generic
        // network error.
        if (msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.success) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The mission is found by the appId the task put in the message data. If that
                    // mission has left the list, the status change is dropped but the toast still
                    // shows. Example: a give-money reply for an appId at index 3 sets
                    // missions[3].status to "2" and redraws row 3.
                    int index = indexOfAppId(bundle.getString("appId"));
                    if (index != -1) {
                        missions.get(index).status = status;
                        adapter.notifyItemChanged(index);
                    }
                }
                if (hasToast) {
                    showToast(result.content);
                }
            } else {
                if (hasToast) {
                    showToast(result.errorMsg);
                }
            }
        } else {
            if (hasToast) {
                showToastResId(R.string.http_exception_error);
            }
        }
    }

    public void onPackageChanged(Intent data) {
        if (data != null) {
            // For package broadcasts the data URI has the form package:name, so the
            // scheme-specific part is the package name.
            String packageName = data.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName)) {
                for (int i = 0; i < missions.size(); i++) {
                    // packageName is set in onItemChildClick just before an install, so only
                    // missions installed from this screen can match.
                    if (!TextUtils.isEmpty(missions.get(i).packageName)) {
                        if (packageName.equals(missions.get(i).packageName)) {
                            // Only the first matching mission is refreshed, and its mark reply
                            // sets status "1" without a toast.
                            loadAppStatus(missions.get(i).appId);
                            break;
                        }
                    }
                }
            }
        }
    }

    public int indexOfAppId(String appId) {
        int index = -1;
        // Returns the first match, or -1 for an empty appId or when nothing matches.
        if (!TextUtils.isEmpty(appId)) {
            for (int i = 0; i < missions.size(); i++) {
                if (appId.equals(missions.get(i).appId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void markDownloadedApks() {
        // Marks a mission as finished ("05") when its expected APK name, derived from the download
        // URL, already exists in the download directory, so a tap installs instead of downloading
        // again. The mark is never cleared here.
        List<String> list = FileUtils.listFileNames(DownloadMissionService.downloadDir);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < missions.size(); i++) {
                DownloadMission mission = missions.get(i);
                String apkFileName = ReaderUtils.fileNameFromUrl(mission.downloadUrl) + ".apk";
                LogUtils.log("apkFileName-->" + apkFileName);
                if (list.contains(apkFileName)) {
                    mission.downloadStatus = "05";
                    LogUtils.log("apkFileName  contains-->" + mission.appName);
                }
            }
        }
    }

    /**
     * 把服务中下载的任务替换过来
     */
    private void mergeServiceMissions() {
        if (DownloadMissionService.missions != null && !DownloadMissionService.missions.isEmpty()) {
            // The service class serves as the lock while its map is read.
            synchronized (DownloadMissionService.class) {
                for (int i = 0; i < missions.size(); i++) {
                    DownloadMission mission = missions.get(i);
                    if (DownloadMissionService.missions.containsKey(mission.appId)) {
                        // Removing and adding at the same index keeps the size and order, so the
                        // loop index stays valid. The service's object replaces the local one and
                        // drops any "05" mark set just before.
                        missions.remove(i);
                        missions.add(i, DownloadMissionService.missions.get(mission.appId));
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case DownloadMissionListTask.WHAT_APP_LIST:
            // Success and error codes share one path. The list is replaced only when the message
            // carries data; otherwise the previous list stays, and if it is empty the error view
            // shows.
            case DownloadMissionListTask.WHAT_APP_LIST_ERROR:
                setRefreshing(false);
                if (ReaderUtils.hasListData(msg)) {
                    missions.clear();
                    missions.addAll(ReaderUtils.getListData(msg));
                }
                // Marking must come before merging so that running service downloads override the
                // file-based state.
                markDownloadedApks();
                mergeServiceMissions();
                setupAdapter();
                break;
            case GiveMoneyTask.WHAT_GIVE_MONEY:
                updateMissionStatus(msg, "2", true);
                break;
            case DownloadMarkTask.WHAT_DOWNLOAD_MARK:
                updateMissionStatus(msg, "1", false);
                break;
        }
    }

    @OnClick(R.id.rl_Error)
    public void onClick() {
        loadMissions();
    }


    /**
     * Acts only for a logged-in user and only for the rp_Status view. Otherwise it opens login
     * with request C.R_LOGIN, which onActivityResult uses to reload the list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (UserDao.getUser(this) != null) {
            if (view.getId() == R.id.rp_Status) {
                DownloadMission mission = missions.get(position);
                switch (mission.status) {
                    case "0":
                        switch (mission.downloadStatus) {
                            // A tap on a mission in any of these download states does nothing.
                            case "01":
                            case "02":
                            case "04":
                                break;
                            case "05":
                                //下载完成，安装
                                //apk文件绝对路径
                                String apkPath = DownloadMissionService.downloadDir + ReaderUtils.fileNameFromUrl(mission.downloadUrl) + ".apk";
                                //获取apk包名
                                mission.packageName = ReaderUtils.getPackageName(this, apkPath);
                                LogUtils.log("安装软件，安装包名-->" + mission.packageName + "   apk-->" + mission.appName);
                                ReaderUtils.installApk(this, apkPath);
                                break;
                            default:
                                // progressReceiver looks rows up by the position extra of each
                                // broadcast, so this index has to match the mission's row.
                                mission.position = position;
                                DownloadMissionService.enqueueMission(this, mission);
                                break;
                        }
                        break;
                    case "1":
                        // A successful reply moves the mission to status "2" and shows the
                        // server's message, after which taps do nothing.
                        claimCoupon(mission.appId);
                        LogUtils.log("领取书券，安装包名-->" + mission.packageName + "   apk-->" + mission.appName);
                        break;
                    case "2":
                        break;
                }
            }
        } else {
            ReaderUtils.toLogin(this, C.R_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads, so the list reflects the user who is now signed in.
        if (requestCode == C.R_LOGIN) {
            if (resultCode == RESULT_OK) {
                loadMissions();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册下载进度广播
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("com.ralnelin.reader.service.BROADCAST_PROGRESS");
        registerReceiver(progressReceiver, progressFilter);
        //注册安装与卸载包广播
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter that has actions but no data
        // scheme would not match them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered with this activity's context and are unregistered here.
        unregisterReceiver(progressReceiver);
        unregisterReceiver(packageReceiver);
    }
}
