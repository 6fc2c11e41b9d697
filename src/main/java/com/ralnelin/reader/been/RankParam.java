/*
 * Ranking request setup: fixed request parameters, the selectable sort options and the preselected
 * option. orderList starts as an empty list, not null.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜请求参数
 */
public class RankParam implements Serializable {
    public Map<String, String> paramList;
    public List<OrderList> orderList = new ArrayList<>();
    public OrderList defaultOrder;
}
