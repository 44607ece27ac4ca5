/*
 * Serializable holder of ranking sort settings: a default order, the available order entries, an
 * attribute, the current order state and string parameters.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankParam implements Serializable {
    public OrderList defaultOrder;
    public int attr;
    /*排序状态*/
    public int order;
    /*排序配置列表*/
    public List<OrderList> orderList = new ArrayList<OrderList>();
    public Map<String,String> paramList = new HashMap<String, String>();
}
