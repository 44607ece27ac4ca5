/*
 * Shows two web pages in a pager, page 0 for sex value 1 and page 1 for sex value 2, and switches
 * between them from a sex selector whose choice is stored under the preference
 * BOOK_COLLECT_SEX_INT. Both pages start on a Book/typeList URL. Rank events from EventBus set
 * rankType, and a sex selection then loads buildRankUrl(rankType, page + 1) into the chosen page's
 * web view. The stored preference, rankType and the current pager page are shared state:
 * onSexSelected writes the preference and moves the pager, while becoming visible and incoming
 * events read the preference back.
 */
package com.ralnelin.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.result.ApiResponse;
import com.ralnelin.reader.logic.RankPageCountTask;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.SexSelectView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDiscover extends BaseFragment implements SexSelectView.OnSexSelectListener {

    private View rootView;
    private Unbinder unbinder;

    /**
     * Last sex value read from preferences; 1 maps to page 0 and any other value to page 1.
     */
    private int sexType;

    @BindView(R.id.sexSearchView)
    SexSelectView sexSearchView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;

    /**
     * Always two FragmentWebView pages, index 0 for sex 1 and index 1 for sex 2.
     */
    private Fragment[] fragments;
    private ReaderPagerAdapter pagerAdapter;
    /**
     * The page most recently targeted by loadPage.
     */
    private FragmentWebView currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setStatisticsEnabled(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the pager is resynced with the stored preference (default 1)
        // without animation.
        if (isVisibleToUser) {
            sexType = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
            sexSearchView.setSelectState(sexType);
            if (sexType == 1) {
                vp_Content.setCurrentItem(0, false);

            } else {
                vp_Content.setCurrentItem(1, false);
            }

            // Started on every transition to visible.
            new RankPageCountTask().execute();

        }


    }

    private void initPager() {
        // The check keeps a second initPager from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments = buildFragments();
        pagerAdapter = new ReaderPagerAdapter(getActivity(), getChildFragmentManager(), Arrays.asList(fragments));
        vp_Content.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both web pages alive, so switching sex does not
        // recreate a page and lose its loaded URL.
        vp_Content.setOffscreenPageLimit(fragments.length);
        // Pages here change only through setCurrentItem calls made on sex selection and
        // visibility.
        vp_Content.setScrollable(false);
        sexSearchView.setSelectSexListener(this);

    }

    private Fragment[] buildFragments() {

        // Page order is fixed as sex 1 then sex 2, whatever preference value is read here.
        sexType = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);

        String maleUrl = buildTypeListUrl(1);
        String femaleUrl = buildTypeListUrl(2);

        Fragment[] tmpFragments = {FragmentWebView.newInstance(maleUrl, "FragmentDiscoverMale", true),
                FragmentWebView.newInstance(femaleUrl, "FragmentDiscoverFemale", true)};

        return tmpFragments;
    }

    /**
     * LinkedHashMap keeps insertion order, so the map iterates attr, display, the common params,
     * then sex; a common param with the same key overwrites the earlier value in its original
     * position. Example: sex 2 gives attr=2, display=1, the common params, then sex=2, against
     * Book/typeList.
     */
    private String buildTypeListUrl(int sex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("attr", sex);
        params.put("display", 1);
        params.putAll(RequestHelper.buildCommonParams());
        params.put("sex", sex);
        String url = ApiConstants.bookApiBase + "Book/typeList";
        return UrlBuilder.buildUrl(url, params);
    }

    /**
     * Empty: the pages get their content from the URLs passed to FragmentWebView.newInstance.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unregistering stops events from reaching the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.iv_search})
    public void onMenuClick(View v) {
        if (v.getId() == R.id.iv_search) {
            startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
        }
    }

    @Override
    public void onSexSelected(int type) {

        if (1 == type) {
            // rank 10 only exists for the female section
            if (rankType == 10) {
                rankType = 9;
            }
            loadPage(0);
            PrefsUtil.putInt(activity, "BOOK_COLLECT_SEX_INT", 1);
            vp_Content.setCurrentItem(0, false);
        } else {
            vp_Content.setCurrentItem(1, false);
            loadPage(1);
            PrefsUtil.putInt(activity, "BOOK_COLLECT_SEX_INT", 2);
        }
    }

    private void loadPage(int position) {
        // The cast relies on buildFragments creating only FragmentWebView pages. position + 1
        // turns the page index into a sex value: page 0 becomes 1 and page 1 becomes 2. The page's
        // webView must already exist.
        currentFragment = (FragmentWebView) pagerAdapter.getItem(position);
        if (currentFragment != null) {
            currentFragment.webView.loadUrl(buildRankUrl(rankType, position + 1));
        }
    }

    /**
     * Starts at RANK_TYPE_1, so a selection made before any rank event loads a Book/typeList
     * listing like the initial page URL, but without the extra sex parameter.
     */
    private int rankType = RANK_TYPE_1;

    /**
     * Delivered on the main thread because it changes views and web views. Codes 10000, 10002 and
     * 10005 set rankType to 1, 2 and 6, then reapply the stored sex, which reloads the matching
     * page. Code 10003 only records the rank and does not reload; the new value takes effect on
     * the next sex selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponse event) {
        switch (event.code) {
            case 10000: {
                rankType = RANK_TYPE_1;
                sexType = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
                sexSearchView.setSelectState(sexType);
                onSexSelected(sexType);
            }
            break;
            case 10002: {
                sexType = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
                sexSearchView.setSelectState(sexType);
                rankType = RANK_TYPE_2;
                onSexSelected(sexType);
            }
            break;
            case 10005: {
                sexType = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
                sexSearchView.setSelectState(sexType);
                rankType = RANK_TYPE_6;
                onSexSelected(sexType);

            }
            break;
            case 10003: {
                // event.data must be a String holding a number, or the cast or parseInt throws.
                String type = (String) event.data;
                rankType = Integer.parseInt(type);
            }
            break;
        }
    }

    /**
     * Rank types taken by buildRankUrl; each selects an endpoint and filter there.
     */
    private static final int RANK_TYPE_1 = 1;
    private static final int RANK_TYPE_2 = 2;
    private static final int RANK_TYPE_3 = 3;
    private static final int RANK_TYPE_4 = 4;
    private static final int RANK_TYPE_5 = 5;
    private static final int RANK_TYPE_6 = 6;
    private static final int RANK_TYPE_7 = 7;
    private static final int RANK_TYPE_8 = 8;
    private static final int RANK_TYPE_9 = 9;
    private static final int RANK_TYPE_10 = 10;

    /**
     * The second parameter is the page's sex value (1 or 2) and shadows the field of the same
     * name. Type 1 and any unknown value use Book/typeList. Types 2 to 10 use Rank/bookRankList
     * with one extra filter: order 8, 3, 1 and 4 for types 2 to 5, book_status 2 for type 6,
     * vip_status 0 for type 7, and order 11, 12 and 13 for types 8 to 10. Example: buildRankUrl(3,
     * 2) gives the common params plus attr=2, display=1, order=3.
     */
    private String buildRankUrl(int type, int sexType) {
        // Entries added below override any common param with the same key.
        Map<String, Object> params = RequestHelper.buildCommonParams();
        switch (type) {
            case RANK_TYPE_1: {
                params.put("attr", sexType);
                params.put("display", 1);
                String url = ApiConstants.bookApiBase + "Book/typeList";
                return UrlBuilder.buildUrl(url, params);

            }
            case RANK_TYPE_2: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 8);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }
            case RANK_TYPE_3: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 3);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }

            case RANK_TYPE_4: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 1);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }

            case RANK_TYPE_5: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 4);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }

            case RANK_TYPE_6: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("book_status", 2);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }

            case RANK_TYPE_7: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("vip_status", 0);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }
            case RANK_TYPE_8: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 11);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }
            case RANK_TYPE_9: {
                params.put("attr", sexType);
                params.put("display", 1);
                params.put("order", 12);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }
            case RANK_TYPE_10: {
                // Type 10 fixes attr at 2 whatever sex argument is passed.
                params.put("attr", 2);
                params.put("display", 1);
                params.put("order", 13);
                String url = ApiConstants.bookApiBase + "Rank/bookRankList";
                return UrlBuilder.buildUrl(url, params);
            }
            default: {
                params.put("attr", sexType);
                params.put("display", 1);
                String url = ApiConstants.bookApiBase + "Book/typeList";
                return UrlBuilder.buildUrl(url, params);
            }
        }
    }
}
