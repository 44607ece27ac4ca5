/*
 * Shows a rank page with eight tabs, one for each of four rank types in each of two groups (1 and
 * 2). Each tab is filled with a cover image, a rank title and a list of book names, and tapping a
 * tab opens the full rank screen. Views are bound in onCreateView and indexed by rank type in
 * onViewCreated. onLoadData starts eight RankListTask requests that report back through handler,
 * and handleMessage routes each result by arg1 to the male or female map and by arg2 to the tab to
 * fill. The click handlers search the same maps in reverse to recover the rank type, so the maps
 * must be filled before any result or click arrives.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.RankActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.task.RankListTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class FragmentRank extends BaseFragment
{

    /**
     * Kept because onCreateView returns the superclass view rather than this inflated layout.
     * onViewCreated passes it to setContentView, and onVisibilityChanged gives it focus.
     */
    private View rootView;
    @Bind (R.id.scrollView_Content)
    protected ScrollView scrollView_Content;
    @Bind(R.id.rl_MaleClick)
    protected RelativeLayout rl_MaleClick;
    @Bind(R.id.rl_MaleRecommend)
    protected RelativeLayout rl_MaleRecommend;
    @Bind(R.id.rl_MaleBestSeller)
    protected RelativeLayout rl_MaleBestSeller;
    @Bind(R.id.rl_MaleFavorite)
    protected RelativeLayout rl_MaleFavorite;
    @Bind(R.id.rl_FemaleClick)
    protected RelativeLayout rl_FemaleClick;
    @Bind(R.id.rl_FemaleRecommend)
    protected RelativeLayout rl_FemaleRecommend;
    @Bind(R.id.rl_FemaleBestSeller)
    protected RelativeLayout rl_FemaleBestSeller;
    @Bind(R.id.rl_FemaleFavorite)
    protected RelativeLayout rl_FemaleFavorite;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so it is available when
     * onCreate obtains the ImageLoader.
     */
    private Activity activity;
    //排行榜tab布局集合
    private Map<String, View> maleViews = new HashMap<String, View>(4);
    /**
     * Both maps use rank types 1–4 as string keys (see toKey). The same keys serve to look up a
     * tab by type and, through findKeyByView, to look up a type by tab.
     */
    private Map<String, View> femaleViews = new HashMap<String, View>(4);
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        // Binding must happen before disableOverScroll reads scrollView_Content and before
        // onViewCreated puts the tab fields into the maps; otherwise those fields are still null.
        ButterKnife.bind(this, rootView);
        ViewUtils.disableOverScroll(scrollView_Content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Installs the inflated layout as the base fragment's content. The puts that follow store
        // each tab under its rank type, for example rl_MaleBestSeller under "3", matching the
        // numbers used in fetchAllRanks and getRankTitleRes.
        setContentView(rootView);

        //按榜单类型记录各tab布局
        maleViews.put(toKey(1), rl_MaleClick);
        maleViews.put(toKey(2), rl_MaleRecommend);
        maleViews.put(toKey(3), rl_MaleBestSeller);
        maleViews.put(toKey(4), rl_MaleFavorite);
        femaleViews.put(toKey(1), rl_FemaleClick);
        femaleViews.put(toKey(2), rl_FemaleRecommend);
        femaleViews.put(toKey(3), rl_FemaleBestSeller);
        femaleViews.put(toKey(4), rl_FemaleFavorite);
    }

    /**
     * 加载数据
     */
    private void loadRankData()
    {
        fetchAllRanks();
    }

    /**
     * 一次性拉取8个请求的rank榜单数据
     */
    private void fetchAllRanks()
    {
        // All eight tasks start at once, one for each group (1 or 2) and rank type (1–4). Each one
        // reports to handler independently, so the tabs fill in whatever order the results come
        // back.
        new RankListTask(handler, 1, 1).execute(new Void[0]);
        new RankListTask(handler, 1, 2).execute(new Void[0]);
        new RankListTask(handler, 1, 3).execute(new Void[0]);
        new RankListTask(handler, 1, 4).execute(new Void[0]);
        new RankListTask(handler, 2, 1).execute(new Void[0]);
        new RankListTask(handler, 2, 2).execute(new Void[0]);
        new RankListTask(handler, 2, 3).execute(new Void[0]);
        new RankListTask(handler, 2, 4).execute(new Void[0]);
    }

    /**
     * 显示男子排行榜单结果数据
     * @param bookInfos 榜单结果
     * @param rankType 榜单类型
     */
    private void showMaleRank(List<BookInfo> bookInfos, int rankType)
    {
        // A type with no tab, for example 5, gives null, which fails the instanceof check, so that
        // result is dropped without error.
        View view = maleViews.get(toKey(rankType));
        if(view instanceof RelativeLayout)
        {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            fillRankView(bookInfos, rankType, relativeLayout);
        }
    }

    /**
     * 显示女子排行榜单结果数据
     * @param bookInfos 榜单结果
     * @param rankType 榜单类型
     */
    private void showFemaleRank(List<BookInfo> bookInfos, int rankType)
    {
        View view = femaleViews.get(toKey(rankType));
        if(view instanceof RelativeLayout)
        {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            fillRankView(bookInfos, rankType, relativeLayout);
        }
    }

    /**
     * 显示结果数据 （包含首图、排行标题、以及书名组合成的文本）
     * @param bookInfos 榜单结果
     * @param rankType 榜单类型
     * @param relativeLayout 显示的Rank容器，用来填充数据
     */
    private void fillRankView(List<BookInfo> bookInfos, int rankType, RelativeLayout relativeLayout)
    {
        // Every tab layout has its own children with these ids, so the lookup is scoped to
        // relativeLayout to get this tab's views only.
        ImageView iv_BookImage = (ImageView) ViewUtils.findView(relativeLayout, R.id.iv_BookImage);
        TextView tv_RankType = (TextView) ViewUtils.findView(relativeLayout, R.id.tv_RankType);
        TextView tv_BookName = (TextView) ViewUtils.findView(relativeLayout, R.id.tv_BookName);

        // The cover image comes from the first book, so bookInfos must hold at least one entry; an
        // empty list throws here.
        imageLoader.display(iv_BookImage, bookInfos.get(0).webface);
        tv_RankType.setText(getRankTitleRes(rankType));

        // Book names are joined with no separator, each wrapped in 《》; for example, books A and B
        // give 《A》《B》.
        StringBuilder bookNames = new StringBuilder();
        for(BookInfo bookInfo : bookInfos)
        {
            bookNames.append("《").append(bookInfo.bookName).append("》");
        }
        tv_BookName.setText(bookNames);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Only messages whose what is 1013 are handled; all others are ignored. A result that
            // fails the list-data check leaves its tab unchanged.
            case 1013:
                if (ReaderUtils.hasListData(msg))
                {
                    List<BookInfo> bookInfos = ReaderUtils.getListData(msg);
                    // arg1 picks the group (1 for the male map, 2 for the female map; any other
                    // value is ignored), and arg2 is the rank type used as the map key.
                    switch (msg.arg1)
                    {
                        case 1: //显示男生排行榜单
                            showMaleRank(bookInfos, msg.arg2);
                            break;
                        case 2://显示女生排行榜单
                            showFemaleRank(bookInfos, msg.arg2);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        super.onVisibilityChanged(visible);
        // Focus is requested only when the fragment becomes visible; hiding it leaves the focus
        // state as it was.
        if (visible)
        {
            //使rootView可获得焦点并请求焦点
            rootView.setFocusable(true);
            rootView.requestFocus();
        }
    }

    @Override
    protected void onLoadData()
    {
        // The loading state is set before the requests start, so it shows while the eight tasks
        // are in flight.
        setLoading(true);
        loadRankData();
    }

    @OnClick({R.id.rl_MaleClick, R.id.rl_MaleRecommend, R.id.rl_MaleBestSeller, R.id.rl_MaleFavorite})
    public void onMaleClick(View v)
    {
        // The clicked view is found by identity in the male map, and its key is parsed back into
        // the rank type; for example, rl_MaleFavorite gives "4" and then 4. A view not in the map
        // yields null, which parseInt rejects with a NumberFormatException.
        String converKey = findKeyByView(maleViews, v);
        openRankActivity(1, Integer.parseInt(converKey));
    }

    @OnClick({R.id.rl_FemaleClick, R.id.rl_FemaleRecommend, R.id.rl_FemaleBestSeller, R.id.rl_FemaleFavorite})
    public void onFemaleClick(View v)
    {
        String converKey = findKeyByView(femaleViews, v);
        openRankActivity(2, Integer.parseInt(converKey));
    }

    /**
     * 打开完整排行榜
     * @param sex 性别
     * @param dataType 榜单类型
     */
    private void openRankActivity(int sex, int dataType)
    {
        Intent intent = new Intent(getHostActivity(), RankActivity.class);
        intent.putExtra("EXTRA_INT_RANK_TYPE", sex);
        intent.putExtra("EXTRA_INT_DATA_TYPE", dataType);
        // overridePendingTransition is called right after startActivity so the slide-in and
        // fade-out animations apply to this transition.
        getHostActivity().startActivity(intent);
        getHostActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    /**
     * rank标题
     * @param rankType 榜单类型
     * @return 标题字符串资源id
     */
    private int getRankTitleRes(int rankType)
    {
        // Type 1, and any value outside 2–4, falls back to the click-rank title.
        int rankRes = R.string.r_RankClick;
        switch (rankType)
        {
            case 2:
                rankRes = R.string.r_RankRecommend;
                break;
            case 3:
                rankRes = R.string.r_RankBestSeller;
                break;
            case 4:
                rankRes = R.string.r_RankFavorite;
                break;
        }
        return rankRes;
    }

    private String toKey(int value)
    {
        // Turns a rank type into its map key; for example, 3 becomes "3".
        return String.valueOf(value);
    }

    /**
     * 由View找到对应的key
     * @param map 从map中找到
     * @param value map的value
     * @return 若找到，返回对应的key；没找到，返回null
     */
    private String findKeyByView(Map<String, View> map, View value)
    {
        String key = null;
        // Every entry is scanned and compared with ==, so the last matching entry wins and null is
        // returned when nothing matches. In the maps built in onViewCreated, each view appears
        // exactly once.
        for (Map.Entry<String, View> entry : map.entrySet())
        {
            key = entry.getValue() == value ? entry.getKey() : key;
        }
        return key;
    }
}
