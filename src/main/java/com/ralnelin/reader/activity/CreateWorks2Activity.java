/*
 * Second step of creating a work: the user picks one category and a set of tags for the
 * AuthorCreateWorks received from the intent, which is then passed to the third step. onCreate
 * binds the views and the extra, builds the grid adapters, and asks for the category and tag lists
 * that match the work's attr; the results arrive in onMessage. Tapping the tag grid opens
 * CreateWorksTagDialog with copies of all tags, marked by the current selection. The chosen list
 * comes back through onResult and replaces selectedTags. Submit writes the category id and the
 * comma-joined tag texts into mCreateWorks and starts the next step; an OK result from that step
 * closes this screen with OK too.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CreateWorksCategoryAdapter;
import com.ralnelin.reader.adapter.CreateWorksTagAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorCreateWorks;
import com.ralnelin.reader.been.AuthorWorksTag;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.widget.DollGridView;
import com.ralnelin.reader.widget.dialog.BaseDialog;
import com.ralnelin.reader.widget.dialog.CreateWorksTagDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 创建作品第二步
 */
public class CreateWorks2Activity extends BaseActivity implements BaseDialog.OnResultListener{

    /**
     * Filled from the intent by AutoBundle.bind, which throws if the extra is missing. Its attr
     * decides which lists are loaded, and submit writes type_id and tags into it.
     */
    @AutoBundleField
    public AuthorCreateWorks mCreateWorks;

    @BindView(R.id.gv_WorksCategory)
    DollGridView mGvWorksCategory;
    @BindView(R.id.gv_WorksTag)
    DollGridView mGvWorksTag;
    @BindView(R.id.btn_Submit)
    Button mBtnSubmit;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /**
     * Shared by reference with categoryAdapter, so changes here only need notifyDataSetChanged.
     */
    private List<AuthorWorksTag> categoryList = new ArrayList<>();
    private CreateWorksCategoryAdapter categoryAdapter;
    /* empty entry always appended after the selected tags */
    private final AuthorWorksTag blankTag = new AuthorWorksTag();
    /*标签*/
    private List<AuthorWorksTag> tagList = new ArrayList<>();
    /**
     * tagList holds every tag available for the attr; it is not shown in a grid and only feeds the
     * dialog.
     */
    private CreateWorksTagAdapter tagAdapter;

