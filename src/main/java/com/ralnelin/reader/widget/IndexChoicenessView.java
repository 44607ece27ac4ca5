/*
 * Shows the featured section of an index page and turns taps on it into screen starts. The
 * constructor binds the view fields with ButterKnife, then builds arrays of the top and hot image
 * views. bindData stores an IndexChoiceness and loads covers into the images through ImageLoader.
 * onClick reads that stored data to decide which book, web page, rank or list screen to open.
 * pageType, fixed at construction, chooses between the free and gtyq lists and is passed on to the
 * rank screens.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookSearchStoreActivityAutoBundle;
import com.ralnelin.reader.activity.RankActivity;
import com.ralnelin.reader.activity.RankListActivityAutoBundle;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookType;
import com.ralnelin.reader.been.IndexChoiceness;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class IndexChoicenessView {
    @Bind(R.id.iv_top1)
    ImageView ivTop1;
    @Bind(R.id.iv_top2)
    ImageView ivTop2;
    @Bind(R.id.iv_book_hot3)
    ImageView ivBookHot3;
    @Bind(R.id.iv_book_hot2)
    ImageView ivBookHot2;
    @Bind(R.id.iv_book_hot1)
    ImageView ivBookHot1;
    @Bind(R.id.iv_book_free)
    ImageView ivBookFree;
    @Bind(R.id.iv_book_finished)
    ImageView ivBookFinished;
    @Bind(R.id.rl_hot)
    RelativeLayout rlHot;
    @Bind(R.id.rl_free)
    RelativeLayout rlFree;
    @Bind(R.id.rl_finished)
    RelativeLayout rlFinished;

    private ImageLoader imageLoader;
    private Activity activity;
    private View rootView;
    /**
     * Fixed slot orders: index i of a data list goes into slot i, so hotImages holds hot1 before
     * hot2 and hot3.
     */
    private ImageView[] topImages;
    private ImageView[] hotImages;
    /**
     * Last data given to bindData; it stays null until then, and the click handlers check it
     * before reading any list.
     */
    private IndexChoiceness choiceness;


    /**
     * Only the values 1 and 2 change what is bound or opened; any other value skips the free cover
     * and the rl_free action.
     */
    private int pageType;

    public IndexChoicenessView(Activity activity, View rootView, int pageType){
        this.activity=activity;
        this.rootView=rootView;
        this.pageType=pageType;

        // Binding must come first, since initViews copies the bound fields into the image arrays.
        ButterKnife.bind(this,rootView);
        initViews();
    }

    private void initViews(){
        imageLoader = ImageLoader.getInstance(activity);

        topImages=new ImageView[]{ivTop1,ivTop2};
        hotImages=new ImageView[]{ivBookHot1,ivBookHot2,ivBookHot3};
    }

    public void bindData(IndexChoiceness choiceness){
        this.choiceness=choiceness;
        bindTopBooks(choiceness.top);
        bindHotBooks(choiceness.hot);

        if(pageType==1)
            bindFreeBook(choiceness.free);
        else if(pageType==2)
            bindFreeBook(choiceness.gtyq);

        bindFinishedBook(choiceness.finish);
    }

    private void bindTopBooks(List<BookInfo> topBooks){
        // Heights come from ivTop1's current width times 0.46, so a width of 600 gives 276; before
        // layout the width is 0 and so is the height. ivTop1 gets this value as its maximum and
        // ivTop2 as its minimum.
        ivTop1.setMaxHeight((int)(ivTop1.getWidth()*0.46));
        ivTop2.setMinimumHeight((int)(ivTop1.getWidth()*0.46));

        // A null or empty list leaves the images as they are.
        if(topBooks==null||topBooks.isEmpty()){
            return;
        }

        // Fills only as many slots as both the array and the list allow: five top books fill two
        // images, and one book fills only ivTop1.
        int count=Math.min(topImages.length,topBooks.size());
        for(int i=0;i<count;i++){
            imageLoader.display(topImages[i],topBooks.get(i).webface);
        }
    }

    private void bindHotBooks(List<BookInfo> hotBooks){
        if(hotBooks==null||hotBooks.isEmpty()){
            return;
        }

        int count=Math.min(hotImages.length,hotBooks.size());
        for(int i=0;i<count;i++){
            imageLoader.display(hotImages[i],hotBooks.get(i).webface);
        }
    }

    /**
     * Only the first book of the list is shown in the single free cover; the finished section
     * below works the same way.
     */
    private void bindFreeBook(List<BookInfo> bookInfos){
        if(bookInfos==null||bookInfos.isEmpty()){
            return;
        }

        imageLoader.display(ivBookFree,bookInfos.get(0).webface);
    }

    private void bindFinishedBook(List<BookInfo> bookInfos){
        if(bookInfos==null||bookInfos.isEmpty()){
            return;
        }
        imageLoader.display(ivBookFinished,bookInfos.get(0).webface);
    }


    public void openBookDetail(BookInfo bookInfo){
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        activity.startActivity(intent);
    }

    public void openWebView(String url){
        Intent intent= WebViewActivityAutoBundle.createIntentBuilder(url).build(activity);
        activity.startActivity(intent);
    }

    public void openSearchStore(BookType bookType){
        Intent intent = BookSearchStoreActivityAutoBundle.createIntentBuilder(bookType).build(activity);
        activity.startActivity(intent);
    }

    private void openRankList(BookType bookType) {
        Intent intent= RankListActivityAutoBundle.createIntentBuilder(bookType).build(activity);
        activity.startActivity(intent);
    }

    private void onTopBookClick(BookInfo bookInfo){
        // A book with a custom URL opens that page in a web view; otherwise the detail screen gets
        // a new BookInfo carrying only the bookId.
        if(!TextUtils.isEmpty(bookInfo.customUrl)){
            openWebView(bookInfo.customUrl);
        }else {
            BookInfo tmpinfo = new BookInfo();
            tmpinfo.bookId = bookInfo.bookId;
            openBookDetail(tmpinfo);
        }
    }

    private void openRankActivity(int initRankType, int initDataType) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("EXTRA_INT_RANK_TYPE", initRankType);
        intent.putExtra("EXTRA_INT_DATA_TYPE", initDataType);
        activity.startActivity(intent);
    }

    @OnClick({R.id.iv_top1, R.id.iv_top2, R.id.rl_hot, R.id.rl_free, R.id.rl_finished})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top1:
                // Each top image opens the book at its own index, and only when that many top
                // books were bound.
                if (choiceness != null && choiceness.top != null && choiceness.top.size() >= 1) {
                    onTopBookClick(choiceness.top.get(0));
                }
                break;
            case R.id.iv_top2:
                if (choiceness != null && choiceness.top != null && choiceness.top.size() >= 2) {
                    onTopBookClick(choiceness.top.get(1));
                }
                break;
            case R.id.rl_hot:
                // The hot section opens the rank screen with pageType as rank type and 1 as data
                // type.
                openRankActivity(pageType, 1);
                break;
            case R.id.rl_free:
                // The free section acts only after data with a non-empty top list has been bound:
                // page type 1 opens the discount list, and type 2 opens a store search for the
                // romance category with id 4.
                if (choiceness != null && choiceness.top != null&&!choiceness.top.isEmpty()) {

                    if (pageType == 1) {
                        Intent intent = new Intent(activity, BookDiscountListActivity.class);
                        activity.startActivity(intent);
                    }else if(pageType ==2){
                        openSearchStore(new BookType(4,activity.getString(R.string.romance_books),"attr",""+4));
                    }
                }
                break;
            case R.id.rl_finished:
                if (choiceness != null && choiceness.top != null) {
                    // pageType is passed as the last string of the BookType, so page type 2 gives
                    // "2".
                    openRankList(new BookType(1,activity.getString(R.string.index_choicenness_finished),"attr",""+pageType));
                }
                break;
        }
    }
}
