/*
 * Lets an author write a new chapter or edit a published one, starting from an AuthorMenu draft
 * passed in the launching Intent. initViews fills the chapter number, name and content editors and
 * wires input filters, word counters and a punctuation bar. Local drafts are written through
 * AuthorMenuDao. LogicManager sends network requests whose Result arrives in onMessage under a
 * matching message id. A self-rescheduling handler message autosaves every five minutes, and
 * AuthorWriteDialog callbacks (onCancel/onSure) drive the leave and publish prompts, told apart by
 * type 1 or 2.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorWriteSymbolAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.AuthorMenuDao;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.JsonConverter;
import com.ralnelin.reader.widget.dialog.AuthorWriteDialog;
import com.ralnelin.reader.widget.dialog.AuthorWriteMenuNameDialog;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.zalnevex.autobundle.AutoBundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the punctuation bar and as the AuthorWriteDialog listener. Dialog
 * type 1 is the prompt shown when leaving edit mode, and type 2 is the prompt to publish a draft.
 */
public class AuthorWriteActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, AuthorWriteDialog.AuthorWriteListener {


    @BindView(R.id.commonToolbar)
    View commonTbLl;
    //章节号
    @BindView(R.id.ed_menu_num)
    EditText mEdMenuNum;
    //章节名
    @BindView(R.id.ed_menu_name)
    EditText mEdMenuName;
    //章节内容
    @BindView(R.id.wl_Content)
    EditText mWlContent;

