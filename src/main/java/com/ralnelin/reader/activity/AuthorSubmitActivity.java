/*
 * Shows a one-shot success animation after a work is published, then reveals a status line and a
 * confirm button once the animation has played. Glide loads the GIF and hands it to a listener,
 * which sums the frame delays and schedules MSG_SHOW_STATUS on the handler. onMessage then fills
 * in the title passed in the intent and fades both views in. Leaving by back or by the confirm
 * button always finishes with RESULT_OK.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralnelin.reader.R;

//发表作品发表成功
public class AuthorSubmitActivity extends BaseActivity {
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private static final int MSG_SHOW_STATUS = 1;

    /**
     * Text from the "title" intent extra, shown in tvStatus only after the animation;
     * getStringExtra gives null when the extra is absent.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks views up in the inflated
        // layout, and initViews needs the bound fields.
        setContentView(R.layout.activity_author_submit);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        title = getIntent().getStringExtra("title");
        // INVISIBLE keeps the space of tvStatus in the layout while hidden, whereas GONE takes
        // tvSure out of the layout until it appears.
        tvStatus.setVisibility(View.INVISIBLE);
        tvSure.setVisibility(View.GONE);

        Glide.with(this)
                .load(Integer.valueOf(R.drawable.icon_author_success))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache,
                            boolean isFirstResource) {
                        //动画播放完
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        // The loaded resource is cast to GifDrawable, which is what gives access
                        // to the per-frame delays.
                        GifDecoder decoder = gifDrawable.getDecoder();
                        // Example: three frames of 100 ms each sum to 300, so the message fires at
                        // 299 ms, one millisecond before the single loop ends.
                        int duration = 0;
                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                            duration += decoder.getDelay(i);
                        }
                        handler.sendEmptyMessageDelayed(MSG_SHOW_STATUS, duration - 1);
                        // Returning false lets Glide still place the drawable into the target.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // On a load failure no message is scheduled, so the status text and
                        // confirm button stay hidden.
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(ivGif, 1));
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == MSG_SHOW_STATUS) {
            tvStatus.setText(title);
            tvStatus.setVisibility(View.VISIBLE);
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_alpha_in);
            tvStatus.setAnimation(alphaAnimation);
            tvStatus.startAnimation(alphaAnimation);

            tvSure.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in_slow);
            tvSure.setAnimation(animation);
            tvSure.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit path, since the confirm button also routes here.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.tv_sure})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                onBackPressed();
                break;
        }
    }
}
