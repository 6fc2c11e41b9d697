/*
 * Loads one page of comments on a chapter by sending bookId, menuId, page number and page size to
 * Comment/menuCommentList, then posts the Comment list to the handler as R.id.w_MenuCommentList.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;

import java.util.List;
import java.util.Map;

/**
 * 获取章节的书评列表
 *
 */
public class MenuCommentListTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<Comment>> {

	private String bookId;
	private String menuId;
	private int pageNum;
	private int pageSize;
	private Handler handler;
	
	public MenuCommentListTask(Handler handler, String bookId, String menuId,int pageNum,int pageSize) {
		this.handler = handler;
		this.bookId = bookId;
		this.menuId = menuId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
	
	@Override
	protected List<Comment> doInBackground(Void... params) {
		// Unlike most tasks here, no encryptId is added; the request carries only the book,
		// chapter and paging values.
		Map<String, Object> pairs = RequestParams.createParams();
		pairs.put("bookId", bookId);
		pairs.put("menuId", menuId);
		pairs.put("pn", pageNum);//分页
		// pn and ps are passed exactly as the caller gave them; nothing here checks their range.
		pairs.put("ps", pageSize);
		return RequestParams.requestList("Comment/menuCommentList", pairs,Comment.class);
	}

	@Override
	protected void onPostExecute(List<Comment> result) {
		super.onPostExecute(result);
		handler.obtainMessage(R.id.w_MenuCommentList, result).sendToTarget();
	}

}
