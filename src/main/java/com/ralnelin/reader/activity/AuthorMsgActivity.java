/*
 * Hosts two tabs of the author message area, a notice page and a feedback page, in a
 * ReaderViewPager switched by two tab text views. The selected state of those views marks the
 * current tab, and the pager index follows the order of createFragments. Picked images are sent
 * with ImageMessageUploadTask, which is given the activity's handler. onMessage adds image urls
 * from a w_AuthorHomeNotice reply to the feedback fragment, so that fragment must exist before
 * such a reply arrives.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.fragment.FragmentAuthorFeedBack;
import com.ralnelin.reader.fragment.FragmentAuthorMsg;
import com.ralnelin.reader.logic.ImageMessageUploadTask;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AuthorMsgActivity extends BaseActivity {
    /**
     * Only results carrying this request code are treated as picked images.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 6;

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    private Fragment[] fragments;
    /**
     * Set inside createFragments, so it is non-null only after initViews; onMessage uses it
     * without a null check.
     */
    private FragmentAuthorFeedBack feedBackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_msg);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.author_home_info).build();
        fragments = createFragments();
        vp_Content.setAdapter(new ReaderPagerAdapter(this, getSupportFragmentManager(), Arrays.asList(fragments)));
        // A limit equal to the page count keeps both fragments alive while the other tab is shown.
        vp_Content.setOffscreenPageLimit(fragments.length);
        vp_Content.setScrollable(false);
        // Starts on the notice tab, which matches the selected states set below.
        vp_Content.setCurrentItem(0, false);
        tvNotice.setSelected(true);
        tvFeedback.setSelected(false);
    }

    @OnClick({R.id.tv_notice, R.id.tv_feedback})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            // Index 0 is the notice fragment and 1 is the feedback fragment, the order in which
            // createFragments builds them.
            case R.id.tv_notice:
                tvNotice.setSelected(true);
                tvFeedback.setSelected(false);
                vp_Content.setCurrentItem(0, false);
                break;
            case R.id.tv_feedback:
                tvNotice.setSelected(false);
                tvFeedback.setSelected(true);
                vp_Content.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorHomeNotice:
                // A null reply shows feedback_failed. On success, content must be a JSON array of
                // image urls, each added to the feedback tab as the author's message. A parse error
                // is only printed, and the elements after it are skipped.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        try {
                            JSONArray array = new JSONArray(result.content);
                            for (int i = 0; i < array.length(); i++) {
                                feedBackFragment.addLocalFeedback(array.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.feedback_failed);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<File> files = new ArrayList<>();
        // A cancelled pick or a different request code leaves the list empty and uploads nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            List<String> strings = Matisse.obtainPathResult(data);

            Matisse.obtainResult(data);
            for (String path : strings) {
                files.add(FileUtils.toFile(path));
            }
            // Every picked path becomes a File, and all of them go out in one upload task that
            // reports to this activity's handler.
            new ImageMessageUploadTask(this, handler, files, "2").execute();
        }
    }

    private Fragment[] createFragments() {
        // The assignment inside the array initializer also stores the feedback fragment for
        // onMessage.
        return new Fragment[]{new FragmentAuthorMsg(), feedBackFragment = new FragmentAuthorFeedBack()};
    }
}
