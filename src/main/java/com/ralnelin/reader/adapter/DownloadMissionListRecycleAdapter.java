/*
 * Renders each download-mission row: app name, reward text, logo, and a rounded progress bar whose
 * fill, colour and caption reflect the mission's state. convert maps the two-level status codes
 * (item.status, then item.downloadStatus when status is "0") to a setStatus call. setStatus writes
 * all three visual properties together. Every row's logo is loaded through one shared ImageLoader
 * with one DisplayOptions object built in the constructor.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class DownloadMissionListRecycleAdapter extends BaseQuickAdapter<DownloadMission> {

    private Context context;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public DownloadMissionListRecycleAdapter(Context context, List<DownloadMission> datas) {
        super(R.layout.item_download_mission, datas);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        displayOptions = new DisplayOptions();
        // The options are built once and reused for every row's logo, so binding a row allocates
        // no new options.
        displayOptions.setAnimation((Animation) null);
        displayOptions.setAnimationType(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadMission item) {
        helper.setText(R.id.tv_Name, item.appName)
                .setText(R.id.tv_Tips, item.giveMoney)
                .setOnClickListener(R.id.rp_Status, new BaseQuickAdapter.OnItemChildClickListener());
        // The row's layout position is stored as the progress bar's tag, so whoever handles its
        // click can tell which row was tapped.
        helper.getView(R.id.rp_Status).setTag(helper.getLayoutPosition());
        RoundCornerProgressBar rp_Status = helper.getView(R.id.rp_Status);
        // "1" and "2" are final states with an empty bar, and "0" defers to downloadStatus. Any
        // other status value calls no setStatus, so the recycled view keeps its previous bar and
        // caption.
        switch (item.status) {
            case "1": {
                setStatus(helper, 0, R.color.complete, R.string.download_mission_downloaded);
            }
            break;
            case "2": {
                setStatus(helper, 0, R.color._aaaaaa, R.string.download_mission_downloaded_got);
            }
            break;
            case "0": {
                // 按具体的下载状态展示
                switch (item.downloadStatus) {
                    case "00": {
                        setStatus(helper, 0, R.color.proceed, R.string.download_mission_downloadable);
                    }
                    break;
                    case "01": {//等待下载
                        setStatus(helper, 0, R.color.proceed, R.string.download_mission_wait_download);
                    }
                    break;
                    case "02": {//下载中
                        // Only this state passes the mission's real progress; every other branch
                        // resets the bar to 0.
                        setStatus(helper, item.downloadProgress, R.color.proceed, R.string.download_mission_downloading);
                    }
                    break;
                    case "03": {//可重新下载
                        setStatus(helper, 0, R.color.proceed, R.string.download_mission_wait_restart_download);
                    }
                    break;
                    // "04" deliberately touches neither bar nor caption, leaving whatever the view
                    // last showed.
                    case "04": {//不更新状态
                    }
                    break;
                    case "05": {
                        setStatus(helper, 0, R.color.complete, R.string.download_mission_install);
                    }
                    break;
                    // Unknown download codes fall back to the same look as "00".
                    default: {
                        setStatus(helper, 0, R.color.proceed, R.string.download_mission_downloadable);
                    }
                    break;
                }
            }
            break;
        }
        // The logo is loaded after the switch, whatever branch ran.
        imageLoader.display((ImageView) helper.getView(R.id.iv_Img), item.appLogo, displayOptions);
    }

    /**
     * Sets progress, bar background colour and caption in one call, so no branch can leave them
     * out of step. The colour resource is resolved through the stored context, so it follows the
     * current theme.
     */
    private void setStatus(BaseViewHolder helper, int progress, @ColorRes int colorId, @StringRes int stringId) {
        RoundCornerProgressBar rp_Status = helper.getView(R.id.rp_Status);
        rp_Status.setProgress(progress);
        rp_Status.setProgressBackgroundColor(ContextCompat.getColor(context, colorId));
        helper.setText(R.id.tv_Status, context.getString(stringId));
    }

}
