/*
 * Shows a search screen with search labels as colored tags and four grids of book categories, and
 * opens a result, category-list or search-store screen when the user taps one of them. Each grid
 * starts from a fixed seeded list built in onViewCreated. loadSearchData passes the shared handler
 * to background tasks, and handleMessage reacts to three message codes: it rebuilds the tags,
 * appends new categories, or copies counts into existing categories matched by typeId. The group
 * codes 1 to 4 tie each task, message arg1, list, adapter and grid together. Adapters and
 * onItemClick share the same list objects, so a grid position maps straight to a list entry.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookSearchStoreActivityAutoBundle;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.adapter.SearchBookCategoryGridAdapter;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.BookType;
import com.ralnelin.reader.been.SearchLabel;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.task.LoadSearchLabels;
import com.ralnelin.reader.task.LoadCategoryList;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.dialog.SearchTipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class FragmentChildSearch extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.scrollView_Content)
    ScrollView scrollView_Content;
    @Bind(R.id.tagView)
    TagView tagView;
    @Bind(R.id.gv_MaleCategory)
    GridView gv_MaleCategory;
    @Bind(R.id.gv_FemaleCategory)
    GridView gv_FemaleCategory;
    @Bind(R.id.gv_LiteratureCategory)
    GridView gv_LiteratureCategory;
    @Bind(R.id.gv_RomanceCategory)
    GridView gv_RomanceCategory;

    /**
     * Null until the first labels message arrives. renderTags and the tag click listener both
     * index this list by tag position.
     */
    private List<SearchLabel> searchLabels;

    /**
     * Four color resources, cycled by tag index modulo 4.
     */
    private int[] tagColors = {R.color._FFCFA4, R.color._7289FF, R.color._FFDB8D, R.color._ffa7c2};
    private SearchBookCategoryGridAdapter maleAdapter, femaleAdapter, literatureAdapter, romanceAdapter;
    /**
     * Each list backs one grid's adapter and is also read by onItemClick with the grid position,
     * so the adapter and the click handler always see the same entries at the same positions.
     */
    private List<BookCategory> maleCategories = new ArrayList<>();
    private List<BookCategory> femaleCategories = new ArrayList<>();
    private List<BookCategory> literatureCategories = new ArrayList<>();
    private List<BookCategory> romanceCategories = new ArrayList<>();
    private View rootView;
    /**
     * Set in onAttach only when the context is an Activity. Adapters and intent builders use it,
     * so it stays null if the fragment is attached any other way.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not returned here; the result of super is returned instead.
        // rootView is handed to setContentView in onViewCreated, which therefore needs this method
        // to have run first.
        rootView = inflater.inflate(R.layout.fragment_child_search, container, false);
        ButterKnife.bind(this, rootView);
        ViewUtils.disableOverScroll(scrollView_Content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);

        // Clearing before reseeding keeps the lists from doubling when the view is created again
        // for the same fragment instance. It also drops any categories appended earlier.
        maleCategories.clear();
        femaleCategories.clear();
        literatureCategories.clear();
        romanceCategories.clear();
        maleCategories.add(new BookCategory("17", "玄幻奇幻", R.drawable.category_boy_01));
        maleCategories.add(new BookCategory("18", "都市生活", R.drawable.category_boy_02));
        maleCategories.add(new BookCategory("53", "校园生活", R.drawable.category_boy_03));
        maleCategories.add(new BookCategory("23", "仙侠武侠", R.drawable.category_boy_04));
        maleCategories.add(new BookCategory("25", "悬疑灵异", R.drawable.category_boy_06));
        maleCategories.add(new BookCategory("22", "科幻同人", R.drawable.category_boy_07));
        maleCategories.add(new BookCategory("19", "历史军事", R.drawable.category_boy_08));
        maleCategories.add(new BookCategory("24", "游戏竞技", R.drawable.category_boy_09));

        femaleCategories.add(new BookCategory("26", "现代言情", R.drawable.category_girl_01));
        femaleCategories.add(new BookCategory("38", "悬疑灵异", R.drawable.category_girl_02));
        femaleCategories.add(new BookCategory("37", "穿越架空", R.drawable.category_girl_03));
        femaleCategories.add(new BookCategory("41", "青春校园", R.drawable.category_girl_04));
        femaleCategories.add(new BookCategory("28", "古代言情", R.drawable.category_girl_05));
        femaleCategories.add(new BookCategory("42", "仙侠情结", R.drawable.category_girl_06));
        femaleCategories.add(new BookCategory("43", "纯爱耽美", R.drawable.category_girl_07));

        literatureCategories.add(new BookCategory("44", "经典图书", R.drawable.category_literature_01));
        literatureCategories.add(new BookCategory("45", "传统文学", R.drawable.category_literature_02));
        literatureCategories.add(new BookCategory("46", "历史传记", R.drawable.category_literature_03));
        literatureCategories.add(new BookCategory("48", "两性情感", R.drawable.category_literature_05));
        literatureCategories.add(new BookCategory("50", "儿童读物", R.drawable.category_literature_07));
        literatureCategories.add(new BookCategory("51", "杂志绘本", R.drawable.category_literature_08));

        romanceCategories.add(new BookCategory("57", "古代言情", R.drawable.category_romance_01));
        romanceCategories.add(new BookCategory("56", "现代言情", R.drawable.category_romance_02));

        // Each adapter is built over the same list object it displays, so categories appended
        // later by appendCategories appear after notifyDataSetChanged without building a new
        // adapter.
        maleAdapter = new SearchBookCategoryGridAdapter(activity, maleCategories);
        gv_MaleCategory.setAdapter(maleAdapter);
        gv_MaleCategory.setOnItemClickListener(this);

        femaleAdapter = new SearchBookCategoryGridAdapter(activity, femaleCategories);
        gv_FemaleCategory.setAdapter(femaleAdapter);
        gv_FemaleCategory.setOnItemClickListener(this);

        literatureAdapter = new SearchBookCategoryGridAdapter(activity, literatureCategories);
        gv_LiteratureCategory.setAdapter(literatureAdapter);
        gv_LiteratureCategory.setOnItemClickListener(this);

        romanceAdapter = new SearchBookCategoryGridAdapter(activity, romanceCategories);
        gv_RomanceCategory.setAdapter(romanceAdapter);
        gv_RomanceCategory.setOnItemClickListener(this);
    }

    /**
     * Starts five independent tasks that all share the handler. The numbers 1 to 4 match the arg1
     * cases in handleMessage and appendCategories: 1 is male, 2 female, 3 literature and 4
     * romance. Calling this again, as tv_Refresh does, simply starts another round.
     */
    private void loadSearchData() {
        new LoadSearchLabels(handler).execute();
        new LoadCategoryList(handler, 1).execute();
        new LoadCategoryList(handler, 2).execute();
        new LoadCategoryList(handler, 3).execute();
        new LoadCategoryList(handler, 4).execute();
    }

    private void renderTags() {
        // Null or empty input leaves tagView untouched. After the clear in handleMessage, that
        // means no tags are shown.
        if (searchLabels == null || searchLabels.size() == 0) {
            return;
        }

        int length = searchLabels.size();
        for (int i = 0; i < length; i++) {
            String label = searchLabels.get(i).label;
            Tag tag = new Tag(label);
            // Colors cycle by position. With six labels, i = 4 and i = 5 reuse the first two
            // colors, because 4 % 4 = 0 and 5 % 4 = 1.
            tag.layoutColor = ContextCompat.getColor(activity, tagColors[i % 4]);
            tag.tagTextColor = ContextCompat.getColor(activity, R.color.white);
            tag.tagTextSize = 10;
            tagView.addTag(tag);
        }

        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // This relies on the tags having been added in the same order as searchLabels. The
                // field is read at click time, so a later reload is reflected.
                openSearchResult(searchLabels.get(position).label);
            }
        });
    }

    /**
     * Server categories are appended after the seeded ones in the same list, each typeId once. Any
     * code outside 1 to 4 leaves backUpCategories null and the call does nothing.
     */
    private void appendCategories(List<BookCategory> categories, int catagory) {
        SearchBookCategoryGridAdapter adapter = null;
        GridView gridView = null;
        List<BookCategory> backUpCategories = null;
        switch (catagory) {
            case 1:
                backUpCategories = maleCategories;
                adapter = maleAdapter;
                gridView = gv_MaleCategory;
                break;
            case 2:
                backUpCategories = femaleCategories;
                adapter = femaleAdapter;
                gridView = gv_FemaleCategory;
                break;
            case 3:
                backUpCategories = literatureCategories;
                adapter = literatureAdapter;
                gridView = gv_LiteratureCategory;
                break;
            case 4:
                backUpCategories = romanceCategories;
                adapter = romanceAdapter;
                gridView = gv_RomanceCategory;
                break;
        }

        if (backUpCategories != null) {
            // A reload brings the same categories again; only those not listed yet are added.
            for (BookCategory category : categories) {
                boolean listed = false;
                for (BookCategory shown : backUpCategories) {
                    // The inner loop does not stop at the first match; it ORs every comparison, so
                    // the result is the same without an early exit. For example, if the list holds
                    // 17 and 18 and the server sends 18 and 60, then 18 is found and skipped and
                    // 60 is appended. Because the list grows during the outer loop, a typeId
                    // repeated within one reply is still added only once.
                    listed |= shown.typeId.equals(category.typeId);
                }
                if (!listed) {
                    backUpCategories.add(category);
                }
            }

            // The adapter from onViewCreated normally exists. When it does not, this builds one
            // over the same list and registers the item click handler, so taps on that grid still
            // work.
            if (adapter == null) {
                adapter = new SearchBookCategoryGridAdapter(activity, backUpCategories);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // category counts
            case 1003:
                // Count updates only touch categories already in the adapter's list. An arg1
                // outside 1 to 4 is ignored.
                if (ReaderUtils.hasListData(msg)) {
                    List<BookCategory> categories = ReaderUtils.getListData(msg);
                    switch (msg.arg1) {
                        case 1:
                            updateCounts(categories, maleAdapter);
                            break;
                        case 2:
                            updateCounts(categories, femaleAdapter);
                            break;
                        case 3:
                            updateCounts(categories, literatureAdapter);
                            break;
                        case 4:
                            updateCounts(categories, romanceAdapter);
                            break;
                    }
                }
                break;
            // search labels
            case 32151:
                // This checks only that obj is set, not that the list is non-empty. Tags are
                // removed first so that a reload replaces them rather than adding to them; an
                // empty result leaves the view with no tags.
                if (msg.obj != null) {
                    tagView.removeAllTags();
                    searchLabels = ReaderUtils.getListData(msg);
                    renderTags();
                }
                break;
            // additional categories
            case 32136:
                if (ReaderUtils.hasListData(msg)) {
                    List<BookCategory> categories = ReaderUtils.getListData(msg);
                    appendCategories(categories, msg.arg1);
                }
                break;
        }
    }

    @Override
    protected void showSearchTips() {
        m(true);

        // The dialog shows whenever this preference is false, including when it has never been
        // written. Nothing here sets the preference, so the dialog keeps showing until other code
        // does.
        if (!PrefsUtil.getBoolean(r(), "sp_search_tips_wash", false)) {
            SearchTipsDialog.newInstance().a(v(), "SearchTipsDialog");
        }
    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        // Loads only when B() and isVisibleToUser are both true.
        if (B() && isVisibleToUser) {
            loadSearchData();
        }
    }

    @Override
    public void K() {
        super.K();
        // Loads again only when H() returns true.
        if (H()) {
            loadSearchData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that is not an Activity leaves activity unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    @OnClick({R.id.v_MaleMore, R.id.v_FemaleMore, R.id.v_RomanceMore, R.id.v_LiteratureMore, R.id.tv_Refresh})
    public void onClick(View v) {
        // Refresh reloads everything. Each More view opens the search store with a BookType whose
        // number and string code match the group codes used for loading. So romance is 4 and
        // literature is 3, even though they appear in a different order here.
        switch (v.getId()) {
            case R.id.tv_Refresh:
                loadSearchData();
                break;
            case R.id.v_MaleMore:
                openBookSearch(new BookType(1, b(R.string.male_books), "attr", "1"));
                break;
            case R.id.v_FemaleMore:
                openBookSearch(new BookType(2, b(R.string.female_books), "attr", "2"));
                break;
            case R.id.v_RomanceMore:
                openBookSearch(new BookType(4, b(R.string.romance_books), "attr", "4"));
                break;
            case R.id.v_LiteratureMore:
                openBookSearch(new BookType(3, b(R.string.literature_books), "attr", "3"));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookCategory category;
        if (parent == gv_MaleCategory) {
            // position indexes the list that backs the clicked grid. Any parent other than the
            // first three grids is taken as the romance grid.
            category = maleCategories.get(position);
        } else if (parent == gv_FemaleCategory) {
            category = femaleCategories.get(position);
        } else if (parent == gv_LiteratureCategory) {
            category = literatureCategories.get(position);
        } else {
            category = romanceCategories.get(position);
        }

        // Categories with an empty or null typeName are not opened.
        if (!TextUtils.isEmpty(category.typeName)) {
            openCategoryList(category);
        }
    }

    public void openBookSearch(BookType bookType) {
        // Each open method builds its intent from activity, so these methods need the fragment to
        // be attached to an Activity.
        startActivity(BookSearchStoreActivityAutoBundle.createIntentBuilder(bookType).build(activity));
    }

    public void openCategoryList(BookCategory category) {
        startActivity(BookCategoryListActivityAutoBundle.createIntentBuilder(category).build(activity));
    }

    public void openSearchResult(String label) {
        startActivity(SearchResultActivityAutoBundle.createIntentBuilder(label).build(activity));
    }

    private void updateCounts(List<BookCategory> updatedCategories, SearchBookCategoryGridAdapter adapter) {
        // Counts are copied into the adapter's own entries, matched by typeId. Server categories
        // that match nothing are ignored, and no entry is added or removed, so positions stay
        // stable. For example, if the adapter holds 17 and 18 and the update brings 18 with count
        // 40, only the count for 18 changes.
        List<BookCategory> categories = adapter.getList();
        for (BookCategory updateCategory : updatedCategories) {
            for (int i = 0; i < categories.size(); i++) {
                BookCategory category = categories.get(i);
                if (updateCategory.typeId.equals(category.typeId)) {
                    category.count = updateCategory.count;
                }
            }
        }
        // Redraws once, after all counts have been copied.
        adapter.notifyDataSetChanged();
    }
}
