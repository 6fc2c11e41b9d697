/*
 * Collects the app's shared constants in one class: cache directory names and file suffixes,
 * message and request codes, notification ids, preference keys, event names and parameter keys,
 * intent extra keys, and a few flag values. Nearly every member is a static final primitive or
 * String, which Java inlines into each caller at compile time, so changing one means rebuilding
 * its callers. REQ_COMMENT_PUBLISH is set during class initialization instead: a private counter
 * that starts at 1 hands it the value 1 and moves on to 2, so any later constant drawn the same
 * way gets the next number in source order. Two static methods build per-user preference keys from
 * the current user id.
 */
package com.ralnelin.reader.been;

import com.ralnelin.reader.R;
import com.ralnelin.reader.data.user.UserManager;

/**
 * 常量
 * 
 */
public class C {
    // 系统功能号：eventId
    private static int reqTotalEvents = 1;

    /**
     * These are bare directory names with no path separator, meant to be joined to a parent
     * directory; chapter text and its page-split data go into two separate directories.
     */
    public static final String FILE_BOOK_MENU_CONTENT_DIR_NAME = "bookcon";   //章节缓存目录
    public static final String FILE_BOOK_MENU_CONTENT_PAGE_NUM_DIR_NAME = "bookConPageNum";  //章节分页信息目录
    public static final String FILE_FONT_DIR_NAME = "font";

    /**
     * Each suffix includes its leading dot, so it is appended directly to a name: a base name abc
     * plus FILE_SUFFIX_TTF gives abc.ttf.
     */
    public static final String FILE_SUFFIX_TTF = ".ttf"; //字体
    public static final String FILE_SUFFIX_APK = ".apk";
    public static final String FILE_SUFFIX_TEMP = ".temp";

    public static final int TTS_DEFAULT_SPEED = 5;   //tts朗读语速
    /**
     * Chapter content and page data use different suffixes, so the same base name x gives x.t and
     * x.page, and the two files never collide.
     */
    public static final String FILE_SUFFIX_MENU_CONTENT = ".t"; //章节内容
    public static final String FILE_SUFFIX_PAGE_NUM = ".page";//bookMenu相应的分割成多页的配置信息

    /**
     * An array, not a compile-time constant, so it is filled when C is initialized. It has four
     * entries, so any index into it must stay within 0 to 3.
     */
    public static final int[] TAG_COLOR_RES_ARRAY= new int[]{
            R.color._FFCFA4,
            R.color._7289FF,
            R.color._FFDB8D,
            R.color._ffa7c2
    };

    /**
     * The W_ codes are distinct ints, so several can appear as case labels in one switch; reusing
     * a value in that switch would fail to compile.
     */
    public static final int W_BOOK_READ_PERCENT=32135;//查询用户阅读进度
    public static final String SIGN_RECOMMEND_CACHE="SignRecommendCache";
    public static final int INDEX_CACHE_HOUR=48;
    /**
     * 24*7 is folded at compile time to 168, compared with 48 for INDEX_CACHE_HOUR.
     */
    public static final int CACHE_HOUR_WEEK=24*7;//一周
    public static final String SIGN_LIST="SignList";

    public static final int W_BOOK_CATEGORY=32136;//书籍分类
    public static final int W_BOOK_CATEGORY_LIST=32137;//分类书籍列表
    public static final int W_QUICK_ORDER_LIST=32138;//获取闪电列表
    public static final int W_DEL_QUICK_ORDER_ITEM=32140;//删除闪电列表项
    public static final int W_WECHAT_QUEST_SUCCESS=32143;//微信登陆成功
    public static final int W_WECHAT_QUEST_EMPTY=32144;
    /**
     * At 32124 this sits below the W_ block, but it is still unique among these codes.
     */
    public static final int WHAT_MONTHLY_CONFIRM=32124;

