/*
 * Reading-history record whose identity for equality and hashing rests only on bookId, menuId,
 * readTime and percent. Position fields such as pagePos or bufBegin, and flags such as isDelete,
 * do not affect equals, so two records that differ only there are treated as one in a HashSet or
 * by List.contains.
 */
package com.ralnelin.reader.been;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 历史记录
 */
public class BookHistory {
    public int bookId;
    public String bookName;
    public String imageUrl;
    public String ftypeName;
    public String menuName;//目录
    public String readTime;
    public String percent;
    public int menuId;
    public int pagePos;//起始位置
    public int bufBegin;//起始字节位置
    public int bufEnd;//结束字节位置

    public int maxMenuId;
    public int dependType;

    public String nativeFilePath;

    public String authorName;
    public int wordsum;
    public boolean isDelete;
    public String readContent;


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // Exact class comparison, so an instance of a subclass never equals a BookHistory, even
        // when the four fields match.
        if (obj.getClass() != getClass()) {
            return false;
        }

        BookHistory rhs = (BookHistory)obj;
        return new EqualsBuilder()
                .append(bookId, rhs.bookId)
                .append(menuId, rhs.menuId)
                .append(readTime, rhs.readTime)
                .append(percent, rhs.percent)

                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, which keeps equal objects on equal hash codes, so
        // changing either method means changing both.
        return new HashCodeBuilder()
                .append(bookId)
                .append(menuId)
                .append(readTime)
                .append(percent)
                .toHashCode();
    }
}
