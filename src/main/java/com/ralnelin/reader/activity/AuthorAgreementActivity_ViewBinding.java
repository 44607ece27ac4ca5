/*
 * Binds AuthorAgreementActivity's checkbox, submit button and toolbar view from a source view, and
 * sends debounced submit clicks to onSubmitClick. unbind clears those fields and the listener, and
 * may only be called once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorAgreementActivity_ViewBinding implements Unbinder {
    private AuthorAgreementActivity target;

    private View submitView;

    @UiThread
    public AuthorAgreementActivity_ViewBinding(AuthorAgreementActivity target) {
        // Uses the window's decor view as the source, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorAgreementActivity_ViewBinding(final AuthorAgreementActivity target, View source) {
        this.target = target;

        target.cb_AgreedToAgreement = Utils.findRequiredViewAsType(source, R.id.cb_AgreedToAgreement, "field 'cb_AgreedToAgreement'", CheckBox.class);
        // The submit button is looked up once and serves both as the field and as the click
        // source.
        View submitBtn = Utils.findRequiredView(source, R.id.btn_Submit, "field 'btn_Submit' and method 'onSubmitClick'");
        target.btn_Submit = Utils.castView(submitBtn, R.id.btn_Submit, "field 'btn_Submit'", Button.class);
        submitView = submitBtn;
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClick();
            }
        });
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorAgreementActivity target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_AgreedToAgreement = null;
        target.btn_Submit = null;
        target.commonTbLl = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
