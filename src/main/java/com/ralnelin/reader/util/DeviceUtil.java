/*
 * Reports device facts: Build fields, vendor checks against the system build.prop, runtime
 * permission checks and device identifiers. buildDeviceJson gathers a MAC address and a device id,
 * with fallbacks, into a JSON string. getUuid derives a UUID once and stores it in preferences, so
 * later calls return the same value. describeDevice joins Build fields and getUuid into one line
 * of text.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/** 设备工具类 */
public class DeviceUtil {

	/**
	 * Wraps a Properties loaded from build.prop in the system root directory. Each instance reads
	 * the file anew in its constructor, and a read failure surfaces as IOException.
	 */
	static class BuildProp {
		private final Properties props;

		private BuildProp() throws IOException {
			this.props = new Properties();
			FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(),
					"build.prop"));
			this.props.load(fis);
		}

		public boolean containsKey(final Object key) {
			return this.props.containsKey(key);
		}

		public boolean containsValue(final Object value) {
			return this.props.containsValue(value);
		}

		public Set<Map.Entry<Object, Object>> entrySet() {
			return this.props.entrySet();
		}

		public String getProperty(final String name) {
			return this.props.getProperty(name);
		}

		public String getProperty(final String name, final String defaultValue) {
			return this.props.getProperty(name, defaultValue);
		}

		public boolean isEmpty() {
			return this.props.isEmpty();
		}

		public Enumeration<Object> keys() {
			return this.props.keys();
		}

		public Set<Object> keySet() {
			return this.props.keySet();
		}

		public int size() {
			return this.props.size();
		}

		public Collection<Object> values() {
			return this.props.values();
		}

		/**
		 * Creates a new instance per call, so each isMiui call rereads the file.
		 */
		public static BuildProp getInstance() throws IOException {
			return new BuildProp();
		}
	}

	private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

	private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";

	private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

	private static final String MEIZU_BRAND = "Meizu";

	private static final String MEIZU_M2_MODEL = "m2";

	private static final String MEIZU_M2_NOTE_MODEL = "m2 note";

	public static boolean isMiui() {
		boolean flag = false;
		try {
			BuildProp buildProp = BuildProp.getInstance();
			// True when at least one of the three properties exists in build.prop, whatever its
			// value.
			flag = (null != buildProp.getProperty(MIUI_VERSION_CODE_PROP, null))
					|| (null != buildProp.getProperty(MIUI_VERSION_NAME_PROP, null))
					|| (null != buildProp.getProperty(MIUI_STORAGE_PROP, null));
		} catch (IOException e) {
			// 读取build.prop失败则视为非MIUI
		}
		return flag;
	}

	/** 判断是否拥有虚拟按键smartBar */
	public static boolean hasSmartBar() {
		// The result depends on whether Build declares a public hasSmartBar method: a found method
		// gives true, and NoSuchMethodException gives false.
		boolean flag = false;
		try {
			// 新型号可用反射调用Build.hasSmartBar
			Method method = Build.class.getMethod("hasSmartBar");
			if (null != method || getBrand().equals(MEIZU_BRAND))
				flag = true;
		} catch (Exception e) {
			// 反射失败则视为没有smartBar
		}
		return flag;

	}

	public static boolean isMeizuM2() {
		boolean flag = false;
		// Compares Build.MODEL exactly and case-sensitively with m2, and only on devices where
		// hasSmartBar is true.
		if (hasSmartBar()) {
			flag = getModel().equals(MEIZU_M2_MODEL);
		}
		return flag;
	}

	public static boolean isLollipopOrLater() {
		return getSdkInt() >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	/** 格式为：品牌，型号，SDK版本，系统版本，cpu架构，DeviceId */
	public static String describeDevice(Context context) {
		// getUuid may create and store the UUID on first use, so this call can write preferences.
		return String.format(Locale.getDefault(), "品牌:%s,型号:%s,API版本:%d,系统版本:%s,CPU架构:%s,DeviceId:%s", getBrand(),
				getModel(), getSdkInt(), getOsRelease(), Build.CPU_ABI, getUuid(context));
	}

	/** 是否SDK指定版本 */
	public static boolean isSdkVersion(int sdkVersion) {
		return getSdkInt() == sdkVersion;
	}

	/** 检查权限 */
	public static boolean hasPermission(Context context, String permission) {
		// Starts as granted; each failure path below sets it to false.
		boolean hasPermission = true;
		if (Build.VERSION.SDK_INT >= 23) {
			/* API 23以上*/
			try {
				// Called through reflection; any failure, such as a missing method or an invoke
				// error, counts as not granted.
				Class clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission", String.class);
				int result = (Integer) method.invoke(context, permission);
				if (result != PackageManager.PERMISSION_GRANTED) {
					hasPermission = false;
				}
			} catch (Exception e) {
				hasPermission = false;
			}
		} else {
			// Before API 23 the grant is checked against this app's package name.
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				hasPermission = false;
			}
		}

		return hasPermission;
	}

	/**
	 * 获取设备的MAC地址以及设备ID
	 */
	public static String buildDeviceJson(Context mCtx) {
		// Any unexpected exception anywhere in the method is printed and null is returned instead
		// of JSON.
		try {
			JSONObject json = new JSONObject();
			String m_szDevIDShort = null;

			TelephonyManager TelephonyMgr = (TelephonyManager) mCtx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE the telephony id stays null and the fallbacks below decide
			// device_id.
			if (DeviceUtil.hasPermission(mCtx, "android.permission.READ_PHONE_STATE")) {
				m_szDevIDShort = TelephonyMgr.getDeviceId();
			}

			FileReader fstream = null;
			try {
				// The MAC is the first line of the interface address file, with wlan0 tried before
				// eth0.
				fstream = new FileReader("/sys/class/net/wlan0/address");
			} catch (FileNotFoundException fe) {
				// When neither wlan0 nor eth0 has a readable address file, the MAC stays null.
				try {
					fstream = new FileReader("/sys/class/net/eth0/address");
				} catch (FileNotFoundException fe2) {
					fstream = null;
				}
			}
			String mac = null;
			BufferedReader in = null;
			try {
				if (null != fstream) {
					in = new BufferedReader(fstream, 1024);
					mac = in.readLine();
				}
			} catch (IOException e) {
				mac = null;
			} finally {
				// fstream and in are closed independently; a failure on one is printed and does
				// not stop the other.
				try {
					if (null != fstream) {
						fstream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (null != in) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			json.put("mac", mac);
			// device_id falls back in order: telephony id, then MAC, then
			// Settings.Secure.ANDROID_ID when both are empty.
			if (TextUtils.isEmpty(m_szDevIDShort))
				m_szDevIDShort = mac;
			json.put("device_id", TextUtils.isEmpty(m_szDevIDShort) ? Settings.Secure.getString(
					mCtx.getContentResolver(), Settings.Secure.ANDROID_ID) : m_szDevIDShort);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 获取硬件唯一标识id */
	public static String getUuid(Context context) {
		// A stored value wins, so the UUID is computed once and then read back until the
		// preference is cleared.
		String uuid = PrefsUtil.getString(context, "SP_STR_UUID", "");
		if (TextUtils.isEmpty(uuid)) {
			// Concatenating with an empty string turns a null into the text null, so the hashCode
			// calls below never see a null reference.
			String tmDevice = "" + ChannelConfig.getDeviceId(context);
			String tmSerial = "" + ChannelConfig.getSimSerialNumber(context);
			String m_szAndroidID = ""
					+ Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The most significant 64 bits come from the ANDROID_ID hash. The least significant
			// combine the device-id hash, shifted into the upper half, with the serial hash ORed
			// in.
			uuid = new UUID(m_szAndroidID.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode()).toString();
			PrefsUtil.putString(context, "SP_STR_UUID", uuid);
		}
		return uuid;
	}
}