    /**
     * Backs the tag grid, and blankTag is re-appended at its end after each replacement.
     */
    private List<AuthorWorksTag> selectedTags = new ArrayList<>();
    /**
     * Passed to the dialog with this listener and checked in onResult.
     */
    private static final int REQUEST_CODE_TAG_DIALOG = 10000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_works_2);
        // Views are bound before initView, which uses them, and the extra is bound before
        // loadData, which reads mCreateWorks.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        initView();
        loadData();
        // A tag dialog rebuilt after recreation is given this screen as its listener again.
        Fragment tagDialog = getSupportFragmentManager().findFragmentByTag("CreateWorksTagDialog");
        if (tagDialog instanceof CreateWorksTagDialog) {
            ((CreateWorksTagDialog) tagDialog).setResultListener(this, REQUEST_CODE_TAG_DIALOG);
        }
    }


    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // message.what carries the id of the request that produced the data.
        switch (message.what) {
            case R.id.w_AuthorWorksCategory:
                if (ReaderUtils.hasListData(message)) {
                    List<AuthorWorksTag> list = ReaderUtils.getListData(message);
                    categoryList.clear();
                    categoryList.addAll(list);
                    // Preselects the first category, so a category is chosen even if the user
                    // never taps one.
                    categoryList.get(0).setSelect(true);
                    categoryAdapter.notifyDataSetChanged();
                    // Enabling needs both lists, so whichever of the two responses arrives second
                    // turns the button on.
                    updateSubmitState();
                }
                break;
            case R.id.w_AuthorWorksTag:
                if (ReaderUtils.hasListData(message)) {
                    List<AuthorWorksTag> list = ReaderUtils.getListData(message);
                    tagList.clear();
                    // No adapter shows tagList, so nothing is notified here.
                    tagList.addAll(list);
                    updateSubmitState();
                }
                break;
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAG_DIALOG) {
            if (resultCode == RESULT_OK) {
                // The dialog returns its chosen tags as a serializable ArrayList under
                // "EXTRA_SELECT_LIST".
                ArrayList<AuthorWorksTag> selectList = (ArrayList<AuthorWorksTag>) data.getSerializableExtra("EXTRA_SELECT_LIST");
                // Replaced rather than merged, because the dialog started from the previous
                // selection and returns the complete new one.
                selectedTags.clear();
                selectedTags.addAll(selectList);
                // clear removed the blank entry too, so it is put back at the end.
                addBlankTag();
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.write_CreateWorks).build();
        // A transparent selector means the grids draw no pressed highlight of their own.
        mGvWorksCategory.setSelector(new ColorDrawable(0));
        mGvWorksTag.setSelector(new ColorDrawable(0));
        categoryAdapter = new CreateWorksCategoryAdapter(context, categoryList);
        mGvWorksCategory.setAdapter(categoryAdapter);
        // The adapter shares selectedTags by reference, so onResult only has to notify after
        // changing the list.
        tagAdapter = new CreateWorksTagAdapter(context, selectedTags);
        mGvWorksTag.setAdapter(tagAdapter);
        // The tag grid starts with just the blank entry, giving the user a cell to tap before any
        // tag is chosen.
        addBlankTag();
        tagAdapter.notifyDataSetChanged();
    }

    private void addBlankTag(){
        selectedTags.add(blankTag);
    }

    private void loadData() {
        // attr also goes into both cache keys, so works with different attr never share cached
        // lists; for example, attr 1 uses "AuthorWorksCategory1" and "AuthorWorksTag1".
        int attr = mCreateWorks.getAttr();
        //分类
        new LogicManager(getHandler(), AuthorWorksTag.class,
                LogicManager.LogicManagerType.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .fromParam(MyParam.AuthorWorksCategoryParam.class)
                .put("attr", attr)
                .putAll(RequestHelper.buildCommonParams())
                .setCacheKey("AuthorWorksCategory" + attr).execute();

        //标签
        new LogicManager(getHandler(), AuthorWorksTag.class,
                LogicManager.LogicManagerType.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .fromParam(MyParam.AuthorWorksTagParam.class)
                .put("attr", attr)
                .putAll(RequestHelper.buildCommonParams())
                .setCacheKey("AuthorWorksTag" + attr).execute();
    }

    @OnClick({R.id.btn_Submit, R.id.btn_back})
    public void onSubmitClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Submit:

                AuthorWorksTag selectedCategory = getSelectedCategory();
                String tagString = buildTagString();
                // only the blank entry means no tag was chosen
                if(selectedTags.size() <= 1){
                    showToastResId(R.string.write_WorksTagEmpty);
                    return;
                }
                mCreateWorks.setType_id(selectedCategory.getId());
                mCreateWorks.setTags(tagString);
                // The next step starts with request code 1; onActivityResult does not check that
                // code.
                Intent intent = CreateWorks3ActivityAutoBundle.builder(mCreateWorks).createIntent(context);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the next step closes this screen with OK, so a finished creation passes back
        // through each step.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnItemClick(R.id.gv_WorksCategory)
    public void onCategoryItemClick(int position) {
        // Marks only the tapped position as selected, so at most one category is selected after
        // any tap.
        int size = categoryList.size();
        for (int i = 0; i < size; i++) {
            categoryList.get(i).setSelect(i == position);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.gv_WorksTag)
    public void onTagItemClick() {
        if (tagList.isEmpty()) {
            showToastResId(R.string.write_WorksTagError);
        } else {
            // Fresh copies are handed to the dialog, so toggling them there leaves tagList's
            // objects unchanged; a copy is marked selected when its id matches a chosen tag.
            ArrayList<AuthorWorksTag> paramList = new ArrayList<>();
            int tagSize = tagList.size();
            int selectedSize = selectedTags.size();
            for (int i = 0; i < tagSize; i++) {
                AuthorWorksTag tag = tagList.get(i);
                AuthorWorksTag newTag = new AuthorWorksTag();
                newTag.setId(tag.getId());
                newTag.setText(tag.getText());
                newTag.setSelect(false);
                for (int j = 0; j < selectedSize; j++) {
                    AuthorWorksTag selectTag = selectedTags.get(j);
                    // The blank entry has no text, so it is skipped before its id is compared.
                    if(!TextUtils.isEmpty(selectTag.getText())){    //非上传空标签
                        if(selectTag.getId().equals(tag.getId())){
                            newTag.setSelect(true);
                        }
                    }
                }
                paramList.add(newTag);
            }

            final CreateWorksTagDialog dialog = CreateWorksTagDialog.newInstance(paramList);
            // The tag lets onCreate find this dialog again after the activity is recreated.
            dialog.show(getSupportFragmentManager(), "CreateWorksTagDialog");
            // The result arrives in onResult under REQUEST_CODE_TAG_DIALOG.
            dialog.setResultListener(this,REQUEST_CODE_TAG_DIALOG);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateSubmitState() {
        // This only ever enables the button; nothing here disables it again.
        if (!categoryList.isEmpty() && !tagList.isEmpty()) {
            mBtnSubmit.setEnabled(true);
        }
    }

    private AuthorWorksTag getSelectedCategory() {
        AuthorWorksTag selectedTag = null;
        // If more than one category is marked, the last one wins; the result is null when none is
        // marked.
        for (AuthorWorksTag tag : categoryList) {
            if (tag.isSelect()) {
                selectedTag = tag;
            }
        }
        return selectedTag;
    }

    /**
     * Joins the texts of the chosen tags with commas and skips the blank entry by its empty text;
     * for example, texts "A", "B" and the blank give "A,B".
     */
    private String buildTagString() {
        int size = selectedTags.size();

        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AuthorWorksTag t = selectedTags.get(i);
            String select = t.getText();
            if (!TextUtils.isEmpty(select)) {
                keyList.add(select);
            }
        }
        LogUtils.debug("xxx keyList:%s", keyList);
        int listSize = keyList.size();
        String resultStr = StringUtils.join(keyList.toArray(new String[listSize]), ',');
        LogUtils.debug("xxx resultStr:%s", resultStr);
        return resultStr;
    }
}
