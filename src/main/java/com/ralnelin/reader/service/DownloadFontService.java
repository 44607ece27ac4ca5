/*
 * Downloads font files for the reader's font list and reports progress by broadcast. enqueue
 * stores the ReadFont in the static pendingFonts map under its commodity id and starts the service
 * with only that id. onHandleIntent looks the font back up; if it has a URL and a non-negative
 * list position, startDownload submits a FontDownloadTask to a single-thread executor, so
 * downloads run one after another apart from the IntentService thread. The task writes a temporary
 * file in the font directory and renames it to the final font name when the stream ends. Along the
 * way it updates the font's downloadStatus and broadcasts ACTION_FONT_PROGRESS with the position
 * and per-mille progress.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralnelin.reader.been.setting.ReadFont;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载字体服务
 */
public class DownloadFontService extends IntentService {

    /**
     * enqueue sets this action, and onHandleIntent ignores intents that carry any other action.
     */
    private static final String ACTION_DOWNLOAD_FONT = "com.ralnelin.reader.service.action.DOWNLOAD_FONT";

    public static final String ACTION_FONT_PROGRESS = "com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS";// 进度
    public static final String EXTRA_PROGRESS = "EXT_BROADCAST_PROGRESS_INT";
    public static final String EXTRA_POSITION = "EXT_BROADCAST_POSITION_INT";

    /**
     * Only the id travels in the intent, so the same ReadFont object, including its downloadInfo,
     * is shared by the caller, the service and the task; entries are put but not removed here, so
     * a later enqueue with the same id replaces the stored font.
     */
    public static volatile SparseArray<ReadFont> pendingFonts = new SparseArray<>();

    /**
     * Static and single-threaded, so tasks from every service instance run one at a time in
     * submission order.
     */
    private static ExecutorService downloadExecutor = Executors.newFixedThreadPool(1);


    @AutoBundleField
    public int readFontCommodityId;

    public static void enqueue(Context context, ReadFont readFont) {
        // The put comes before startService so the entry is there when onHandleIntent looks it up.
        pendingFonts.put(readFont.commodityId, readFont);
        Intent intent = DownloadFontServiceAutoBundle.builder(readFont.commodityId).createIntent(context);
        intent.setAction(ACTION_DOWNLOAD_FONT);
        context.startService(intent);
    }


