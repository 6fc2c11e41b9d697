/*
 * Holds the request constants for the app's server calls, one nested class per endpoint. Each
 * class pairs a URL or path with an int WHAT and, for some calls, a cache key. Only ServerUrlParam
 * and LoginParam carry a full address. The rest carry a bare path in the same form CommentListTask
 * hands to RequestParams.post. The classes hold only constants and are read as MyParam.Name.URL
 * without creating anything.
 */
package com.ralnelin.reader.logic;

import com.ralnelin.reader.R;
import com.minggo.pluto.logic.LogicParam;

public class MyParam extends LogicParam {
    /**
     * The same host begins the two absolute URLs below; nothing in this class joins it to the
     * relative paths.
     */
    public static final String DOMAIN = "https://api.reader.example/";

    /**
     * Absolute URL with a literal WHAT; its key is spelled CACHEKEY, unlike the CACHE_KEY of later
     * classes, so callers must use the matching name.
     */
    public final class ServerUrlParam {
        //服务器接口地址
        public static final String URL = "https://api.reader.example/ApiBus/getURLCommon.action";
        public static final int WHAT = 10001;
        public static final String CACHEKEY = "server_url";
    }

    /**
     * 登录参数
     */
    public final class LoginParam {
        //服务器接口地址
        public static final String URL = "https://api.reader.example/charmword/loginUser.action";
        /**
         * The literal WHAT values 10000 to 10003 are distinct from each other; the later
         * R.id-based values are ids generated by the build.
         */
        public static final int WHAT = 10000;
        public static final String CACHEKEY = "user_info";
    }

    /**
     * From here on most WHAT values are R.id constants, each a distinct generated id, so two
     * classes can share a path and still be told apart by WHAT.
     */
    public final class BookEndRecommendParam {
        //书籍完结推荐
        public static final String URL = "Book/bookEndRecommend";
        public static final int WHAT = R.id.w_BookEndRecommend;
    }

    /**
     * 社区
     */
    public final class CommunityNoticeParam {
        //官方公告
        public static final String URL = "Topic/notice";
        /**
         * Topic/notice is a separate route from Topic/square_notice in SquareNoticeParam, although
         * both carry the same comment.
         */
        public static final int WHAT = 10002;
    }

    public final class UserAttentionParam {
        //个人关注
        public static final String URL = "Topic/collectList";
        public static final int WHAT = 10003;
    }

    public final class AuthorAddParam {
        //讲书达人入住
        public static final String URL = "AuthorBook/authorAdd";
        public static final int WHAT = R.id.w_AuthorAdd;
    }

    /**
     * Its CACHE_KEY is a fixed string with no user or book part in it.
     */
    public final class AuthorWorksCategoryParam {
        public static final String URL = "AuthorBook/typeList";
        public static final int WHAT = R.id.w_AuthorWorksCategory;
        public static final String CACHE_KEY = "AuthorWorksCategory";
    }

    /**
     * Same pattern as AuthorWorksCategoryParam: a fixed path and a fixed cache key.
     */
    public final class AuthorWorksTagParam {
        public static final String URL = "AuthorBook/tagsList";
        public static final int WHAT = R.id.w_AuthorWorksTag;
        public static final String CACHE_KEY = "AuthorWorksTag";
    }

    /**
     * Classes without a CACHE_KEY give callers no key to cache their responses under.
     */
    public final class AuthorWorksJoinParam {
        public static final String URL = "AuthorBook/joinInfo";
        public static final int WHAT = R.id.w_AuthorWorksJoin;
    }

    public final class AuthorAddBookParam {
        public static final String URL = "AuthorBook/addBook";
        public static final int WHAT = R.id.w_AuthorAddBook;
    }

    public final class AuthorBookListParam {
        public static final String URL = "AuthorBook/bookList";
        public static final int WHAT = R.id.w_AuthorBookList;
    }

    public final class AuthorHomeNoticeParam {
        public static final String URL = "AuthorBook/bookListNotice";
        public static final int WHAT = R.id.w_AuthorHomeNotice;
    }

    public final class AuthorHomeBannerParam {
        public static final String URL = "AuthorBook/bookListBanner";
        public static final int WHAT = R.id.w_AuthorHomeBanner;
    }

    public final class AuthorWorksDetailParam {
        public static final String URL = "AuthorBook/bookInfo";
        public static final int WHAT = R.id.w_AuthorWorksDetail;
    }

    /**
     * Shares its path with AuthorWriteExitUpdateDraftMenuParam; only WHAT differs, which lets the
     * receiver tell the two results apart.
     */
    public final class AuthorWriteUpdateDraftMenuParam {
        public static final String URL = "AuthorBook/editMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteUpdateDraftMenu;
    }

