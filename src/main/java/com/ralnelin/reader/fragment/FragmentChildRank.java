/*
 * Shows six ranking panels, each previewing the top books of one ranked list and opening the full
 * list when tapped. onViewCreated wraps the bound views in FragmentChildRankView objects keyed by
 * view id and sets their images. loadRankData starts one RankListTask per panel and records its
 * query map under the same id, and handleMessage routes each result back to its panel by that id.
 * onRankViewClick reuses the recorded map to launch the list activity, so both SparseArrays must
 * share the same view-id keys.
 */
package com.ralnelin.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.x;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookRankListActivityAutoBundle;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.task.RankListTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.FragmentChildRankView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面  排行榜
 */
public class FragmentChildRank extends BaseFragment {
    private View rootView;
    @Bind(R.id.scrollView_Content)
    protected ScrollView scrollView_Content;
    @Bind(R.id.view_BoyBestSeller)
    protected View view_BoyBestSeller;
    @Bind(R.id.view_GirlBestSeller)
    protected View view_GirlBestSeller;
    @Bind(R.id.view_BoyPV)
    protected View view_BoyPV;
    @Bind(R.id.view_GirlPV)
    protected View view_GirlPV;
    @Bind(R.id.view_EndPV)
    protected View view_EndPV;
    @Bind(R.id.view_FreePV)
    protected View view_FreePV;

    private static final int boyBestSellerId = R.id.view_BoyBestSeller;
    private static final int girlBestSellerId = R.id.view_GirlBestSeller;
    private static final int boyPvId = R.id.view_BoyPV;
    private static final int girlPvId = R.id.view_GirlPV;
    private static final int endPvId = R.id.view_EndPV;
    private static final int freePvId = R.id.view_FreePV;
    /**
     * rankViewIds and rankDrawableIds are parallel arrays, so index i of one pairs with index i of
     * the other; for example, index 2 gives view_BoyPV the rank_boy_pv image. Both arrays must be
     * reordered together.
     */
    private static final int[] rankViewIds = {boyBestSellerId, girlBestSellerId, boyPvId, girlPvId, endPvId, freePvId};
    private static final int[] rankDrawableIds = {R.drawable.rank_boy_best_seller,
            R.drawable.rank_girl_best_seller, R.drawable.rank_boy_pv, R.drawable.rank_girl_pv,
            R.drawable.rank_end_pv, R.drawable.rank_free_pv};

