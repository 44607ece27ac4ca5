/*
 * Looks up the bookshelf layout's views and stores them in FragmentBookShelf's fields. Several
 * views are also clickable. Every one of those clicks goes to a single onViewClicked method on the
 * fragment, which must tell them apart by view id. Each clickable view is also kept in a field of
 * this binding, including the video-ad rule view, which has no field on the fragment. unbind nulls
 * the fragment's fields, removes each stored listener, and drops the binding's own references. A
 * second unbind call is rejected by the null-target check.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentBookShelf_ViewBinding implements Unbinder {

    private FragmentBookShelf target;
    /**
     * These eight fields exist only so unbind can remove the click listeners attached below.
     */
    private View tvVideoAdvRuleView;
    private View llDeleteView;
    private View mImageView;
    private View selectAllView;
    private View selectCancelView;
    private View ivTvView;
    private View tvSignView;
    private View tvDiscoverBookView;

    @UiThread
    public FragmentBookShelf_ViewBinding(FragmentBookShelf target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method. Butter Knife puts it in the
        // exception message if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
        // castView checks the view's type, so a layout change to a non-TextView fails at bind time
        // instead of at a later use.
        target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", TextView.class);
        this.selectAllView = view;
        // Every click listener in this constructor calls the same onViewClicked, so adding a
        // clickable view means adding a matching id case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.selectCountTv = Utils.findRequiredViewAsType(source, R.id.select_count_tv, "field 'selectCountTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
        target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        llDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.collectionBookList = Utils.findRequiredViewAsType(source, R.id.collection_book_list, "field 'collectionBookList'", RecyclerView.class);
        // These five are stored as plain View, so no type check happens for them.
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
        target.bottomSelected = Utils.findRequiredView(source, R.id.bottom_root_selected, "field 'bottomSelected'");
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
        target.bookshelfNestedSl = Utils.findRequiredView(source, R.id.bookshelf_nested_sl, "field 'bookshelfNestedSl'");
        target.scrollLinearLl = Utils.findRequiredView(source, R.id.scrollView_ll, "field 'scrollLinearLl'");

        view = Utils.findRequiredView(source, R.id.select_cancel_tv, "field 'selectedCancleTv' and method 'onViewClicked'");
        // Assigned without castView, so the fragment field receives the view as found, with no
        // type check.
        target.selectedCancleTv = view;
        selectCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
        target.ivProgressOne = Utils.findRequiredViewAsType(source, R.id.iv_progress_one, "field 'ivProgressOne'", ImageView.class);
        target.ivProgressTwo = Utils.findRequiredViewAsType(source, R.id.iv_progress_two, "field 'ivProgressTwo'", ImageView.class);
        target.ivProgressThree = Utils.findRequiredViewAsType(source, R.id.iv_progress_three, "field 'ivProgressThree'", ImageView.class);
        target.ivProgressFour = Utils.findRequiredViewAsType(source, R.id.iv_progress_four, "field 'ivProgressFour'", ImageView.class);
        target.ivProgressFive = Utils.findRequiredViewAsType(source, R.id.iv_progress_five, "field 'ivProgressFive'", ImageView.class);
        target.tvVideoAdvProgressScale = Utils.findRequiredViewAsType(source, R.id.tv_video_adv_progress_scale, "field 'tvVideoAdvProgressScale'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_tv, "field 'ivTv' and method 'onViewClicked'");
        target.ivTv = Utils.castView(view, R.id.iv_tv, "field 'ivTv'", ImageView.class);
        this.ivTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sign_recommend_cv view is bound as a LinearLayout, so the layout must declare that
        // type for it.
        target.signRecommendCd = Utils.findRequiredViewAsType(source, R.id.sign_recommend_cv, "field 'signRecommendCd'", LinearLayout.class);
        target.signVideoAdv = Utils.findRequiredViewAsType(source, R.id.sign_video_adv, "field 'signVideoAdv'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        target.tvSignDetail = Utils.findRequiredViewAsType(source, R.id.tv_sign_detail, "field 'tvSignDetail'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        this.tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_discover_book, "field 'tvDiscoverBook' and method 'onViewClicked'");
        target.tvDiscoverBook = Utils.castView(view, R.id.tv_discover_book, "field 'tvDiscoverBook'", TextView.class);
        this.tvDiscoverBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.push_image, "field 'mImageIv' and method 'onViewClicked'");
        target.mImageIv = Utils.castView(view, R.id.push_image, "field 'mImageIv'", ImageView.class);
        this.mImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This view has no fragment field; only tvVideoAdvRuleView keeps a reference, which unbind
        // needs to remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_video_adv_rule, "method 'onViewClicked'");
        tvVideoAdvRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local first, because the field is nulled before the fragment's
        // views are cleared.
        FragmentBookShelf target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every fragment field assigned in the constructor is nulled here, so the fragment keeps
        // no views once it is unbound.
        target.selectAll = null;
        target.selectCountTv = null;
        target.llDelete = null;
        target.collectionBookList = null;
        target.commonTbLl = null;
        target.bottomSelected = null;
        target.loadingV = null;
        target.bookshelfNestedSl = null;
        target.scrollLinearLl = null;
        target.selectedCancleTv = null;
        target.swl_Refresh = null;
        target.ivProgressOne = null;
        target.ivProgressTwo = null;
        target.ivProgressThree = null;
        target.ivProgressFour = null;
        target.ivProgressFive = null;
        target.tvVideoAdvProgressScale = null;
        target.ivTv = null;
        target.signRecommendCd = null;
        target.signVideoAdv = null;
        target.llEmpty = null;
        target.rlSign = null;
        target.tvSignDetail = null;
        target.tvSign = null;
        target.tvDiscoverBook = null;
        target.mImageIv = null;

        // Each listener closes over the constructor's target parameter. Removing it is what stops
        // clicks from reaching the fragment, since nulling this.target does not affect the
        // closures.
        tvVideoAdvRuleView.setOnClickListener(null);
        tvVideoAdvRuleView = null;

        selectAllView.setOnClickListener(null);
        selectAllView=null;
        selectCancelView.setOnClickListener(null);
        selectCancelView = null;
        ivTvView.setOnClickListener(null);
        ivTvView = null;
        tvSignView.setOnClickListener(null);
        tvSignView = null;
        tvDiscoverBookView.setOnClickListener(null);

        tvDiscoverBookView = null;
        mImageView.setOnClickListener(null);
        mImageView = null;
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;
    }
}