    @BindView(R.id.tv_wordcount)
    TextView tvWordCount;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_last_menu_name)
    TextView tvLastMenuName;

    @BindView(R.id.rv_Symbol)
    RecyclerView mRvSymbol;

    @BindView(R.id.layout_Bottom)
    RelativeLayout rlBottom;

    private AuthorWriteMenuNameDialog menuNameDialog;
    private AuthorWriteDialog writeDialog;
    private AuthorHome authorHome;

    private List<String> symbolList = new ArrayList<>();
    /**
     * Copied into symbolList in initViews, and onItemClick indexes that same list, so the adapter
     * positions map straight to these entries.
     */
    private static final String[] PUNCTUATION_SYMBOLS = {
            "，", "。", "、", "“", "”", "；", "：", "？", "！", "—"};

    /**
     * The draft's word count when the screen opened. needsVipWordCheck uses it as the floor that a
     * VIP chapter edit must not drop below.
     */
    private int minWordCount;
    /**
     * Cleared once a publish succeeds, once an exit save returns, or once the server reports the
     * draft missing. This stops the saveDraft that onPause runs while finishing from writing a
     * deleted draft back to the local store.
     */
    private boolean saveEnabled = true;
    //自动保存
    private static final int AUTO_SAVE_WHAT = 10000;
    /**
     * 5 × 60 × 1000 = 300000 ms, so the autosave runs every five minutes.
     */
    private static final int AUTO_SAVE_DELAY = 5 * 60 * 1000;


    //上一章名称
    public String lastMenuName;
    //上一章序号
    public String lastMenuCount;
    //草稿信息
    public AuthorMenu draftMenu;
    /**
     * True when an already published chapter is being edited. In that mode the Save item is
     * hidden, Publish is relabelled, and saveDraft writes nothing locally.
     */
    public boolean isMenuEdit = false;
    public boolean isFromHome = false; //标记是否从作者首页进入，是则退出时打开作品管理页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_write);
        // Views must be bound before initViews reads and fills them.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // draftMenu comes from the Intent in initViews and is assumed non-null here and in every
        // other isLock check.
        if (!draftMenu.isLock()) {
            saveDraft(); //退出页面时，保存草稿
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending autosave so the handler does not run saveDraft after the activity is
        // gone.
        getHandler().removeMessages(AUTO_SAVE_WHAT);
    }

    @Override
    public void onBackPressed() {
        if (!draftMenu.isLock()) {
            // In edit mode the author is asked first; the dialog answer arrives in onCancel or
            // onSure with type 1.
            if (isMenuEdit) {
                writeDialog = AuthorWriteDialog.newInstance(this, getString(R.string.write_EditMenuContentText), 1, this);
                writeDialog.show(getSupportFragmentManager(), "authorWriteDialog");
            } else {
                // A new chapter is saved locally, then pushed to the server. The activity exits
                // when that request answers under w_AuthorWriteExitUpdateDraftMenu.
                saveDraft();
                submitDraftOnExit();
            }
        } else {
            // A locked draft has nothing to save, so it just leaves.
            exitActivity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.author_write, menu);
        if (isMenuEdit) {
            menu.findItem(R.id.action_Save).setVisible(false);
            menu.findItem(R.id.action_Publish).setTitle(R.string.modify);
        }
        // A locked chapter cannot be published, so the Publish item is hidden and the author is
        // told why.
        if (draftMenu.isLock()) {
            menu.findItem(R.id.action_Publish).setVisible(false);
            showToastResId(R.string.write_MenuLocked);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Publish:
                if (isMenuEdit) {
                    publishMenu();//编辑作品
                } else {
                    // Publishing a draft needs confirmation; onSure with type 2 saves and then
                    // calls publishDraftMenu.
                    writeDialog = AuthorWriteDialog.newInstance(this, getString(R.string.write_DraftMenuPublishDialogText), 2, this);
                    writeDialog.show(getSupportFragmentManager(), "authorWriteDialog");
                }
                break;
            case R.id.action_Save:
                if (!draftMenu.isLock()) {
                    // The local save runs first so updateDraftMenu sends the word count that
                    // saveDraft just set on draftMenu.
                    saveDraft();
                    updateDraftMenu();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Answer to publishDraftMenu.
            case R.id.w_AuthorWritePublishDraftMenu:
                hideLoading();
                Result resultPubDraftMenu = (Result) message.obj;
                if (resultPubDraftMenu != null) {
                    if (resultPubDraftMenu.success) {
                        // Cleared before the delete and exit so the onPause save during finish
                        // cannot recreate the deleted draft.
                        saveEnabled = false;
                        showToast("" + resultPubDraftMenu.content);
                        //删除草稿
                        AuthorMenuDao.delete(context, draftMenu);//删除草稿
                        exitActivity();
                    } else {
                        showToast(resultPubDraftMenu.errorMsg);
                        handleDraftError(resultPubDraftMenu);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                    showToast(R.string.write_SaveDraftMenuError);
                }
                break;
            // Answer to publishMenu. The screen is left whether or not the update succeeded.
            case R.id.w_AuthorWriteUpdateMenu:
                hideLoading();
                Result resultUpdateMenu = (Result) message.obj;
                if (resultUpdateMenu != null) {
                    if (resultUpdateMenu.success) {
                        showToast("" + resultUpdateMenu.content);
                    } else {
                        showToast(resultUpdateMenu.errorMsg);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                exitActivity();
                break;
            // Answer to updateDraftMenu. No hideLoading call is made here because that request
            // shows no loading indicator.
            case R.id.w_AuthorWriteUpdateDraftMenu:
                Result resultSaveDraftMenu = (Result) message.obj;
                if (resultSaveDraftMenu != null) {
                    if (resultSaveDraftMenu.success) {
                        // The server's edit time is copied into the local record so both sides
                        // hold the same timestamp.
                        AuthorMenu resultMenu = JsonConverter.convertMapToType(resultSaveDraftMenu.content, AuthorMenu.class);
                        draftMenu.setEditTime(resultMenu.getEditTime());
                        AuthorMenuDao.update(context, draftMenu);
                        showToastResId(R.string.save_success);
                    } else {
                        showToast(resultSaveDraftMenu.errorMsg);
                        handleDraftError(resultSaveDraftMenu);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                    showToast(R.string.write_SaveDraftMenuError);
                }
                break;
            // Answer to submitDraftOnExit. Saving is turned off at once because the screen always
            // exits below.
            case R.id.w_AuthorWriteExitUpdateDraftMenu:
                hideLoading();
                Result resultExitSaveDraftMenu = (Result) message.obj;
                saveEnabled = false;
                if (resultExitSaveDraftMenu != null) {
                    if (resultExitSaveDraftMenu.success) {
                        saveEnabled = false;
                        AuthorMenu resultMenu = JsonConverter.convertMapToType(resultExitSaveDraftMenu.content, AuthorMenu.class);
                        draftMenu.setEditTime(resultMenu.getEditTime());
                        AuthorMenuDao.update(context, draftMenu);
                        showToastResId(R.string.save_success);
                    } else {
                        showToast(resultExitSaveDraftMenu.errorMsg);
                        handleDraftError(resultExitSaveDraftMenu);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                    showToast(R.string.write_SaveDraftMenuError);
                }
                exitActivity();
                break;
            // initViews posts the first message, and each run posts the next one five minutes
            // later. The chain stops once the draft is locked.
            case AUTO_SAVE_WHAT:
                if (!draftMenu.isLock()) {
                    saveDraft();
                    getHandler().sendEmptyMessageDelayed(AUTO_SAVE_WHAT, AUTO_SAVE_DELAY);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // i is the adapter position, which matches the index in symbolList.
        String symbol = symbolList.get(i);
        mWlContent.append(symbol);
    }

    @OnClick({R.id.iv_Key})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Key: //关闭键盘
                hideKeyboard(context);
                break;
        }
    }


    private void initViews() {
        // Reads the launch extras, fills the editors from the draft, and starts the autosave
        // timer.
        setSupportActionBar(ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.write_new_chapter).build());
        lastMenuName = getIntent().getStringExtra("lastMenuName");
        lastMenuCount = getIntent().getStringExtra("lastMenuCount");
        isMenuEdit = getIntent().getBooleanExtra("menuEdit", false);
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        draftMenu = (AuthorMenu) getIntent().getSerializableExtra("authorDraftMenu");
        authorHome = (AuthorHome) getIntent().getSerializableExtra("authorHome");

        // The filters and watchers are attached before any text is set, so the setText calls below
        // already run through the tip watchers.
        initEditors();
        String defaultMenuName = context.getString(R.string.write_DefaultMenuName);
        String defaultMenuContent = context.getString(R.string.write_DefaultMenuContent);
        String menuName = draftMenu.getMenuName();
        String menuContent = draftMenu.getMenuContent();
        // A draft that still holds both default placeholder texts is shown as empty rather than as
        // real chapter text.
        if (defaultMenuName.equals(menuName) && defaultMenuContent.equals(menuContent)) {
            menuName = "";
            menuContent = "";
        }
        // Turns each literal backslash-n pair in the stored content into a real line break.
        String contentStr = menuContent.replace("\\n", "\n");
        mWlContent.append(contentStr);
        // The counter ignores all whitespace; for example "ab c\n" counts as 3.
        tvWordCount.setText(getString(R.string.write_ContentCountFormat, contentStr.replaceAll("\\s*", "").length()));

        if (!TextUtils.isEmpty(menuName)) {
            // A name holding "章" is split at the first "章". For example "第3章 Rain" fills the
            // number field with "第3章" and the name field with "Rain".
            if (menuName.contains("章") && !menuName.equals(context.getString(R.string.write_DefaultMenuName))) {
                String[] chapters = splitChapterName(menuName);
                mEdMenuNum.setText(chapters[0].replaceAll("\\s*", ""));
                if (chapters.length > 1 && chapters[1].trim().length() > 0) {
                    mEdMenuName.setText(chapters[1].replaceAll("\\s*", ""));
                }
            } else {
                mEdMenuName.setText(menuName.replaceAll("\\s*", ""));
            }
        }

        if (!TextUtils.isEmpty(lastMenuName)) {
            tvLastMenuName.setVisibility(View.VISIBLE);
            tvLastMenuName.setText(getString(R.string.write_last_menu_name, lastMenuName));
            if (!TextUtils.isEmpty(lastMenuCount)) {
                // The next chapter number overwrites any number taken from the draft; for example
                // lastMenuCount "12" formats the number 13. A non-numeric value would make
                // parseInt throw.
                mEdMenuNum.setText(getString(R.string.author_write_menu_num, Integer.parseInt(lastMenuCount) + 1));
            }
        } else {
            tvLastMenuName.setVisibility(View.GONE);
            // With no previous chapter, the author is shown which book is being worked on.
            showToast("正在操作作品《" + draftMenu.getBookName() + "》");
        }

        // Taken after the draft is loaded and before any edit, so it holds the original count.
        minWordCount = draftMenu.getWordCount();
        symbolList.addAll(Arrays.asList(PUNCTUATION_SYMBOLS));
        AuthorWriteSymbolAdapter adapter = new AuthorWriteSymbolAdapter(symbolList);
        adapter.setOnRecyclerViewItemClickListener(this);
        mRvSymbol.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvSymbol.setItemAnimator(new DefaultItemAnimator());
        mRvSymbol.setAdapter(adapter);

        // Schedules the first autosave five minutes from now.
        getHandler().sendEmptyMessageDelayed(AUTO_SAVE_WHAT, AUTO_SAVE_DELAY);
    }

    private void initEditors() {
        // Content is capped at 100000 characters, and filterContentInput strips characters outside
        // its allowed set.
        mWlContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100000), (charSequence, i, i1, spanned, i2, i3) -> filterContentInput(charSequence, i, i1, spanned, i2, i3)});
        mWlContent.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
        mWlContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounted on every change, with whitespace excluded as in initViews.
                tvWordCount.setText(getString(R.string.write_ContentCountFormat, s.toString().replaceAll("\\s*", "").length()));
            }
        });
        mEdMenuNum.setFilters(new InputFilter[]{(charSequence, i, i1, spanned, i2, i3) -> filterMenuNumInput(charSequence, i, i1, spanned, i2, i3)});
        mEdMenuName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), (charSequence, i, i1, spanned, i2, i3) -> filterMenuNameInput(charSequence, i, i1, spanned, i2, i3)});
        // The fields are still empty at this point, so the tip starts visible. The watchers below
        // hide it once both fields hold non-blank text.
        if (mEdMenuNum.getText().toString().trim().length() < 1 || mEdMenuName.getText().toString().trim().length() < 1) {
            tvTip.setVisibility(View.VISIBLE);
        }
        mEdMenuNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 && mEdMenuName.getText().toString().trim().length() > 0) {
                    tvTip.setVisibility(View.INVISIBLE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdMenuName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 && mEdMenuNum.getText().toString().trim().length() > 0) {
                    tvTip.setVisibility(View.INVISIBLE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        });

        // A locked draft stops the soft keyboard from opening on focus, hides the cursors and
        // hides the symbol bar.
        if (draftMenu.isLock()) {
            hideSoftInput(mEdMenuNum);
            hideSoftInput(mEdMenuName);
            hideSoftInput(mWlContent);
            mEdMenuNum.setCursorVisible(false);
            mEdMenuName.setCursorVisible(false);
            mWlContent.setCursorVisible(false);
            rlBottom.setVisibility(View.GONE);
        } else {
            mEdMenuNum.setCursorVisible(true);
            mEdMenuName.setCursorVisible(true);
            mWlContent.setCursorVisible(true);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    //正文过滤器
    private static CharSequence filterContentInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Under the InputFilter contract, returning null keeps the typed text as it is. Only
        // String sources are rewritten; other CharSequence types pass through unchanged.
        CharSequence result = null;
        if (source.length() > 0 && source instanceof String) {
            // Removes every character outside the allowed class: ASCII letters and digits, CJK
            // ideographs U+4E00–U+9FA5, newline, the ideographic space, the plain space and the
            // listed punctuation. Unlike the number and name filters, this content filter also
            // allows 【 and 】.
            result = ((String) source).replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5\n\u3000 ，。、“”；：？！— …《》\\[\\]\\(\\)%,\\.\"\";:\\-\\?\\!\\【\\】)]", "");
        }
        return result;
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE
                || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // On Done, on no action, or on an Enter key-down, a line break plus two ideographic
            // spaces is inserted at the cursor, so each new paragraph starts indented.
            int position = mWlContent.getSelectionEnd();
            mWlContent.getEditableText().insert(position, "\r\n\u3000\u3000");
        }
        // Always returning true consumes the event, so the editor adds no line break of its own.
        return true;
    }


    //章节号过滤器
    private static CharSequence filterMenuNumInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        if (source.length() > 0 && source instanceof String) {
            // Same character class as the name filter; this field has no length cap.
            result = ((String) source).replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5\n\u3000 ，。、“”；：？！— …《》\\[\\]\\(\\)%,\\.\"\";:\\-\\?\\!)]", "");
        }
        return result;
    }

    //章节名过滤器
    private static CharSequence filterMenuNameInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        if (source.length() > 0 && source instanceof String) {
            // Combined with the 20-character LengthFilter set in initEditors.
            result = ((String) source).replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5\n\u3000 ，。、“”；：？！— …《》\\[\\]\\(\\)%,\\.\"\";:\\-\\?\\!)]", "");
        }
        return result;
    }


    //获取焦点时不弹出软键盘
    public static void hideSoftInput(EditText edittext) {
        // setShowSoftInputOnFocus is called through reflection with false. Any exception is
        // swallowed, which leaves the editor's default keyboard behaviour in place.
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(edittext, false);
        } catch (Exception ignored) {
        }
    }

    private void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    private String getMenuName() {
        return draftMenu.getMenuName();
    }

    private String getMenuContent() {
        return draftMenu.getMenuContent();
    }

    /**
     * Builds the full title from the two fields with all whitespace removed and one space between
     * them. For example "第3 章" and "Rain Day" give "第3章 RainDay"; an empty number gives just the
     * name.
     */
    private String getChapterTitle() {
        String title;
        if (mEdMenuNum.getText().toString().trim().length() < 1) {
            title = mEdMenuName.getText().toString().replaceAll("\\s*", "");
        } else {
            title = mEdMenuNum.getText().toString().replaceAll("\\s*", "") + " "
                    + mEdMenuName.getText().toString().replaceAll("\\s*", "");
        }
        return title;
    }

    private String getContentText() {
        String content = mWlContent.getText().toString();
        // Drops lines that hold only whitespace, so blank lines between paragraphs do not reach
        // the draft or the server.
        return content.replaceAll("(?m)^\\s*$[\\n|\\r\\n]", "");
    }

    //保存或更新本地草稿章节（非编辑）
    private void saveDraft() {
        // The edit time is kept in seconds.
        long now = DateUtil.nowSeconds();
        DateUtil.formatDateTimeMillis(DateUtil.fromSeconds(now));
        if (!isMenuEdit && saveEnabled) { //只有新增章节才更新草稿
            String menuName = getChapterTitle().trim();
            String menuContent = getContentText();
            // An empty title or empty content leaves the stored value in place, so clearing an
            // editor never wipes what the draft already holds.
            if (!TextUtils.isEmpty(menuName)) {
                draftMenu.setMenuName(menuName);
            }
            if (!TextUtils.isEmpty(menuContent)) {
                draftMenu.setMenuContent(menuContent);
            }
            draftMenu.setEditTime(now);
            // This stored count is the full character length including whitespace, unlike the
            // on-screen counter.
            draftMenu.setWordCount(draftMenu.getMenuContent().length());
            AuthorMenuDao.save(context, draftMenu);
        }
    }

    //更新草稿章节(点击保存按钮)
    private void updateDraftMenu() {
        // Both checks stop the upload with a toast and leave the local draft untouched.
        if (TextUtils.isEmpty(getChapterTitle())) {
            showToast("请输入章节名");
            return;
        }
        if (getContentText().length() < 1) {
            showToast("请输入章节内容");
            return;
        }
        draftMenu.setMenuName(getChapterTitle().trim());
        draftMenu.setMenuContent(getContentText());
        // The request fields are read back from draftMenu. Its word count was last set by the
        // saveDraft call that precedes this method in onOptionsItemSelected.
        new LogicManager
                (getHandler(), Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWriteUpdateDraftMenuParam.class)
                .put("id", draftMenu.getId())
                .put("book_id", draftMenu.getBookId())
                .put("encryptId", UserDao.getEncryptId())
                .put("menu_name", getMenuName())
                .put("content", getMenuContent())
                .put("content_little", "")
                .put("word_count", Integer.valueOf(draftMenu.getWordCount()))
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    //退出编辑前自动更新草稿
    private void submitDraftOnExit() {
        // An empty title or empty content skips the upload and leaves at once.
        if (TextUtils.isEmpty(getChapterTitle())) {
            showToast("章节名为空，没有修改");
            exitActivity();
            return;
        }
        if (getContentText().length() < 1) {
            showToast("章节内容为空，没有修改");
            exitActivity();
            return;
        }
        // This loading indicator is hidden in onMessage under w_AuthorWriteExitUpdateDraftMenu.
        showLoadingRes(R.string.write_SaveDraftMenu);
        new LogicManager
                (getHandler(), Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWriteExitUpdateDraftMenuParam.class)
                .put("id", draftMenu.getId())
                .put("book_id", draftMenu.getBookId())
                .put("encryptId", UserDao.getEncryptId())
                .put("menu_name", getMenuName())
                .put("content", getMenuContent())
                .put("content_little", "")
                .put("word_count", Integer.valueOf(draftMenu.getWordCount()))
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    private void publishMenu() {
        // An empty name opens the name dialog instead of publishing.
        if (mEdMenuName.getText().toString().trim().length() < 1) {
            menuNameDialog = AuthorWriteMenuNameDialog.newInstance();
            menuNameDialog.show(getSupportFragmentManager(), "authorWriteMenuNameDialog");
            return;
        }
        // At least 1000 non-whitespace characters are required; for example 999 letters spread
        // over paragraphs are rejected.
        if (getContentText().replaceAll("\\s*", "").length() < 1000) {
            showToast("章节字数不满1000字");
            return;
        }
        draftMenu.setMenuName(getChapterTitle());
        draftMenu.setMenuContent(getContentText());
        draftMenu.setWordCount(draftMenu.getMenuContent().length());
        // Runs after the new count is stored. For example a VIP chapter that opened with 3000 and
        // now has 2800 is refused.
        if (needsVipWordCheck()) {
            showToastResId(R.string.write_VipWordCountCheck);
            return;
        }

        showLoadingRes(R.string.write_PublishMenu);
        // The request uses menu_id rather than id, and its answer arrives under
        // w_AuthorWriteUpdateMenu.
        new LogicManager
                (getHandler(), Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWriteUpdateMenuParam.class)
                .put("book_id", draftMenu.getBookId())
                .put("menu_id", draftMenu.getId())
                .put("encryptId", UserDao.getEncryptId())
                .put("menu_name", getMenuName())
                .put("content", getMenuContent())
                .put("content_little", "")
                .put("word_count", Integer.valueOf(draftMenu.getWordCount()))
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    //发布草稿操作（点击发布按钮）
    private void publishDraftMenu() {
        // The fields sent below come from draftMenu, which onSure refreshes through saveDraft just
        // before this call.
        if (mEdMenuName.getText().toString().trim().length() < 1) {
            menuNameDialog = AuthorWriteMenuNameDialog.newInstance();
            menuNameDialog.show(getSupportFragmentManager(), "authorWriteMenuNameDialog");
            return;
        }
        if (getContentText().replaceAll("\\s*", "").length() < 1000) {
            showToast("章节字数不满1000字");
            return;
        }

        showLoadingRes(R.string.write_PublishMenu);
        new LogicManager
                (getHandler(), Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWritePublishDraftMenuParam.class)
                .put("id", draftMenu.getId())
                .put("book_id", draftMenu.getBookId())
                .put("encryptId", UserDao.getEncryptId())
                .put("menu_name", getMenuName())
                .put("content", getMenuContent())
                .put("content_little", "")
                .put("word_count", Integer.valueOf(draftMenu.getWordCount()))
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    //处理草稿操作过程中的错误
    private void handleDraftError(Result result) {
        // Only this exact server message counts as a missing draft. In that case saving stops, the
        // screen closes and the local copy is deleted; any other error just shows a toast.
        if ("该章节草稿不存在".equals(result.errorMsg)) {
            saveEnabled = false;
            exitActivity();
            AuthorMenuDao.delete(context, draftMenu);
        } else {
            showToast(R.string.write_SaveDraftMenuError);
        }
    }

    //VIP章节字数不能少于原有字数
    private boolean needsVipWordCheck() {
        // Only VIP chapters are checked, and only when the new count is below the count at open
        // time.
        return draftMenu.isVip() && this.minWordCount > draftMenu.getWordCount();
    }

    //拆分章节名称
    private String[] splitChapterName(String chapterName) {
        String[] titles;
        if (chapterName.indexOf("章") != -1) {
            // When "章" is the last character there is no name part, so the whole string becomes
            // the single element. For example "第3章" yields ["第3章"], while "第3章Rain" yields ["第3章",
            // "Rain"].
            if (chapterName.length() - 1 == chapterName.indexOf("章")) {
                titles = new String[]{chapterName};
            } else {
                String menuNum = chapterName.substring(0, chapterName.indexOf("章")) + "章";
                String menuName = chapterName.substring(chapterName.indexOf("章") + 1, chapterName.length());
                titles = new String[]{menuNum, menuName};
            }
        } else {
            titles = new String[]{chapterName};
        }
        return titles;
    }

    //退出前处理
    private void exitActivity() {
        // When the screen was opened from the author home, the works management screen is opened
        // for the same authorHome before finishing.
        if (isFromHome) {
            startActivity(AuthorWorksManagerActivityAutoBundle.builder(authorHome).createIntent(context));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCancel(int type) {
        // Cancelling the type 1 leave prompt exits without saving the edit. Cancelling the type 2
        // publish prompt only closes the dialog.
        if (type == 1) {
            writeDialog.dismiss();
            exitActivity();
        } else {
            writeDialog.dismiss();
        }
    }

    @Override
    public void onSure(int type) {
        if (type == 1) {
            // publishMenu may return early on its checks, in which case the screen stays open with
            // the dialog closed.
            publishMenu();
            writeDialog.dismiss();
        } else {
            // Copies the editors into draftMenu first, because publishDraftMenu sends the values
            // held by draftMenu.
            saveDraft();
            publishDraftMenu();
            writeDialog.dismiss();
        }
    }


}
