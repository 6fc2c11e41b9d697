/*
 * A serializable bean that carries the cover strings, attribute, order, status filters and sort
 * options of one ranking list through plain getters and setters. It also declares ten fixed int
 * ids for the ranking lists themselves.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookHotRank implements Serializable{
	/**
	 * The ten ids run from 1 to 10 with no gaps or repeats, so each one can serve as its own case
	 * label in a single switch.
	 */
	public static final int ID_BOY_BEST_SELLER = 1;
	public static final int ID_GIRL_BEST_SELLER = 2;
	public static final int ID_BOY_PV = 3;
	public static final int ID_GIRL_PV = 4;
	public static final int ID_BOY_COLL = 5;
	public static final int ID_GIRL_COLL = 6;
	public static final int ID_BOY_UPDATE = 7;
	public static final int ID_GIRL_UPDATE = 8;
	public static final int ID_END_PV = 9;
	public static final int ID_FREE_PV = 10;
	private String webface1;
	private String webface2;
	private String webface3;
	private String attr;
	private String order;
	private String book_status;// 是否完本
	private String vip_status;// 是否vip
	/**
	 * Starts as an empty ArrayList rather than null and has no setter, so callers fill it through
	 * the list that getOrderList() returns.
	 */
	private List<OrderList> orderList = new ArrayList<>();// 可选的排序方式

	public String getWebface1() {
		return webface1;
	}

	public void setWebface1(String webface1) {
		this.webface1 = webface1;
	}

	public String getWebface2() {
		return webface2;
	}

	public void setWebface2(String webface2) {
		this.webface2 = webface2;
	}

	public String getWebface3() {
		return webface3;
	}

	public void setWebface3(String webface3) {
		this.webface3 = webface3;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getBook_status() {
		return book_status;
	}

	public void setBook_status(String book_status) {
		this.book_status = book_status;
	}

	public String getVip_status() {
		return vip_status;
	}

	public void setVip_status(String vip_status) {
		this.vip_status = vip_status;
	}

	public List<OrderList> getOrderList() {
		// Returns the field itself, so anything added to or removed from the returned list changes
		// this object's options directly.
		return orderList;
	}

}
