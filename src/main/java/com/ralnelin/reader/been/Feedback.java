/*
 * Multi-item entity whose item type is the public type field: TYPE_LEFT (2) unless set to
 * TYPE_RIGHT (1) or another int.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Feedback extends MultiItemEntity {

    public static final int TYPE_RIGHT = 1;
    public static final int TYPE_LEFT = 2;

    public String content;
    public String re_content;
    public int type = TYPE_LEFT;
    public String editTime;
    public String addTime;

    @Override
    public int getItemType() {
        return type;
    }
}
