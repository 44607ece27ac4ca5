/*
 * Routes a tapped featured item by its type string: "1" opens its url in the in-app web view, "2"
 * opens the book detail screen for its bookId, "3" hands the url to an external viewer, and "0" or
 * any other value does nothing.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;

public class FeaturedClickHandler {
	
	public static final int REQUEST_CODE = 10012;
	
	public static void handleFeatured(Activity activity, @NonNull Featured featured, boolean isFinish) {
		switch (featured.type) {
			case "1": //跳转到webView 打开链接
				activity.startActivity(WebViewActivityAutoBundle.builder().withUrl(featured.url).createIntent(activity));
				// Runs right after startActivity so the slide-in and fade-out animations apply to
				// the transition just started.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
				break;
			case "2": //跳转到详情
				BookInfo bookInfo = new BookInfo();
				// Integer.parseInt throws NumberFormatException when bookId is null or not a
				// decimal integer, so a malformed item crashes here before any screen opens.
				bookInfo.bookId = Integer.parseInt(featured.bookId);
				Intent intent = new Intent(activity, BookDetailActivity.class);
				intent.putExtra("bookInfo", bookInfo);
				
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
				break;
			case "3": //跳转到外部浏览器 打开链接
				Uri uri = Uri.parse(featured.url);
				// Nothing opens if no installed app can view the URL.
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case "0":
			default:
				break;
				
		}
	}
}
