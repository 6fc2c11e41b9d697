/*
 * A serializable bean for one book-list topic, with a plain getter and setter for each field:
 * title, cover image, link, the id used for its jump-to-all entry, and a read count.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 书单专题
 * 
 */
public class BookListTopic implements Serializable {
	/** 标题 */
	private String title;
	/** 图片 */
	private String webface;
	/** url */
	private String url;
	/** 全部跳转id */
	private String recommendId;
	/** 阅读量 */
	private int pv;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWebface() {
		return webface;
	}

	public void setWebface(String webface) {
		this.webface = webface;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public int getPv() {
		// pv is an int, so it reads 0 until a value is set.
		return pv;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}
}
