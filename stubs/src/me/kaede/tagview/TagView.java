// Stand-in for me.kaede.tagview (TagView library): only the members this app calls.
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows tags as rounded labels, left to right, wrapping onto new rows.
 */
public class TagView extends ViewGroup {

    /**
     * This stub uses one fixed gap between tags and between rows and ignores XML attributes; the
     * library reads its lineMargin and tagMargin attributes instead.
     */
    private static final int SPACING_DP = 8;

    private OnTagClickListener onTagClickListener;
    private int tagCount;
    private int widestRow;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void addTag(final Tag tag) {
        final int position = tagCount++;
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextColor(tag.tagTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        int padding = dp(tag.padding);
        view.setPadding(padding, padding / 2, padding, padding / 2);

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(tag.layoutColorPress, tag.radius));
        background.addState(new int[0], roundRect(tag.layoutColor, tag.radius));
        view.setBackground(background);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            }
        });
        addView(view);
    }

    public void removeAllTags() {
        tagCount = 0;
        removeAllViews();
    }

    private GradientDrawable roundRect(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = placeChildren(maxWidth, false);
        int usedWidth = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(widestRow, maxWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the tags in rows no wider than maxWidth, laying them out when layout is set, keeps
     * the widest row's width in widestRow and returns the height they take.
     */
    private int placeChildren(int maxWidth, boolean layout) {
        int spacing = dp(SPACING_DP);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        widestRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + width, top + height);
            }
            widestRow = Math.max(widestRow, x + width);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, height);
        }
        return y + rowHeight;
    }
}