    /**
     * Same path as the class above, with its own WHAT.
     */
    public final class AuthorWriteExitUpdateDraftMenuParam {
        public static final String URL = "AuthorBook/editMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteExitUpdateDraftMenu;
    }


    /**
     * Differs from the two draft classes above in its path as well as its WHAT.
     */
    public final class AuthorWriteUpdateMenuParam {
        public static final String URL = "AuthorBook/editMenu";
        public static final int WHAT = R.id.w_AuthorWriteUpdateMenu;
    }

    /**
     * Uses AuthorBook/addMenu, while AuthorWriteCreateDraftMenuParam below uses
     * AuthorBook/addMenudraft.
     */
    public final class AuthorWritePublishDraftMenuParam {
        public static final String URL = "AuthorBook/addMenu";
        public static final int WHAT = R.id.w_AuthorWritePublishDraftMenu;
    }

    public final class AuthorWriteCreateDraftMenuParam {
        public static final String URL = "AuthorBook/addMenudraft";
        public static final int WHAT = R.id.w_AuthorWriteCreateDraftMenu;
    }


    /**
     * One of two draft list routes: menuDraftList here and menuDraftAll in
     * AuthorDraftMenuAllListParam, each with its own WHAT.
     */
    public final class AuthorDraftMenuListParam {
        public static final String URL = "AuthorBook/menuDraftList";
        public static final int WHAT = R.id.w_AuthorDraftMenuList;
    }

    public final class AuthorMenuListParam {
        public static final String URL = "AuthorBook/menuList";
        public static final int WHAT = R.id.w_AuthorMenuList;
    }

    public final class AuthorDraftMenuAllListParam {
        public static final String URL = "AuthorBook/menuDraftAll";
        public static final int WHAT = R.id.w_AuthorDraftMenuAllList;
    }

    public final class AuthorMenuContentParam {
        public static final String URL = "AuthorBook/menuContent";
        public static final int WHAT = R.id.w_AuthorMenuContent;
    }

    public final class AuthorDelMenuDraftParam {
        public static final String URL = "AuthorBook/delMenuDraft";
        public static final int WHAT = R.id.w_AuthorDelMenuDraft;
    }

    public final class AuthorApplySignParam {
        public static final String URL = "AuthorBook/applyContract";
        public static final int WHAT = R.id.w_AuthorApplySign;
    }

    public final class AuthorMsgListParam {
        public static final String URL = "AuthorBook/messageList";
        public static final int WHAT = R.id.w_AuthorMsgList;
    }

    public final class AuthorMoneyListParam {
        public static final String URL = "AuthorBook/getBookPay";
        public static final int WHAT = R.id.w_AuthorMoneyList;
    }

    public final class AuthorWorksNameCheckParam {
        public static final String URL = "AuthorBook/checkBookName";
        public static final int WHAT = R.id.w_AuthorWorksNameCheck;
    }


    /**
     * The Square classes share the Topic/ prefix with CommunityNoticeParam and UserAttentionParam
     * but use R.id values for WHAT instead of literals.
     */
    public final class SquareCommentParam {
        //官方评论列表
        public static final String URL = "Topic/square_comment";
        public static final int WHAT = R.id.w_SquareComment;
    }

    public final class SquareTopCommentParam {
        //官方置顶评论
        public static final String URL = "Topic/square_topComment";
        public static final int WHAT = R.id.w_SquareTopComment;
    }

    public final class SquareNoticeParam {
        //官方公告
        public static final String URL = "Topic/square_notice";
        public static final int WHAT = R.id.w_SquareNotice;
    }

    public final class SystemMessageNoticeParam {
        //系统信息 关注、点赞、以及系统推荐信息列表
        public static final String URL = "Notice/systemNoticeList";
        public static final int WHAT = R.id.w_SystemMessageNotice;
    }

    public final class MessageNoticeParam {
        //与别人互动消息（主动发起的）
        public static final String URL = "Notice/messageList";
        public static final int WHAT = R.id.w_MessageNotice;
    }

    public final class CommentReplyNoticeParam {
        //回复消息列表
        public static final String URL = "Notice/commentReplyList";
        public static final int WHAT = R.id.w_CommentReplyNotice;
    }

    public final class TopicListParam {
        //帖子列表
        public static final String URL = "Topic/topicList";
        public static final int WHAT = R.id.w_TopicList;
    }

