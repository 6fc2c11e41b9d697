/*
 * Holds the constants the app uses to talk to its server: request field names, paging defaults,
 * two host URLs and many relative endpoint paths in Controller/action form. Every member is
 * static, and all are final except BASE_URL and BOOK_APK_BASE_URL, which code can reassign at run
 * time. The paths carry no leading slash and BASE_URL ends in one, so concatenating the two gives
 * exactly one slash between them.
 */
package com.ralnelin.reader.api;

/**
 * 常量类
 */
public class ApiConstants {
    /**
     * Only the string values matter to code that sends or compares them. Field names can be
     * renamed freely, but each value must keep its exact spelling and case, such as "imeiTime" for
     * IMEI_TIME and "m_ver" with its underscore.
     */
    public static final String UID = "uid";
    public static final String MID = "mid";
    public static final String PID = "pid";
    public static final String IMEI = "imei";
    public static final String M_VER = "m_ver";
    public static final String S_VER = "s_ver";
    public static final String IMEI_TIME = "imeiTime";
    public static final String PASS = "pass";
    public static final String SITE_NAME = "reader";
    public static final String VERSION_NAME = "versionName";
    public static final String VERSION_CODE = "versionCode";
    public static final String TIMESTAMP = "timestamp";
    /**
     * Page numbering starts at FIRST_PAGE, which is 1, not 0, so a loop that begins its page
     * counter at 0 would ask for a page before the first. DEFAULT_PAGE_SIZE gives 10 items per
     * page.
     */
    public static final String PAGE_NUMBER = "pn";
    public static final String PAGE_SIZE = "ps";
    public static final int FIRST_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final String STATUS = "status";
    public static final String TYPE_ID = "type_id";
    public static final String ENCRYPT_ID = "encryptId";
    public static final String ID = "id";
    public static final String BOOK_ID = "bookId";
    public static final String MENU_ID = "menuId";
    public static final String LAST_EXIT_TIME = "lastExitTime";

    /**
     * Unlike the lowercase keys above, this value is the upper-case "UUID", so a lookup using
     * "uuid" would not match it.
     */
    public static final String UUID = "UUID";
    /**
     * MOBILE_HOST is final and has no trailing slash, while BASE_URL below is mutable and ends in
     * one.
     */
    public static final String MOBILE_HOST = "https://m.reader.example";
    public static String BASE_URL = "https://bookapk.reader.example/";
    /**
     * Base of the WebView pages; the same server as BASE_URL, reassigned with it.
     */
    public static String BOOK_APK_BASE_URL = BASE_URL;
    /**
     * Endpoint paths from here on are relative Controller/action strings. Adding a leading slash
     * would produce a double slash after BASE_URL.
     */
    public static final String BOOK_DIRECTORY = "Book/directory";
    public static final String SEARCH_LIST = "Search/searchlist";
    public static final String GET_NEW_VERSION = "Version/getNewVersion";
    /**
     * User account paths. Case inside a path is kept exactly, such as "findPassWord" with a
     * capital W.
     */
    public static final String USER_LOGIN = "User/login";
    public static final String USER_REGISTER = "User/register";
    public static final String USER_QQ_LOGIN = "User/qqLogin";
    public static final String USER_SEND_CODE = "User/sendCode";
    public static final String USER_BIND_MOBILE = "User/bindMobile";
    public static final String USER_FIND_PASSWORD = "User/findPassWord";
    /**
     * This action uses an underscore ("add_msg") where its neighbours use camelCase. It must stay
     * spelled this way, as must "msg_list" and "del_msg" further down.
     */
    public static final String USER_ADD_MSG = "User/add_msg";
    public static final String USER_EDIT_NICKNAME = "User/editNickName";
    public static final String USER_EDIT_FACE_IMG = "User/editFaceImg";
    public static final String USER_EDIT_MOBILE = "User/editMobile";
    public static final String USER_GET_PROMPT = "User/getPrompt";
    public static final String USER_CHECK_LOGIN_REPEAT = "User/checkLoginRepeat";
    /**
     * Unlike the other paths, this is already a full URL with a query string, so prefixing
     * BASE_URL to it would produce an invalid address.
     */
    public static final String APK_DOMAIN_LIST = "https://m.reader.example?m=ApkDomain&a=getList";
    public static final String BOOK_DETAIL = "Book/detail";
    public static final String BOOK_DETAIL_SHARE = "Book/detailShare";
    public static final String COMMENT_INFO = "Comment/commentInfo";
    public static final String COMMENT_SET_USER_HANDLE = "Comment/setUserHandle";
    public static final String USER_NEW_CONSUME = "User/newConsume";
    public static final String USER_NEW_RECHARGE = "User/newRecharge";
    public static final String RANK_GET_RANK = "Rank/getRank";
    public static final String SEARCH_INDEX = "Search/index";
    public static final String BOOK_TAGS_LIST = "Book/tagsList";
    public static final String BOOK_TYPE_COUNT = "Book/typeCount";
    public static final String BOOK_GUESS_LIKE = "Book/guesslike";
    /**
     * BookCollect actions are all lowercase, such as "addbookcollect", which differs from the
     * camelCase used by most other controllers.
     */
    public static final String BOOK_COLLECT_ADD = "BookCollect/addbookcollect";
    public static final String BOOK_COLLECT_LIST = "BookCollect/bookcollectlist";
    public static final String BOOK_COLLECT_DELETE = "BookCollect/delbookcollect";
    public static final String BOOK_COLLECT_UPDATE_ALERT = "BookCollect/bookUpdateAlert";
    public static final String BOOK_REWARD_ALERT = "BookReward/bookRewardAlert";
    public static final String COMMENT_ALERT = "Comment/commentAlert";
    public static final String BOOK_LIST_BY_TYPE = "Book/getBookListByType";

