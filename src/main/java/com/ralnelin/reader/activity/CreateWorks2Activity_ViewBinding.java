/*
 * Binds CreateWorks2Activity's two grids, its submit button and its toolbar to a root view, and
 * forwards their clicks. A category item click passes its position to onCategoryItemClick, and a
 * tag item click calls onTagItemClick. btn_Submit and btn_back both call onSubmitClick, which
 * tells them apart by view id. unbind clears the fields and listeners once and throws on a second
 * call.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.DollGridView;

public class CreateWorks2Activity_ViewBinding implements Unbinder {
  private CreateWorks2Activity target;

  private View viewWorksCategory;

  private View viewWorksTag;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public CreateWorks2Activity_ViewBinding(CreateWorks2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateWorks2Activity_ViewBinding(final CreateWorks2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gv_WorksCategory, "field 'mGvWorksCategory' and method 'onCategoryItemClick'");
    target.mGvWorksCategory = Utils.castView(view, R.id.gv_WorksCategory, "field 'mGvWorksCategory'", DollGridView.class);
    viewWorksCategory = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onCategoryItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_WorksTag, "field 'mGvWorksTag' and method 'onTagItemClick'");
    target.mGvWorksTag = Utils.castView(view, R.id.gv_WorksTag, "field 'mGvWorksTag'", DollGridView.class);
    viewWorksTag = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The position is dropped, so a tap on any cell, including the blank one, opens the tag
        // dialog.
        target.onTagItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Submit, "field 'mBtnSubmit' and method 'onSubmitClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_Submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick(v);
      }
    });
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The back button has no field of its own; its click shares onSubmitClick, which branches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onSubmitClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateWorks2Activity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvWorksCategory = null;
    target.mGvWorksTag = null;
    target.mBtnSubmit = null;
    target.commonTbLl = null;

    ((AdapterView<?>) viewWorksCategory).setOnItemClickListener(null);
    viewWorksCategory = null;
    ((AdapterView<?>) viewWorksTag).setOnItemClickListener(null);
    viewWorksTag = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
