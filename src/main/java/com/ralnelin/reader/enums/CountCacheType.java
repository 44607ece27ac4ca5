/*
 * Ties each count-cache kind to the model class it counts: the three book entries use BookInfo and
 * the two comment entries use Comment.
 */
package com.ralnelin.reader.enums;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;

public enum CountCacheType
{
    Book_Reward(BookInfo.class),
    Book_Recommend(BookInfo.class),
    Book_Diss(BookInfo.class),
    Comment_UP(Comment.class),
    Comment_Down(Comment.class);

    private Class<?> classType;

    CountCacheType(Class<?> cls)
    {
        this.classType = cls;
    }

    public Class<?> getClassType()
    {
        return classType;
    }
}
