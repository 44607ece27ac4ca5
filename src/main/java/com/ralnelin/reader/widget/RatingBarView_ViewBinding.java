/*
 * Connects a RatingBarView to five clickable rating containers and two five-element view arrays
 * found under a source view. The constructor looks up each id, keeps the clickable views in
 * fields, and gives each a debouncing listener that passes the tapped view to the target's
 * onMenuClick. It then fills the target's imageViews and textViews. unbind undoes this once,
 * clearing the arrays and listeners.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class RatingBarView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private RatingBarView target;

  private View viewRatingOne;

  private View viewRatingTwo;

  private View viewRatingThree;

  private View viewRatingFour;

  private View viewRatingFive;

  @UiThread
  public RatingBarView_ViewBinding(RatingBarView target) {
    this(target, target);
  }

  @UiThread
  public RatingBarView_ViewBinding(final RatingBarView target, View source) {
    this.target = target;

    View view;
    // A required lookup, so construction fails if source lacks any of the five containers.
    view = Utils.findRequiredView(source, R.id.ll_rating_one, "method 'onMenuClick'");
    viewRatingOne = view;
    // All five listeners call the same onMenuClick with the clicked view, so the target has to
    // tell ratings apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_two, "method 'onMenuClick'");
    viewRatingTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_three, "method 'onMenuClick'");
    viewRatingThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_four, "method 'onMenuClick'");
    viewRatingFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating_five, "method 'onMenuClick'");
    viewRatingFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // Entries follow argument order, so index 0 is the 'one' image and index 4 the 'five' image.
    // Every lookup is required, so nothing is filtered out and the array has five entries.
    target.imageViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_ratingbar_one, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_ratingbar_two, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_ratingbar_three, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_ratingbar_four, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_ratingbar_five, "field 'imageViews'", ImageView.class));
    // Built the same way as imageViews, so the text and image for a rating share an index.
    target.textViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_rating_one, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rating_two, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rating_three, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rating_four, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_rating_five, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingBarView target = this.target;
    // Nulling target before the other fields means a repeated call throws here, before it reaches
    // the listener fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViews = null;
    target.textViews = null;

    viewRatingOne.setOnClickListener(null);
    viewRatingOne = null;
    viewRatingTwo.setOnClickListener(null);
    viewRatingTwo = null;
    viewRatingThree.setOnClickListener(null);
    viewRatingThree = null;
    viewRatingFour.setOnClickListener(null);
    viewRatingFour = null;
    viewRatingFive.setOnClickListener(null);
    viewRatingFive = null;
  }
}
