/*
 * Shows another user's profile: a collapsing header with name, avatar, VIP badge and medals above
 * two tabs holding that user's shelf and comments. onCreate binds the views and launch extras,
 * prepares image options, then calls setupViewPager, which runs setupHeader before building the
 * pages. setupHeader starts UserInfoTask, whose two kinds of reply reach onMessage separately;
 * each stores its object and redraws only its own part of the header. An app bar offset listener
 * fades the header details out and the toolbar title in as the bar collapses.
 */
package com.ralnelin.reader.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.fragment.FragmentTaComment;
import com.ralnelin.reader.fragment.FragmentTaShelf;
import com.ralnelin.reader.listener.BlurBackgroundListener;
import com.ralnelin.reader.logic.UserInfoTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.Arrays;
import java.util.List;

public class TaDetailActivity extends BaseActivity {

    /**
     * Index vipLevel - 1 picks the icon, so levels 1 to 10 map onto these ten entries.
     */
    private static final int[] vipLevelIcons = new int[]{R.drawable.vip_level_1, R.drawable.vip_level_2, R.drawable.vip_level_3,
            R.drawable.vip_level_4, R.drawable.vip_level_5, R.drawable.vip_level_6, R.drawable.vip_level_7,
            R.drawable.vip_level_8, R.drawable.vip_level_9, R.drawable.vip_level_10};//VIP等级icon
    /**
     * Title order matches the fragments array built in setupViewPager: shelf first, then comments.
     */
    private int[] tabTitles = {R.string.ta_shelf, R.string.ta_comment};
    private Fragment[] fragments;

