/*
 * Shows the first-run choice between boy and girl content, then stores the choice and leaves for
 * the next screen. Tapping an image swaps in its selected picture and dims the other one, and
 * tv_next saves the choice. For four listed channel ids, a user who has not yet changed the read
 * index is sent straight into a preset book in BookReadActivity; everyone else goes to
 * IndexActivity.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;

/**
 * 第一次启动时的性别选择页面
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.iv_boy)
    ImageView iv_boy;
    @BindView(R.id.iv_girl)
    ImageView iv_girl;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_boy_sel)
    ImageView iv_boy_sel;
    @BindView(R.id.iv_girl_sel)
    ImageView iv_girl_sel;
    // 1 男生, 2 女生, 3 未选择
    private int selectedSex = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        disableHomeUp();
    }

    @OnClick({R.id.iv_boy, R.id.iv_girl, R.id.tv_next})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.iv_boy:
                trackSimpleEvent("MenThemeEvent");
                // Shows the selected boy image and the plain girl image at 0.6 alpha; the girl
                // branch below mirrors this.
                selectedSex = 1;
                iv_boy_sel.setVisibility(View.VISIBLE);
                iv_boy.setVisibility(View.INVISIBLE);
                iv_girl.setVisibility(View.VISIBLE);
                iv_girl_sel.setVisibility(View.INVISIBLE);

                iv_girl.setAlpha(0.6f);
                iv_boy_sel.setAlpha(1f);
                break;
            case R.id.iv_girl:
                trackSimpleEvent("WomenThemeEvent");
                selectedSex = 2;
                iv_boy.setVisibility(View.VISIBLE);
                iv_boy_sel.setVisibility(View.INVISIBLE);
                iv_girl.setVisibility(View.INVISIBLE);
                iv_girl_sel.setVisibility(View.VISIBLE);

                iv_boy.setAlpha(0.6f);
                iv_girl_sel.setAlpha(1f);

                break;
            case R.id.tv_next:
                // Stored before saveSexAndContinue maps 3 to 1, so this file value can still be 3 while
                // BOOK_COLLECT_SEX_INT never is.
                PrefsUtil.putInt(this, "BOOK_COLLECT_BOOK_TYPE",
                        "BOOK_COLLECT_BOOK_TYPE", selectedSex);
                saveSexAndContinue();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void saveSexAndContinue() {
        // If nothing was chosen, the stored sex falls back to 1.
        if (selectedSex == 3) {
            selectedSex = 1;
        }
        PrefsUtil.putInt(this, "BOOK_COLLECT_SEX_INT", selectedSex);
        if (selectedSex == 1) {
            getString(R.string.tag_select_boy);
        } else {
            getString(R.string.tag_select_girl);
        }

        boolean isReadIndexChanged = PrefsUtil.getBoolean(this, "BOOK_READ_INDEX_CHANGE", false);

        ChannelConfig appConfig = ChannelConfig.getInstance();

        // Channels other than these four always open IndexActivity.
        if (!appConfig.getChannelId().equals("36150") && !appConfig.getChannelId().equals("36046")
                && !appConfig.getChannelId().equals("36043") && !appConfig.getChannelId().equals("36033")) {
            startActivity(new Intent(GuideActivity.this, IndexActivity.class));
        } else if (!isReadIndexChanged) {// 未阅读过时打开默认书籍
            // The channel id itself picks the preset book in openDefaultBook.
            String defaultBookId = appConfig.getChannelId();
            openDefaultBook(defaultBookId);
        } else {
            startActivity(new Intent(GuideActivity.this, IndexActivity.class));
        }


        // finish keeps the back button from returning to this screen.
        finish();
    }


    private void openDefaultBook(String defaultBookId) {
        // Only called with the four ids checked in saveSexAndContinue, so each call opens the
        // reader; another id would start nothing. 36046 and 36033 open the same book with menuId
        // 2.
        switch (defaultBookId) {
            case "36150":
                BookInfo bookInfo = new BookInfo();
                // Only bookId is set, so the isNeedRequestDetail flag below makes the reader load
                // the rest.
                bookInfo.bookId = 49709;
                Intent intent = new Intent(this, BookReadActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("menuId", 1);
                intent.putExtra("isNeedRequestDetail", true); //在阅读页中需要去请求详情
                startActivity(intent);
                break;
            case "36046":
                BookInfo bookInfo2 = new BookInfo();
                bookInfo2.bookId = 23602;
                Intent intent2 = new Intent(this, BookReadActivity.class);
                intent2.putExtra("bookInfo", bookInfo2);
                intent2.putExtra("menuId", 2);
                intent2.putExtra("isNeedRequestDetail", true); //在阅读页中需要去请求详情
                startActivity(intent2);
                break;
            case "36043":
                BookInfo bookInfo3 = new BookInfo();
                bookInfo3.bookId = 46215;
                Intent intent3 = new Intent(this, BookReadActivity.class);
                intent3.putExtra("bookInfo", bookInfo3);
                intent3.putExtra("menuId", 2);
                intent3.putExtra("isNeedRequestDetail", true); //在阅读页中需要去请求详情
                startActivity(intent3);
                break;
            case "36033":
                BookInfo bookInfo4 = new BookInfo();
                bookInfo4.bookId = 23602;
                Intent intent4 = new Intent(this, BookReadActivity.class);
                intent4.putExtra("bookInfo", bookInfo4);
                intent4.putExtra("menuId", 2);
                intent4.putExtra("isNeedRequestDetail", true); //在阅读页中需要去请求详情
                startActivity(intent4);
                break;

        }
    }


}
