/*
 * Connects CreateWorksTagDialog's cancel, confirm and grid fields to their views, and forwards
 * grid item taps to onTagItemClick with only the position. The grid view is also kept in its own
 * field, so unbind can remove the item listener after nulling the dialog's fields. unbind may run
 * only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CreateWorksTagDialog_ViewBinding implements Unbinder {
  private CreateWorksTagDialog target;

  private View viewWorksTag;

  @UiThread
  public CreateWorksTagDialog_ViewBinding(final CreateWorksTagDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    View view;
    // The description names both the field and the handler, so a missing grid view reports that
    // both bindings failed.
    view = Utils.findRequiredView(source, R.id.gv_WorksTag, "field 'mGvWorksTag' and method 'onTagItemClick'");
    target.mGvWorksTag = Utils.castView(view, R.id.gv_WorksTag, "field 'mGvWorksTag'", GridView.class);
    viewWorksTag = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTagItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateWorksTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
    // Fields are nulled first; the grid is still reachable through viewWorksTag, so its item
    // listener can be removed next and the grid stops calling into the dialog.
    target.mGvWorksTag = null;

    ((AdapterView<?>) viewWorksTag).setOnItemClickListener(null);
    viewWorksTag = null;
  }
}
