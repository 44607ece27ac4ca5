/*
 * Describes an available app upgrade and fetches it from the server. get URL-encodes the version
 * name and app key, then posts the common request parameters plus the version name and code to the
 * new-version endpoint. A successful result with non-empty content is turned into an UpdateApp
 * through Gson. Every other outcome yields null.
 */
package com.ralnelin.reader.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.common.AppException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 升级时的apk信息内容
 *
 */
public class UpdateApp implements Serializable {

    private static final long serialVersionUID = -1932598399864546800L;

    /*下载地址*/
    private String downloadUrl;
    /*更新说明*/
    private String updateLog;
    /**
     * 1 强制更新
     */
    private int is_coerce;
    /*版本号*/
    private int versionCode;
    /*版本名*/
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getIs_coerce() {
        return is_coerce;
    }

    public void setIs_coerce(int is_coerce) {
        this.is_coerce = is_coerce;
    }

    /**
     * 获取更新App的信息
     */
    public static UpdateApp get(String appKey, String phoneType, String versionName, int versionCode, String packageName) {

        // If encoding fails, the exception is only logged and the value is used as it was passed
        // in.
        try {
            versionName = URLEncoder.encode(versionName, "UTF-8");
            appKey = URLEncoder.encode(appKey, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version name and code are added on top of the shared base parameters from
        // RequestHelper.
        Map<String, Object> params = RequestHelper.buildCommonParams();
        params.put("versionName", versionName);
        params.put("versionCode", versionCode);

        Result result = null;
        try {
            // A thrown AppException is logged and leaves result null, so the method returns null.
            result = UrlBuilder.post("Version/getNewVersion", params, false, false);
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (result == null) {
            return null;
        } else {
            if (result.success) {
                // Missing or empty content counts as no update, so a successful result with no
                // content still returns null.
                if (result.content != null && !result.content.equals("")) {

                    // Gson maps the JSON keys onto this class by field name, so server keys such
                    // as is_coerce must match the field names exactly.
                    Type type = new TypeToken<UpdateApp>() {
                    }.getType();

                    return new Gson().fromJson(result.content, type);
                }
            }
            return null;
        }
    }
}
