/*
 * Hosts three web-page tabs: recommended, male and female. Each tab gets its own URL, built from a
 * type code plus common request parameters. The tab the user picks is saved to preferences as a
 * sex value and a book-type value. When the fragment becomes visible again, the saved book type is
 * read back to choose the page. Ten seconds after setup, a new-user gift check is posted. Its
 * result comes back through the shared handler into onMessage, which stores the dialog text and
 * flags in preferences. tryShowGiftDialog shows the dialog once, after both a successful check and
 * visibility have happened.
 */
package com.ralnelin.reader.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.logic.RankPageCountTask;
import com.ralnelin.reader.logic.NewUserGiftCheckTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.fragmentdialog.NewUserGiftFragmentDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentBookCity extends BaseFragment {

    /**
     * Indexed by the pager position, so its order must match the fragment order built in
     * createFragments: recommend, male, female.
     */
    private static final String[] CHOICE_EVENTS = {"RecommendChoiceEvent", "MenChoiceEvent", "WomenChoiceEvent"};
    @BindView(R.id.tablayout) TabLayout tabLayout;
    @BindView(R.id.vp_Content) ReaderViewPager vp_Content;
    private Fragment[] fragments;
    /**
     * Holds the saved book type (1, 2 or 3), not a pager position; onVisibilityChanged maps it to
     * a page.
     */
    private int tabIndex = 1;
    private String outAppTime, lastExitTime;
    private NewUserGiftFragmentDialog giftDialog;
    /**
     * giftDialogShown keeps the dialog to one showing per fragment instance. giftReceived
     * remembers a successful check that arrived while the fragment was not visible.
     */
    private boolean giftDialogShown = false, giftReceived = false;
    private View rootView;
    /**
     * Left empty; this fragment's data comes from setupViewPager and the delayed gift check.
     */
    @Override protected void loadData() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, rootView);
        setStatisticsEnabled(false);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        setupListeners();
    }

    private void setupViewPager() {
        lastExitTime = ReaderUtils.getSavedString("last_exit_time");
        // outAppTime must be set before createFragments, because buildUrl adds it to every tab
        // URL.
        outAppTime = ReaderUtils.getOutAppTime(getActivity());
        fragments = createFragments();
        String[] tabTitles = getTabTitles();
        ReaderPagerAdapter pagerAdapter = new ReaderPagerAdapter(getContext(), getChildFragmentManager(), Arrays.asList(fragments), tabTitles);
        vp_Content.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so all web fragments stay loaded and none reload
        // when tabs are switched.
        vp_Content.setOffscreenPageLimit(fragments.length);// 加载所有的 fragment
        vp_Content.setScrollable(false);
        // The gift check starts 10 s after view setup. Its reply arrives as a w_CheckFreeGift
        // message in onMessage.
        handler.postDelayed(() -> loadBookCityData(), 10*1000);
        // setupWithViewPager creates one tab per adapter page. The loop below replaces each tab's
        // view with a custom label, which the tab-selection listener later relies on.
        tabLayout.setupWithViewPager(vp_Content);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated with no parent, because setCustomView attaches the view to the tab.
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_book_city_tab, null);
            TextView tabText = view.findViewById(R.id.tv_tab);
            tabText.setText(tabTitles[i]);
            tabText.setTextSize(17);
            tabText.setTypeface(ReaderApplication.getInstance().getTypeface());
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    private void loadBookCityData() {
        new NewUserGiftCheckTask(handler).execute();
    }

    private void setupListeners() {
        vp_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Position runs 0 to 2 here, which matches the three-entry CHOICE_EVENTS array.
            public void onPageSelected(int position) { trackEvent(CHOICE_EVENTS[position]); }
            public void onPageScrollStateChanged(int state) {}
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView returns the label installed in setupViewPager. A tab without it
                // would make this line throw.
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.getPaint().setFakeBoldText(true);
                tabText.setTextColor(getResources().getColor(R.color.primary_font));
                // Position 0 (recommend) saves sex 1 and book type 3. Positions 1 and 2 save their
                // own position for both values. For example, selecting the female tab stores 2 and
                // 2.
                if (tab.getPosition() == 0) {
                    PrefsUtil.putInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1);
                    PrefsUtil.putInt(getActivity(), "BOOK_COLLECT_BOOK_TYPE", "BOOK_COLLECT_BOOK_TYPE", 3);
                } else {
                    PrefsUtil.putInt(getActivity(), "BOOK_COLLECT_SEX_INT", tab.getPosition());
                    PrefsUtil.putInt(getActivity(), "BOOK_COLLECT_BOOK_TYPE", "BOOK_COLLECT_BOOK_TYPE", tab.getPosition());
                }
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_tab);
                tabText.getPaint().setFakeBoldText(false);
                tabText.setTextColor(getResources().getColor(R.color._666666));
            }
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override public void onVisibilityChanged(boolean isVisible, boolean isFirstInvisible) {
        super.onVisibilityChanged(isVisible, isFirstInvisible);
        if (isVisible) {
            // The default of 3 selects the recommend page. A stored 1 gives page 1, a stored 2
            // gives page 2, and any other value, including 3, gives page 0. Selecting tab 0 stores
            // 3, so it round-trips back to page 0.
            tabIndex = PrefsUtil.getInt(getActivity(), "BOOK_COLLECT_BOOK_TYPE", "BOOK_COLLECT_BOOK_TYPE", 3);
            if (tabIndex == 1) {
                vp_Content.setCurrentItem(1, false);
            }else if(tabIndex == 2){
                vp_Content.setCurrentItem(2, false);
            }else {
                vp_Content.setCurrentItem(0, false);
            }

            // Covers the case where the gift check succeeded while the fragment was hidden.
            tryShowGiftDialog(giftReceived);
            new RankPageCountTask().execute();
        }
    }

    /**
     * show gift dialog
     */
    private void showGiftDialog() {
        // The dialog is created lazily and reused on later calls.
        if (giftDialog == null) {
            giftDialog = new NewUserGiftFragmentDialog();
        }
        giftDialog.showDialog(getChildFragmentManager());
    }

    private Fragment[] createFragments() {
        // Type codes are 3 for recommended, 1 for male and 2 for female. They also serve as the
        // sex and attr query values.
        String recommendUrl = buildUrl(3);
        String maleUrl = buildUrl(1);
        String femaleUrl = buildUrl(2);
        Fragment recommendFragment = FragmentWebView.newInstance(recommendUrl, "FragmentRecommend");
        Fragment maleFragment = FragmentWebView.newInstance(maleUrl, "FragmentIndexMale");
        Fragment femaleFragment = FragmentWebView.newInstance(femaleUrl, "FragmentIndexFemale");
        return new Fragment[] {recommendFragment, maleFragment, femaleFragment};
    }

    private String buildUrl(int type) {
        // LinkedHashMap keeps insertion order, so the query lists attr, then the common params,
        // then sex and outAppTime. A 'sex' key inside the common params would be overwritten by
        // type. An 'attr' key there would instead overwrite type.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("attr", type);
        params.putAll(RequestHelper.buildCommonParams());
        params.put("sex", type);
        params.put("outAppTime", outAppTime);
        // Type 3 goes to the newRecommend endpoint; types 1 and 2 share the index endpoint.
        return type == 3 ?
                UrlBuilder.buildUrl("http://api.example/Index/newRecommend", params) : UrlBuilder.buildUrl("http://api.example/Index/index", params);
    }

    private String[] getTabTitles() {
        return new String[] {getString(R.string.index_choicenness_recommend),
                getString(R.string.index_choicenness_male),
                getString(R.string.index_choicenness_female)};
    }

    @OnClick({R.id.iv_search})
    public void OnSearchMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                ReaderUtils.openActivity(getActivity(), SearchHistoryActivity.class);
                break;
        }
    }

    public void refreshCurrentFragment() {
        // vp_Content is null before the view is bound and after unbind, so this call does nothing
        // then.
        if (vp_Content != null) {
            // fragments shares its indices with the pager, because the adapter was built from the
            // same array.
            Fragment fragment = fragments[vp_Content.getCurrentItem()];
            if (fragment instanceof FragmentWebView) {
                FragmentWebView fragmentWebView = (FragmentWebView) fragment;
                fragmentWebView.scrollToTop();
            }
        }
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        vp_Content.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override public void onMessage(Message msg) {
        // Reacts only to the gift-check reply; a null payload is ignored.
        if (msg.what == R.id.w_CheckFreeGift && msg.obj != null) {
            Result result = (Result) msg.obj;

            if (result.success) {
                giftReceived = true;
                tryShowGiftDialog(giftReceived);
                // String concatenation stores the text "null" when result.content is null.
                PrefsUtil.putString(activity, "DIALOG_TEXT_JSON", "" + result.content);
                PrefsUtil.putBoolean(activity, "IS_INVALID", false);
            } else {
                // A failed check only sets the flag; the dialog stays hidden.
                PrefsUtil.putBoolean(activity, "IS_INVALID", true);
            }
        }
    }

    /**
     * Shows the dialog only once per fragment instance, and only when the check succeeded and the
     * fragment is visible. It is called from both onMessage and onVisibilityChanged, so whichever of
     * the two happens last shows it.
     */
    private void tryShowGiftDialog(boolean giftCheckSuccess) {
        if (!giftDialogShown && giftCheckSuccess && isVisibleNow()) {
            showGiftDialog();
            giftDialogShown = true;
        }
    }

    public void resetCurrentFragment(){
        // The cast relies on createFragments filling every slot with a FragmentWebView. Unlike
        // refreshCurrentFragment, there is no null check on vp_Content here.
        FragmentWebView fragmentWebView = (FragmentWebView)fragments[vp_Content.getCurrentItem()];
        fragmentWebView.loadUrl();
    }
}
