/*
 * Supplies the DeviceInfo base class with the fixed channel id, the platform name, device
 * identifiers and VIP status. The Android ID is read from system settings and the user from
 * UserDao; the saved device id and SIM serial are read from the default SharedPreferences.
 * getInstance resets the context to the application instance on each call, so
 * ReaderApplication.onCreate must have run first.
 */
package com.ralnelin.reader.common;

import android.content.Context;
import android.provider.Settings;

import com.ixrenia.pluto.common.DeviceInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.db.dao.UserDao;

/**
 * 应用的渠道与设备信息
 */
public class ChannelConfig extends DeviceInfo {

    /**
     * 渠道号，请求参数 pid 与市场号都用它
     */
    private static final String CHANNEL_ID = "10000";

    private static ChannelConfig instance;

    public static ChannelConfig getInstance() {
        if (instance == null) {
            instance = new ChannelConfig();
        }
        instance.context = ReaderApplication.getInstance();
        return instance;
    }

    public String getChannelId() {
        return CHANNEL_ID;
    }

    /**
     * 未接入取 OAID 的 SDK，没有 OAID
     */
    public String getOaid() {
        // Always empty, so callers must accept a blank OAID.
        return "";
    }

    public String getAndroidId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from settings becomes an empty string, so callers never get null.
        return androidId == null ? "" : androidId;
    }

    public String getPlatform() {
        return "android";
    }

    public boolean isVipUser() {
        User user = UserDao.getUser(context);
        // False when no user is logged in; any vipLevel above zero counts as VIP.
        return user != null && user.vipLevel > 0;
    }

    /**
     * 启动时取得的设备号（IMEI）与 SIM 卡序列号
     */
    public static String getDeviceId(Context context) {
        // Returns an empty string until setDeviceId has stored a value; the SIM serial getter
        // below works the same way.
        return PrefsUtil.getString(context, "DEVICE_ID", "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        PrefsUtil.putString(context, "DEVICE_ID", deviceId);
    }

    public static String getSimSerialNumber(Context context) {
        return PrefsUtil.getString(context, "SIM_SERIAL_NUMBER", "");
    }

    public static void setSimSerialNumber(Context context, String simSerialNumber) {
        PrefsUtil.putString(context, "SIM_SERIAL_NUMBER", simSerialNumber);
    }
}
