/*
 * Finds FragmentDiscover's sex selector, search icon and pager in the inflated layout and routes
 * search icon clicks to onMenuClick. On unbind it nulls the fields and detaches the click
 * listener, after which a second unbind throws.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.SexSelectView;

public class FragmentDiscover_ViewBinding implements Unbinder {
  private FragmentDiscover target;

  /**
   * Kept so unbind can remove the listener installed on it.
   */
  private View ivSearchView;

  @UiThread
  public FragmentDiscover_ViewBinding(final FragmentDiscover target, View source) {
    this.target = target;

    View view;
    target.sexSearchView = Utils.findRequiredViewAsType(source, R.id.sexSearchView, "field 'sexSearchView'", SexSelectView.class);
    // A single lookup serves both the field and the click binding, and the description names both,
    // so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onMenuClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // Debounced so rapid repeated taps do not each reach onMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDiscover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexSearchView = null;
    target.ivSearch = null;
    target.vp_Content = null;

    // Clearing the listener drops the view's reference to the fragment held through the anonymous
    // class.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
