/*
 * Collects the request constants for the app's server calls: two base addresses and one small
 * class per endpoint holding its URL, an int WHAT code and sometimes a cache key. Most reader
 * endpoints are stored as bare paths such as Topic/notice. LoginParam and ServerUrlParam prefix
 * DOMAIN, and every Author* class prefixes DOMAIN_AUTHOR, giving full addresses. WHAT values are
 * ints of the same kind the tasks in this package pass to Handler.obtainMessage, so any codes that
 * can reach one handler have to differ. Nothing here holds instance state; all members are
 * constants read through the class names.
 */
package com.ralnelin.reader.logic;

import com.ralnelin.reader.R;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.logic.LogicParam;

/**
 * Classes declared without static can keep these fields only because each is a constant
 * expression. A field computed by a call, like BookShelfParam.CACHE_KEY, needs a static nested
 * class under Java language levels before 16.
 */
public class MyParam extends LogicParam {

    /* 请求接口的主域名 */
    public static final String DOMAIN = "http://reader-api.example/";
    //作者助手域名
    public static final String DOMAIN_AUTHOR  = "http://author-api.example/";

    /**
     * 登录相关
     */
    public final class LoginParam {
        /**
         * A full address on DOMAIN, whereas most reader endpoints further down are bare paths with
         * no host.
         */
        public final static String URL = DOMAIN + "charmword/loginUser.action";

        /**
         * Spelled CACHEKEY here and in ServerUrlParam but CACHE_KEY in the later classes, so code
         * referring to a key must use the spelling of that class.
         */
        public final static String CACHEKEY = "user_info";
        /**
         * The first four codes are hand-picked, 10000 to 10003. The task classes in this package
         * use other hand-picked codes such as 10080 to 10091 and 1001 to 1023, so a new
         * hand-picked value should be checked against all of them.
         */
        public final static int WHAT = 10000;
    }

    /**
     * 服务器地址
     */
    public final class ServerUrlParam {
        public final static String URL = DOMAIN + "ApiBus/getURLCommon.action";

        /**
         * A fixed key with no encryptId, so it does not change with the current encryptId.
         */
        public final static String CACHEKEY = "server_url";
        public final static int WHAT = 10001;
    }

    /**
     * 社区相关
     */
    public final class CommunityNoticeParam {
        /**
         * A bare path with no host, like UserAttentionParam and the forum classes that share the
         * Topic/ prefix.
         */
        public final static String URL = "Topic/notice";
        public final static int WHAT = 10002;
    }

    /**
     * 用户粉丝，关注
     */
    public final class UserAttentionParam {
        public final static String URL = "Topic/collectList";
        public final static int WHAT = 10003;
    }

    /**
     * 完本推荐
     */
    public final class BookEndRecommendParam {
        public final static String URL = "Book/bookEndRecommend";
        /**
         * From here on WHAT comes from R.id, where the Android build gives each id its own int, so
         * these codes need no hand numbering.
         */
        public final static int WHAT = R.id.w_BookEndRecommend;


    }

    /**
     * 作者信息
     */
    public final class AuthorAddParam {
        /**
         * Every Author* URL is built on DOMAIN_AUTHOR, so these calls go to a different host from
         * the reader endpoints.
         */
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/authorAdd";
        public final static int WHAT = R.id.w_AuthorAdd;
    }

    /**
     * 作品分类
     */
    public final class AuthorWorksCategoryParam {
        /**
         * A fixed key without encryptId, shared by all accounts, as is
         * AuthorWorksTagParam.CACHE_KEY.
         */
        public final static String CACHE_KEY = "AuthorWorksCategory";
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/typeList";
        public final static int WHAT = R.id.w_AuthorWorksCategory;
    }

    /**
     * 作品标签
     */
    public final class AuthorWorksTagParam {
        public final static String CACHE_KEY = "AuthorWorksTag";
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/tagsList";
        public final static int WHAT = R.id.w_AuthorWorksTag;
    }

