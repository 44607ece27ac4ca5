/*
 * Shows an explanatory screen with a titled toolbar and a customer-service link; tapping the link
 * opens FeedBackActivity with the extras id "107" and isFromLogout true. ButterKnife fills the
 * view fields in onCreate before the toolbar is built from them, and the Unbinder kept there is
 * released in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarBuilder;

public class AccountLogoutUnderStandActivity extends BaseActivity {

    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout_understand);
        unbinder = ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since commonTbLl is still null before binding.
        setupToolbar();
    }

    private void setupToolbar() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(getString(R.string.u_Account_introduction)).build();
    }

    @OnClick(R.id.tv_customer_service)
    public void onMenuClick(View v){
        switch (v.getId()) {
            case R.id.tv_customer_service:
                // The extras are a String id and a boolean flag; FeedBackActivity reads them by
                // these exact keys.
                startActivity(new Intent(AccountLogoutUnderStandActivity.this, FeedBackActivity.class)
                        .putExtra("id", "107")
                        .putExtra("isFromLogout", true));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder throws IllegalStateException if unbind is called a second time, so this runs
        // once per activity instance.
        unbinder.unbind();
    }
}
