/*
 * Shows one image full screen. The URL from the "img" extra is loaded with Glide, showing a
 * placeholder while it loads and an error image if loading fails. Tapping the image acts like
 * back, and the view binding made in onCreate is released in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;

/**
 * 查看大图
 */
public class FeedBackBigImageActivity extends BaseActivity {


    private Unbinder unbinder;
    private String imagePath;
    @BindView(R.id.iv_content)
    ImageView ivContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_bigimage);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        imagePath = getIntent().getStringExtra("img");
        Glide.with(this).load(imagePath).error(R.drawable.error_img_01).placeholder(R.drawable.book_default).into(ivContent);
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound image view after the base teardown.
        unbinder.unbind();
    }
}
