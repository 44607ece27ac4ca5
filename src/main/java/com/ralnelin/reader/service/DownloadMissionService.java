/*
 * Downloads app files into downloadDir. enqueueMission stores the mission in the static missions
 * map by appId and starts the service with only that id; onHandleIntent looks the mission up again
 * and queueDownload hands it to a two-thread pool. As a result, at most two downloads run at once
 * and the service thread returns right away. Each DownloadTask writes a ".temp" file, renames it
 * to ".apk" when the stream ends, and reports progress in per-mille through broadcasts keyed by
 * the mission's position. The status string goes "01" when queued, "02" when started, "05" when
 * complete and "03" on error.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务
 */
public class DownloadMissionService extends IntentService {
    private static final String ACTION_DOWNLOAD_MISSION = "com.ralnelin.reader.service.action.DOWNLOAD_MISSION";
    public static final String BROADCAST_PROGRESS_ACTION = "com.ralnelin.reader.service.BROADCAST_PROGRESS";

    /**
     * The map is shared by callers and running tasks, which change the stored mission objects in
     * place.
     */
    public static volatile Map<String, DownloadMission> missions = new HashMap<>();
    /**
     * The static pool keeps running after the service stops itself, so downloads go on after
     * onDestroy.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(2);

    public static final String downloadDir = AppConfig.ROOT_DIR + "appList/";

    /**
     * Starts this service to perform action downloadMission with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void enqueueMission(Context context, DownloadMission downloadMission) {
        // The mission is stored before startService so that onHandleIntent can find it; a second
        // mission with the same appId replaces the first.
        missions.put(downloadMission.appId, downloadMission);

        Intent intent = new Intent(context, DownloadMissionService.class);
        intent.setAction(ACTION_DOWNLOAD_MISSION);
        intent.putExtra("appId", downloadMission.appId);

        context.startService(intent);
    }

    public DownloadMissionService() {
        super("DownloadMissionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction().equals(ACTION_DOWNLOAD_MISSION)) {
            String appId = intent.getStringExtra("appId");
            DownloadMission downloadMission = missions.get(appId);
            LogUtils.log("downloadMission-->" + downloadMission);
            // A missing mission, an empty URL or a negative position is dropped silently, because
            // position is the key listeners get in each broadcast.
            if(downloadMission != null && !TextUtils.isEmpty(downloadMission.downloadUrl) && downloadMission.position >= 0) {
                queueDownload(downloadMission);
            }
        }
    }

    //排队下载
    private void queueDownload(DownloadMission downloadMission) {
        // The class lock makes map updates and submits from concurrent calls take turns.
        synchronized (DownloadMissionService.class) {
            missions.put(downloadMission.appId, downloadMission);
            //使用线程池
            executor.submit(new DownloadTask(downloadMission));

            updateStatus(downloadMission, "01", 0);
        }
        LogUtils.log("dlPosition-->" + downloadMission.position + "  准备下载");
    }

    public void updateStatus(DownloadMission downloadMission, String status, int progress) {
        downloadMission.downloadStatus = status;

        //发送进度
        sendProgress(downloadMission.position, progress);
    }

    //发送下载进度
    private void sendProgress(int position, int progress) {
        // The broadcast carries only position and progress; the status string is kept on the
        // mission object.
        Intent intent = new Intent(BROADCAST_PROGRESS_ACTION);
        intent.putExtra("position", position);
        intent.putExtra("progress", progress);

        sendBroadcast(intent);
    }


    /**
     * DownloadTask is an inner class so it can call updateStatus and sendProgress on the service
     * that created it.
     */
    class DownloadTask implements Runnable {

        private String fileName;
        private DownloadMission mission;

        public DownloadTask(DownloadMission downloadMission) {
            this.mission = downloadMission;
            this.fileName = ReaderUtils.fileNameFromUrl(downloadMission.downloadUrl);
        }

        @Override
        public void run() {
            File tempFile = null;
            FileOutputStream stream = null;
            InputStream inputStream = null;
            try {
                tempFile = new File(downloadDir + fileName + ".temp");
                if (tempFile.exists()) {
                    tempFile.deleteOnExit();
                }
                File apkFile = new File(downloadDir + fileName + ".apk");
                //删除原file如果存在
                if (apkFile.exists()) {
                    apkFile.deleteOnExit();
                }

                File file = new File(downloadDir);
                if (!file.exists()) {
                    LogUtils.log("新建文件夹-->" + file.mkdirs());
                }

                // Opening the stream truncates any leftover temp file, so every attempt starts
                // from byte zero.
                stream = new FileOutputStream(tempFile);
                URL url = new URL(mission.downloadUrl);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();

                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                updateStatus(mission, "02", 0);

                LogUtils.log("dlPosition-->" + mission.position + "  开始下载");
                int len;
                int readed = 0;
                while (true) {
                    len = inputStream.read(buffer);
                    // 进度按千分比计算
                    int progress = (int) (((float) (readed += len) / contentLength) * 1000);
                    LogUtils.log("position-->" + mission.position + "  progress-->" + progress + "  downloadMission.position-->" + mission.downloadProgress);
                    // A broadcast is sent only when the value differs from
                    // mission.downloadProgress.
                    if(progress != mission.downloadProgress) {
                        sendProgress(mission.position, progress);
                    }
                    // read returns -1 at end of stream, after that pass's progress has been sent.
                    // If the rename fails, "05" is never set and the mission keeps "02".
                    if (len <= 0) {
                        if (tempFile.renameTo(apkFile)) {
                            LogUtils.log("dlPosition-->" + mission.position + "  下载完成");
                            updateStatus(mission, "05", 0);
                        }
                        stream.flush();
                        break;
                    }
                    stream.write(buffer, 0, len);
                }

            } catch (Exception e) {
                // Any failure, including a bad URL, a failed connection or a write error, deletes
                // the partial temp file and marks the mission "03".
                LogUtils.log("dlPosition-->" + mission.position + "  下载出错");
                e.printStackTrace();
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                updateStatus(mission, "03", 0);
            } finally {
                // The input stream is closed only inside this block; that works because it is
                // opened after the file stream, so it is null whenever stream is null.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (tempFile != null && tempFile.exists()) {
                                    tempFile.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("onCreate");
    }

    /**
     * IntentService stops once its queue is empty, which is soon after the submit, so this log
     * does not mean that the downloads have ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.log("onDestroy -->");
    }
}