    /**
     * Uses 1 and 2 the same way as RANK_TYPE_MALE/FEMALE and BOOK_COLLECT_SEX_BOY/GIRL below, so
     * the values line up across the three groups, with 0 left to the unknown case.
     */
    public static final int SP_ATTR_MALE=1;
    public static final int SP_ATTR_FEMALE=2;
    public final static int NOTIFY_MONTHLY_ONLY_SEVEN_DAYS = 3215;

    public static final int W_BOOK_READ_BACK=32145;
    public static final int W_BOOK_NOT_COLLECT=32147;//不是书架的书
    public static final String SELECTSEX = "UserSex";
    public static final int W_CLEAR_CACHE=32150;//清理缓存
    public static final int W_SEARCH_TAG_LIST=32151;//搜索标签列表

    /** 搜索key */
    public final static String PARAM_SEARCH = "search";
    /** 热门话题key */
    public final static String C_HOT_TOPIC_LIST = "hot_topic_list";
    public final static String C_SEARCH_LABEL = "search_label";
    /** 搜索历史key */
    public static final String C_SEARCH_HISTORY = "search_history";
    /** 搜索标签key */
    public static final String C_SEARCH_TAG_LIST = "search_tag_list";
    public static final String C_BOOK_COLLECTION_ = "book_collection_";
    public static final String C_BOOK_VIP__ = "book_vip_";
    public static final String C_BOOK_COLLECTION_AND_HEAD = "book_collection_and_head";
    public final static String C_BOOK_CATEGORY_COUNT = "book_category_count";
    /** 浮窗key */
    public static final String C_COLLECTION_FEATURE_FLOAT = "C_COLLECTION_FEATURE_FLOAT";
    /** 标签名字 */
    public final static String LABEL_NAME = "LabelName";

    /**
     * 300 is a plain int with no unit in its name; it takes the unit of whatever timing call
     * receives it.
     */
    public static final int C_FRAGMENT_REQUEST_DATA_DELAYED = 300;//请求数据的延时

    /*****event参数*****/

