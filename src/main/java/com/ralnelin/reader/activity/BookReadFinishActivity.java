/*
 * Builds a screen around one BookInfo. It shows a rotating row of up to four related-book covers,
 * a star rating with a long-comment box, and buttons that send a gift, a recommendation ticket or
 * a prop. onCreate binds the views and the bundle field, then initViews sizes the cover cards and
 * calls loadData, which starts the related-books, ticket and reward-info tasks. Each task reports
 * back through getHandler, and handleUiMessage stores the ticket and reward state that onMenuClick
 * checks later. Every task started is kept in tasks so onDestroy can hand it to cancelTasks.
 */
package com.ralnelin.reader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.RecommendInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.been.RewardInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.stat.StatEvent;
import com.ralnelin.reader.logic.AddLongCommentTask;
import com.ralnelin.reader.logic.AddTicketTask;
import com.ralnelin.reader.logic.BookTicketTask;
import com.ralnelin.reader.logic.RelatedBooksTask;
import com.ralnelin.reader.logic.RewardInfoTask;
import com.ralnelin.reader.logic.RewardSendTask;
import com.ralnelin.reader.logic.UseCommodityTask;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.EventTracker;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ScorllEditText;
import com.ralnelin.reader.widget.dialog.AlertDialogFragment;
import com.minggo.pluto.task.PlutoTask;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class BookReadFinishActivity extends BaseActivity {

	/**
	 * Read by initViews, loadData and every click branch, so it must be set by AutoBundle.bind
	 * before initViews runs.
	 */
	@AutoBundleField
	public BookInfo bookInfo;
	@BindView(R.id.rl_FinishPanel)
	LinearLayout rl_FinishPanel;
	@BindView(R.id.finish_nested_sl)
	View finishNestedSl;
	@BindView(R.id.comment_commit_tv)
	TextView commentComitTv;
	@BindView(R.id.ed_PublishContent)
	ScorllEditText longCommentEt;
	@BindView(R.id.ratingBar)
	RatingBar ratingBar;
	/**
	 * The five slot arrays share indexes 0 to 3 (left, center, right, end). initViews,
	 * showNextBooks and hideBookRoots index them together, so their lengths must stay equal.
	 */
	@BindViews({ R.id.rl_root_left, R.id.rl_root_center, R.id.rl_root_right, R.id.rl_root_end })
	RelativeLayout[] rlRoots;
	@BindViews({ R.id.iv_BookImage_left, R.id.iv_BookImage_center, R.id.iv_BookImage_right, R.id.iv_BookImage_end })
	ImageView[] ivBookImages;
	@BindViews({ R.id.tv_bookName_left, R.id.tv_bookName_center, R.id.tv_bookName_right, R.id.tv_bookName_end })
	TextView[] tvBookNames;
	@BindViews({ R.id.tv_author_left, R.id.tv_author_center, R.id.tv_author_right, R.id.tv_author_end })
	TextView[] tvAuthors;
	@BindViews({R.id.cd_left, R.id.cd_center, R.id.cd_right, R.id.cd_end})
	CardView[] cdViews;
	@BindView(R.id.recommend_refresh_tv)
	TextView refreshCommendTv;
	@BindView(R.id.finish_recommend_tv)
	TextView finish_recommend_tv;
	@BindView(R.id.replace_book_root)
	LinearLayout replace_book_root;
	@BindView(R.id.commonToolbar)
	View	commonToolbar;

	/**
	 * The reward dialog's gift image is a square one sixth of dialogWidth, so on a 1080 px wide
	 * screen it is 180 px.
	 */
	private static final int GIFT_SIZE_DIVISOR = 6;
	private int dialogWidth;
	/**
	 * Index in recommendBooks of the first book the next showNextBooks call displays. It is reset
	 * to 0 when a new list arrives and when it reaches the end of the list.
	 */
	private int bookOffset = 0;
	private static final int PAGE_START = 1;
	public int commentMaxLength;
	private RecommendInfo recommendInfo;
	private RewardInfo rewardInfo;
	private ImageLoader imageLoader;
	/**
	 * Holds only the latest related-books reply, because each non-null reply clears it before
	 * adding.
	 */
	private List<BookInfo> recommendBooks = new ArrayList<>();
	/**
	 * Only grows while the activity lives, so onDestroy receives every task ever started.
	 */
	private List<PlutoTask> tasks = new ArrayList<>();
	/**
	 * Only resetPage writes it, and it writes PAGE_START, so loadData always asks for the first
	 * page of PAGE_SIZE books.
	 */
	private int recommendPage = PAGE_START;
	private static final int PAGE_SIZE = 20;
	private static final int FIRST_PAGE = 1;
	/**
	 * Whole stars from the rating bar, truncated by the int cast (3.5 becomes 3). It stays 0 until
	 * the user rates, and 0 blocks publishing.
	 */
	private int ratingScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_finish);
		// ButterKnife.bind must come before initViews, which touches bound views; AutoBundle.bind
		// must come before it reads bookInfo.
		ButterKnife.bind(this);
		AutoBundle.bind(this);

		imageLoader = ImageLoader.getInstance(this);
		// These placeholders apply to the cover images that showNextBooks loads.
		imageLoader.setLoadingImage(R.drawable.book_default);
		imageLoader.setErrorImage(R.drawable.book_default);

		initViews();
	}

	private void initViews() {
		ToolbarHelper.with(this, commonToolbar).setTitle(R.string.read_recommend).setNavigationIcon(R.drawable.icon_back).build();

		finish_recommend_tv.setText(getString(R.string.finish_recommend_tv, bookInfo.bookName));
		// Four cards share the screen width minus 80 dp, and each card is 4:3 tall. For example,
		// with a 1080 px screen where 80 dp is 240 px, the width is (1080 - 240) / 4 = 210 and the
		// height is 210 / 0.75 = 280.
		final int space = ScreenUtil.dpToPx(this, 80.0f);
		final int width = (ScreenUtil.getScreenWidth(this) - space) / 4;
		final int height = (int) (width / 0.75f);
		// Full screen width, divided later by GIFT_SIZE_DIVISOR for the dialog image.
		dialogWidth = ScreenUtil.getScreenWidth(this);

		// Names and authors get the card width so long text wraps under its own cover instead of
		// spreading into the next slot.
		for (int i = 0; i < rlRoots.length; i++) {
			cdViews[i].getLayoutParams().width = width;
			cdViews[i].getLayoutParams().height = height;
			tvBookNames[i].getLayoutParams().width = width;
			tvAuthors[i].getLayoutParams().width = width;
		}

		ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float starCount) {
				ratingScore = (int) starCount;
			}
		});
		loadData();
	}

	private void loadData() {
		// The panel stays visible until hideFinishPanel. The tasks started here report to
		// handleUiMessage through getHandler.
		ViewUtils.visible(rl_FinishPanel);
		loadRelatedBooks(recommendPage, PAGE_SIZE);
		loadBookStats();
	}

	/**
	 * 加载相关作品数据
	 */
	private void loadRelatedBooks(int page, int pageSize) {
		RelatedBooksTask bookInfoTask = new RelatedBooksTask(bookInfo.bookId, getHandler(), page, pageSize);
		tasks.add(bookInfoTask);
		bookInfoTask.execute();
	}

	/**
	 * 加载书籍统计数据
	 */
	private void loadBookStats() {
		// The ticket task takes the id as a string, while RewardInfoTask takes it unchanged.
		BookTicketTask bookTicketTask = new BookTicketTask(getHandler(), bookInfo.bookId + "");
		tasks.add(bookTicketTask);
		bookTicketTask.execute();

		RewardInfoTask recommendInfoTask = new RewardInfoTask(getHandler(), bookInfo.bookId);
		tasks.add(recommendInfoTask);
		recommendInfoTask.execute();
	}


	/**
	 * Dispatches task results by msg.what. A null msg.obj is ignored for the three data replies
	 * and treated as a failure for the ticket, gift, comment and prop replies.
	 */
	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);

		switch (msg.what) {
			case RelatedBooksTask.MSG_RELATED_BOOKS:
				if (msg.obj != null) {
					// A new list restarts the rotation at its first book. An empty list hides the
					// whole replacement row.
					bookOffset = 0;
					recommendBooks.clear();
					recommendBooks.addAll(MessageUtils.getList(msg));
					if (recommendBooks.size() > 0) {
						showNextBooks();
						ViewUtils.visible(replace_book_root);
					} else {
						ViewUtils.gone(replace_book_root);
					}
				}
				break;
			// The stored RewardInfo supplies the balance and gift list for the flower click. Until
			// it arrives, that click does nothing.
			case 1003:
				if (msg.obj != null) {
					rewardInfo = (RewardInfo) msg.obj;
				}
				break;
			case BookTicketTask.MSG_BOOK_TICKET:
				if (msg.obj != null) {
					// noTicketsLeft reads these ticket counts. Until they arrive, every praise
					// click is refused.
					recommendInfo = (RecommendInfo) msg.obj;
				}
				break;
			case AddTicketTask.MSG_ADD_TICKET:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {
						showToast(R.string.recommend_success);
						EventTracker.trackBookEvent(StatEvent.Book_Recommend, bookInfo, 1);
					} else {
						showToast(R.string.recommend_fail);
						// The praise click already took one ticket away before sending, so a
						// failed recommendation gives it back.
						recommendInfo.userTicket++;
					}
				} else {
					showToast(R.string.recommend_fail);
					recommendInfo.userTicket++;
				}
				break;
			case 1006:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {
						showToast(R.string.reward_success);
						// The tracked amount is the first gift's money, the same gift that
						// showRewardDialog passes to sendReward.
						EventTracker.trackBookEvent(StatEvent.Book_Reward, bookInfo, selectDefaultGift().money);
					} else {
						showToast(R.string.reward_fail);
					}
				} else {
					showToast(R.string.reward_fail);
				}
				break;

			case R.id.w_CommentPublish:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					if (result.success) {
						showToast(R.string.comment_publish_success);
						// canReply receives this same timestamp, so later publish checks count
						// from now.
						BookDetailActivity.lastOpenedTime = System.currentTimeMillis();
						// RESULT_OK tells the caller that a comment was published before this
						// screen closes.
						setResult(RESULT_OK);
						finish();
					} else {
						showMessage(result.errorMsg);
					}
				} else {
					showToast(R.string.comment_publish_fail);
				}
				break;
			case R.id.w_UseCommodity:
				if (msg.obj != null) {
					Result r = (Result) msg.obj;
					// The server text is shown either way: content on success, errorMsg on
					// failure.
					showMessage(r.success ? r.content : r.errorMsg);
				} else {
					showToast(R.string.http_exception_error);
				}
				break;
		}
	}

	/**
	 * Returns true while no ticket data has arrived or when userTicket is 0 or below, so praise
	 * cannot send before BookTicketTask replies.
	 */
	private boolean noTicketsLeft() {
		boolean noTicketsLeft = recommendInfo == null ? true : false;
		if (!noTicketsLeft) {
			noTicketsLeft = recommendInfo.userTicket > 0 ? false : true;
		}
		return noTicketsLeft;
	}

	/**
	 * 获取默认打赏名称、鲜花
	 */
	private RewardGift selectDefaultGift() {
		// Always picks the first gift and marks it selected. Returns null when the gift list is
		// null or empty.
		RewardGift gift = null;
		if (rewardInfo.gift != null && !rewardInfo.gift.isEmpty()) {
			rewardInfo.gift.get(0).isSelected = true;
			gift = rewardInfo.gift.get(0);
		}
		return gift;
	}

	/**
	 * Builds a confirm dialog for one unit of the default gift; only the positive button sends it.
	 * For a gift whose money is 10, the text is filled with "1", the gift name and "10".
	 */
	private void showRewardDialog() {
		final RewardGift gift = selectDefaultGift();
		// Fixed at one unit, matching gift.num = 1 in sendReward.
		final String giftNum = 1 + "";
		final String content = getString(R.string.bookD_reward_info, giftNum, gift.name, gift.money * Integer.valueOf(giftNum) + "");
		AlertDialogFragment rewardDialog = new AlertDialogFragment();
		View rewardView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_tip, null);
		ImageView iv_RewardGift = (ImageView) rewardView.findViewById(R.id.iv_RewardGift);
		ViewGroup.LayoutParams layoutParams = iv_RewardGift.getLayoutParams();
		layoutParams.height = dialogWidth / GIFT_SIZE_DIVISOR;
		layoutParams.width = layoutParams.height;
		iv_RewardGift.setLayoutParams(layoutParams);
		ImageLoader.getInstance(this).displayImage(iv_RewardGift, gift.image);

		TextView rewardInfo = (TextView) rewardView.findViewById(R.id.tv_RewardInfo);
		rewardInfo.setText(content);

		rewardDialog.withContext(this)
				.setContentView(rewardView)
				.setPositiveIcon(R.drawable.reward_submit).setPositiveTextColor(R.color.btnOrange)
				.setPositiveButtonRes(R.string.bookD_reward_submit)
				.setNegativeIcon(R.drawable.reward_cancle).setNegativeTextColor(R.color._444444)
				.setNegativeButtonRes(R.string.bookD_reward_cancle)
				.showFragment(getSupportFragmentManager(), "reward");

		// The listener captures the same gift named in the dialog text, so the confirmed gift
		// matches what was shown.
		rewardDialog.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					BookReadFinishActivity.this.sendReward(bookInfo, gift);
				}
			}
		});

	}

	/**
	 * Fills up to four slots from bookOffset and advances it, so repeated calls page through the
	 * list and then wrap. With 10 books, offsets 0, 4 and 8 show 4, 4 and 2 books. The next call
	 * finds 10 not below 10, resets to 0 and recurses once to show the first four. An empty list
	 * changes nothing.
	 */
	private void showNextBooks() {
		if (bookOffset < recommendBooks.size()) {
			// Hiding every slot first leaves the unused slots gone on a short last page.
			hideBookRoots();
			int end = (recommendBooks.size() - bookOffset < 4) ? recommendBooks.size() - bookOffset : 4;

			for (int i = 0; i < end; ++i) {
				ViewUtils.visible(rlRoots[i]);
				imageLoader.displayImage(ivBookImages[i], recommendBooks.get(bookOffset + i).webface);
				tvBookNames[i].setText(recommendBooks.get(bookOffset + i).bookName);
				tvAuthors[i].setText(recommendBooks.get(bookOffset + i).author);
				// The tag carries the BookInfo that a cover click opens.
				ivBookImages[i].setTag(recommendBooks.get(bookOffset + i));
			}
			bookOffset += end;

		} else if (!recommendBooks.isEmpty()) {
			// wrap around to the first books
			bookOffset = 0;
			showNextBooks();
		}
	}

	private void hideBookRoots() {
		// Loops over the image array's length but hides rlRoots, which relies on the arrays having
		// equal lengths.
		for (int i = 0; i < ivBookImages.length; i++)
			ViewUtils.gone(rlRoots[i]);
	}

	/**
	 * 赠送礼物
	 */
	private void sendReward(BookInfo bookInfo, RewardGift gift) {
		// Sends nothing when no user is stored, even after the dialog was confirmed.
		User user = UserManager.getUser(this);
		if (user != null) {
			gift.num = 1;//写死一个
			RewardSendTask rewardSendTask = new RewardSendTask(getHandler(), gift, bookInfo, user.nickName, gift.content);
			tasks.add(rewardSendTask);
			rewardSendTask.execute();
		}
	}

	@OnClick({ R.id.recommend_refresh_tv, R.id.flower_rl, R.id.praise_rl, R.id.whip_rl,
			R.id.iv_BookImage_left, R.id.iv_BookImage_center, R.id.iv_BookImage_right, R.id.iv_BookImage_end, R.id.comment_commit_tv })
	public void onMenuClick(View view) {
		// Every bound click, including refresh and the covers, needs a logged-in user; otherwise
		// only a login toast is shown.
		if (!UserManager.isLogin(this)) {
			MessageUtils.showToast(this, R.string.reward_before_login);
			return;
		}

		switch (view.getId()) {
			case R.id.comment_commit_tv:
				// 0 means no limit was set, and 100 is the fallback length passed to canReply.
				if (commentMaxLength == 0)
					commentMaxLength = 100;
				// The comment is sent only when canReply returns true and at least one star is
				// set. The text is taken exactly as typed, empty or not.
				if (CommentUtils.canReply(BookReadFinishActivity.this, BookDetailActivity.lastOpenedTime, commentMaxLength)) {
					if (ratingScore > 0) {
						final Comment comment = new Comment();
						comment.bookId = bookInfo.bookId + "";
						comment.content = longCommentEt.getText().toString();
						comment.score = ratingScore;
						comment.menuId = 0 + "";
						AddLongCommentTask addLongCommentTask = new AddLongCommentTask(getHandler(), comment);
						tasks.add(addLongCommentTask);
						addLongCommentTask.execute();
					} else {
						showMessage(getString(R.string.least_star));
					}
				}
				break;

			case R.id.iv_BookImage_left:
			case R.id.iv_BookImage_center:
			case R.id.iv_BookImage_right:
			case R.id.iv_BookImage_end: {
				// showNextBooks set this tag. A slot that was never filled has no tag, so its
				// click is ignored. Otherwise this screen closes after opening the detail page.
				BookInfo bookInfo = (BookInfo) view.getTag();
				if (bookInfo != null) {
					Intent intent = new Intent(BookReadFinishActivity.this, BookDetailActivity.class);
					intent.putExtra("bookInfo", bookInfo);
					startActivity(intent);
					finish();
				}
				break;
			}

			case R.id.recommend_refresh_tv:
				showNextBooks();
				break;

			// 送鲜花
			case R.id.flower_rl:
				if (rewardInfo != null) {
					RewardGift gift = selectDefaultGift();
					// Refuses when the balance is 0 or below, there is no gift, or the balance is
					// below one gift's money. For example, balance 5 with gift money 10 shows the
					// not-money toast.
					if (rewardInfo.userMoney <= 0 || gift == null || rewardInfo.userMoney < gift.money * 1) {
						//没钱了
						showToast(R.string.not_money);
					} else {
						showRewardDialog();
					}
				}
				break;
			// 送推荐票
			case R.id.praise_rl:
				if (noTicketsLeft()) {
					showToast(R.string.not_ticket);
				} else {
					User user = UserManager.getUser(this);
					if (user != null) {
						AddTicketTask addTicketTask = new AddTicketTask(getHandler(), 1, bookInfo, user.getNickName());
						tasks.add(addTicketTask);
						addTicketTask.execute();
						// The ticket is counted down at once so a second tap sees the lower count;
						// a failed reply in handleUiMessage adds it back.
						recommendInfo.userTicket--;
					}
				}
				break;
			// 鞭
			case R.id.whip_rl:
				//使用道具(鞭)
				UseCommodityTask useCommodityTask = new UseCommodityTask(getHandler(), new Prop(3), bookInfo.bookId);
				tasks.add(useCommodityTask);
				useCommodityTask.execute();
				break;
			default:
				break;
		}
	}

	public boolean isFinishPanelShown() {
		// True from loadData until hideFinishPanel is called.
		return rl_FinishPanel.getVisibility() == View.VISIBLE;
	}

	public void hideFinishPanel() {
		ViewUtils.gone(rl_FinishPanel);
	}

	public void resetPage() {
		// Only takes effect on a later loadData call, which reads recommendPage.
		recommendPage = PAGE_START;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
		// Passes every task ever started to cancelTasks, whether it has finished or not.
		cancelTasks(tasks.toArray(new PlutoTask[tasks.size()]));
	}
}
