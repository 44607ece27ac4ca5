// Stand-in for the GDT ads SDK (com.qq.e): only the members this app calls.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

/**
 * A reward video ad that is always there: loading reports it loaded, and showing it shows a
 * blank screen, reports it shown, played and rewarded, then closes it.
 */
public class RewardVideoAD {

    private final Context context;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        // Posts a load that always succeeds, with no request and ignoring posId. The ads SDK
        // fetches an ad for the position and may call onError instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD() {
        if (!loaded || shown) {
            listener.onError(new AdError("no ad to show"));
            return;
        }
        shown = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(context));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                dialog.dismiss();
            }
        });
    }
}
