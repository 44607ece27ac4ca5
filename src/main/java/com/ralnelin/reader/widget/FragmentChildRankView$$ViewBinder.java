package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

/**
 * Generated binder for FragmentChildRankView. Each id must be in the layout, because
 * findRequiredView throws when a view is missing.
 */
public class FragmentChildRankView$$ViewBinder<T extends FragmentChildRankView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_RankImg, "field 'iv_RankImg'");
    target.iv_RankImg = finder.castView(view, R.id.iv_RankImg, "field 'iv_RankImg'");
    view = finder.findRequiredView(source, R.id.tv_Rank1, "field 'tv_Rank1'");
    target.tv_Rank1 = finder.castView(view, R.id.tv_Rank1, "field 'tv_Rank1'");
    view = finder.findRequiredView(source, R.id.tv_Rank2, "field 'tv_Rank2'");
    target.tv_Rank2 = finder.castView(view, R.id.tv_Rank2, "field 'tv_Rank2'");
    view = finder.findRequiredView(source, R.id.tv_Rank3, "field 'tv_Rank3'");
    target.tv_Rank3 = finder.castView(view, R.id.tv_Rank3, "field 'tv_Rank3'");
  }

  /**
   * Drops the view references so the target no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.iv_RankImg = null;
    target.tv_Rank1 = null;
    target.tv_Rank2 = null;
    target.tv_Rank3 = null;
  }
}
