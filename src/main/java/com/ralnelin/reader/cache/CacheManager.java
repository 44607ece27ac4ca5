/*
 * Stores string values as files named by key under the app cache's data directory, and uses each
 * file's modification time as the moment it was saved. Every call rebuilds the directory path and
 * creates the directory if it is missing, so ReaderApplication must be running first. The instance
 * is a lazily created singleton.
 */
package com.ralnelin.reader.cache;

import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件缓存：每个 key 存为缓存目录下的同名文件，文件的修改时间即缓存时间
 */
public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File getCacheDir() {
        File dir = new File(ReaderApplication.getInstance().getCacheDir(), "data");
        // The mkdirs result is ignored, because an existing directory is the normal case.
        dir.mkdirs();
        return dir;
    }

    /**
     * 读取缓存，不存在或读取失败时返回 null
     */
    public String get(String key) {
        return FileUtils.readFile(new File(getCacheDir(), key).getPath());
    }

    public void put(String key, String value) throws IOException {
        // A false return from writeFile becomes an IOException naming the key.
        if (!FileUtils.writeFile(getCacheDir().getPath(), key, value, false)) {
            throw new IOException("cache not written: " + key);
        }
    }

    /**
     * 缓存不存在，或保存后已超过 seconds 秒，即为过期
     */
    public boolean isCacheExpired(String key, int seconds) {
        File file = new File(getCacheDir(), key);
        // Multiplying by 1000L keeps the product in long: 3600 seconds gives 3600000 ms. A missing
        // file always counts as expired.
        return !file.exists() || System.currentTimeMillis() - file.lastModified() > seconds * 1000L;
    }

    public void remove(String key) {
        new File(getCacheDir(), key).delete();
    }

    public List<File> getCacheFiles() {
        return new ArrayList<>(Arrays.asList(getCacheDir().listFiles()));
    }
}
