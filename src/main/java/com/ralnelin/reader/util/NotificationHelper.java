/*
 * Creates the app's notification groups and channels, and posts download and general
 * notifications. On Android 8.0 and later, createNotificationChannels has to run before anything
 * is posted, because every builder from createBuilder is bound to CHANNEL_FUNCTION_ID. Each show
 * method starts from createBuilder and applyIconAndColor, then posts under the caller's
 * notificationId. Reusing an id replaces the earlier notification, so a downloading notice can be
 * swapped for the success notice.
 */
package com.ralnelin.reader.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;

import java.util.Random;

/**
 * 创建通知的帮助类
 */
public class NotificationHelper {
	
	public static final String GROUP_FUNCTION_ID    = "group_function_notify";     //应用功能通知组ID
	public static final String GROUP_ENVIRONMENT_ID = "group_environment_notify";  //应用环境通知组ID
	
	/**
	 * Channel ids are built from the group ids, giving for example
	 * "channel_default_group_function_notify".
	 */
	public static final String CHANNEL_FUNCTION_ID    = "channel_default_" + GROUP_FUNCTION_ID;     //应用功能基本通知ID
	public static final String CHANNEL_ENVIRONMENT_ID = "channel_security_" + GROUP_ENVIRONMENT_ID; //应用环境安全通知ID
	
	/**
	 * 创建通知分组和通知渠道
	 */
	public static void createNotificationChannels(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// 创建通知组
			createChannelGroup(context, GROUP_FUNCTION_ID, "应用功能通知组");
			createChannelGroup(context, GROUP_ENVIRONMENT_ID, "应用环境通知组");
			
			// 创建通知渠道
			createChannel(context, CHANNEL_FUNCTION_ID, GROUP_FUNCTION_ID, "基本通知", NotificationManager.IMPORTANCE_HIGH);
			createChannel(context, CHANNEL_ENVIRONMENT_ID, GROUP_ENVIRONMENT_ID, "安全通知", NotificationManager.IMPORTANCE_HIGH);
		}
	}
	
	/**
	 * TargetApi only quiets lint; the runtime check inside still keeps these calls off older
	 * systems.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private static void createChannelGroup(Context context, String groupId, String groupName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannelGroup group               = new NotificationChannelGroup(groupId, groupName);
			NotificationManager      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// When the service lookup returns null the group is skipped with no error.
			if (notificationManager != null) {
				notificationManager.createNotificationChannelGroup(group);
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.O)
	private static void createChannel(Context context, String channelId, String channelGroupId, String channelName, int importance) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			channel.setGroup(channelGroupId);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}
	
	
	/**
	 * Has no sound, tap action or auto-cancel, so repeated calls with the same id refresh the
	 * progress text in place.
	 */
	public static void showDownloadingNotification(Context context, String infoStr, int notificationId) {
		NotificationCompat.Builder builder             = createBuilder(context);
		NotificationManager        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder.setContentTitle(context.getString(R.string.app_name));
		applyIconAndColor(context, builder);
		builder.setContentText(context.getString(R.string.notification_ChapterDown_CurrentDownInfo, infoStr));
		Notification notification = builder.build();
		notificationManager.notify(notificationId, notification);
	}
	
	
	public static void showDownloadSuccessNotification(Context context, String infoStr, int notificationId) {
		
		NotificationCompat.Builder builder             = createBuilder(context);
		NotificationManager        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		builder.setContentTitle(context.getString(R.string.app_name));
		applyIconAndColor(context, builder);
		
		builder.setDefaults(Notification.DEFAULT_SOUND);
		builder.setAutoCancel(true); //设置为true，点击之后就会自动取消了。
		// Request code 0 and a bare Intent make every success notification share one
		// PendingIntent; tapping only dismisses it, through setAutoCancel.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setContentText(context.getString(R.string.notification_ChapterDown_SuccessDown, infoStr));
		Notification notification = builder.build();
		notificationManager.notify(notificationId, notification);
	}
	
	/**
	 * 根据ID创建不同的通知。
	 */
	public static void showNotification(Context context, String title, int notificationId, Intent contentIntent) {
		PendingIntent pendingIntent = createPendingIntent(context, contentIntent);
		
		NotificationCompat.Builder builder             = createBuilder(context);
		NotificationManager        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Puts the app name in the content text and the caller's title in the title, which is the
		// reverse of the download notifications.
		builder.setContentText(context.getString(R.string.app_name));
		
		builder.setContentTitle(title);
		applyIconAndColor(context, builder);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		Notification notification = builder.build();
		notificationManager.notify(notificationId, notification);
	}
	
	/**
	 * 创建通知构建者，Android 8.0 及以上指定通知渠道ID
	 */
	private static NotificationCompat.Builder createBuilder(Context context) {
		// 26 is Android 8.0; the builder without a channel id is used only below it.
		return Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, CHANNEL_FUNCTION_ID) : new NotificationCompat.Builder(context);
	}
	
	private static PendingIntent createPendingIntent(Context context, Intent contentIntent) {
		if (contentIntent == null) {
			contentIntent = new Intent();
		}
		// A random request code keeps PendingIntents for different notifications from matching one
		// another, so FLAG_UPDATE_CURRENT does not overwrite another notification's extras; a null
		// contentIntent becomes an empty Intent.
		return PendingIntent.getActivity(context, new Random().nextInt(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static void applyIconAndColor(Context context, @NonNull NotificationCompat.Builder builder) {
		// From Lollipop on, the alpha icon is used and tinted with colorPrimary; older versions
		// use the full launcher icon as the small icon.
		if (DeviceUtil.getSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setSmallIcon(R.drawable.ic_launcher_alpha);
			builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
		} else {
			builder.setSmallIcon(R.drawable.ic_launcher);
		}
		// The large icon is decoded from resources again on every call.
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
	}
}
