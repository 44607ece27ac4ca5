/*
 * Abstract base for commodity list items, extending MultiItemEntity with public fields and TYPE_
 * and COMMODITY_ID_PROP_ int codes.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class CommodityAbs extends MultiItemEntity {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_PROP = 1;
    public static final int TYPE_FONT = 2;

    public static final int COMMODITY_ID_PROP_SHOVEL = 1;
    public static final int COMMODITY_ID_PROP_TREASURE_CHEST = 2;
    public static final int COMMODITY_ID_PROP_WHIP = 3;
    public static final int COMMODITY_ID_PROP_RESERVE = 4;
    public static final int COMMODITY_ID_PROP_DISCOUNT = 5;


    public String id;
    public String commodityName;
    public int type;
    public int integral;
    public int commodityId;
    public int inventory;
    public int gold;
    public int buyMode;
    public int status;

    public String imgUrl;
    public String content;
    public String typeName;

    /**
     * reflectionToString walks the runtime class and its superclasses, so subclass fields appear
     * too. Static fields, including all the constants here, are left out by default.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