    /** 首页更多点击 */
    public final static String RECOMMEND_CHOICE_CLICK = "RecommendChoiceEvent";
    /** 男频精选更多点击 */
    public final static String MEN_CHOICE_CLICK = "MenChoiceEvent";
    /** 短篇精选更多点击 */
    public final static String SHORT_CHOICE_CLICK = "ShortChoiceEvent";
    /** 女频精选更多点击 */
    public final static String WOMEN_CHOICE_CLICK = "WomenChoiceEvent";
    /** 免费专区更多点击 */
    public final static String FREE_CHOICE_CLICK = "FreeChoiceEvent";
    /** 排行专区更多点击 */
    public final static String RANK_CHOICE_CLICK = "RankChoiceEvent";
    /** 男频主题更多点击 */
    public final static String MEN_THEME_CLICK = "MenThemeEvent";
    /** 女频主题更多点击 */
    public final static String WOMEN_THEME_CLICK = "WomenThemeEvent";
    /** 分类专区更多点击 */
    public final static String SORT_CHOICE_CLICK = "SortChoiceEvent";
    /** 分类专区点击 */
    public final static String SORT_CLICK = "SortEvent";
    /** 标签名称更多点击 */
    public final static String LABEL_NAME_CLICK = "LabelNameEvent";
    /** 立即追书点击 */
    public final static String ADDBOOK_CLICK = "AddBookEvent";
    /** 目录点击 */
    public final static String DETAILDIRECTORY_CLICK = "DetailDirectoryEvent";
    /** 讨论点击 */
    public final static String DISCUSS_CLICK = "DiscussEvent";
    /** 分类点击 */
    public final static String CLASSIFICATION_CLICK = "ClassificationEvent";
    /** 分类全部点击 */
    public final static String CLASSIFICATION_ALL_CLICK = "ClassificationAllEvent";
    /** 作者点击 */
    public final static String AUTHOR_CLICK = "AuthorEvent";
    /** 排行全部点击 */
    public final static String RANK_ALL_CLICK = "RankAllEvent";
    /** 推荐点击 */
    public final static String RECOMMEND_CLICK = "RecommendEvent";
    /** 榜单全部点击 */
    public final static String LIST_ALL_CLICK = "ListAllEvent";
    /** 评论点击 */
    public final static String COMMENT_CLICK = "CommentEvent";
    /** 社区全部点击 */
    public final static String COMMUNITY_ALL_CLICK = "CommunityAllEvent";
    /** 发布评论点击 */
    public final static String COMMUNITY_PUBLISH_CLICK = "CommunityPublishEvent";
    /** 头像点击 */
    public final static String AVTER_CLICK = "AtaverEvent";
    /** 签到点击 */
    public final static String SIGN_CLICK = "SignEvent";
    /** 积分点击 */
    public final static String INTEGRAL_CLICK = "IntegralEvent";
    /** bookWash点击 */
    public final static String BOOKWASH_CLICK = "BookWashEvent";
    /** 下载列表点击 */
    public final static String DOWNLOADING_CLICK = "DownLoadingEvent";
    /** bookSelf点击 */
    public final static String BOOKSELF_CLICK = "BookSelfEvent";
    /** 全文点击 */
    public final static String READDETAIL_CLICK = "ReadDetailEvent";
    /** 关于书籍点击 */
    public final static String BOOKABOUT_CLICK = "BookAboutEvent";
    /** 阅读目录点击 */
    public final static String READDIRECTORY_CLICK = "ReadDirectoryEvent";
    /** 记录点击 */
    public final static String RECORD_CLICK = "RecordEvent";
    /** menu点击 */
    public final static String MENU_CLICK = "MenuEvent";
    /** 日夜模式点击 */
    public final static String DAYANDNIGHT_CLICK = "DayAndNightEvent";
    /** 刷新章节点击 */
    public final static String REFRESHCHAPTER_CLICK = "RefreshChapterEvent";
    /** 设置点击 */
    public final static String SETTING_CLICK = "SettingEvent";
    /** read点击 */
    public final static String READING_CLICK = "ReadingEvent";
    /** readDay点击 */
    public final static String READDAY_CLICK = "ReadDayEvent";
    /** 登陆微博点击 */
    public final static String LOGINWEIBO_CLICK = "LoginWeiboEvent";
    /** 登陆qq点击 */
    public final static String LOGINQQ_CLICK = "LoginQQEvent";
    /** 登陆微信点击 */
    public final static String LOGINWECHAT_CLICK = "LoginWeChatEvent";
    /** 注册点击 */
    public final static String RESIGTER_CLICK = "ResigterEvent";
    /** 找回密码点击 */
    public final static String FINDPWD_CLICK = "FindPwdEvent";
    /** 活动点击 */
    public final static String ACTIVITY_CLICK = "ActivityEvent";
    /** 标签入口点击 */
    public final static String LABEL_ENTRANCE_CLICK = "LabelEntranceEvent";
    /** 金币点击 */
    public final static String GOLD_CLICK = "GoldEvent";
    /** 标签点击 */
    public final static String DETAILLABEL_CLICK = "DetailLabelEvent";
    /** 发现标签名称点击 */
    public final static String FINDLABEL_CLICK = "FindLabelEvent";
    /** 搜索点击 */
    public final static String SEARCH_CLICK = "SearchEvent";
    /**用户充值*/
    public final static String USER_RECHARGER = "UserRechargeEvent";

    /** 订阅点击 */
    public final static String ORDER_MENU_CLICK = "OrderNumEvent";
    /** 订阅提交 */
    public final static String ORDER_SUBMIT = "OrderSubmitEvent";
    /**
     * The capital B makes this differ from the "bookId" parameter keys below; string keys compare
     * case-sensitively, so the two are not interchangeable.
     */
    public final static String BOOKID = "BookId";


    /**
     * event id
     */
    public static final int REQ_COMMENT_PUBLISH = reqTotalEvents++;

    /** 筛选列表 */
    public static final String PARAM_SORT_RULES = "sortRules";
    /** id */
    public static final String PARAM_ADD_BOOKID = "bookId";

