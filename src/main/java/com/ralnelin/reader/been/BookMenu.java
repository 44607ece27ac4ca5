/*
 * Serializable chapter entry with public fields, where isVip and hasOrder convert the int flags to
 * booleans and isCache is a plain boolean.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookMenu implements  Serializable {
    public int menuId;
    public int bookId;
    public String menuName;
    public String addTime;
    public int isVip;//判断该章节是否是VIP
    public int hasOrder; //是否点击过订阅
    public String contentLittle;
    public String commentCount;
    public String bookCommentCount;
    public boolean isCache; //是否加入缓存列表


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * True only when isVip is exactly 1, so 0, 2 or any other value gives false, and hasOrder
     * below follows the same rule.
     */
    public boolean isVip(){
        return isVip==1;
    }
    public boolean hasOrder(){
        return hasOrder==1;
    }
}
