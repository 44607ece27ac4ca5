/*
 * Drives a search screen with a toolbar menu, four grids of book categories, a set of search-label
 * tags and a book count for each section. Sections are numbered 1 to 4 (male, female, literature,
 * romance), and handleMessage, appendCategories and onClick all use that numbering. Categories
 * start from fixed lists built in onViewCreated; more can arrive later in handler messages and are
 * appended to the same lists. Labels are fetched by SearchLabelsTask and turned into tags. Grid,
 * tag and "more" clicks each open another screen through an intent.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookSearchStoreActivityAutoBundle;
import com.ralnelin.reader.activity.BookWashActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.adapter.SearchBookCategoryGridAdapter;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.BookType;
import com.ralnelin.reader.been.SearchLabel;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.fastview.FinalActivity;
import com.ralnelin.reader.fastview.ViewInject;
import com.ralnelin.reader.i.SearchLabelsTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.dialog.SearchTipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class FragmentSearch extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    private View rootView;
    private Activity activity;

    /**
     * onItemClick indexes these lists by grid position, so each list's order must match what its
     * grid displays.
     */
    private List<BookCategory> maleCategories = new ArrayList<>();
    private List<BookCategory> femaleCategories = new ArrayList<>();
    private List<BookCategory> literatureCategories = new ArrayList<>();
    private List<BookCategory> romanceCategories = new ArrayList<>();
    private SearchBookCategoryGridAdapter maleAdapter, femaleAdapter, literatureAdapter, romanceAdapter;
    /**
     * Fields outlive the view while the fragment instance lives, so this flag keeps onViewCreated
     * from adding the fixed categories again when the view is rebuilt.
     */
    private boolean categoriesAdded;
    private List<SearchLabel> searchLabels;
    /**
     * Tag background colours, picked by label index modulo 4: label 0 gets the first colour and
     * label 5 gets the second (5 % 4 = 1).
     */
    private int[] tagColors = new int[]{R.color._FFCFA4, R.color._7289FF, R.color._FFDB8D, R.color._ffa7c2};

    @ViewInject(R.id.scrollView_Content)
    private ScrollView scrollView_Content;

    @ViewInject(id = R.id.tagView)
    private TagView tagView;

    @ViewInject(id = R.id.tv_Refresh, click = "onClick")
    private View tv_Refresh;//换一批

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.tv_MaleBookCount)
    private TextView tv_MaleBookCount;

    @ViewInject(R.id.tv_FemaleBookCount)
    private TextView tv_FemaleBookCount;

    @ViewInject(R.id.tv_LiteratureBookCount)
    private TextView tv_LiteratureBookCount;

    @ViewInject(R.id.tv_RomanceBookCount)
    private TextView tv_RomanceBookCount;

    @ViewInject(R.id.gv_MaleCategory)
    private GridView gv_MaleCategory;
    @ViewInject(R.id.gv_FemaleCategory)
    private GridView gv_FemaleCategory;
    @ViewInject(R.id.gv_LiteratureCategory)
    private GridView gv_LiteratureCategory;
    @ViewInject(R.id.gv_RomanceCategory)
    private GridView gv_RomanceCategory;

    @ViewInject(id = R.id.v_MaleMore, click = "onClick")
    private View v_MaleMore;
    @ViewInject(id = R.id.v_FemaleMore, click = "onClick")
    private View v_FemaleMore;
    @ViewInject(id = R.id.v_LiteratureMore, click = "onClick")
    private View v_LiteratureMore;
    @ViewInject(id = R.id.v_RomanceMore, click = "onClick")
    private View v_RomanceMore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field so that onViewCreated can pass it to
        // setContentView.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills the @ViewInject fields from rootView; this must run before any of them is used,
        // starting with scrollView_Content on the next line.
        FinalActivity.initInjectedView(this, rootView);
        ViewUtils.disableOverScroll(scrollView_Content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);
        mToolbar.setTitle(R.string.index_SearchTitle);
        mToolbar.a(r(), R.style.ToolbarTitle);
        mToolbar.a(R.menu.search);
        // Both handled items return true, and so does any other item, which is consumed with no
        // action.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_Search:
                        Intent searchIntent = new Intent(r(), SearchHistoryActivity.class);
                        a(searchIntent);
                        break;
                    case R.id.action_BookWash:
                        Intent washIntent = new Intent(r(), BookWashActivity.class);
                        a(washIntent);
                        // The transition override is applied right after the start call so that it
                        // affects this transition.
                        r().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                        break;
                }
                return true;
            }
        });

        // The fixed entries are added only on the first view creation; later calls reuse the lists
        // as they stand.
        if (!categoriesAdded) {
        categoriesAdded = true;
        //男生-书类
        maleCategories.add(new BookCategory("0", "17", "\u7384\u5e7b\u5947\u5e7b"));
        maleCategories.add(new BookCategory("1", "18", "\u90fd\u5e02\u751f\u6d3b"));
        maleCategories.add(new BookCategory("0", "19", "\u5386\u53f2\u519b\u4e8b"));
        maleCategories.add(new BookCategory("0", "22", "\u79d1\u5e7b\u540c\u4eba"));
        maleCategories.add(new BookCategory("0", "23", "\u4ed9\u4fa0\u6b66\u4fa0"));
        maleCategories.add(new BookCategory("0", "24", "\u6e38\u620f\u7ade\u6280"));
        maleCategories.add(new BookCategory("0", "25", "\u60ac\u7591\u7075\u5f02"));
        maleCategories.add(new BookCategory("1", "53", "\u6821\u56ed\u751f\u6d3b"));
        maleCategories.add(new BookCategory("0", "54", "\u4e61\u571f\u751f\u6d3b"));

        //女生-书类
        femaleCategories.add(new BookCategory("0", "26", "\u73b0\u4ee3\u8a00\u60c5"));
        femaleCategories.add(new BookCategory("0", "28", "\u53e4\u4ee3\u8a00\u60c5"));
        femaleCategories.add(new BookCategory("1", "37", "\u7a7f\u8d8a\u67b6\u7a7a"));
        femaleCategories.add(new BookCategory("0", "38", "\u60ac\u7591\u7075\u5f02"));
        femaleCategories.add(new BookCategory("0", "41", "\u9752\u6625\u6821\u56ed"));
        femaleCategories.add(new BookCategory("1", "42", "\u4ed9\u4fa0\u60c5\u7ed3"));
        femaleCategories.add(new BookCategory("0", "43", "\u5e7b\u60f3\u540c\u4eba"));
        femaleCategories.add(new BookCategory("0", "52", "\u660e\u661f\u540c\u4eba"));
        femaleCategories.add(new BookCategory("0", "55", "\u90fd\u5e02\u5e7b\u8a00"));

        //文学-书类
        literatureCategories.add(new BookCategory("0", "44", "\u7ecf\u5178\u56fe\u4e66"));
        literatureCategories.add(new BookCategory("0", "45", "\u4f20\u7edf\u6587\u5b66"));
        literatureCategories.add(new BookCategory("0", "46", "\u5386\u53f2\u4f20\u8bb0"));
        literatureCategories.add(new BookCategory("0", "47", "\u7ecf\u7ba1\u7406\u8d22"));
        literatureCategories.add(new BookCategory("0", "48", "\u4e24\u6027\u60c5\u611f"));
        literatureCategories.add(new BookCategory("0", "49", "\u793e\u79d1\u6559\u80b2"));
        literatureCategories.add(new BookCategory("0", "50", "\u513f\u7ae5\u8bfb\u7269"));
        literatureCategories.add(new BookCategory("0", "51", "\u6742\u5fd7\u7ed8\u672c"));
        // onItemClick opens nothing for a category whose type name is empty, so such an entry only
        // fills a grid cell.
        literatureCategories.add(new BookCategory("0", "0", ""));

        //言情-书类
        romanceCategories.add(new BookCategory("0", "56", "\u73b0\u4ee3\u8a00\u60c5"));
        romanceCategories.add(new BookCategory("0", "57", "\u53e4\u4ee3\u8a00\u60c5"));
        romanceCategories.add(new BookCategory("0", "0", ""));
        }

        // Adapters are rebuilt on every view creation because the grid views are new each time;
        // they use the activity captured in onAttach.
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

    private void loadSearchLabels() {
        // Each call starts a new task and hands it the inherited handler.
        new SearchLabelsTask(handler).execute();
    }

    /**
     * 创建标签
     */
    private void createTags() {
        // With no labels the method returns early, and no tags or listener are added.
        if (searchLabels == null || searchLabels.size() == 0) {
            return;
        } else {
            int count = searchLabels.size();
            for (int i = 0; i < count; i++) {
                String label = searchLabels.get(i).label;
                Tag tag = new Tag(label);
                // Colours cycle through the four entries in tagColors; a fifth label (i = 4)
                // reuses the first colour.
                tag.layoutColor = ContextCompat.getColor(activity, tagColors[i % 4]);
                tag.tagTextColor = ContextCompat.getColor(activity, R.color.white);
                tag.tagTextSize = 10;
                tagView.addTag(tag);
            }

            // The listener reads the searchLabels field at click time and uses the tag index, so
            // tag order must match list order. After a refresh it reads the new list.
            tagView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int i) {
                    openSearchResult(searchLabels.get(i).label);
                }
            });
        }
    }

    /**
     * Appends categories to the section given by type (1 to 4). Any other type leaves list null,
     * and the call does nothing.
     */
    private void appendCategories(List<BookCategory> categories, int type) {
        SearchBookCategoryGridAdapter adapter = null;
        GridView gridView = null;
        List<BookCategory> list = null;
        switch (type) {
            case 1:
                list = maleCategories;
                adapter = maleAdapter;
                gridView = gv_MaleCategory;
                break;
            case 2:
                list = femaleCategories;
                adapter = femaleAdapter;
                gridView = gv_FemaleCategory;
                break;
            case 3:
                list = literatureCategories;
                adapter = literatureAdapter;
                gridView = gv_LiteratureCategory;
                break;
            case 4:
                list = romanceCategories;
                adapter = romanceAdapter;
                gridView = gv_RomanceCategory;
                break;
        }
        if (list != null) {
            // New entries go after the existing ones, including any fixed entries added in
            // onViewCreated.
            list.addAll(categories);
            // If the message arrives before onViewCreated has built this section's adapter, one is
            // created here and attached to the grid.
            if (adapter == null) {
                adapter = new SearchBookCategoryGridAdapter(activity, list);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 carries the section number (1 to 4) for the category and count messages.
        switch (message.what) {
            case 32136:
                // Category messages without list data are ignored, which leaves the grid
                // unchanged.
                if (ReaderUtils.hasListData(message)) {
                    appendCategories(ReaderUtils.getListData(message), message.arg1);
                }
                break;
            case 32151:
                // A message with a null obj keeps the current tags. Otherwise all tags are removed
                // before the new ones are built, so a refresh replaces the tags rather than adding
                // to them.
                if (message.obj != null) {
                    tagView.removeAllTags();
                    searchLabels = ReaderUtils.getListData(message);
                    createTags();
                }
                break;
            case 1003:
                // The count arrives boxed in obj and is formatted through the s_BookCount string
                // resource. Section numbers outside 1 to 4 are ignored.
                Integer bookCount = (Integer) message.obj;
                int type = message.arg1;

                String bookCountStr = a(R.string.s_BookCount, bookCount);
                switch (type) {
                    case 1:
                        tv_MaleBookCount.setText(bookCountStr);
                        break;
                    case 2:
                        tv_FemaleBookCount.setText(bookCountStr);
                        break;
                    case 3:
                        tv_LiteratureBookCount.setText(bookCountStr);
                        break;
                    case 4:
                        tv_RomanceBookCount.setText(bookCountStr);
                        break;
                }
                break;
        }
    }

    @Override
    protected void showSearchTips() {
        m(true);
        //首次使用时 提示
        if (!PrefsUtil.getBoolean(r(), "sp_search_tips_wash", false)) {
            SearchTipsDialog.newInstance().show(v(), "SearchTipsDialog");
        }
    }

    @Override
    public void h(boolean visible) {
        super.h(visible);
        // Labels are loaded only when visible is true and B() is also true; each such call starts
        // a new task.
        if (B() && visible) {
            loadSearchLabels();
        }
    }

    @Override
    public void K() {
        super.K();
        // Labels are loaded here only when H() is true, so this path and the visibility path above
        // can both start a load.
        if (H()) {
            loadSearchLabels();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the context is an Activity; adapter and intent building later
        // in this class read this field.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh fetches a new set of labels, and handleMessage then replaces the current
            // tags.
            case R.id.tv_Refresh:
                loadSearchLabels();
                break;
            case R.id.v_MaleMore:
                // Each "more" button builds a BookType carrying its section number 1 to 4, the key
                // "attr" and the same number as a string.
                BookType maleBookType = new BookType(1, b(R.string.male_books), "attr", "1");
                openBookStore(maleBookType);
                break;
            case R.id.v_FemaleMore:
                BookType femaleBookType = new BookType(2, b(R.string.female_books), "attr", "2");
                openBookStore(femaleBookType);
                break;
            case R.id.v_LiteratureMore:
                BookType literatureBookType = new BookType(3, b(R.string.literature_books), "attr", "3");
                openBookStore(literatureBookType);
                break;
            case R.id.v_RomanceMore:
                BookType romanceBookType = new BookType(4, b(R.string.romance_books), "attr", "4");
                openBookStore(romanceBookType);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookCategory bookCategory = null;
        // The final else covers the romance grid and any other parent.
        if (parent == gv_MaleCategory) {
            bookCategory = maleCategories.get(position);
        } else if (parent == gv_FemaleCategory) {
            bookCategory = femaleCategories.get(position);
        } else if (parent == gv_LiteratureCategory) {
            bookCategory = literatureCategories.get(position);
        } else {
            bookCategory = romanceCategories.get(position);
        }
        // Categories with a null or empty type name are ignored, so placeholder cells do nothing
        // when tapped.
        if (!TextUtils.isEmpty(bookCategory.getTypeName())) {
            openCategoryList(bookCategory);
        }
    }

    /**
     * Opens the store screen for one section, with the BookType packed into the intent by the
     * generated builder.
     */
    public void openBookStore(BookType bookType){
        Intent bookStoreIntent = BookSearchStoreActivityAutoBundle.createIntentBuilder(bookType).build(activity);
        a(bookStoreIntent);
    }

    /**
     * Opens the book list for the tapped category, with the category packed into the intent.
     */
    public void openCategoryList(BookCategory bookCategory){
        Intent intent = BookCategoryListActivityAutoBundle.createIntentBuilder(bookCategory).build(activity);
        a(intent);
    }

    /**
     * Opens the search results for the given keywords; tag clicks pass the label text as the
     * keywords.
     */
    public void openSearchResult(String keywords){
        Intent searchIntent = SearchResultActivityAutoBundle.createIntentBuilder(keywords).build(activity);
        a(searchIntent);
    }


}
