/*
 * Checks and requests Android runtime permissions for one Activity. Callers set the list, ask
 * needsRequest and call requestPermissions. After the Activity receives the result for request
 * code 1000, callers use getRequestType to learn whether all are granted, whether asking again
 * makes sense, or whether the user must go to the settings page. Every query recomputes the
 * missing permissions, so nothing is cached.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请，结果在 onRequestPermissionsResult 的请求码 1000 中处理
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1000;
    /** 全部已授权 */
    private static final int TYPE_GRANTED = 1001;
    /** 有权限被拒绝，但还可以再次申请 */
    private static final int TYPE_REQUEST_AGAIN = 10001;
    /** 有权限被拒绝且不再询问 */
    private static final int TYPE_DENIED = 1002;

    private final Activity activity;
    /**
     * The list is empty until setPermissions is called, and with an empty list nothing is ever
     * reported as missing.
     */
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper of(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    /** 是否还有未授权的权限 */
    public boolean needsRequest() {
        return !getDeniedPermissions().isEmpty();
    }

    public void requestPermissions() {
        List<String> denied = getDeniedPermissions();
        // Only the permissions that are still missing are sent in the request.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
    }

    public int getRequestType() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            return TYPE_GRANTED;
        }
        for (String permission : denied) {
            // The rationale check is true after an ordinary denial and false once the user chose
            // not to be asked again, or was never asked. One re-askable permission is enough for
            // TYPE_REQUEST_AGAIN.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return TYPE_REQUEST_AGAIN;
            }
        }
        return TYPE_DENIED;
    }

    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!DeviceUtil.hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** 打开本应用的系统设置页 */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
