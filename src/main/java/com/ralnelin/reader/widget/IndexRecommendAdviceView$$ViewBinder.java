/*
 * Binds two required views from the source: rl_AdvicePanel and vp_IndexAdvice, in that order, each
 * cast to its field's type. If either id is not found, findRequiredView fails. unbind sets both
 * fields back to null.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexRecommendAdviceView$$ViewBinder<T extends IndexRecommendAdviceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_AdvicePanel, "field 'rl_AdvicePanel'");
    target.rl_AdvicePanel = finder.castView(view, R.id.rl_AdvicePanel, "field 'rl_AdvicePanel'");
    view = finder.findRequiredView(source, R.id.vp_IndexAdvice, "field 'vp_IndexAdvice'");
    target.vp_IndexAdvice = finder.castView(view, R.id.vp_IndexAdvice, "field 'vp_IndexAdvice'");
  }

  @Override public void unbind(T target) {
    target.rl_AdvicePanel = null;
    target.vp_IndexAdvice = null;
  }
}
