/*
 * Binds BookMenuActivity's toolbar container, chapter list and count text from a view tree and
 * sends list item clicks to onListItemClick. unbind nulls those fields and removes the click
 * listener, and it may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookMenuActivity_ViewBinding implements Unbinder {
  private BookMenuActivity target;

  private View menuView;

  @UiThread
  public BookMenuActivity_ViewBinding(BookMenuActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMenuActivity_ViewBinding(final BookMenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_book_menu, "field 'menuLv' and method 'onListItemClick'");
    target.menuLv = Utils.castView(view, R.id.lv_book_menu, "field 'menuLv'", ListView.class);
    // Kept so that unbind can detach the item click listener from this same list.
    menuView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p0, p1, p2, p3);
      }
    });
    target.menuTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_menu_total, "field 'menuTotalTv'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMenuActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLv = null;
    target.menuTotalTv = null;
    target.commonTbLl = null;

    ((AdapterView<?>) menuView).setOnItemClickListener(null);
    menuView = null;
  }
}
