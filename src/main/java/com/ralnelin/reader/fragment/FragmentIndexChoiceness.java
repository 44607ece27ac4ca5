/*
 * Shows a picks page whose variant comes from the "attr" int, which defaults to 1. onViewCreated
 * sets the header and builds two section views for that variant. onLazyLoad starts two load tasks
 * 300 ms later. Their replies come back to handleMessage: codes 4353 and 4354 fill both views, and
 * 1013 and 1014 fill only gtyqView. j() removes the bindings from the fragment and from both
 * section views.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.IndexChoiceness;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.task.LoadChoicenessBooksTask;
import com.ralnelin.reader.task.LoadChoicenessTopTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.IndexChoicenessView;
import com.ralnelin.reader.widget.IndexChoicenessView2;

import java.util.List;

/**
 * @描述：首页精选
 */
public class FragmentIndexChoiceness extends BaseFragment {

    @Bind(R.id.nsv_main)
    NestedScrollView nsvMain;

    private View rootView;
    private Activity activity;
    private IndexChoiceness choiceness;
    /**
     * A value of 1 or 2 picks the header image and text. Any other value leaves the header as the
     * layout sets it, but is still passed to the views and tasks.
     */
    private int attrType = 1;
    @Bind(R.id.iv_xmzq)
    ImageView ivXmzq;
    @Bind(R.id.tv_xmzq)
    TextView tvXmzq;
    IndexChoicenessView xmzqView;
    IndexChoicenessView2 gtyqView;

    protected ImageLoader callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_choiceness, container, false);
        ButterKnife.bind(this, rootView);
        ViewUtils.disableOverScroll(nsvMain);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);

        setupHeader();
    }

    private void setupHeader() {
        // This runs in onViewCreated, after ButterKnife.bind, so ivXmzq and tvXmzq are already
        // set.
        attrType = n().getInt("attr", 1);
        if (attrType == 1) {
            ivXmzq.setImageResource(R.drawable.index_choiceness_xmzq);
            tvXmzq.setText(R.string.index_choicenness_xmzq);
        } else if (attrType == 2) {
            ivXmzq.setImageResource(R.drawable.index_choiceness_gtyq);
            tvXmzq.setText(R.string.index_choicenness_gtyq);
        }

        // The views are built only after attrType is known, because each one receives it.
        xmzqView = new IndexChoicenessView(r(), rootView, attrType);
        gtyqView = new IndexChoicenessView2(r(), rootView, attrType);
    }

    private void loadAll() {
        loadTopBooks();
        loadGoodBooks();
    }

    private void loadTopBooks() {
        new LoadChoicenessTopTask(handler, attrType).executeTask();
    }

    private void loadGoodBooks() {
        new LoadChoicenessBooksTask(handler, attrType, 3, 1, 5).executeTask();
    }


    @Override
    public void handleMessage(Message msg) {
        setDataLoaded(true);
        switch (msg.what) {
            // The same IndexChoiceness is kept in choiceness and passed to both views. A null obj
            // leaves both views as they were.
            case 4353:
            case 4354:
                if (msg.obj != null) {
                    choiceness = (IndexChoiceness) msg.obj;
                    gtyqView.bindData(choiceness);
                    xmzqView.bindData(choiceness);
                }
                break;
            case 1013:
                if (ReaderUtils.hasListData(msg)) {
                    List<BookInfo> bookInfoList = ReaderUtils.getListData(msg);
                    gtyqView.bindCxbBooks(bookInfoList);
                }
                break;
            case 1014:
                if (ReaderUtils.hasListData(msg)) {
                    List<BookInfo> bookInfoList = ReaderUtils.getListData(msg);
                    gtyqView.bindCxbBooks(bookInfoList);
                }
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        // The load starts 300 ms after the lazy-load call, and loadAll runs on the handler's
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAll();
            }
        }, 300);
    }

    /**
     * After the base call, clears the ButterKnife bindings on this fragment and on both section
     * views. nsvMain, ivXmzq and tvXmzq are null afterwards.
     */
    @Override
    public void j() {
        super.j();
        ButterKnife.unbind(this);

        ButterKnife.unbind(xmzqView);
        ButterKnife.unbind(gtyqView);
    }
}