    /** 排行榜控件集合 */
    private SparseArray<FragmentChildRankView> rankViews = new SparseArray<>();
    /** 排行榜参数列表，key-控件id，value-列表查询参数paramList */
    private SparseArray<Map<String, String>> rankParams = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because the view returned here comes from the superclass. onViewCreated
        // later hands rootView to setContentView, so inflation and binding must happen here first.
        rootView = inflater.inflate(R.layout.fragment_child_rank, container, false);
        ButterKnife.bind(this, rootView);
        ViewUtils.disableOverScroll(scrollView_Content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);
        // These puts rely on ButterKnife.bind having run in onCreateView, since each wrapper is
        // built from a bound field.
        rankViews.put(boyBestSellerId, new FragmentChildRankView(view_BoyBestSeller));
        rankViews.put(girlBestSellerId, new FragmentChildRankView(view_GirlBestSeller));
        rankViews.put(boyPvId, new FragmentChildRankView(view_BoyPV));
        rankViews.put(girlPvId, new FragmentChildRankView(view_GirlPV));
        rankViews.put(endPvId, new FragmentChildRankView(view_EndPV));
        rankViews.put(freePvId, new FragmentChildRankView(view_FreePV));
        for (int i = 0; i < rankViewIds.length; i++) {
            int rankViewId = rankViewIds[i];
            // rankViews.get cannot return null here because every id in rankViewIds was put just
            // above.
            rankViews.get(rankViewId).iv_RankImg.setImageResource(rankDrawableIds[i]);
        }
    }

    /**
     * Each call builds fresh query maps and replaces the previous entries in rankParams, so a tap
     * always reuses the parameters of the latest request. A panel's puts override keys from the
     * base map: the two best-seller maps change order from 6 to 8. The other four keep 6 and
     * differ only by attr and, for two of them, one extra key.
     */
    private void loadRankData() {
        Map<String, String> boyBsParamsMap = createBaseParams();
        boyBsParamsMap.put("order", "8");
        boyBsParamsMap.put("attr", "1");
        new RankListTask(handler, boyBsParamsMap, boyBestSellerId).execute();
        rankParams.put(boyBestSellerId, boyBsParamsMap);

        Map<String, String> girlBsParamsMap = createBaseParams();
        girlBsParamsMap.put("order", "8");
        girlBsParamsMap.put("attr", "2");
        new RankListTask(handler, girlBsParamsMap, girlBestSellerId).execute();
        rankParams.put(girlBestSellerId, girlBsParamsMap);

        Map<String, String> boyPvParamsMap = createBaseParams();
        boyPvParamsMap.put("attr", "1");
        new RankListTask(handler, boyPvParamsMap, boyPvId).execute();
        rankParams.put(boyPvId, boyPvParamsMap);

        Map<String, String> girlPvParamsMap = createBaseParams();
        girlPvParamsMap.put("attr", "2");
        new RankListTask(handler, girlPvParamsMap, girlPvId).execute();
        rankParams.put(girlPvId, girlPvParamsMap);

        Map<String, String> endPvParamsMap = createBaseParams();
        endPvParamsMap.put("attr", "0");
        endPvParamsMap.put("book_status", "2");
        new RankListTask(handler, endPvParamsMap, endPvId).execute();
        rankParams.put(endPvId, endPvParamsMap);

        Map<String, String> freePvParamsMap = createBaseParams();
        freePvParamsMap.put("attr", "0");
        freePvParamsMap.put("vip_status", "0");
        new RankListTask(handler, freePvParamsMap, freePvId).execute();
        rankParams.put(freePvId, freePvParamsMap);
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1001:
                // arg1 is read as the panel's view id, the value each RankListTask was given. A
                // result with no list, or whose id has no entry in rankViews, is dropped.
                int rankViewId = msg.arg1;
                if (ReaderUtils.hasListData(msg) &&
                        rankViews.indexOfKey(rankViewId) != -1) {
                    List<BookInfo> bookInfoList = ReaderUtils.getListData(msg);
                    FragmentChildRankView fragmentChildRankView = rankViews.get(rankViewId);
                    if (fragmentChildRankView != null) {
                        fragmentChildRankView.showTopBookNames(bookInfoList);
                    }
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data is fetched only when B() holds and the page has become visible; onResume also
        // fetches after its H() check. Both paths can call loadRankData, and each call starts six
        // new tasks.
        if (B() && isVisibleToUser) {
            loadRankData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (H()) {
            loadRankData();
        }
    }

    @Override
    protected void loadData() {
        m(true);
    }

    @x
    private Map<String, String> createBaseParams() {
        // A LinkedHashMap keeps keys in insertion order, so ps, pn and order come first and a
        // panel's extra keys follow. A key overwritten later, such as order, keeps its original
        // position.
        Map<String, String> baseParams = new LinkedHashMap<>();
        baseParams.put("ps", "3");
        baseParams.put("pn", "1");
        baseParams.put("order", "6");
        return baseParams;
    }

    @OnClick({R.id.view_BoyBestSeller, R.id.view_BoyPV,
            R.id.view_GirlBestSeller, R.id.view_GirlPV,
            R.id.view_EndPV, R.id.view_FreePV})
    public void onRankViewClick(View rankView) {
        Map<String, String> paramList = rankParams.get(rankView.getId());
        // rankParams is filled only by loadRankData, so a tap before the first load finds no map
        // and is ignored.
        if (paramList != null) {
            String title = "";
            // The title is chosen from the clicked id. An id outside the six cases would leave it
            // empty, but only these six views have the listener.
            switch (rankView.getId()) {
                case boyBestSellerId:
                    title = "男生畅销榜";
                    break;
                case boyPvId:
                    title = "男生人气榜";
                    break;
                case girlBestSellerId:
                    title = "女生畅销榜";
                    break;
                case girlPvId:
                    title = "女生人气榜";
                    break;
                case endPvId:
                    title = "完结人气榜";
                    break;
                case freePvId:
                    title = "免费人气榜";
                    break;
            }
            OrderList defaultOrder = new OrderList();
            defaultOrder.title = title;
            RankParam rankParam = new RankParam();
            rankParam.paramList = paramList;
            rankParam.defaultOrder = defaultOrder;

            // The list activity receives the same parameter map used for the panel's preview, plus
            // the title inside its default order, so the full list reuses the preview's query.
            Intent intent = BookRankListActivityAutoBundle.createIntentBuilder(rankParam).a(r());
            r().startActivity(intent);
        }
    }
}
