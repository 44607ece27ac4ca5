/*
 * Binds IndexChoicenessView to its layout. bind finds each required view by id in source and casts
 * it into the matching field of target. It gives the two top images and the three section layouts
 * a click listener that forwards to target.onClick, while unbind sets all ten fields back to null.
 */
package com.ralnelin.reader.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.reader.R;

public class IndexChoicenessView$$ViewBinder<T extends IndexChoicenessView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so the layout must hold every id
    // used here; the description string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.iv_top1, "field 'ivTop1' and method 'onClick'");
    target.ivTop1 = finder.castView(view, R.id.iv_top1, "field 'ivTop1'");
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a quick
    // double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_top2, "field 'ivTop2' and method 'onClick'");
    target.ivTop2 = finder.castView(view, R.id.iv_top2, "field 'ivTop2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five book cover images get no listener; taps on the hot, free and finished sections
    // reach onClick through rl_hot, rl_free and rl_finished below.
    view = finder.findRequiredView(source, R.id.iv_book_hot3, "field 'ivBookHot3'");
    target.ivBookHot3 = finder.castView(view, R.id.iv_book_hot3, "field 'ivBookHot3'");
    view = finder.findRequiredView(source, R.id.iv_book_hot2, "field 'ivBookHot2'");
    target.ivBookHot2 = finder.castView(view, R.id.iv_book_hot2, "field 'ivBookHot2'");
    view = finder.findRequiredView(source, R.id.iv_book_hot1, "field 'ivBookHot1'");
    target.ivBookHot1 = finder.castView(view, R.id.iv_book_hot1, "field 'ivBookHot1'");
    view = finder.findRequiredView(source, R.id.iv_book_free, "field 'ivBookFree'");
    target.ivBookFree = finder.castView(view, R.id.iv_book_free, "field 'ivBookFree'");
    view = finder.findRequiredView(source, R.id.iv_book_finished, "field 'ivBookFinished'");
    target.ivBookFinished = finder.castView(view, R.id.iv_book_finished, "field 'ivBookFinished'");
    view = finder.findRequiredView(source, R.id.rl_hot, "field 'rlHot' and method 'onClick'");
    target.rlHot = finder.castView(view, R.id.rl_hot, "field 'rlHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_free, "field 'rlFree' and method 'onClick'");
    target.rlFree = finder.castView(view, R.id.rl_free, "field 'rlFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_finished, "field 'rlFinished' and method 'onClick'");
    target.rlFinished = finder.castView(view, R.id.rl_finished, "field 'rlFinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops the references set in bind so the target no longer holds the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivTop1 = null;
    target.ivTop2 = null;
    target.ivBookHot3 = null;
    target.ivBookHot2 = null;
    target.ivBookHot1 = null;
    target.ivBookFree = null;
    target.ivBookFinished = null;
    target.rlHot = null;
    target.rlFree = null;
    target.rlFinished = null;
  }
}
