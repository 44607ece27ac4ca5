/*
 * Shows a web page in a FragmentWebView hosted in this activity, and closes the activity when an
 * ApiResponse event with code 10001 is posted on the default EventBus. onCreate sets the layout,
 * binds the toolbar view, then registers with EventBus and adds the fragment; onDestroy
 * unregisters and releases the view binding.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.fragment.FragmentWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookTokenWebView extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    private FragmentWebView webFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private String url;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booktoken);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.token_webview).build();
        // getStringExtra returns null when the starting Intent has no "url" extra; the value is
        // handed to the fragment unchanged.
        url = getIntent().getStringExtra("url");
        webFragment = FragmentWebView.newInstance(url, "");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_content, webFragment);
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponse event) {
        // Only code 10001 is acted on; every other code is ignored.
        switch (event.code) {
            case 10001:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews, so the default EventBus stops holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