    /** 分类名字 */
    public static final String PARAM_CLASSIFICATION_NAME = "ClassificationName";
    /** bookid */
    public static final String PARAM_DETAIL_BOOKID = "bookId";
    /** 标签 */
    public static final String PARAM_DETAIL_LABELNAME = "DetaillabelName";
    /** 登陆状态 */
    public static final String PARAM_LOGINSTATE = "loginState";
    /** 发现标签 */
    public static final String PARAM_FINDLABERNAME = "FindLabelName";
    /** 订阅章节数 */
    public static final String PARAM_MENU_NUM = "OrderNum";
    /**
     * Like the *_CLICK names above, these event names end in Event; two constants holding the same
     * string could not be told apart by value.
     */
    public static final String ACCOUNT_RECHARGER = "AccountRechargeEvent";
    public static final String ACCOUNT_LOGIN_CLICK = "AccountLoginEvent";

    /** 文字阅读 */
    public static final String EXTRA_SER_BOOKINFO = "bookInfo";
    public static final String EXTRA_SER_BOOKINFO_COMMENT = "bookInfo_comment";
    /** 男女频排行榜（1：男，2：女）*/
    public static final String EXTRA_INT_RANK_TYPE = "EXTRA_INT_RANK_TYPE";
    /** 列表数据类型 */
    public static final String EXTRA_INT_DATA_TYPE = "EXTRA_INT_DATA_TYPE";
    /**
     * Each extra key equals its constant's name, so a key seen at runtime can be traced straight
     * back to its declaration.
     */
    public static final String EXTRA_INT_BOOK_ID = "EXTRA_INT_BOOK_ID";
    public static final String EXTRA_BOOL_IS_BOOK_COLLECTION = "EXTRA_BOOL_IS_BOOK_COLLECTION";

    /**
     * These flags are Strings, not ints or booleans, so compare them with equals(), because == on
     * Strings tests identity.
     */
    public static final String CONSTANTS_AUTO_BUY = "1";
    public static final String CONSTANTS_NO_AUTO_BUY = "0";
    // 服务器域名

    public static final String FIN_URL_DOMAIN = "//bookapk.example";

    /**
     * 默认书本阅读章节
     */
    public static final int DEFAULT_MENU_ID = 1;

    // Request Code
    /** 去往登录 */
    public static final int REQUEST_BOOKREAD_LOGIN = 1004;
    /**
     * The request codes 1004, 20110, 20113, 20114 and 20115 must stay distinct so that a result
     * handler can tell which call a result answers.
     */
    public static final int R_LOGIN=20114;//登陆
    public static final int R_RECHARGE=20115; //充值
    /** 去往包月充值 */
    public static final int REQUEST_MONTHLY_RECHARGE = 20113;
    /** 去往订阅 */
    public static final int REQUEST_BOOKREAD_ORDER = 20110;

    /** 书ID */
    public static final String EXTRA_XM_BOOK_ID = "EXTRA_XM_BOOK_ID";
    /** 跳转页面的URL */
    public static final String EXTRA_XM_PAGE_URL = "EXTRA_XM_PAGE_URL";
    /** 跳转对应的类 */
    public static final String EXTRA_XM_TARGET_CLASS = "EXTRA_XM_TARGET_CLASS";

    /** 书ID */
    public static final String EXTRA_UMENG_BOOK_ID = "EXTRA_UMENG_BOOK_ID";
    /** 跳转页面的URL */
    public static final String EXTRA_UMENG_PAGE_URL = "EXTRA_UMENG_PAGE_URL";
    public static final String EXTRA_UMENG_WAKE = "EXTRA_UMENG_WAKE";

    /** 通知ID */
    public static final int  AUTHOR_REWARD_NOTIFY_ID = 171;//打赏消息
    /**
     * Android replaces a shown notification when another is posted with the same id, so these ids
     * (171, 231, 200000, 1319 and 100000) must stay distinct.
     */
    public static final int  AUTHOR_COMMENT_NOTIFY_ID = 231;//长评、长评回复
    public static final int  COMMUNITY_COMMENT_NOTIFY_ID = 200000;//评论、回复
	public static final int  BOOK_UPDATE_NOTIFY_ID = 1319;//更新
    public static final int  CHAPTER_DOWN_CUR_NOTIFY_ID = 100000;//批量下载