    /**
     * Chapter content paths: content reads a chapter, and BOOK_DOWNLOAD_CONTENT is the separate
     * path for chapter download.
     */
    public static final String BOOK_CONTENT = "Book/content";
    public static final String BOOK_CONTENT_RECOMMEND = "Book/contentRecommend";
    /*下载章节*/
    public static final String BOOK_DOWNLOAD_CONTENT = "Book/downloadContent";
    /**
     * BookOrder paths. The order-money and batch-order-money lookups are distinct actions, so the
     * single and batch cases cannot share one constant.
     */
    public static final String BOOK_ORDER_GET_ORDER_MONEY = "BookOrder/getOrderMoney";
    public static final String BOOK_ORDER_NEW_ADD_ORDER = "BookOrder/newAddOrder";
    public static final String BOOK_ORDER_ADD_PAY_MONTHLY = "BookOrder/addPayMonthly";
    public static final String BOOK_ORDER_GET_BOOK_QUICK_LIST = "BookOrder/getBookQuickList";
    public static final String BOOK_ORDER_DEL_USER_BOOK_QUICK = "BookOrder/delUserBookQuick";
    public static final String BOOK_ORDER_GET_BATCH_ORDER_MONEY = "BookOrder/getBatchOrderMoney";
    /*新充值*/
    public static final String RECHARGE_NEW_INDEX = "Recharge/newIndex";
    /*充值信息*/
    public static final String RECHARGE_INDEX = "Recharge/index";
    /**
     * A third Recharge action, alongside the index and new-index paths above.
     */
    public static final String RECHARGE_NEW_ORDER_WAIT = "Recharge/newOrderWait";
    /**
     * Comment paths. Plain, child, long and per-chapter comments each have their own action name.
     */
    public static final String COMMENT_LIST = "Comment/commentList";
    public static final String COMMENT_ADD_CHILD = "Comment/addChildComment";
    public static final String COMMENT_ADD = "Comment/addComment";
    public static final String COMMENT_ADD_LONG = "Comment/addLongComment";
    public static final String COMMENT_MENU_LIST = "Comment/menuCommentList";
    public static final String BOOK_REWARD_ADD = "BookReward/addReward";
    public static final String FANS_LIST = "Fans/getFansList";
    /*月票*/
    public static final String BOOK_ADD_TICKET = "Book/addTicket";
    public static final String BOOK_GET_TICKET = "Book/getBookTicket";
    public static final String RANK_BOOK_LIST = "Rank/bookList";
    public static final String BOOK_REWARD_SHOW = "BookReward/showReward";
    public static final String BOOK_COLLECT_RECOMMEND = "BookCollect/collectRecommend";
    public static final String INDEX_NEW_WELCOME_RECOMMEND = "Index/newWelcomeRecommend";

