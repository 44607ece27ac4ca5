/*
 * Shows consumption records in two swipeable tabs, each a FragmentConsumeRecord built with type 1
 * or 2, under a titled toolbar. The tab titles, fragments and analytics event names are parallel
 * arrays indexed by tab position, so their orders must match. Selecting a page reports the event
 * name at that position.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.fragment.FragmentConsumeRecord;
import com.ralnelin.reader.widget.ReaderViewPager;

import java.util.Arrays;

public class ConsumeRecordActivity extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;

    /**
     * The ids here and the fragments in tabFragments pair up by index with tabEventNames.
     */
    private int[] tabTitleIds;
    private Fragment[] tabFragments;
    private static final String[] tabEventNames = {"CoolCoinChoiceEvent",
            "GoldCoinChoiceEvent"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consumer_record);
        ButterKnife.bind(this);
        setupTabs();
    }

    private void setupTabs() {
        tabTitleIds = getTabTitleIds();
        tabFragments = createTabFragments();

        ToolbarBuilder.with(this, commonTbLl).setTitle(getString(R.string.consume_record))
                .build();

        vp_Content.setAdapter(new ReaderPagerAdapter(this, getSupportFragmentManager(),
                Arrays.asList(tabFragments), tabTitleIds));
        // The limit equals the tab count (2), so both record pages stay created while the user
        // swipes between them.
        vp_Content.setOffscreenPageLimit(tabFragments.length);
        vp_Content.setScrollable(true);
        // Called after the adapter is set, so the tabs take their titles from the adapter.
        tl_TabLayout.setupWithViewPager(vp_Content);
        vp_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes tabEventNames directly, so adding a tab means adding an event
                // name too or this throws.
                trackSimpleEvent(tabEventNames[position]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private int[] getTabTitleIds() {
        return new int[]{R.string.tab_coolCoin, R.string.tab_goldCoin};
    }

    private Fragment[] createTabFragments() {
        return new Fragment[]{
                FragmentConsumeRecord.newInstance(1),
                FragmentConsumeRecord.newInstance(2)
        };
    }
}
