/*
 * Shows one of an author's works, taken from the AuthorHome passed in the bundle, and opens its
 * editing, chapter, draft, signing and audit-log screens. onCreate binds views and the bundle,
 * then fills the header from AuthorHome so it is not blank. Every onResume re-requests the work's
 * detail from the network, and onMessage stores the result in works and redraws the header and
 * sign button. Each action reads works, so clicks are refused until one detail response has
 * arrived.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 作家专区--作品管理
 */
public class AuthorWorksManagerActivity extends BaseActivity {

    @AutoBundleField
    public AuthorHome mAuthorHome;//上一页传递的参数

    @BindView(R.id.iv_Webface)
    ImageView mIvWebface;
    @BindView(R.id.tv_Name)
    TextView mTvName;
    @BindView(R.id.tv_Detail)
    TextView mTvDetail;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.commonToolbar)
    View commonTbLl;


    private ImageLoader imageLoader;

    /**
     * Last successfully loaded detail; replaced on each refresh and passed to the screens opened
     * from the action rows.
     */
    private AuthorWorks works;//当前作品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_works_manager);
        ButterKnife.bind(this);
        // AutoBundle.bind must come before initViews, which reads mAuthorHome. Binding throws
        // IllegalStateException when the extras lack mAuthorHome.
        AutoBundle.bind(this);

        // The placeholder and the error image are both the default book cover, so a missing or
        // failing cover URL still shows an image.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

        initViews();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Loading is hidden for every message, including failures, before the type check.
        hideLoading();
        if (msg.what == R.id.w_AuthorWorksDetail) {
            // Anything other than an AuthorWorks object leaves the previous works in place and
            // only shows an error toast.
            if (msg.obj instanceof AuthorWorks) {
                works = (AuthorWorks) msg.obj;
                showWorks(works);
            } else {
                showToastResId(R.string.http_exception_error);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up edits made in the screens this one opens.
        requestWorksDetail();
    }

    @OnClick({R.id.layout_DetailEdit, R.id.layout_Menu, R.id.layout_DraftMenu, R.id.tv_sign,R.id.layout_audit_log})
    public void onLayoutClick(View view) {
        // works stays null until the first successful response, because the placeholder from
        // initViews is local. Clicks before then only toast.
        if (works == null) {
            showToastResId(R.string.write_AuthorWorksEmptyToast);
            return;
        }
        switch (view.getId()) {
            case R.id.layout_DetailEdit://编辑作品详情
                startActivity(AuthorEditBookActivityAutoBundle.builder(works).intent(context));
                break;
            case R.id.layout_Menu: {//目录管理
                Intent intent = new Intent(this, AuthorMenuActivity.class);
                // The chapter screen receives both the loaded work and the original AuthorHome,
                // under the keys "authorWorks" and "authorHome".
                intent.putExtra("authorWorks", works);
                intent.putExtra("authorHome", mAuthorHome);
                startActivity(intent);
            }
            break;
            case R.id.layout_DraftMenu://草稿管理
                startActivity(AuthorDraftMenuActivityAutoBundle.builder(works).createIntent(context));
                break;
            case R.id.tv_sign://申请签约
                String wordCountstr = works.getWordCount();
                try {
                    int wordCount = Integer.parseInt(wordCountstr);
                    // Works whose attr is "1" need 20000 words before a signing application,
                    // others 10000, and the toast gets format argument 2 or 1 respectively.
                    // Example: a word count of "15000" with attr "1" shows the toast, while with
                    // any other attr it opens the application screen.
                    if (works.getAttr().equals("1")) {
                        if (wordCount >= 20000) {
                            startActivity(AuthorApplySignActivityAutoBundle.builder(works).createIntent(context));
                        } else {
                            showToast(getString(R.string.write_PublishRight, 2));
                        }
                    } else {
                        if (wordCount >= 10000) {
                            startActivity(AuthorApplySignActivityAutoBundle.builder(works).createIntent(context));
                        } else {
                            showToast(getString(R.string.write_PublishRight, 1));
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.write_WordCountErrorToast, wordCountstr));
                }
                break;
            case R.id.layout_audit_log:
                startActivity(new Intent(this,AuditLogActivity.class).putExtra("bookId",works.getBookId()));
                break;
        }
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl)
                .setTitle(R.string.write_WorksManager)
                .build();
        //画面初始化显示
        AuthorWorks works = new AuthorWorks();
        works.setWebface(mAuthorHome.webface);
        works.setBookName(mAuthorHome.bookName);
        works.setDetail("");
        works.setCollectCount(0);
        works.setPv(0);
        works.setCommentCount(0);
        works.setMenuCount(mAuthorHome.menuCount);
        works.setDraftMenuCount("0");
        works.setMenuCheck(mAuthorHome.menuCheck);
        works.setPublishStatus("0");
        showWorks(works);
    }

    /**
     * 请求作品详情(用于刷新)
     */
    private void requestWorksDetail() {
        // Network-only fetch whose result arrives on this activity's handler and is read in
        // onMessage; encryptId and the common request params are sent along with the book id.
        new LogicManager(getHandler(), AuthorWorks.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK).fromParam(MyParam
                .AuthorWorksDetailParam.class)
                .put("book_id", mAuthorHome.bookId)
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
        // The matching hideLoading call is in onMessage.
        showLoading();
    }

    private void showWorks(AuthorWorks bookWorks) {
        imageLoader.display(mIvWebface, bookWorks.getWebface());
        mTvName.setText(bookWorks.getBookName());
        mTvDetail.setText(bookWorks.getDetail());

        // A published work gets a disabled, unselected sign button with the published label, so
        // its clicks never reach onLayoutClick; otherwise the button is selected and enabled with
        // the publish label.
        if (bookWorks.isPublish()) {
            tvSign.setSelected(false);
            tvSign.setText(R.string.write_public);
            tvSign.setEnabled(false);
        } else {
            tvSign.setSelected(true);
            tvSign.setText(R.string.write_Publish);
            tvSign.setEnabled(true);
        }
    }
}