    /**
     * BookOrder, BookCollect, User message, BookReward, Index and Book paths mixed in one block.
     * The User ones use the underscore form "msg_list" and "del_msg".
     */
    public static final String BOOK_ORDER_ADD_DIFFERENT_ORDER = "BookOrder/addDifferentOrder";
    public static final String BOOK_COLLECT_EGG = "BookCollect/bookCollectEgg";
    public static final String BOOK_ORDER_LIST = "BookOrder/bookOrderList";
    public static final String USER_MSG_LIST = "User/msg_list";
    public static final String USER_DEL_MSG = "User/del_msg";
    public static final String BOOK_REWARD_LAST_INFO = "BookReward/lastRewardInfo";
    public static final String INDEX_NEW_INDEX = "Index/newIndex";
    public static final String BOOK_DISCOUNT_LIST = "Book/bookDiscountList";
    public static final String BOOK_GET_RAND = "Book/getBookRand";

    /**
     * BookHistory and Commodity paths. Commodity covers listing, buying, the user's owned list,
     * use and info.
     */
    public static final String BOOK_HISTORY_ADD = "BookHistory/addBookHistory";
    /*道具列表*/
    public static final String COMMODITY_LIST = "Commodity/commodityList";
    /*购买道具*/
    public static final String COMMODITY_BUY = "Commodity/buyCommodity";
    /*已购买道具列表*/
    public static final String COMMODITY_USER_LIST = "Commodity/userCommodityList";
    /*使用道具*/
    public static final String COMMODITY_USE = "Commodity/useCommodity";
    /*获取道具信息*/
    public static final String COMMODITY_USER_INFO = "Commodity/getUserCommodityInfo";
    /**
     * Commodity paths for integral values, one of them per day and one tied to read time.
     */
    public static final String COMMODITY_USER_INTEGRAL_DAY = "Commodity/userIntegralDay";
    public static final String COMMODITY_ADD_READ_TIME_INTEGRAL = "Commodity/addReadTimeIntegral";

    //VIP主页
    public static final String USER_VIP_SHOW_PAGE = "User/vipShowPage";

    /*签到*/
    public static final String USER_SIGN_ADD = "UserSign/addSign";
    /**
     * UserSign paths. checkSignStatus pairs with addSign above.
     */
    public static final String USER_SIGN_CHECK_STATUS = "UserSign/checkSignStatus";
    /**
     * TradeDownload paths. The list, mark and give-money actions share one controller.
     */
    public static final String TRADE_DOWNLOAD_APP_LIST = "TradeDownload/appList";
    public static final String TRADE_DOWNLOAD_MARK = "TradeDownload/downloadMark";
    public static final String TRADE_DOWNLOAD_GIVE_MONEY = "TradeDownload/giveMoney";
    public static final String USER_NEW_HELP_INDEX = "User/newhelpIndex";
    /********** 性别与年龄 *****************/
    public static final String USER_EDIT_SEX = "User/editSex";
    public static final String USER_EDIT_BIRTHDAY = "User/editBirthday";
    /********** 排行榜 *****************/
    public static final String RANK_BOOK_RANK_LIST = "Rank/bookRankList";
    public static final String BOOK_COLLECT_LEFT_RECOMMEND = "BookCollect/collectLeftRecommend";
    /**
     * These three paths already carry a "?id=" query, so any further parameter must be joined with
     * "&" rather than "?".
     */
    public static final String USER_HELP_DETAIL_114 = "User/helpDetail?id=114";
    public static final String USER_HELP_DETAIL_156 = "User/helpDetail?id=156";
    public static final String USER_HELP_DETAIL_160 = "User/helpDetail?id=160";
    public static final String ACTIVITY_CALENDAR_INDEX = "Activity/calendar2016_index";
    public static final String TRADE_DOWNLOAD_CHANNEL_GIFT_INDEX = "TradeDownload/channelGiftIndex";
    public static final String INDEX_OUT_RECOMMEND = "Index/outRecommend";
    /********** 我的评论 *********************/
    public static final String COMMENT_USER_LIST = "Comment/getUserCommentList";
    public static final String USER_GET_INFO = "User/getUserInfo";

