/*
 * Fetches the exit-screen recommendation list and keeps only its first entry. It downloads that
 * entry's image into PIC_DIR and stores the entry as JSON in CacheManager under EXIT_FEATURED_KEY.
 * doInBackground runs the whole flow and calls downloadFile, while onPostExecute posts nothing to
 * any handler. An empty reply overwrites the cached entry with JSON null; a failed image download
 * leaves the cache as it was.
 */
package com.ralnelin.reader.logic;

import com.google.gson.Gson;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 退屏推荐Task
 *
 */
public class ExitFeaturedTask extends CommonAsyncTask<Void, Void, Featured> {

    public static final String EXIT_FEATURED_KEY = "exit_featured";
    /**
     * The image name comes from the URL, so the same URL always maps to the same file in this
     * folder.
     */
    public static final String PIC_DIR = AppConfig.ROOT_DIR + "pic/";

    @Override
    protected Featured doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        List<Featured> lists = RequestHelper.requestList("Index/outRecommend", paramsMap, Featured.class);
        // Only the first item is used; any others in the list are ignored.
        if (lists != null && lists.size() > 0) {
            //下载缓存推荐图
            Featured obj = lists.get(0);
            String fileName = ReaderUtils.fileNameFromUrl(obj.webface);
            String webfacelocal = downloadFile(obj.webface, PIC_DIR, fileName, false);
            // A failed download returns an empty string, and the task then returns null without
            // writing the cache, so an earlier cached entry stays in place.
            if (StringUtils.isEmpty(webfacelocal)) {
                return null;
            } else {
                // The local path is set on the object before serializing, so the cached JSON
                // points at the downloaded file.
                obj.webfacelocal = webfacelocal;
                try {
                    CacheManager.getInstance().put(EXIT_FEATURED_KEY, new Gson().toJson(obj));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return obj;
            }
        } else {
            try {
                // With no recommendation, the entry is replaced by the JSON for null. The cast
                // selects Gson's toJson(Object) overload, because a bare null would match more
                // than one overload.
                CacheManager.getInstance().put(EXIT_FEATURED_KEY, new Gson().toJson((Object) null));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Downloads fileUrl to savePath + fileName and returns that path, or an empty string on error.
     * The two parts are joined without a separator, so savePath must end with one, as PIC_DIR does
     * with its trailing slash.
     */
    private String downloadFile(String fileUrl, String savePath, String fileName,
                                boolean needForce) {
        InputStream in = null;
        OutputStream out = null;
        File outputFile = null;
        try {
            outputFile = new File(savePath + fileName);
            // An existing file is returned as is, with no check of its size or age, so a matching
            // name always takes the place of a new download.
            if (outputFile.exists()) {
                // 已经存在的文件直接使用，不再下载
                LogUtils.log("getPath-->"+outputFile.getPath()+"   getAbsolutePath-->"+outputFile.getAbsolutePath());
                return outputFile.getPath();
            } else {
                File file = new File(savePath);
                // Creates the folder only when it is missing. The mkdirs result is logged but not
                // checked, so a failure surfaces as an IOException when the output stream opens.
                if (!file.exists()) {
                    boolean success = file.mkdirs();
                    LogUtils.log("新建文件-->"+success);
                }
            }
            // The output file is created before connecting, so a failed connection leaves an empty
            // file, which the catch blocks delete.
            out = new FileOutputStream(outputFile);
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return outputFile.getPath();
        } catch (MalformedURLException e) {
            // MalformedURLException is itself an IOException; it gets its own block but does the
            // same cleanup.
            e.printStackTrace();
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();// 删除下载不完整文件
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();// 删除下载不完整文件
            }
            return "";
        } finally {
            // A return inside this finally replaces the value from try or catch, so if closing
            // either stream fails, a finished download is reported as an empty string and its file
            // is deleted. in is closed only within this branch; in is set only after out, so when
            // out is null, in is null too.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (outputFile != null && outputFile.exists()) {
                        outputFile.delete();// 删除下载不完整文件
                    }
                    return "";
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (outputFile != null && outputFile.exists()) {
                                outputFile.delete();// 删除下载不完整文件
                            }
                            return "";
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Featured result) {
        super.onPostExecute(result);
    }
}
