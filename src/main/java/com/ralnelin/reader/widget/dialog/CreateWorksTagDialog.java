/*
 * Lets the user pick up to six tags for a work from a grid and returns the chosen ones. The tag
 * list comes from newInstance, or from the arguments after recreation, and each tag's own select
 * flag holds the selection state. onCreate counts the preselected tags, grid taps flip flags while
 * keeping selectedCount between 0 and 6, and the adapter is refreshed after each change. Confirm
 * collects the flagged tags into an intent for deliverResult, cancel just closes, and a back press
 * cannot cancel the dialog.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CreateWorksCategoryAdapter;
import com.ralnelin.reader.been.AuthorWorksTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建作品时选择小说标签
 */
public class CreateWorksTagDialog extends BaseDialog{

    public static final String EXTRA_SELECT_LIST = "EXTRA_SELECT_LIST";
    private static final String ARG_TAG_LIST = "ARG_TAG_LIST";

    @BindView(R.id.gv_WorksTag)
    GridView mGvWorksTag;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private CreateWorksCategoryAdapter adapter;
    /**
     * When filled by newInstance, this list holds the caller's tag objects rather than copies, so
     * setSelect changes made here also show on those objects, even if cancel is tapped.
     */
    private List<AuthorWorksTag> tags = new ArrayList<>();
    private int selectedCount;

    public static CreateWorksTagDialog newInstance(List<AuthorWorksTag> tags){
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAG_LIST, new ArrayList<>(tags));

        CreateWorksTagDialog fragment = new CreateWorksTagDialog();
        fragment.setArguments(args);
        fragment.tags.addAll(tags);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_create_works_tag);
        ButterKnife.bind(this, contentView);
        bindClickListeners();

        // The field is filled only on the newInstance path; a recreated fragment starts with an
        // empty list and reloads it from the arguments.
        if (tags.isEmpty() && getArguments() != null) {
            List<AuthorWorksTag> savedTags = (List<AuthorWorksTag>) getArguments().getSerializable(ARG_TAG_LIST);
            if (savedTags != null) {
                tags.addAll(savedTags);
            }
        }

        // The count starts from tags already selected on entry, so a list with 6 preselected tags
        // blocks any further selection at once.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                selectedCount ++;
            }
        }

        adapter = new CreateWorksCategoryAdapter(getContext(), tags);
        mGvWorksTag.setAdapter(adapter);

    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        /**
         * 设置对话框大小
         */
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_solid_c16);  //更改对话框背景

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 90% of the display width, truncated; 1080 px gives 972.
        p.width = (int) (d.getWidth() * 0.90); // 宽度
        dialogWindow.setAttributes(p);

        setCancelable(false);
    }

    private void bindClickListeners() {
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvSure.setOnClickListener(this::onSureClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        ArrayList<AuthorWorksTag> selectTagList = new ArrayList<>();
        for (AuthorWorksTag tag : tags) {
            if (tag.isSelect()) {
                selectTagList.add(tag);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_LIST, selectTagList);
        // Selected tags keep their list order; an empty list is still delivered with RESULT_OK.
        deliverResult(Activity.RESULT_OK, intent);
        dismiss();
    }

    @OnItemClick(R.id.gv_WorksTag)
    public void onTagItemClick(int position){
        AuthorWorksTag authorWorksTag = tags.get(position);
        if (authorWorksTag.isSelect()) {
            authorWorksTag.setSelect(false);
            adapter.notifyDataSetChanged();
            selectedCount-- ; //减少选择的标签数目
            if (selectedCount < 0) selectedCount = 0;
        } else {
            // Six is the limit: with 6 selected, tapping an unselected tag only shows a toast and
            // changes nothing.
            if (selectedCount >= 6) {
                Toast.makeText(getContext(), R.string.write_WorksTagDialogTip, Toast.LENGTH_SHORT).show();
            } else {
                authorWorksTag.setSelect(true);
                adapter.notifyDataSetChanged();

                selectedCount ++; //增加选择的标签数目
            }
        }
    }

}
