/*
 * Lets an author edit an existing work's lead characters, description, one-line recommendation and
 * cover image, then submits the changes. onCreate binds the views, then fills the authorWorks
 * field from the launch extras, then copies its values into the inputs. Submitting validates the
 * inputs, writes them back into that same authorWorks object and runs an EditBookTask with the
 * activity's handler. The task's reply comes back through onMessage, which closes the screen on
 * success. A cover picked in ChooserImageDialog arrives via onImageSelected and is sent along with
 * the next submit.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.EditBookTask;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.WriteLayout;
import com.ralnelin.reader.widget.dialog.ChooserImageDialog;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.File;

public class AuthorEditBookActivity extends BaseActivity implements ChooserImageDialog.OnImageSelectedListener{

    @BindView(R.id.tv_webface_change)
    TextView tvWebfaceChange;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.ed_lead_man)
    EditText edLeadMan;
    @BindView(R.id.ed_lead_girl)
    EditText edLeadGirl;
    @BindView(R.id.iv_Webface)
    ImageView mIvWebface;
    @BindView(R.id.wl_Detail)
    WriteLayout mWlDetail;
    @BindView(R.id.wl_DeputyDetail)
    WriteLayout mWlDeputyDetail;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    /**
     * Filled by AutoBundle.bind from the "authorWorks" extra and required there. Submit changes it
     * in place before handing it to the task.
     */
    @AutoBundleField
    AuthorWorks authorWorks;
    /**
     * Stays null unless the user picks an image, and that value is what EditBookTask receives as
     * the cover file.
     */
    private File avatarFile;
    private ChooserImageDialog chooserDialog;
    private ImageLoader imageLoader;
    private EditBookTask editTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_edit_book);
        // Views must be bound before the toolbar and inputs are touched, and AutoBundle.bind must
        // run before authorWorks is read below, or those lines would see null fields.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.edit_info).build();

        mWlDetail.appendText(authorWorks.getDetail());
        mWlDeputyDetail.appendText(authorWorks.getDeputyTitle());
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.display(mIvWebface, authorWorks.getWebface());
        edLeadMan.setText(authorWorks.getLeading_actor());
        edLeadGirl.setText(authorWorks.getLeading_actress());
        // Puts the cursor after the prefilled text, for example at 4 for a four-character name.
        edLeadMan.setSelection(authorWorks.getLeading_actor().length());
        edLeadGirl.setSelection(authorWorks.getLeading_actress().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the submit task, if one was started, when the screen is destroyed; editTask is
        // still null if the user never submitted.
        cancelTasks(editTask);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorEditBook:
                // Ends the loading indicator that showLoading started after the task was launched.
                hideLoading();
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        // Appending "" turns content into a String, giving "null" when content is
                        // null.
                        showToast(result.content+"");
                        finish();
                    }else {
                        showToast(result.errorMsg);
                    }
                } else {
                    // Any reply that is not a Result, such as a failed request, is reported as a
                    // network error.
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }

    }

    @OnClick({R.id.btn_Submit, R.id.tv_webface_change})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_webface_change:
                chooserDialog = ChooserImageDialog.newInstance(this, true);
                // Asks the chooser for a 3:4 width-to-height cover, so 300 px wide gives 400 px
                // tall.
                chooserDialog.setAspectRatio(3,4);
                chooserDialog.show(getSupportFragmentManager(), "editAvatarDialog");
                break;
            case R.id.btn_Submit:
                String detail = mWlDetail.getText().toString().trim();
                String deputyDetail = mWlDeputyDetail.getText().toString().trim();

                // Checks run in a fixed order and the first failure shows its toast and returns,
                // so the user sees one message at a time and authorWorks is not changed until
                // every check passes.
                if (TextUtils.isEmpty(edLeadMan.getText().toString().trim())) {
                    showToastResId(R.string.write_WorkLeadManToast);
                    return;
                }
                if (StringUtils.isOverLimit(edLeadMan.getText().toString().trim())) {
                    showToastResId(R.string.write_WorkLeadMan_limit_Toast);
                    return;
                }
                if (TextUtils.isEmpty(edLeadGirl.getText().toString().trim())) {
                    showToastResId(R.string.write_WorkLeadGirlToast);
                    return;
                }
                if (StringUtils.isOverLimit(edLeadGirl.getText().toString().trim())) {
                    showToastResId(R.string.write_WorkLeadGirl_limit_Toast);
                    return;
                }
                if (TextUtils.isEmpty(detail)) {
                    showToastResId(R.string.write_WorksDetailEmptyToast);
                    return;
                }
                // Minimum lengths, as measured by StringUtils.isShorterThan, are 20 for the
                // detail and 10 for the one-line recommendation.
                if (StringUtils.isShorterThan(detail, 20)) {
                    showToast("简介不得少于20个字");
                    return;
                }
                if (TextUtils.isEmpty(deputyDetail)) {
                    showToastResId(R.string.write_WorksDeputyDetailEmptyToast);
                    return;
                }
                if (StringUtils.isShorterThan(deputyDetail, 10)) {
                    showToast("一句话推荐不得少于10个字");
                    return;
                }
                // The trimmed values are copied into authorWorks only here, after all checks pass.
                authorWorks.setDetail(detail);
                authorWorks.setDeputyTitle(deputyDetail);
                authorWorks.setLeading_actor(edLeadMan.getText().toString().trim());
                authorWorks.setLeading_actress(edLeadGirl.getText().toString().trim());
                editTask = new EditBookTask(getHandler(), authorWorks, avatarFile);
                editTask.execute();
                // The loading indicator is shown right after the task starts and hidden in
                // onMessage when the reply arrives.
                showLoading();
                break;
        }
    }

    @Override
    public void onImageSelected(File file) {
        // Assigned even when file is null, which clears an earlier choice; the preview only
        // changes for a real file.
        avatarFile = file;
        if (avatarFile != null) {
            imageLoader.display(mIvWebface, avatarFile.getAbsolutePath());
        }
    }
}
