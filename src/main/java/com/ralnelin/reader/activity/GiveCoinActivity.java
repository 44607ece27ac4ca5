/*
 * Shows the gift gold-coin screen: a toolbar with a help link on the right and a pager holding one
 * FragmentGiveCoin tab. Page changes are reported as analytics events by index, and the help click
 * opens the help page in WebViewActivity through ReaderUtils.buildUrl.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.fragment.FragmentGiveCoin;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.ReaderViewPager;

import java.util.Arrays;

public class GiveCoinActivity extends BaseActivity {

    /**
     * Indexed by pager position in onPageSelected, so it must have at least as many names as there
     * are pages; a fourth page would overrun it.
     */
    private static final String[] EVENT_NAMES =
            new String[]{"GoldUsableChoiceEvent", "GoldConsumedChoiceEvent", "GoldExpiredChoiceEvent"};
    /**
     * The only data passed is the target class; the screen needs no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GiveCoinActivity.class));
    }

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;

    private Fragment[] fragments;
    private int[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_coin);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        titles = getTabTitles();
        // titles and fragments are parallel arrays: tab i uses titles[i] for fragments[i], so both
        // must grow together.
        fragments = createFragments();

        final ToolbarBuilder toolbarBuilder = ToolbarBuilder.with(this, commonTbLl);
        toolbarBuilder.setTitle(getString(R.string.give_gold_coin))
                .setRightTitle(getString(R.string.gold_coin_description))
                .showRightTitle(true)
                .build();

        ReaderPagerAdapter pagerAdapter = new ReaderPagerAdapter(this, getSupportFragmentManager(),
                Arrays.asList(fragments), titles);
        vp_Content.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive while the others are shown.
        vp_Content.setOffscreenPageLimit(fragments.length);
        vp_Content.setScrollable(true);
        vp_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports only the page the user lands on, by its index into EVENT_NAMES.
                trackSimpleEvent(EVENT_NAMES[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        toolbarBuilder.setOnHelpClickListener(new ToolbarBuilder.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                String url = "https://books.example/User/helpDetail?id=275";
                if (!TextUtils.isEmpty(url)) {
                    // buildUrl from ReaderUtils rewrites the help address before the web view is
                    // opened.
                    Intent intentWeb = WebViewActivityAutoBundle.builder()
                            .withUrl(ReaderUtils.buildUrl(GiveCoinActivity.this, url))
                            .createIntent(GiveCoinActivity.this);
                    startActivity(intentWeb);
                }
            }
        });

    }

    private int[] getTabTitles() {
        return new int[]{
                R.string.tab_goldCoin_usable
        };
    }

    private Fragment[] createFragments() {
        return new Fragment[]{
                new FragmentGiveCoin()
        };
    }
}