    public final class RedPointParam {
        public static final String URL = "User/redpoint";//消息红点
        public static final int WHAT = R.id.w_RedPoint;
    }

    /**
     * 热门搜索
     */
    public final class HotRankParam {
        //热门搜索
        public static final String URL = "Rank/rankList";
        public static final int WHAT = R.id.w_HotRank;
    }

    public final class BookCategoryParam {
        //书城菜单分类
        public static final String URL = "Book/newTypeList";
        public static final int WHAT = R.id.w_BookCategory;
    }

    /**
     * The four Discover classes share one path and differ only in CACHE_KEY and WHAT, so their
     * four responses are cached and delivered separately.
     */
    public final class DiscoverCategoryParam {
        //发现分类
        public static final String CACHE_KEY = "DiscoverAllCategory";
        public static final String URL = "Index/discoverRecommend";
        public static final int WHAT = R.id.w_DiscoverAllCategory;
    }

    public final class DiscoverRankParam {
        //总排行榜
        public static final String CACHE_KEY = "DiscoverAllRank";
        public static final String URL = "Index/discoverRecommend";
        public static final int WHAT = R.id.w_DiscoverAllRank;
    }

    public final class DiscoverCommunityParam {
        //发现列表社区
        public static final String CACHE_KEY = "DiscoverCommunity";
        public static final String URL = "Index/discoverRecommend";
        public static final int WHAT = R.id.w_DiscoverCommunity;
    }

    public final class DiscoverBookListParam {
        //发现列表书单
        public static final String CACHE_KEY = "DiscoverBookList";
        public static final String URL = "Index/discoverRecommend";
        public static final int WHAT = R.id.w_DiscoverBookList;
    }

    /**
     * CACHE_KEY is the shelf cache key without its user: a request appends the encrypted id of the
     * user logged in at that moment, as FragmentBookShelf and BookCollectCache do.
     */
    public static final class BookShelfParam {
        //上传书架列表
        public static final String CACHE_KEY = "book_collection_and_head";
        public static final String URL = "BookCollect/bookcollectlist";
        public static final int WHAT = R.id.w_BookShelf;
    }

    /**
     * The name has no Param suffix, unlike most classes here; refer to it by this exact name.
     */
    public final class BookListTopic {
        //书单话题列表
        public static final String URL = "BookSpecial/specialList";
        public static final int WHAT = R.id.w_BookListTopic;
    }

    /**
     * Like BookShelfParam above, this and the classes after it are declared static; their
     * constants are read the same way either way.
     */
    public static final class BookCityLabelParam {
        //热门标签
        public static final String URL = "Search/searchRecommend";
        public static final int WHAT = R.id.w_BookCityLabel;
    }

    public static final class ChannelGiftParam {
        //渠道包领取赠书
        public static final String URL = "TradeDownload/checkChannelGift";
        public static final int WHAT = R.id.w_ChannelGift;
    }

    /**
     * Also without the Param suffix; it is one of the few classes here with a fixed cache key.
     */
    public static final class UserSignRecommend {
        //用户签到推荐
        public static final String URL = "UserSign/signRecommend";
        public static final int WHAT = R.id.w_usersign_recommend;
        public static final String CACHE_KEY = "SignRecommendCache";
    }

    public static final class LabelSearchParam {
        //标签搜索
        public static final String URL = "Book/tagsList";
        public static final int WHAT = R.id.w_LabelSearch;
    }

    public static final class SignMissonParam {
        //签到任务
        public static final String URL = "UserSign/signMission";
        public static final int WHAT = R.id.w_SignMission;
    }

    /**
     * This class and SignMissonParam both use UserSign/ routes and have separate WHAT values.
     */
    public static final class MissionGiftParam {
        //阅读任务领取
        public static final String URL = "UserSign/getMissionGift";
        public static final int WHAT = R.id.w_MissionGift;
    }

    /**
     * The two Wishtree classes share a prefix but call separate routes with their own WHAT values.
     */
    public static final class WishTreeGiveParam {
        //愿望树心愿投放
        public static final String URL = "Wishtree/wishGive";
        public static final int WHAT = R.id.w_WishTreeGive;
    }

    public static final class WishTreeSearchParam {
        //愿望树搜索
        public static final String URL = "Wishtree/bookSearch";
        public static final int WHAT = R.id.w_WishTreeSearch;
    }
    /**
     * The last entry follows the same pattern, a bare Book/ path with an R.id WHAT.
     */
    public static final class ActivityTipParam {
        //活动提醒
        public static final String URL = "Book/bookActivityOpen";
        public static final int WHAT = R.id.w_ActivityTip;
    }
}
