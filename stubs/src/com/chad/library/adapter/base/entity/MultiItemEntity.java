// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public abstract class MultiItemEntity {

    /**
     * The type is held in a field of an abstract class here, while the library's MultiItemEntity
     * is an interface that only declares getItemType().
     */
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
