/*
 * Generic RecyclerView adapter for items that carry their own checked flag, with three behaviours:
 * a default mode where any tap clears every selection, single choice, and multiple choice with an
 * optional cap. A click on a bound row calls selectItem, which dispatches by mode to
 * clearSelection, selectSingle or selectMultiple, and then calls the optional click listener. The
 * selection is kept twice, as each item's checked flag and as a list of positions; the mode
 * handlers decide from the position list, while hasSelection and getSelectedItems read only the
 * flags. Subclasses fill rows in convert, and rows come either from an inflated layout resource or
 * from one supplied view.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoiceAdapter<T extends BaseChoiceAdapter.CheckableItem> extends RecyclerView.Adapter {
    /**
     * 默认模式，点击时清除所有选中
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 单选项
     */
    public static final int MODE_SINGLE = 1;
    /**
     * 多选项
     */
    public static final int MODE_MULTIPLE = 2;


    /**
     * Zero means no layout was given; the first constructor keeps 0 when it is passed 0.
     */
    protected int layoutResId = 0;
    protected LayoutInflater inflater;
    protected Context context;
    private int choiceMode = MODE_DEFAULT;  // 当前选项模式
    /**
     * Zero means no cap; the first time selectMultiple adds to a selection that is not empty, it
     * replaces 0 with the data size at that moment, and that number then stays as the cap even if
     * the list grows.
     */
    private int maxChoiceCount = 0; // 最多可选个数
    /**
     * When false, tapping an item that is already selected in single or multiple mode leaves it
     * selected.
     */
    private boolean cancelable = true;
    /**
     * Stores boxed positions. Removal passes an Integer object so List.remove(Object) removes by
     * value; remove(int) would remove by index instead.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<T> data;
    private View customView;
    private OnItemClickListener itemClickListener;  // 点击事件监听器



    public BaseChoiceAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty one so getItemCount and the loops work; the custom-view
        // constructor stores data as given.
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * Every holder created by this adapter wraps this same view instance.
     */
    public BaseChoiceAdapter(@NonNull View customView, List<T> data) {
        this.data = data;
        this.customView = customView;
    }



    @NonNull
    public BaseViewHolder createChoiceHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are captured from the parent on each holder creation;
        // inflateItemView depends on the inflater being set here.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        return createItemViewHolder(parent, layoutResId);
    }

    public void bindItem(@NonNull BaseViewHolder holder, final int position) {
        // Only holders created by this adapter are bound; any other holder is left untouched.
        if (!(holder instanceof BaseChoiceAdapter.ChoiceViewHolder)) {
            return;
        }
        final ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) holder;
        choiceViewHolder.itemView.setTag(new Integer(position));
        // 调用子类convert方法，设置界面内容和样式
        T checkableItem = data.get(choiceViewHolder.getLayoutPosition());
        convert(choiceViewHolder, checkableItem);

        choiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection runs before the listener, so the listener already sees the updated
                // checked flags.
                selectItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    /**
     * 选中单个或多个
     *
     * @param position
     */
    public void selectItem(int position) {
        // An item whose checked flag was set outside this adapter is recorded first, so the mode
        // handlers treat it as selected; for example, in single mode with cancelable on, tapping
        // such an item unchecks it.
        T checkableItem = data.get(position);
        if (checkableItem.isChecked() && !selectedPositions.contains(position)) {
            selectedPositions.add(new Integer(position));
        }
        switch (choiceMode) {
            // Default mode and any unknown mode value clear every selection on a tap.
            case MODE_DEFAULT:
                clearSelection();
                break;
            case MODE_SINGLE:
                selectSingle(position);
                break;
            case MODE_MULTIPLE:
                selectMultiple(position);
                break;
            default:
                clearSelection();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChoiceHolder(parent, viewType);
    }

    protected abstract void convert(BaseViewHolder holder, T checkableItem);

    /**
     * 创建子项ViewHolder
     *
     * @param parent ViewGroup
     * @param layoutResId 子项Layout
     * @return 子项ViewHolder
     */
    protected ChoiceViewHolder createItemViewHolder(ViewGroup parent, int layoutResId) {
        return customView == null ?
                new ChoiceViewHolder(inflateItemView(parent, layoutResId)) :
                new ChoiceViewHolder(customView);
    }

    /**
     * 加载子项视图
     *
     * @param parent ViewGroup
     * @param layoutResId 子项layoutId
     * @return 子项View
     */
    protected View inflateItemView(ViewGroup parent, int layoutResId) {
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * 选择单项
     *
     * @param position
     */
    public void selectSingle(int position) {
        // Positions at or past the end of the data are ignored.
        if (position >= data.size()) {
            return;
        }
        T checkableItem = data.get(position);
        // With nothing recorded, the tapped item becomes the only selection.
        if (selectedPositions.isEmpty()) {
            clearSelection();
            checkableItem.setChecked(true);
            selectedPositions.add(new Integer(position));
            notifyItemChanged(position);
        } else if (selectedPositions.contains(position) && cancelable) {
            data.get(selectedPositions.get(0)).setChecked(false);
            notifyItemChanged(selectedPositions.get(0));
            selectedPositions.remove(new Integer(position));
        } else {
            clearSelection();
            checkableItem.setChecked(true);
            selectedPositions.add(new Integer(position));
            notifyItemChanged(selectedPositions.get(0));
        }
    }

    /**
     * 选择多项
     *
     * @param position
     */
    public void selectMultiple(int position) {
        if (position >= data.size()) {
            return;
        }
        T checkableItem = data.get(position);
        // The first pick needs no cap check.
        if (selectedPositions.isEmpty()) {
            clearSelection();
            checkableItem.setChecked(true);
            selectedPositions.add(new Integer(position));
            notifyItemChanged(position);
        } else {
            if (selectedPositions.contains(position)) {
                // A selected item is deselected only when cancelable is on; otherwise the tap
                // changes nothing.
                if (cancelable) {
                    checkableItem.setChecked(false);
                    selectedPositions.remove(new Integer(position));
                    notifyItemChanged(position);
                }
            } else {
                // For example, with 5 items and no cap set, the cap becomes 5.
                if (maxChoiceCount == 0) {
                    maxChoiceCount = data.size();
                }
                // The count is compared before adding. With a limit of 2, adding is allowed while
                // 0 or 1 are held, so a third item is refused.
                if (selectedPositions.size() < maxChoiceCount) {
                    checkableItem.setChecked(true);
                    selectedPositions.add(new Integer(position));
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 设置当前选择模式
     *
     * @param choiceMode
     */
    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * 获得当前选择模式
     */
    public int getChoiceMode() {
        return choiceMode;
    }

    /**
     * 设置选中项是否可取消
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 选中项是否可取消
     *
     * @return
     */
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * 设置多选最多可选择个数
     *
     * @param maxChoiceCount
     */
    public void setMaxChoiceCount(int maxChoiceCount) {
        this.maxChoiceCount = maxChoiceCount;
    }

    /**
     * 获得最多多选选择个数
     */
    public int getMaxChoiceCount() {
        return maxChoiceCount;
    }

    /**
     * 批量选中项(按多选方式逐项选择)
     *
     * @param selectedPositions
     */
    public void selectPositions(List<Integer> selectedPositions) {
        // Each entry is applied through selectMultiple whatever the current mode, so the cap
        // applies and a repeated position toggles: [1, 1] with cancelable on leaves position 1
        // unselected.
        for (Integer position : selectedPositions) {
            selectMultiple(position);
        }
    }

    /**
     * 选择所有
     */
    public void selectAll() {
        if (choiceMode != MODE_MULTIPLE) {
            return;
        }
        // Checks every item without regard to maxChoiceCount.
        clearSelection();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(true);
            selectedPositions.add(new Integer(i));
            notifyItemChanged(i);
        }
    }

    /**
     * 重置选中(清除所有选择,多选模式下)
     */
    public void resetSelection() {
        if (choiceMode != MODE_MULTIPLE) {
            return;
        }
        clearSelection();
    }

    /**
     * 反选
     */
    public void invertSelection() {
        if (choiceMode != MODE_MULTIPLE) {
            return;
        }
        // Flips each item's flag and keeps the position list in step; the cap is not applied.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                data.get(i).setChecked(false);
                selectedPositions.remove(new Integer(i));
            } else {
                data.get(i).setChecked(true);
                selectedPositions.add(new Integer(i));
            }
            notifyItemChanged(i);
        }
    }

    /**
     * 是否选中项
     *
     * @return
     */
    public boolean hasSelection() {
        // Reads only the checked flags, so it reflects items checked outside the adapter even if
        // their positions were never recorded.
        boolean hasSelection = false;
        for (T item : data) {
            if (item.isChecked()) {
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }

    /**
     * 获取选中项列表
     *
     * @return
     */
    public List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        for (T item : data) {
            if (item.isChecked()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * 清除所有选择
     */
    public void clearSelection() {
        // Refreshes the whole list; selectSingle and selectMultiple call this before setting a new
        // pick, so no separate per-row refresh is needed for rows that lose their check.
        selectedPositions.clear();
        for (T item : data) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置适配器数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        // Drops the recorded positions but keeps the checked flags of the new items and sends no
        // change notification; selectItem records already-checked items when they are tapped.
        this.selectedPositions.clear();
        this.data = data;
    }

    /**
     * 设置item点击事件监听器
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 子项ViewHolder封装
     */
    class ChoiceViewHolder extends BaseViewHolder {


        protected ChoiceViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 子项数据格式封装
     */
    public static class CheckableItem implements Checkable {
        /**
         * Public, so code can set it directly without the adapter recording a position.
         */
        public boolean checked = false;

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            this.checked = !checked;
        }
    }
}