    /** SharedPreferences */
    public static final String SP_STR_UUID = "SP_STR_UUID";
    public static final String SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME = "SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME";
    public static final String SP_BOOL_VIP_BOOK_SHELF_ = "SP_BOOL_VIP_BOOK_SHELF_";
    public static final String SP_COLLECTION_TIPS_LONG_CLICK_AND_HISTORY = "sp_collection_tips_long_click_and_history";
    public static final String SP_COLLECTION_TIPS_EGG = "sp_collection_tips_egg";
    public static final String SP_SEARCH_TIPS_WASH = "sp_search_tips_wash";
    public static final String SP_LONG_AUTHOR_MSG_LAST_TIME = "SP_LONG_AUTHOR_MSG_LAST_TIME";//长评弹窗
    public static final String SP_LONG_AUTHOR_MSG_CHECK_TIME = "SP_LONG_AUTHOR_MSG_CHECK_TIME";//长评弹窗
    public static final String SP_BOOL_COMMUNITY_NOTIFICATION = "SP_BOOL_COMMUNITY_NOTIFICATION";
    public static final String SP_BOOL_WELCOME_AD = "SP_BOOL_WELCOME_AD";

    /** 阅读字体 */
    public static final String SP_STR_READ_FONT_NAME = "SP_STR_READ_FONT_NAME";

    public static final String READ_FONT_DEFAULT_NAME = "默认字体";

    /**
     * Also the Strings "1" and "0", so the same equals() rule applies as for the auto-buy flags.
     */
    public static final String SIGNED = "1";
    public static final String UNSIGN = "0";

    public static final String SP_BOOL_NEVER_OPEN_CHOICENESS = "SP_BOOL_NEVER_OPEN_CHOICENESS";

    //排行 1
    public final static int RANK_TYPE_MALE = 1;
    //排行 2
    public final static int RANK_TYPE_FEMALE = 2;

    public static final String PROP_MISSION="prop_mission";
    /**
     * This code has no relation to the W_ block; it only has to differ from any other code handled
     * in the same switch.
     */
    public static final int WHAT_TIMER=98765;
    // 按用户区分的签到任务标记
    public static String signMissionDotKey(){ return "SP_SIGN_MISSION_DOT"+UserManager.getUserId(); }
    /**
     * A fixed key, unlike signMissionDotKey() and signMissionIsLoginKey(), which append the user
     * id, so it holds the same key for every user.
     */
    public static final String SP_SIGN_MISSION_FLAG="SP_SIGN_MISSION_FLAG";
    /**
     * The user id is read at each call, so this key and signMissionDotKey() follow the user who is
     * logged in now.
     */
    public static String signMissionIsLoginKey(){ return "SP_SIGN_MISSION_IS_LOGIN"+UserManager.getUserId(); }
    /**
     * 771 only has to differ from the other codes handled alongside it.
     */
    public static final int SIGN_MISSION_CODE=771;

    /** 0不启用加载框、1短加载框、5中加载框、10长加载框 */
    public static final int CONSTANTS_READ_LOADING_CLOSE = 0;
    /**
     * The values are 0, 1, 5 and 10 rather than 0 to 3, so callers can compare them by size: a
     * larger value means a longer loading box.
     */
    public static final int CONSTANTS_READ_LOADING_ONE = 1;
    public static final int CONSTANTS_READ_LOADING_FIVE = 5;
    public static final int CONSTANTS_READ_LOADING_TEN = 10;

    /** 收藏书籍性别 */
    public static final int BOOK_COLLECT_SEX_UNKNOWN = 0;
    public static final int BOOK_COLLECT_SEX_BOY = 1;
    public static final int BOOK_COLLECT_SEX_GIRL = 2;

}
