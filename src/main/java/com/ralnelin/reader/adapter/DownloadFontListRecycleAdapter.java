/*
 * Lists downloadable reading fonts in item_download_font rows. Each row shows a preview image with
 * its gold price, or the font name when there is no image, plus a size text and a status bar.
 * convert picks the bar's progress, colour and label from fontStatus, and for status 0 from the
 * download status code, then applies them through updateStatus. Taps on the bar arrive as item
 * child clicks.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.setting.ReadFont;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

/** 字体下载列表 */
public class DownloadFontListRecycleAdapter extends BaseQuickAdapter<ReadFont> {

	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	private Context context;

	public DownloadFontListRecycleAdapter(Context context, List<ReadFont> readFonts) {
		super(R.layout.item_download_font, readFonts);
		this.context = context;
		imageLoader = ImageLoader.getInstance(context);
		imageOptions = new DisplayOptions();
		// No loading or failure bitmaps are set, unlike the avatar options in the comment
		// adapters.
		imageOptions.setAnimation((Animation) null);
		imageOptions.setAnimationType(1);
	}

	@Override protected void convert(BaseViewHolder helper, ReadFont mFont) {
		ImageView iv_FontImg = helper.getView(R.id.iv_FontImg);
		TextView tv_FontName = helper.getView(R.id.tv_FontName);
		TextView tv_Price = helper.getView(R.id.tv_Price);

		imageLoader.display(iv_FontImg, mFont.imgUrl,imageOptions);
		helper.setText(R.id.tv_FontName, mFont.commodityName)
				.setText(R.id.tv_Size, mFont.content)
				.setText(R.id.tv_Price, context.getString(R.string.appSetting_ReadFontGold, mFont.gold))
				.setOnClickListener(R.id.rp_Status, new BaseQuickAdapter.OnItemChildClickListener());

		// Without an image URL the name stands in for the image. Image and price become invisible
		// and keep their space. With an image, the name is removed from the layout.
		if (TextUtils.isEmpty(mFont.imgUrl)) {
			ViewUtils.visible(tv_FontName);
			ViewUtils.invisible(iv_FontImg);
			ViewUtils.invisible(tv_Price);
		} else {
			ViewUtils.visible(iv_FontImg);
			ViewUtils.visible(tv_Price);
			ViewUtils.gone(tv_FontName);
		}

		switch (mFont.fontStatus) {
			case 0: // state depends on the download progress
				String downloadStatus = mFont.downloadInfo.downloadStatus;
				// Only code 02 shows real progress, and the other codes pass 0. Code 04 calls
				// nothing, so the bar and label keep whatever they last showed. Unknown codes fall
				// back to downloadable.
				switch (downloadStatus) {
					case "00":
						updateStatus(helper, 0, R.color.proceed, R.string.download_mission_downloadable);
						break;
					case "01":
						updateStatus(helper, 0, R.color.proceed, R.string.download_mission_wait_download);
						break;
					case "02":
						updateStatus(helper, mFont.downloadInfo.downloadProgress, R.color.proceed, R.string.download_mission_downloading);
						break;
					case "03":
						updateStatus(helper, 0, R.color.proceed, R.string.download_mission_wait_restart_download);
						break;
					case "04":
						break;
					case "05":
						updateStatus(helper, 0, R.color.complete, R.string.appSetting_FontStatusInstalledNotUse);
						break;
					default:
						updateStatus(helper, 0, R.color.proceed, R.string.download_mission_downloadable);
						break;
				}
				break;
			case 1: //已下载 未使用
				updateStatus(helper, 0, R.color.complete, R.string.appSetting_FontStatusInstalledNotUse);
				break;
			case 2://已下载 使用当中
				updateStatus(helper, 0, R.color._aaaaaa, R.string.appSetting_FontStatusInstalledUse);
				break;
			// Status 3 uses the complete colour with the downloadable label. Other unlisted values
			// leave the bar as it was.
			case 3:
				updateStatus(helper, 0, R.color.complete, R.string.download_mission_downloadable);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the bar's progress, its background colour and the status label. Colour and text are
	 * resource ids resolved against the adapter's context.
	 */
	private void updateStatus(BaseViewHolder holder, int progress, @ColorRes int color, @StringRes int stringId) {
		RoundCornerProgressBar rp_Status = holder.getView(R.id.rp_Status);
		rp_Status.setProgress(progress);
		rp_Status.setProgressBackgroundColor(ContextCompat.getColor(context, color));
		holder.setText(R.id.tv_Status, context.getString(stringId));
	}
}
