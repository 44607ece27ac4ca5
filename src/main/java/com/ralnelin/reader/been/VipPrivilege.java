/*
 * VIP privilege item for a multi-type adapter, where type chooses the row layout: TYPE_TOP for the
 * header, or TYPE_PRIVILEGE by default.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipPrivilege extends MultiItemEntity {

    public String title;
    public String content;
    public String img;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_PRIVILEGE = 2;
    public int type = TYPE_PRIVILEGE;

    public int userVipLv;

    @Override
    public int getItemType() {
        return type;
    }
}
