/*
 * Shows the author agreement and lets the user go on to ApplyForAuthorActivity only after ticking
 * the agreement checkbox. A change listener keeps the submit button's enabled state in step with
 * the checkbox.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.ToolbarBuilder;

public class AuthorAgreementActivity extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.cb_AgreedToAgreement)
    CheckBox cb_AgreedToAgreement;
    @BindView(R.id.btn_Submit)
    Button btn_Submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_agreement);
        ButterKnife.bind(this);

        // Syncs the button with the checkbox before the listener exists, so a checked state that
        // is already set starts the button enabled.
        btn_Submit.setEnabled(cb_AgreedToAgreement.isChecked());
        cb_AgreedToAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_Submit.setEnabled(isChecked);
            }
        });
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.write_ApplyForAuthor).build();
    }


    @OnClick(R.id.btn_Submit)
    public void onSubmitClick() {
        startActivity(new Intent(context, ApplyForAuthorActivity.class));
        // Closing this screen means that pressing back on the application form skips the
        // agreement.
        finish();
    }

}
