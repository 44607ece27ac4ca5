/*
 * A multi-line text field with an optional "typed/maximum" counter, built in code and configured
 * from XML attributes. The constructors read the attributes, then initView creates the EditText
 * and the counter. initView also applies the initial text and style, installs a length cap plus a
 * character filter, and updates the counter after every change. onMeasure sizes the layout from
 * the children's summed sizes, and onLayout puts the counter in the bottom-right corner with the
 * text field above it. The accessors forward to the inner EditText.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralnelin.reader.R;

import java.util.Locale;

public class WriteLayout extends RelativeLayout {

    //规则：
    private static final String LIMIT_RULES = "[^(a-zA-Z0-9\\u4e00-\\u9fa5\n\u3000\uff0c\u3002\u3001\u201c\u201d\uff1b\uff1a\uff1f\uff01\u2014 \u2026\u300a\u300b\\[\\]\\(\\)%,\\.\"\";:\\-\\?\\!)]";
    //规则：额外允许全角空格后的空格
    private static final String LIMIT_RULES_WITH_SPACE = "[^(a-zA-Z0-9\\u4e00-\\u9fa5\n\u3000 \uff0c\u3002\u3001\u201c\u201d\uff1b\uff1a\uff1f\uff01\u2014 \u2026\u300a\u300b\\[\\]\\(\\)%,\\.\"\";:\\-\\?\\!)]";
    private static final int DEFAULT_NONE = 0;//默认none
    //默认属性
    private static final int DEFAULT_TEXT_SIZE = 15;
    /**
     * Used when the XML sets no writeMaxLength. It caps input and is the right-hand number in the
     * counter.
     */
    private static final int DEFAULT_MAX_LENGTH = 5000;
    private static final boolean DEFAULT_SHOW_COUNT = true;

    protected EditText editText;//自定义vi
    protected Context context;
    protected TextView countView;//输入数量

    /**
     * The fields below are filled only by readAttributes. The one-argument constructor skips that
     * call, so with it they keep Java defaults: null, 0 and false.
     */
    private String text; // 字符串
    private int textSize;//文字大小
    private int hintColor;//hint字体颜色
    private String hint;//提示
    private int maxLength;//最大输入长度
    private boolean showCount;//显示字符输入数目

    public WriteLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    public WriteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    //读取属性
    protected void readAttributes(AttributeSet attrs) {
        // Unset attributes fall back to defaults. DEFAULT_TEXT_SIZE acts as pixels, since
        // getDimensionPixelSize returns pixels, and hint color 0 is fully transparent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WriteLayout);
        text = ta.getString(R.styleable.WriteLayout_writeText);
        textSize = ta.getDimensionPixelSize(R.styleable.WriteLayout_writeTextSize, DEFAULT_TEXT_SIZE);
        hint = ta.getString(R.styleable.WriteLayout_writeHint);
        hintColor = ta.getColor(R.styleable.WriteLayout_writeHintColor, DEFAULT_NONE);
        maxLength = ta.getInteger(R.styleable.WriteLayout_writeMaxLength, DEFAULT_MAX_LENGTH);
        showCount = ta.getBoolean(R.styleable.WriteLayout_writeShowCount, DEFAULT_SHOW_COUNT);

        // The TypedArray must not be read after it is recycled, so every value is copied into
        // fields first.
        ta.recycle();
    }


    protected void initView(){
        countView = new TextView(context);
        editText = new EditText(context);

        countView.setId(R.id.tv_WordCount);
        // GONE means a hidden counter takes no space, and onLayout also skips placing it.
        countView.setVisibility(showCount? View.VISIBLE:View.GONE);

        editText.setBackground(null); //去掉edittext的下划线
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE); //多行
        editText.setGravity(Gravity.TOP);
        editText.setSingleLine(false);
        editText.setPadding(0, 0, 0, 0);  //去掉edittext的pading

        RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The counter is added first, so it is child 0 and the EditText is child 1; onMeasure sums
        // both.
        addView(countView, lparams1);

        RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(editText, lparams2);

        //赋值
        //辅助信息
        editText.setText(text);
        // The pixel unit matches textSize, which readAttributes read as pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        // The initial count uses the full length including whitespace, while updates in
        // afterTextChanged strip whitespace before counting.
        countView.setText(String.format(Locale.getDefault(), "%d/%d", editText.length(), maxLength));

        // Filters run in array order: the length cap trims first, then filterIllegalChars cleans
        // what remains. Setting this array replaces any filters the EditText already had.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
                (source, start, end, dest, dstart, dend) -> filterIllegalChars(source, start, end, dest, dstart, dend)
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is removed before counting, so the text a, space, b, newline shows a
                // count of 2, not 4.
                countView.setText(String.format(Locale.getDefault(), "%d/%d", s.toString().replaceAll("\\s*", "").length(), maxLength));
            }
        });


    }

    //过滤非法字符
    private static CharSequence filterIllegalChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typed and spanned text is cleaned alike. Empty sources, and text with nothing to strip,
        // return null, which keeps the input unchanged with the keyboard's spans.
        if(source.length() > 0) {
            // LIMIT_RULES is a negated character class, so every character not listed matches and
            // is removed. For example, in typed a#b the '#' is removed and the length drops from 3
            // to 2, so ab is returned in place of the typed text.
            String sourceStr = source.toString();
            sourceStr = sourceStr.replaceAll(LIMIT_RULES, "");
            return sourceStr.length() == source.length() ? null : sourceStr;
        }else {
            return null;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super places the children by RelativeLayout rules, and the layout calls below then move
        // both children again, overriding that placement.
        super.onLayout(changed, l, t, r, b);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        editText.getMeasuredHeight();

        int countViewWidth = countView.getMeasuredWidth();
        int countViewHeight = countView.getMeasuredHeight();

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();

        // 摆放子View
        if (showCount) {
            // The counter ignores padding. For a 600x400 layout with an 80x40 counter, the counter
            // spans 520,360 to 600,400 and the text field ends at y 360. paddingBottom is used
            // only when the counter is hidden.
            countView.layout(width - countViewWidth, height - countViewHeight, width, height);
            editText.layout(paddingStart, paddingTop, width - paddingEnd, height - countViewHeight);
        } else {
            editText.layout(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom);
        }
    }

    // 控件测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a size first; measureChildren and setMeasuredDimension below then replace it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取对应模式下的宽和高
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 相对布局控件宽高
        int height = 0;
        int width = 0;
        // 测量控件上的元素
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 遍历相对布局的所有子view 累加宽高
        for (int i = 0; i < getChildCount(); i++) {
            // Widths and heights are both summed, as if the children were stacked across and down.
            // A 80x40 counter and a 500x200 field give 580x240.
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // 相对布局的宽度 我这里是所有控件的宽度加起来作为布局的宽度
            width = width + childWidth;
            // 相对布局的高度
            height = height + childHeight;
        }
        // 根据测量模式设置控件宽度
        int resWidth;
        // AT_MOST takes the summed width; any other mode, UNSPECIFIED included, takes widthSize.
        if (widthMode == MeasureSpec.AT_MOST) {
            resWidth = width;
        } else {
            resWidth = widthSize;
        }
        // 根据测量模式设置控件高度
        int resHeight;
        // Wrap-style modes use the summed heights plus vertical padding; EXACTLY uses the given
        // size.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            resHeight = height;
            // 加上paddingtop和 paddingbottom
            resHeight += getPaddingTop() + getPaddingBottom();
        } else {
            resHeight = heightSize;
        }
        setMeasuredDimension(resWidth, resHeight);
    }


    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the live Editable, so edits made through it change the field and trigger the
     * watchers.
     */
    public Editable getText() {
        return getEditText().getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(@StringRes int stringRes){
        editText.setText(stringRes);
    }


    /**
     * Appended text passes through the same input filters as typed text.
     */
    public void appendText(CharSequence text) {
        editText.append(text);
    }

    /**
     * Adds a watcher alongside the built-in counter watcher rather than replacing it.
     */
    public void addTextWatcher(TextWatcher textWatcher){
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Replaces the filters from initView. The length cap stays the same, but characters are
     * checked by filterIllegal against LIMIT_RULES_WITH_SPACE.
     */
    public void applyInputFilters(){
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
                (source, start, end, dest, dstart, dend) -> filterIllegal(source, start, end, dest, dstart, dend)
        });
    }

    //过滤非法字符
    private static CharSequence filterIllegal(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only String sources are cleaned; any other CharSequence type returns null and passes
        // unchanged. A String comes back as a new value even when nothing was removed.
        if(source.length() > 0 && source instanceof String) {
            String sourceStr = (String) source;
            sourceStr = sourceStr.replaceAll(LIMIT_RULES_WITH_SPACE, "");
            return sourceStr;
        }else {
            return null;
        }
    }
}
