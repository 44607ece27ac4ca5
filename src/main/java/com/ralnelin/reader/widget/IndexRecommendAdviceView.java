/*
 * Shows advice texts as pages of a ViewPager inside a panel that starts hidden. The constructor
 * binds the views and hides the panel. setAdvices rebuilds everything on each call: it clears both
 * lists and inflates one page per advice with the advice's content as its title. Only then does it
 * set a new ViewPagerPageAdapter, and the panel is made visible only when at least one advice is
 * given.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ViewPagerPageAdapter;
import com.ralnelin.reader.been.Advice;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexRecommendAdviceView implements View.OnClickListener {
    private Activity context;
    private View rootView;
    @Bind(R.id.rl_AdvicePanel)
    protected RelativeLayout rl_AdvicePanel;
    @Bind(R.id.vp_IndexAdvice)
    protected ViewPager vp_IndexAdvice;

    private List<Advice> advices = new ArrayList<>();
    /**
     * Holds one inflated page per entry in advices, in the same order, and is handed to the pager
     * adapter.
     */
    private List<View> pageViews = new ArrayList<>();

    public IndexRecommendAdviceView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        rl_AdvicePanel.setVisibility(View.GONE);
    }


    public void setAdvices(final List<Advice> advices) {
        // This runs before the empty check, so a call with null or no advices still passes the
        // panel to ViewUtils.gone and then returns.
        ViewUtils.gone(rl_AdvicePanel);

        this.advices.clear();
        this.pageViews.clear();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // On null or empty input the method returns with both lists cleared and without setting a
        // new pager adapter.
        if (advices == null || advices.isEmpty()) {
            return;
        } else {
            rl_AdvicePanel.setVisibility(View.VISIBLE);
            this.advices.addAll(advices);
        }

        for (Advice advice : this.advices) {
            // Each page is inflated without a parent, because the pager adapter, not this layout,
            // owns where the page is placed.
            final View pageView = layoutInflater.inflate(R.layout.item_advice_view_pager, null);
            TextView tv_AdviceTitle = (TextView) pageView.findViewById(R.id.tv_AdviceTitle);
            tv_AdviceTitle.setText(advice.content);

            pageViews.add(pageView);
        }

        // A new adapter is made on every call rather than notifying an old one, because pageViews
        // was rebuilt from scratch.
        vp_IndexAdvice.setAdapter(new ViewPagerPageAdapter(pageViews));
    }


    @Override
    public void onClick(View v) {
    }
}
