/*
 * Shows an author's profile page with a header of author stats over a blurred avatar background, a
 * highlighted latest book, and a paged list of the author's books. onCreate binds views and reads
 * authorId and authorName from the intent. It then starts an AuthorInfoTask and the first
 * SearchBookTask, and onMessage handles both replies, filling the header or passing a page to
 * showBooks. page advances only when a full page arrives, and every started task is kept in tasks
 * so onDestroy can cancel them. Scrolling the NestedScrollView fades the toolbar in and switches
 * the status bar between translucent and a white bar.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorInfoAdapter;
import com.ralnelin.reader.been.AuthorInfoBean;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.AuthorInfoTask;
import com.ralnelin.reader.logic.SearchBookTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ShapedImageView;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AuthorInfoActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page length sent to SearchBookTask, and also the threshold showBooks uses to decide whether
     * more pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Tasks are added here and never removed, so this holds every task started during the
     * activity's life.
     */
    private List<CommonAsyncTask> tasks = new ArrayList();
    private AuthorInfoAdapter adapter;
    private List<BookInfo> bookList = new ArrayList();
    private String authorId, authorName;
    /**
     * 1-based number of the next page to request.
     */
    private int page = 1;
    /**
     * Null until the author info reply arrives, which onMenuClick checks before opening it.
     */
    private BookInfo latestBook;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_author_face)
    ShapedImageView ivAuthorFace;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.ll_author_face)
    LinearLayout llAuthorFace;
    @BindView(R.id.tv_click_num)
    TextView tvClickNum;
    @BindView(R.id.tv_recommend_num)
    TextView tvRecommendNum;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_diss_num)
    TextView tvDissNum;
    @BindView(R.id.ll_diss)
    LinearLayout llDiss;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_menu)
    TextView tvBookMenu;
    @BindView(R.id.tv_book_detail)
    TextView tvBookDetail;
    @BindView(R.id.iv_bookImg)
    ShapedImageView ivBookImg;
    @BindView(R.id.bookCard)
    CardView bookCard;
    @BindView(R.id.rv_all_book)
    RecyclerView rvAllBook;
    @BindView(R.id.nestScrollView)
    NestedScrollView nestScrollView;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_latest_book)
    LinearLayout llLatestBook;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_info);
        ButterKnife.bind(this);
        // initView must run before both loads because it reads authorId and authorName from the
        // intent, and both tasks use them.
        initView();
        loadAuthorInfo();
        page = 1;
        loadBooks(page, PAGE_SIZE);
    }

    private void loadBooks(int page, int pageSize) {
        SearchBookTask task = new SearchBookTask(handler, page, pageSize, authorName, "2");
        tasks.add(task);
        task.execute();
    }

    private void loadAuthorInfo() {
        AuthorInfoTask infoTask = new AuthorInfoTask(handler, authorId);
        tasks.add(infoTask);
        infoTask.execute();
    }

    private void initView() {
        ViewUtils.setTranslucentStatusBar(this);
        initToolbar();
        setHomeIndicator(R.drawable.nav_black_white);
        enableHomeUp();
        // Blanks the default toolbar title so that only center_title shows text.
        setTitle("");
        center_title.setText(getString(R.string.author_info));
        // The translucent status bar lets content draw beneath it, so the toolbar is pushed down
        // by the status bar height.
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarParams.setMargins(0, ViewUtils.getStatusBarHeight(this), 0, 0);
        FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) llAuthorFace.getLayoutParams();
        // The face block sits below status bar, action bar and 20 extra pixels; for example a 63
        // px status bar and a 147 px action bar give a top margin of 230 px.
        gridParams.setMargins(0, ViewUtils.getStatusBarHeight(this) + (int) ViewUtils.getActionBarSize(this) + 20, 0, 0);
        authorId = getIntent().getStringExtra("authorId");
        authorName = getIntent().getStringExtra("authorName");
        rvAllBook.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthorInfoAdapter(this, bookList);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        // Enables load-more so that onLoadMoreRequested is called for further pages.
        adapter.openLoadMore(PAGE_SIZE, true);
        rvAllBook.setAdapter(adapter);

        // Runs on every scroll change of the NestedScrollView, which always animates the toolbar
        // state.
        nestScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onScrollChanged();
        });
        // With animate false the else branch is taken, so the page opens with a transparent
        // toolbar and a white title over the header.
        updateToolbar(false);

    }

    private void onScrollChanged() {
        updateToolbar(true);
    }

    private void updateToolbar(boolean animate) {
        int itemVerticalOffset = nestScrollView.getScrollY();
        // Only a positive offset during a scroll takes this branch, and scrolling back to 0
        // restores the transparent look.
        if (itemVerticalOffset >= 0 && itemVerticalOffset != 0 && animate) {
            // The alpha ramps over the first 20 px of scroll: at 5 px the ratio is 0.25 and the
            // alpha 63, and from 20 px on it clamps to 255.
            float ratio = Math.min(1.0f, itemVerticalOffset / 20f);
            // 设置渐显背景
            toolbar.getBackground().setAlpha((int) (ratio * 255));
            center_title.setTextColor(getResources().getColor(R.color._333333));
            setHomeIndicator(R.drawable.nav_black);
            // Status bar colour and flag changes need API 21, so older devices change only the
            // toolbar and title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The translucent flags must be cleared, or setStatusBarColor has no visible
                // effect.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // LIGHT_STATUS_BAR gives dark icons for the white bar, and LAYOUT_FULLSCREEN keeps
                // content laid out under the status bar so the toolbar margin still fits.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        } else {
            //还原透明背景
            toolbar.getBackground().setAlpha(0);
            center_title.setTextColor(getResources().getColor(R.color.white));
            setHomeIndicator(R.drawable.nav_black_white);
            ViewUtils.setTranslucentStatusBar(this);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // A reply with a null obj is ignored, leaving the screen unchanged.
        switch (msg.what) {
            case SearchBookTask.MSG_SEARCH_RESULT:
                if (msg.obj != null) {
                    List<BookInfo> mAllBooks = ReaderUtils.getListData(msg);
                    showBooks(mAllBooks);
                }
                break;
            case AuthorInfoTask.MSG_AUTHOR_INFO:
                if (msg.obj != null) {
                    AuthorInfoBean authorInfoBean = (AuthorInfoBean) msg.obj;
                    Glide.with(getApplicationContext()).load(authorInfoBean.getAuthorAvatar()).placeholder(R.drawable.user_icon_normal).into(ivAuthorFace);
                    Glide.with(getApplicationContext()).load(authorInfoBean.getAuthorAvatar()).placeholder(R.drawable.bg_man)
                            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, 2, 1)}).into(ivBg);
                    tvAuthorName.setText(authorInfoBean.getAuthor_name());
                    // The view names do not match what they show: word count, registration days
                    // and collection count.
                    tvClickNum.setText(authorInfoBean.getAuthorWordCount());
                    tvRecommendNum.setText(authorInfoBean.getRegister_day());
                    tvDissNum.setText(authorInfoBean.getCollectionCount());

                    latestBook = authorInfoBean.getLatestbook();
                    Glide.with(getApplicationContext()).load(latestBook.webface).placeholder(R.drawable.book_default).into(ivBookImg);
                    // The book name is wrapped in Chinese title brackets.
                    tvBookName.setText("《" + latestBook.bookName + "》");
                    tvBookMenu.setText(latestBook.newMenuName);
                    tvBookDetail.setText(latestBook.menu_content);
                }
                break;
        }
    }

    private void showBooks(List<BookInfo> list) {
        // An empty page stops load-more without adding rows. A short page, for example 7 of 10, is
        // appended and then stops load-more. Only a full page of 10 keeps load-more on and
        // advances page.
        if (list.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (list.size() < PAGE_SIZE) {
            adapter.notifyDataChangedAfterLoadMore(list, false);
            showToastResId(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            page++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands every task ever started, as an array, to cancelTasks.
        cancelTasks(tasks.toArray(new CommonAsyncTask[tasks.size()]));
    }

    // Loads the next page when the list asks for more
    @Override
    public void onLoadMoreRequested() {
        // page advances only in showBooks after a full page, so this requests the page after the
        // last full one received.
        loadBooks(page, PAGE_SIZE);
    }

    @OnClick({R.id.ll_latest_book})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_latest_book:
                // A click before the author info reply arrives does nothing.
                if (null != latestBook) {
                    openBookRead(latestBook);
                }
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions past the end of bookList.
        if (bookList.size() > position) {
            BookInfo bookInfo = bookList.get(position);
            openBookRead(bookInfo);
        }
    }

    public void openBookRead(BookInfo bookInfo) {
        final Intent intent = new Intent(this, BookReadActivity.class);
        // putExtra compiles here only if BookInfo is Serializable or Parcelable, and
        // BookReadActivity reads it back under the key "bookInfo".
        intent.putExtra("bookInfo", bookInfo);
        startActivity(intent);
    }
}
