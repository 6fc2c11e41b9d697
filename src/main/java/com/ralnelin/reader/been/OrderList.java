/*
 * One ranking sort option. It is Serializable so that RankParam, which holds these, can be
 * serialized as a whole.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 排行榜排序方式
 */
public class OrderList implements Serializable {
    public String title;
    public String name;
    public String order;
}
