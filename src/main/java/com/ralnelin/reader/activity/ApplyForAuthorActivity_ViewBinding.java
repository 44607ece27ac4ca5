/*
 * Connects ApplyForAuthorActivity to its layout. It fills the six EditText fields and the toolbar,
 * and sends clicks on the submit button to onSubmitClick through a debouncing listener. It also
 * builds mEditTextList from the same six views in the same order. unbind clears every field and
 * the listener, and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ApplyForAuthorActivity_ViewBinding implements Unbinder {
    private ApplyForAuthorActivity target;

    private View viewSubmit;

    @UiThread
    public ApplyForAuthorActivity_ViewBinding(ApplyForAuthorActivity target) {
        // Uses the decor view as the root, so it needs the content view set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyForAuthorActivity_ViewBinding(final ApplyForAuthorActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mEtPhone'", EditText.class);
        target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.et_QQ, "field 'mEtQQ'", EditText.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_RealName, "field 'mEtRealName'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_IdCard, "field 'mEtIdCard'", EditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_Address, "field 'mEtAddress'", EditText.class);
        target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
        // The submit button has no activity field; it is kept in viewSubmit only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onSubmitClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onSubmitClick takes no view argument, so the clicked view is not passed on.
                target.onSubmitClick();
            }
        });
        // Each view is looked up again for the list. Because findRequiredViewAsType throws on a
        // missing id, null filtering removes nothing here, and the list holds all six views in
        // declared order.
        target.mEditTextList = Utils.listFilteringNull(
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_Name, "field 'mEditTextList'", EditText.class),
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_Phone, "field 'mEditTextList'", EditText.class),
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_QQ, "field 'mEditTextList'", EditText.class),
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_RealName, "field 'mEditTextList'", EditText.class),
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_IdCard, "field 'mEditTextList'", EditText.class),
                Utils.<EditText>findRequiredViewAsType(source, R.id.et_Address, "field 'mEditTextList'", EditText.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForAuthorActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtPhone = null;
        target.mEtQQ = null;
        target.mEtRealName = null;
        target.mEtIdCard = null;
        target.mEtAddress = null;
        target.commonToolbar = null;
        // The list is released along with the single fields, since it references the same views.
        target.mEditTextList = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