    /***************************讨论区****************************/
    /** 评论详情**/
    public static final String TOPIC_COMMENT_DETAIL = "Topic/commentDetail";
    /** 评论列表**/
    public static final String TOPIC_COMMENT_LIST = "Topic/commentList";

    /**
     * Mixed Monthly, User and WechatCard paths. Visitor login and visitor bind are separate
     * actions.
     */
    public static final String MONTHLY_INDEX = "Monthly/index";
    public static final String USER_GET_GOLD = "User/getUserGold";
    public static final String WECHAT_CARD_CHECK = "WechatCard/checkCard";
    public static final String USER_VISITOR_LOGIN = "User/visitorLogin";
    public static final String USER_VISITOR_BIND = "User/visitorBind";

    public static final String TOPIC_COMMENT_ALERT = "Topic/commentAlert";

    /**
     * Book and UserSign paths. signList and signBack sit beside addSign under the same controller.
     */
    public static final String BOOK_END_RECOMMEND = "Book/bookEndRecommend";
    public static final String USER_SIGN_LIST = "UserSign/signList";
    public static final String USER_SIGN_BACK = "UserSign/signBack";
    /**
     * Index page paths use underscores in the action names, such as "webIndex_jx_new", and must
     * keep them exactly.
     */
    public static final String INDEX_WEB_JX_NEW = "Index/webIndex_jx_new";
    public static final String INDEX_WEB_ATTR_NEW = "Index/webIndex_attr_new";
    public static final String INDEX_WEB_FREE_NEW = "Index/webIndex_free_new";
    public static final String INDEX_WEB_SHORT = "Index/webIndex_short";

    /**
     * Topic notice and collect-list paths.
     */
    public static final String TOPIC_NOTICE = "Topic/notice";
    public static final String TOPIC_COLLECT_LIST = "Topic/collectList";
    /**
     * AuthorBook paths. Watch the casing: "editMenudraft" and "addMenudraft" use a lowercase d,
     * while "menuDraftList", "menuDraftAll" and "delMenuDraft" use a capital D.
     */
    public static final String AUTHOR_BOOK_AUTHOR_ADD = "AuthorBook/authorAdd";
    public static final String AUTHOR_BOOK_TYPE_LIST = "AuthorBook/typeList";
    public static final String AUTHOR_BOOK_TAGS_LIST = "AuthorBook/tagsList";
    public static final String AUTHOR_BOOK_JOIN_INFO = "AuthorBook/joinInfo";
    public static final String AUTHOR_BOOK_ADD_BOOK = "AuthorBook/addBook";
    public static final String AUTHOR_BOOK_BOOK_LIST = "AuthorBook/bookList";
    public static final String AUTHOR_BOOK_BOOK_LIST_NOTICE = "AuthorBook/bookListNotice";
    public static final String AUTHOR_BOOK_BOOK_LIST_BANNER = "AuthorBook/bookListBanner";
    public static final String AUTHOR_BOOK_BOOK_INFO = "AuthorBook/bookInfo";
    public static final String AUTHOR_BOOK_EDIT_MENU_DRAFT = "AuthorBook/editMenudraft";
    public static final String AUTHOR_BOOK_EDIT_MENU = "AuthorBook/editMenu";
    public static final String AUTHOR_BOOK_ADD_MENU = "AuthorBook/addMenu";
    public static final String AUTHOR_BOOK_ADD_MENU_DRAFT = "AuthorBook/addMenudraft";
    public static final String AUTHOR_BOOK_MENU_DRAFT_LIST = "AuthorBook/menuDraftList";
    public static final String AUTHOR_BOOK_MENU_LIST = "AuthorBook/menuList";
    public static final String AUTHOR_BOOK_MENU_DRAFT_ALL = "AuthorBook/menuDraftAll";
    public static final String AUTHOR_BOOK_MENU_CONTENT = "AuthorBook/menuContent";
    public static final String AUTHOR_BOOK_DEL_MENU_DRAFT = "AuthorBook/delMenuDraft";
    public static final String AUTHOR_BOOK_APPLY_CONTRACT = "AuthorBook/applyContract";
    public static final String AUTHOR_BOOK_EDIT_BOOK = "AuthorBook/editBook";
    public static final String AUTHOR_BOOK_MESSAGE_LIST = "AuthorBook/messageList";
    public static final String AUTHOR_BOOK_GET_BOOK_PAY = "AuthorBook/getBookPay";
    public static final String AUTHOR_BOOK_CHECK_BOOK_NAME = "AuthorBook/checkBookName";

