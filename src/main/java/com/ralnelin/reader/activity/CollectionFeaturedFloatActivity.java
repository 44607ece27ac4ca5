/*
 * Shows a list of Featured items as images in a ViewPager over a background, records the current
 * time in preferences, and opens a web page when an image is tapped. onCreate binds the views,
 * reads featuredList from the launch Intent, sizes each page image from the screen width and loads
 * it. Tapping an image starts WebViewActivity with that item's url and then closes this screen;
 * tapping the background also closes it.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ViewPagerAdapter;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ScreenUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;

public class CollectionFeaturedFloatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_Content)
    public ViewPager vp_Content;

    @AutoBundleField
    public ArrayList<Featured> featuredList;

    private ArrayList<View> pageViews = new ArrayList<>();

    private float imageWidth = 0;
    private float imageHeight = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection_featured_float);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        ImageLoader imageLoader = com.ralnelin.reader.bitmap.ImageLoader.getInstance(this);
        DisplayOptions options = new DisplayOptions();
        options.setAnimation((Animation) null);
        options.setAnimationType(1);

        // Overwrites this preference key with the current time each time the screen opens, before
        // any page is built.
        PrefsUtil.putString(this, "SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME", DateUtil.now());

        computeImageSize();
        // Allowing as many offscreen pages as there are items keeps every page attached once it
        // has been created.
        vp_Content.setOffscreenPageLimit(featuredList.size());
        LayoutInflater imgInflater = LayoutInflater.from(this);
        // Each item gets its own inflated page, whose image size is set on the existing layout
        // params before loading starts.
        for (final Featured featured : featuredList) {
            View itemView = imgInflater.inflate(R.layout.item_featured_image_view_pager, null);
            ImageView iv_Img = itemView.findViewById(R.id.iv_Img);
            iv_Img.getLayoutParams().width = (int) imageWidth;
            iv_Img.getLayoutParams().height = (int) imageHeight;
            imageLoader.display(iv_Img, featured.webface, options);
            iv_Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap starts the web page and then calls onBackPressed, so this screen
                    // closes right away without a closing animation.
                    Intent intent = WebViewActivityAutoBundle.builder().withUrl(featured.url).createIntent(CollectionFeaturedFloatActivity.this);
                    startActivity(intent);
                    onBackPressed();
                }
            });

            pageViews.add(itemView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
        vp_Content.setAdapter(viewPagerAdapter);
    }

    @Override
    @OnClick({R.id.ll_Background, R.id.ib_Back})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_Background) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //关闭时没有动画效果
        overridePendingTransition(0, 0);
    }

    /**
     * Must run before the page loop, since imageWidth and imageHeight start at 0. For example, if
     * dp2px gives 96, 24 and 9 px on a screen 1080 px wide, the width is 1080 - 192 - 48 - 18 =
     * 822. The height is then (822 - 18) * 1.33 = 1069.32, and it becomes 1069 when onCreate casts
     * it to int.
     */
    private void computeImageSize() {
        float leftMargin = ScreenUtils.dp2px(this, 32.0F);//左边边距
        float padding = ScreenUtils.dp2px(this, 8.0F);
        float lineLeftMargin = ScreenUtils.dp2px(this, 3.0F);//每行的左边边距
        imageWidth = ScreenUtils.getScreenWidth(this) - 2 * leftMargin - 2 * padding - 2 * lineLeftMargin;
        imageHeight = (imageWidth - 2 * lineLeftMargin) * 1.33F;
    }
}