    /**
     * The generated binder throws IllegalStateException when the extras lack "userId"; the value
     * feeds both pages and UserInfoTask.
     */
    @AutoBundleField
    public String userId;
    /**
     * Optional extras stay null when absent; avatar loading is skipped for a null or empty avatar.
     */
    @AutoBundleField(required = false)
    public String userName;
    @AutoBundleField(required = false)
    public String avatar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_ta_name)
    TextView tvTaName;
    @BindView(R.id.iv_ta_image)
    ListenerSetBitmapImageView ivTaImage;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.ll_TaIconPanel)
    LinearLayout llTaIconPanel;
    @BindViews({R.id.iv_Medal1, R.id.iv_Medal2, R.id.iv_Medal3, R.id.iv_Medal4})
    protected ImageView[] iv_Medals;

    @BindView(R.id.iv_vip_level)
    protected ImageView vipLevelIv;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp_detail)
    ReaderViewPager vpDetail;
    @BindView(R.id.rl_user_detail)
    RelativeLayout rlUserDetail;

    private ImageLoader imageLoader;//图片加载类
    private DisplayOptions avatarOptions;
    private DisplayOptions medalOptions;
    private User user;
    private UserExtra userExtra;
    private int appBarOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setTranslucentStatusBar(this);
        // The layout must be set before ButterKnife.bind looks views up in it, and both binds must
        // run before setupViewPager uses the views and userId.
        setContentView(R.layout.activity_ta_detail);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        imageLoader = ImageLoader.getInstance(this);
        // Avatars show the default user icon both while loading and on failure; medal options set
        // no placeholder bitmaps.
        avatarOptions = new DisplayOptions();
        avatarOptions.setAnimation((Animation) null);
        avatarOptions.setAnimationType(1);
        avatarOptions.setLoadingBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_icon_normal));
        avatarOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_icon_normal));

        medalOptions = new DisplayOptions();
        medalOptions.setAnimation((Animation) null);
        medalOptions.setAnimationType(1);

        setupViewPager();
    }

    private void setupViewPager() {
        setupHeader();

        fragments = new Fragment[]{new FragmentTaShelf(), new FragmentTaComment()};

        // One Bundle instance is shared by both fragments, carrying this profile's userId under
        // "userId".
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].setArguments(bundle);
        }

        ReaderPagerAdapter mAdapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), Arrays.asList(fragments), tabTitles);
        vpDetail.setAdapter(mAdapter);
        tabs.setupWithViewPager(vpDetail);
        // A limit equal to the page count keeps every page retained while switching tabs.
        vpDetail.setOffscreenPageLimit(fragments.length);
    }

    public void setupHeader() {
        toolbar.setTitle(userName);
        initToolbar();
        enableHomeUp();
        // The collapsing layout's own title is disabled so only the toolbar title shows, and the
        // offset listener controls its opacity.
        toolbarLayout.setTitleEnabled(false);
        toolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(this, R.color.full_transparent));

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fade distance is twice the gap between the detail block's top and the toolbar
                // height, capped at the toolbar height. Example: top 300 and toolbar 112 give
                // min(376, 112) = 112.
                appBarOffset = Math.min((rlUserDetail.getTop() - toolbar.getMinimumHeight()) * 2, toolbar.getMinimumHeight());

                //随着appbar的收缩图片逐渐透明消失
                if (verticalOffset == 0) {
                    rlUserDetail.setAlpha(1f);
                    toolbar.setTitleTextColor(Color.argb(0, 0xff, 0xff, 0xff));
                } else if (-verticalOffset <= appBarOffset) {
                    // Linear crossfade over the fade distance. Example: distance 112 and
                    // verticalOffset -56 give ratio 0.5, details alpha 0.5 and title alpha
                    // (int)(0.5 * 255) = 127.
                    float offsetRatio = (float) -verticalOffset / appBarOffset;
                    rlUserDetail.setAlpha(1f - offsetRatio);
                    int textColorValue = (int) (offsetRatio * 255);
                    toolbar.setTitleTextColor(Color.argb(textColorValue, 0xff, 0xff, 0xff));
                } else {
                    rlUserDetail.setAlpha(0f);
                    toolbar.setTitleTextColor(Color.argb(255, 0xff, 0xff, 0xff));
                }
            }
        });

        loadUserInfo();

        tvTaName.setText(userName);

        if (!TextUtils.isEmpty(avatar)) {
            ivTaImage.setTag(avatar);
            // The listener is attached before display starts so it is already in place when the
            // loader sets the bitmap.
            ivTaImage.setOnSetBitmapListener(new BlurBackgroundListener(this, toolbarLayout));
            imageLoader.display(ivTaImage, avatar, avatarOptions, true);
        }
    }

    public void loadUserInfo() {
        new UserInfoTask(handler, userId).execute();
    }

    private void showMedals() {
        if (userExtra != null) {
            List<String> medals = userExtra.getMedalImages();
            // The shown medals are limited by the four bound views: six URLs fill all four, two
            // URLs fill only the first two.
            int size = Math.min(medals.size(), iv_Medals.length);
            for (int i = 0; i < size; i++) {
                String url = medals.get(i);
                imageLoader.display(iv_Medals[i], url, medalOptions);
            }
        }
    }

    /**
     * 展示用户VIP级别
     */
    private void showVipLevel() {
        if (user != null) {
            // Example: vipLevel 3 shows vipLevelIcons[2]; 0, negative or above 10 hides the badge.
            // Nothing changes until user arrives.
            if (user.vipLevel > 0 && user.vipLevel <= vipLevelIcons.length) {
                vipLevelIv.setImageResource(vipLevelIcons[user.vipLevel - 1]);
                vipLevelIv.setVisibility(View.VISIBLE);
            } else {
                vipLevelIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The instanceof checks drop null or unexpected payloads, leaving that part of the header
        // unchanged; other codes are ignored.
        switch (msg.what) {
            case UserInfoTask.MSG_USER_INFO:
                if (msg.obj instanceof User) {
                    user = (User) msg.obj;
                    showVipLevel();
                }
                break;
            case UserInfoTask.MSG_USER_EXTRA:
                if (msg.obj instanceof UserExtra) {
                    userExtra = (UserExtra) msg.obj;
                    showMedals();
                }
                break;
        }
    }
}