    /**
     * 新建作品
     */
    public final class AuthorAddBookParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/addBook";
        public final static int WHAT = R.id.w_AuthorAddBook;
    }

    /**
     * 作品列表
     */
    public final class AuthorBookListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/bookList";
        public final static int WHAT = R.id.w_AuthorBookList;
    }

    /**
     * 作家后台图片消息
     */
    public final class AuthorAddImageParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/addImgMsg";
        public final static int WHAT = R.id.w_AuthorHomeNotice;
    }

    /**
     * 作家后台首页通知
     */
    public final class AuthorHomeNoticeParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/bookListNotice";
        public final static int WHAT = R.id.w_AuthorHomeNotice;
    }

    /**
     * 保底消费进度
     */
    public final class AuthorPaymentProgressParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/baodiCost";
        public final static int WHAT = R.id.w_AuthorPaymentProgress;
    }

    /**
     * 稿费记录
     */
    public final class AuthorPaymentMonthParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/bookCost";
        public final static int WHAT = R.id.w_AuthorPaymentMonth;
    }

    /**
     * 作家后台反馈列表
     */
    public final class AuthorMsgFeedbackParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/msg_list";
        public final static int WHAT = R.id.w_AuthorMsgFeedback;
    }

    /**
     * 作家后台反馈列表发表新帖
     */
    public final class AuthorMsgFeedbackAddMsgParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/add_msg";
        public final static int WHAT = R.id.w_AuthorMsgFeedbackAddmsg;
    }

    /**
     * 作家后台通知列表
     */
    public final class AuthorNoticeParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/noticeList";
        public final static int WHAT = R.id.w_AuthorNotice;
    }

    /**
     * 作家后台banner
     */
    public final class AuthorHomeBannerParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/bookListBanner";
        public final static int WHAT = R.id.w_AuthorHomeBanner;
    }

    /**
     * 作品详情
     */
    public final class AuthorWorksDetailParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/bookInfo";
        public final static int WHAT = R.id.w_AuthorWorksDetail;
    }

    /**
     * 修改草稿章节
     */
    public final class AuthorWriteUpdateDraftMenuParam {
        /**
         * Same URL as AuthorWriteExitUpdateDraftMenuParam; only the WHAT code tells a reply to
         * this request apart from a reply to the one made on exit.
         */
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/editMenudraft";
        public final static int WHAT = R.id.w_AuthorWriteUpdateDraftMenu;
    }


    /**
     * 退出时修改草稿章节
     */
    public final class AuthorWriteExitUpdateDraftMenuParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/editMenudraft";
        public final static int WHAT = R.id.w_AuthorWriteExitUpdateDraftMenu;
    }

    /**
     * 修改已发章节
     */
    public final class AuthorWriteUpdateMenuParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/editMenu";
        public final static int WHAT = R.id.w_AuthorWriteUpdateMenu;
    }

    /**
     *  发表章节
     */
    public final class AuthorWritePublishDraftMenuParam {
        /**
         * addMenu here and addMenudraft in the next class differ only by the draft suffix.
         */
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/addMenu";
        public final static int WHAT = R.id.w_AuthorWritePublishDraftMenu;
    }
    /**
     * 创建草稿章节
     */
    public final class AuthorWriteCreateDraftMenuParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/addMenudraft";
        public final static int WHAT = R.id.w_AuthorWriteCreateDraftMenu;
    }
    /**
     * 章节管理列表
     */
    public final class AuthorDraftMenuListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/menuDraftList";
        public final static int WHAT = R.id.w_AuthorDraftMenuList;
    }
    /**
     * 审稿日志
     */
    public final class AuthorAuditLogListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/menuLogList";
        public final static int WHAT = R.id.w_AuthorAuditLogList;
    }

    /**
     * 已发章节管理列表
     */
    public final class AuthorMenuListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/menuList";
        public final static int WHAT = R.id.w_AuthorMenuList;
    }

    /**
     * 作品起草章节加载全部草稿箱列表
     */
    public final class AuthorDraftMenuAllListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/menuDraftAll";
        public final static int WHAT = R.id.w_AuthorDraftMenuAllList;
    }

    /**
     * 章节内容
     */
    public final class AuthorMenuContentParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/menuContent";
        public final static int WHAT = R.id.w_AuthorMenuContent;
    }

    /**
     * 删除草稿章节
     */
    public final class AuthorDelMenuDraftParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/delMenuDraft";
        public final static int WHAT = R.id.w_AuthorDelMenuDraft;
    }

    /**
     * 作家后台签约申请
     */
    public final class AuthorApplySignParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/applyContract";
        public final static int WHAT = R.id.w_AuthorApplySign;
    }

    /**
     * 作家后台消息列表
     */
    public final class AuthorMsgListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/messageList";
        public final static int WHAT = R.id.w_AuthorApplySign;
    }

    /**
     * 消息tips
     */
    public final class AuthorMsgTipsParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/msgTips";
        public final static int WHAT = R.id.w_AuthorMsgTips;
    }

    /**
     * 打赏列表
     */
    public final class AuthorMoneyListParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/getBookPay";
        public final static int WHAT = R.id.w_AuthorMoneyList;
    }

    /**
     * 检查书名
     */
    public final class AuthorWorksNameCheckParam {
        public final static String URL = DOMAIN_AUTHOR + "AuthorBook/checkBookName";
        public final static int WHAT = R.id.w_AuthorWorksNameCheck;
    }

    /**
     * 书架
     */
    public static final class BookShelfParam {
        /**
         * The same path BookCollectListTask requests, so the two agree only if both are changed
         * together.
         */
        public final static String URL = "BookCollect/bookcollectlist";
        public final static int WHAT = R.id.w_BookShelf;
        /**
         * Evaluated once, when BookShelfParam is first initialized, so it keeps the encryptId
         * current at that moment. CollectionCache instead builds the same prefix with the id
         * current at each call.
         */
        public final static String CACHE_KEY = "book_collection_and_head" + UserDao.getEncryptId();
    }

    /**
     * 查询渠道礼包
     */
    public static final class ChannelGiftParam {
        /**
         * ChannelGiftParam and the classes after it are declared static; for constant fields this
         * changes nothing about how they are read.
         */
        public final static String URL = "TradeDownload/checkChannelGift";
        public final static int WHAT = R.id.w_ChannelGift;
    }

    /**
     * 签到推荐
     */
    public static final class UserSignRecommend {
        public final static String URL = "UserSign/signRecommend";
        public final static String CACHE_KEY = "SignRecommendCache";
        public final static int WHAT = R.id.w_usersign_recommend;
    }

    /**
     * 书籍活动是否开启
     */
    public static final class ActivityTipParam {
        public final static String URL = "Book/bookActivityOpen";
        public final static int WHAT = R.id.w_ActivityTip;
    }

    /**
     * 新用户查看是否领取新用户免费阅读资格
     */
    public static final class CheckNewUserFreeGift {
        public final static String URL = "Activity2019/checkNewUserFreeGift";
        public final static int WHAT = R.id.w_CheckFreeGift;
    }


    /**
     * 领取新用户免费阅读资格
     */
    public static final class NewUserGiftParam {
        public final static String URL = "Activity2019/newUserFreeGift";
        public final static int WHAT = R.id.w_NewUserGift;
    }

    /**
     * 首页推荐打赏列表
     */
    public static final class RewardGiftParam {
        public final static String URL = "BookReward/showReward";
        public final static int WHAT = R.id.w_RewardGift;
    }

    /**
     * RewardRecommendParam and RewardDissParam carry only a WHAT code, with no URL or cache key.
     */
    public static final class RewardRecommendParam {
        public final static int WHAT = R.id.w_RewardRecommend;
    }

    public static final class RewardDissParam {
        public final static int WHAT = R.id.w_RewardDiss;
    }

    //任务中心
    public static final class TaskCenterParam {
        /**
         * A bare path with an R.id code, the same shape as the reward and channel classes above.
         */
        public final static String URL = "Mission/missionCenter";
        public final static int WHAT = R.id.w_TaskCenter;
    }

    //******************论坛接口*******************
    /**
     * 社区列表
     */
    public final class SquareCommentParam {
        /**
         * The forum group uses bare Topic/ paths with R.id codes, and the Notice/ classes after it
         * follow the same pattern.
         */
        public final static String URL = "Topic/square_comment";
        public final static int WHAT = R.id.w_SquareComment;
    }

    /**
     * 热门评论
     */
    public final class SquareTopCommentParam {
        public final static String URL = "Topic/square_topComment";
        public final static int WHAT = R.id.w_SquareTopComment;
    }

    /**
     * 通知
     */
    public final class SquareNoticeParam {
        public final static String URL = "Topic/square_notice";
        public final static int WHAT = R.id.w_SquareNotice;
    }


    /**
     * 系统消息通知列表
     */
    public final class SystemMessageNoticeParam {
        /**
         * Three Notice/ endpoints follow, systemNoticeList, messageList and commentReplyList, each
         * with its own R.id code.
         */
        public final static String URL = "Notice/systemNoticeList";
        public final static int WHAT = R.id.w_SystemMessageNotice;
    }

    /**
     * 消息通知列表
     */
    public final class MessageNoticeParam {
        public final static String URL = "Notice/messageList";
        public final static int WHAT = R.id.w_MessageNotice;
    }

    /**
     * 回复消息列表
     */
    public final class CommentReplyNoticeParam {
        public final static String URL = "Notice/commentReplyList";
        public final static int WHAT = R.id.w_CommentReplyNotice;
    }

    /**
     * 热门话题
     */
    public final class TopicListParam {
        public final static String URL = "Topic/topicList";
        public final static int WHAT = R.id.w_TopicList;
    }

    /**
     * 热销榜
     */
    public final class HotRankParam {
        public final static String URL = "Rank/rankList";
        public final static int WHAT = R.id.w_HotRank;
    }

    /**
     * 书籍分类
     */
    public final class BookCategoryParam {
        /**
         * No cache key is defined for categories or rankings; only a few classes here declare one.
         */
        public final static String URL = "Book/newTypeList";
        public final static int WHAT = R.id.w_BookCategory;
    }

    /**
     * 书单话题列表
     */
    public final class BookListTopic {
        /**
         * Last endpoint class. A new one follows the same pattern of a URL plus a WHAT, and must
         * be static if it needs a non-constant field.
         */
        public final static String URL = "BookSpecial/specialList";
        public final static int WHAT = R.id.w_BookListTopic;
    }

}