    public DownloadFontService() {
        super("DownloadFontService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestroy -->");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(ACTION_DOWNLOAD_FONT)) {
                AutoBundle.bind(this, intent);
                ReadFont downloadMission = pendingFonts.get(readFontCommodityId);
                LogUtils.info("downloadMission-->" + downloadMission);
                // A request whose font is not stored, has an empty URL or a negative position is
                // dropped without any broadcast.
                if (downloadMission != null && !TextUtils.isEmpty(downloadMission.downloadURL) && downloadMission.position >= 0) {
                    startDownload(downloadMission);
                }
            }
        }
    }

    private void startDownload(ReadFont readFont) {
        // The put, the submit and the first status update happen under one class-wide lock;
        // onHandleIntent returns right after, so the service can finish while the task is still
        // running on the executor.
        synchronized (DownloadFontService.class) {
            pendingFonts.put(readFont.commodityId, readFont);
            File fontDir = ReaderUtils.getFontDir(this);
            downloadExecutor.submit(new FontDownloadTask(fontDir, readFont));
            updateStatus(readFont, "01", 0);
        }
        LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.commodityName + "  准备下载");
    }

    /**
     * 更新字体下载进度
     *
     * @param readFont       字体
     * @param downloadStatus 下载状态
     * @param progress       下载进度
     */
    public void updateStatus(ReadFont readFont, String downloadStatus, int progress) {
        // Changes the shared ReadFont in place, so whoever holds the same object sees the new
        // status; the broadcast itself carries only position and progress.
        readFont.downloadInfo.downloadStatus = downloadStatus;
        broadcastProgress(readFont.position, progress);
    }

    /**
     * 发送下载进度广播
     *
     * @param position 字体在列表中的位置
     * @param progress 下载进度
     */
    private void broadcastProgress(int position, int progress) {
        // 发出广播包
        Intent intent = new Intent(ACTION_FONT_PROGRESS);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_PROGRESS, progress);
        sendBroadcast(intent);
    }

    /**
     * An inner class, so it can call the service's updateStatus and broadcastProgress from the
     * executor thread.
     */
    class FontDownloadTask implements Runnable {

        private File file;

        private ReadFont font;

        public FontDownloadTask(File file, ReadFont font) {
            this.file = file;
            this.font = font;
        }

        @Override
        public void run() {
            File tmpFile = null;
            FileOutputStream fos = null;
            InputStream input = null;
            try {
                //临时文件
                tmpFile = new File(file, font.commodityName + ".temp");
                if (tmpFile.exists()) {
                    tmpFile.deleteOnExit();
                }
                File newFile = new File(file, ReaderUtils.getFontFileName(font));
                if (newFile.exists()) {
                    newFile.deleteOnExit();
                }
                if (!file.exists()) {
                    boolean mkdirs = file.mkdirs();
                    LogUtils.info("新建文件夹" + file.getAbsolutePath() + "-->" + mkdirs);
                }
                // Opened before connecting, so the temporary file exists even when the connection
                // fails; the catch block deletes it in that case.
                fos = new FileOutputStream(tmpFile);

                URL url = new URL(font.downloadURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 取字体大小
                int length = conn.getContentLength();
                input = conn.getInputStream();

                byte[] buffer = new byte[10240];
                int readIndex;
                int readCount = 0;
                updateStatus(font, "02", 0);
                LogUtils.info("dlPosition-->" + font.position + ":" + font.commodityName + "  开始下载");
                while (true) {
                    readIndex = input.read(buffer);
                    // 计算已读取的总字节
                    readCount += readIndex;
                    //当前进度千分比
                    int progress = (int) ((readCount / (float) length) * 1000);
                    LogUtils.debug("position:%s,progress:%s,downloadInfo.progress:%s",
                            font.position, progress, font.downloadInfo.downloadProgress);
                    // A broadcast is sent only when the value differs from
                    // downloadInfo.downloadProgress.
                    if (progress != font.downloadInfo.downloadProgress) {
                        broadcastProgress(font.position, progress);
                    }
                    // read returns -1 at end of stream; status "05" is set only when the rename
                    // succeeds.
                    if (readIndex <= 0) {
                        boolean loadSuccess = tmpFile.renameTo(newFile);
                        if (loadSuccess) {
                            LogUtils.info("dlPosition-->" + font.position + ":" + font.commodityName + "  下载完成");
                            updateStatus(font, "05", 0);
                        }
                        fos.flush();
                        break;
                    }
                    // Only the bytes returned by this read are written, so a short last read does
                    // not write stale buffer contents.
                    fos.write(buffer, 0, readIndex);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or an I/O error, lands here: the
                // temporary file is deleted and status "03" is set.
                LogUtils.info("dlPosition-->" + font.position + ":" + font.commodityName + "  下载出错");
                e.printStackTrace();
                if (tmpFile != null && tmpFile.exists()) {
                    LogUtils.debug("tmpFile.delete():%s", tmpFile.delete());
                }
                updateStatus(font, "03", 0);
            } finally {
                // 千万注意这里连接一定要释放
                if (fos != null) {
                    // The nested finally closes input even when fos.close throws; because fos is
                    // assigned before input, input is always closed inside this block.
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (tmpFile.exists()) {
                            LogUtils.debug("tmpFile.delete():%s", tmpFile.delete());
                        }
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (tmpFile.exists()) {
                                    LogUtils.debug("tmpFile.delete():%s", tmpFile.delete());
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