    /**
     * Topic square paths are joined with an underscore, such as "square_topComment".
     */
    public static final String TOPIC_SQUARE_COMMENT = "Topic/square_comment";
    public static final String TOPIC_SQUARE_TOP_COMMENT = "Topic/square_topComment";
    public static final String TOPIC_SQUARE_NOTICE = "Topic/square_notice";
    /**
     * Notice list paths. System notices, messages and comment replies are three separate actions.
     */
    public static final String NOTICE_SYSTEM_LIST = "Notice/systemNoticeList";
    public static final String NOTICE_MESSAGE_LIST = "Notice/messageList";
    public static final String NOTICE_COMMENT_REPLY_LIST = "Notice/commentReplyList";
    public static final String TOPIC_LIST = "Topic/topicList";
    public static final String USER_RED_POINT = "User/redpoint";
    public static final String RANK_LIST = "Rank/rankList";
    /**
     * Book, Index, BookSpecial, Search and TradeDownload paths. checkChannelGift shares its
     * controller with channelGiftIndex above.
     */
    public static final String BOOK_NEW_TYPE_LIST = "Book/newTypeList";
    public static final String INDEX_DISCOVER_RECOMMEND = "Index/discoverRecommend";
    public static final String BOOK_SPECIAL_LIST = "BookSpecial/specialList";
    public static final String SEARCH_RECOMMEND = "Search/searchRecommend";
    public static final String TRADE_DOWNLOAD_CHECK_CHANNEL_GIFT = "TradeDownload/checkChannelGift";
    public static final String USER_SIGN_RECOMMEND = "UserSign/signRecommend";
    /**
     * BOOK_TAGS holds the same string as BOOK_TAGS_LIST, "Book/tagsList", so either one reaches
     * the same path. Editing one leaves the other unchanged.
     */
    public static final String BOOK_TAGS = "Book/tagsList";
    /**
     * UserSign mission paths: one lists missions and one claims a mission gift.
     */
    public static final String USER_SIGN_MISSION = "UserSign/signMission";
    public static final String USER_SIGN_MISSION_GIFT = "UserSign/getMissionGift";
    public static final String BOOK_GROUP_INDEX = "BookGroup/index";

    /**
     * The controller is spelled "Wishtree" with a lowercase t. The two paths are a book search and
     * a wish give.
     */
    public static final String WISH_TREE_BOOK_SEARCH = "Wishtree/bookSearch";
    public static final String WISH_TREE_WISH_GIVE = "Wishtree/wishGive";
    /**
     * Last path; it sits under the Book controller like BOOK_DETAIL.
     */
    public static final String BOOK_ACTIVITY_OPEN = "Book/bookActivityOpen";
}
