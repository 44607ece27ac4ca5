/*
 * Deletes the contents of AppConfig.ROOT_DIR on a background thread and reports back through a
 * Handler. doInBackground wraps the outcome in a Result, deletion errors are printed rather than
 * rethrown, and onPostExecute posts the Result as obj. Chapter files that BookMenuManager writes
 * under ROOT_DIR/bookcon are removed along with everything else.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.File;

public class ClearCacheTask extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;

    public ClearCacheTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Result result = new Result();

        // success is true whenever ROOT_DIR is non-empty, even if deletion threw partway.
        boolean success = clearCacheDir(AppConfig.ROOT_DIR);
        result.success = success;

        return result;
    }

    private boolean clearCacheDir(String dir) {
        if (!StringUtils.isEmpty(dir)) {
            File fileCacheDir = new File(dir);
            try {
                deleteRecursively(fileCacheDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recursively delete the files under {@code dir}; empty directories are removed too.
     */
    public static void deleteRecursively(File dir) throws Exception {
        // A plain file is deleted and recursion stops there; the boolean returned by delete is not
        // checked.
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error. In that case, and for an empty listing, the
            // directory itself is deleted.
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (File child : files) {
                deleteRecursively(child);
            }
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // Receivers must match C.W_CLEAR_CACHE.
        handler.obtainMessage(C.W_CLEAR_CACHE, result).sendToTarget();
    }
}
