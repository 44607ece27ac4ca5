/*
 * One ranking sort option with public name, title and order fields. Serializable lets a list of
 * options be passed as a whole.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 榜单的一种排序：菜单名、标题和请求参数 order
 */
public class OrderList implements Serializable {
    public String name;
    public String title;
    public String order;
}
