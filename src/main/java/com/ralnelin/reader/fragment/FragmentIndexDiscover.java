/*
 * Hosts two child pages in a tabbed view pager, under a toolbar whose menu opens search or
 * book-wash screens. onCreateView binds the views and turns off the loading view. onViewCreated
 * connects the pager, tabs and toolbar. Nothing is fetched here, so onLazyLoad only shows the
 * content.
 */
package com.ralnelin.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookWashActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.adapter.TabPagerAdapter;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ReaderViewPager;

import java.util.Arrays;

public class FragmentIndexDiscover extends BaseFragment {

    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.tl_TabLayout)
    public TabLayout tl_TabLayout;
    @Bind(R.id.vp_Content)
    public ReaderViewPager vp_Content;
    private View rootView;

    /**
     * fragments and titleIds match by index: page i is titled with titleIds[i], so both arrays
     * must have the same length. The child fragments are created once, together with this
     * fragment.
     */
    private Fragment[] fragments = new Fragment[]{
            new FragmentChildRank(),
            new FragmentChildSearch(),
    };
    private int[] titleIds = {
            R.string.discoverTab1,
            R.string.discoverTab2,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.template_tab_view_pager, container, false);
        ButterKnife.bind(this, rootView);
        // The loading view is turned off because onLazyLoad loads no data.
        setLoadingViewEnabled(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);
        vp_Content.setAdapter(new TabPagerAdapter(q(), v(), Arrays.asList(fragments), titleIds));
        vp_Content.a(true, ViewUtils.createPageTransformer());
        // The limit equals the page count (2), so both child pages stay alive when the user
        // switches tabs.
        vp_Content.setOffscreenPageLimit(fragments.length);
        // The tabs are built from the pager's adapter, so they follow the page order set above.
        tl_TabLayout.setupWithViewPager(vp_Content);

        toolbar.setTitle(R.string.index_SearchTitle);
        toolbar.a(r(), R.style.ToolbarTitle);
        toolbar.a(R.menu.search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_Search:
                        Intent intentSearch = new Intent(r(), SearchHistoryActivity.class);
                        startActivity(intentSearch);
                        break;
                    case R.id.action_BookWash:
                        Intent intent = new Intent(r(), BookWashActivity.class);
                        startActivity(intent);
                        r().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                        break;
                }
                // Returns true for every item, so even an unknown id counts as handled.
                return true;
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        showContentView(true);
    }
}
