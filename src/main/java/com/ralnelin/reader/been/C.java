/*
 * Gathers the app's shared static values in one place: integer codes, string keys and parameter
 * names, file and directory names, statistics event names, notification ids and four tag colour
 * resources. Nearly every field is a compile-time constant, meaning a static final primitive or
 * String with a constant initializer. javac copies such a constant into each class that reads it,
 * so a changed value reaches only callers that are recompiled, and reading it does not initialize
 * C. SP_SIGN_MISSION_IS_LOGIN, TAG_COLOR_RES_ARRAY and REQ_COMMENT_PUBLISH are computed instead,
 * and the first access to any of them runs the static initializer from top to bottom.
 */
package com.ralnelin.reader.been;

import com.ralnelin.reader.R;
import com.ralnelin.reader.db.dao.UserDao;

/***********************************************************
 * 项目静态常量
 * <p>
 * 用法：
 * 放置项目当中需要引用的静态变量
 ***********************************************************/
public class C {

    /**
     * These are plain ints rather than an enum, valued 0, 1, 5 and 10. Nothing here restricts a
     * variable holding them to this set, so code that switches on them must handle other numbers
     * itself.
     */
    public static final int CONSTANTS_READ_LOADING_CLOSE = 0;
    public static final int CONSTANTS_READ_LOADING_ONE = 1;
    public static final int CONSTANTS_READ_LOADING_FIVE = 5;
    public static final int CONSTANTS_READ_LOADING_TEN = 10;

    /**
     * 是否处于自动购买多章模式，是 1， 否 0
     */
    public static final String CONSTANTS_NO_AUTO_BUY = "0";
    /**
     * Both flags are Strings, so compare them with equals(). A value built at runtime is usually a
     * different object from this interned literal, and == would then be false even when the text
     * matches.
     */
    public static final String CONSTANTS_AUTO_BUY = "1";

    public static final int TTS_DEFAULT_SPEED = 5;

    /**
     * The W_ codes lie between 32135 and 32151, are listed out of numeric order and are all
     * distinct, also from WHAT_MONTHLY_CONFIRM (32124) and WHAT_TIMER (98765). A new code must
     * avoid these numbers, or code matching on the int could not tell the two apart.
     */
    public static final int W_WECHAT_QUEST_SUCCESS = 32143;
    public static final int W_WECHAT_QUEST_EMPTY = 32144;
    public static final int W_BOOK_READ_BACK = 32145;
    public static final int W_BOOK_READ_PERCENT = 32135;
    public static final int W_BOOK_CATEGORY = 32136;
    public static final int W_BOOK_CATEGORY_LIST = 32137;
    public static final int W_QUICK_ORDER_LIST = 32138;
    public static final int W_DEL_QUICK_ORDER_ITEM = 32140;
    public static final int W_BOOK_NOT_COLLECT = 32147;
    public static final int W_CLEAR_CACHE = 32150;
    public static final int W_SEARCH_TAG_LIST = 32151;

    public static final int REQUEST_CREATE_WORK = 1;

    public static final String SP_STR_READ_FONT_NAME = "SP_STR_READ_FONT_NAME";
    public static final String APPID = "YOUR_APP_ID";
    public static final String POS_ID = "YOUR_POS_ID";

    /**
     * Channel values are numeric text, not ints. Compare them with equals(), and parse them before
     * any arithmetic or numeric ordering.
     */
    public static final String CHANNEL_ONE = "36150";
    public static final String CHANNEL_TWO = "36046";
    public static final String CHANNEL_THREE = "36043";
    public static final String CHANNEL_FOUR = "36033";


    /**
     * Each suffix includes its leading dot, so name + FILE_SUFFIX_TTF gives "name.ttf" directly.
     * The directory names carry no separator, so build paths with new File(parent,
     * FILE_FONT_DIR_NAME) or add the separator yourself.
     */
    public static final String FILE_SUFFIX_TTF = ".ttf";
    public static final String FILE_SUFFIX_TEMP = ".temp";
    public static final String FILE_FONT_DIR_NAME = "font";
    public static final String FILE_BOOK_MENU_CONTENT_DIR_NAME = "bookcon";
    public static final String FILE_BOOK_MENU_CONTENT_PAGE_NUM_DIR_NAME = "bookConPageNum";
    public static final String FILE_SUFFIX_PAGE_NUM = ".page";
    public static final String FILE_SUFFIX_MENU_CONTENT = ".t";
    public static final String FILE_SUFFIX_APK = ".apk";
    public static final int WHAT_TIMER = 98765;


    public static final int WHAT_MONTHLY_CONFIRM = 32124;

    /**
     * The value ends in an underscore, as do C_BOOK_COLLECTION_ and C_BOOK_VIP__ (whose value
     * "book_vip_" has a single underscore). Appending a suffix gives a separate key per suffix,
     * such as SP_BOOL_VIP_BOOK_SHELF_42, while the bare value is a key of its own.
     */
    public static final String SP_BOOL_VIP_BOOK_SHELF_ = "SP_BOOL_VIP_BOOK_SHELF_";
    public static final String SP_SIGN_MISSION_FLAG = "SP_SIGN_MISSION_FLAG";
    /**
     * This is not a compile-time constant. UserDao.getEncryptId() runs once, when C is initialized,
     * and the key keeps that id for the rest of the process. Initializing C therefore also
     * initializes UserDao.
     */
    public static final String SP_SIGN_MISSION_IS_LOGIN = "SP_SIGN_MISSION_IS_LOGIN" + UserDao.getEncryptId();
    public static final String SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME = "SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME";
    public static final String SP_LONG_AUTHOR_MSG_CHECK_TIME = "SP_LONG_AUTHOR_MSG_CHECK_TIME";
    public static final String SP_LONG_AUTHOR_MSG_LAST_TIME = "SP_LONG_AUTHOR_MSG_LAST_TIME";
    public static final String SP_BOOL_WELCOME_AD = "SP_BOOL_WELCOME_AD";
    /**
     * 社区推送设置
     */
    public static final String SP_BOOL_COMMUNITY_NOTIFICATION = "SP_BOOL_COMMUNITY_NOTIFICATION";
    /**
     * UUID
     */
    public static final String SP_STR_UUID = "SP_STR_UUID";

    public static final String SP_BOOL_NEVER_OPEN_CHOICENESS = "SP_BOOL_NEVER_OPEN_CHOICENESS";
    /**
     * These three keys are lowercase, unlike most keys here. String keys match case-sensitively,
     * so data stored under them is found only by this exact spelling.
     */
    public static final String SP_COLLECTION_TIPS_LONG_CLICK_AND_HISTORY = "sp_collection_tips_long_click_and_history";
    public static final String SP_SEARCH_TIPS_WASH = "sp_search_tips_wash";
    public static final String SP_COLLECTION_TIPS_EGG = "sp_collection_tips_egg";

    /**
     * The values 1 and 2 recur in RANK_TYPE_MALE/FEMALE and BOOK_COLLECT_SEX_BOY/GIRL, and
     * BOOK_COLLECT_SEX adds 0 for unknown and 3 for recommend. A value from one set therefore
     * reads the same in the others only for 1 and 2.
     */
    public static final int SP_ATTR_MALE = 1;
    public static final int SP_ATTR_FEMALE = 2;


    /**
     * REQUEST_BOOKREAD_ORDER (20110), REQUEST_MONTHLY_RECHARGE (20113), these two (20114, 20115)
     * and REQUEST_BOOKREAD_LOGIN (1004) are all distinct from one another.
     */
    public static final int R_LOGIN = 20114;
    public static final int R_RECHARGE = 20115;
    public static final String EXTRA_XM_TARGET_CLASS = "EXTRA_XM_TARGET_CLASS";
    public static final String EXTRA_XM_BOOK_ID = "EXTRA_XM_BOOK_ID";
    public static final String EXTRA_XM_PAGE_URL = "EXTRA_XM_PAGE_URL";


    /* umeng */
    public static final String EXTRA_UMENG_BOOK_ID = "EXTRA_UMENG_BOOK_ID";
    public static final String EXTRA_UMENG_PAGE_URL = "EXTRA_UMENG_PAGE_URL";
    /**
     * 界面跳转唤醒参数
     */
    public static final String EXTRA_UMENG_WAKE = "EXTRA_UMENG_WAKE";

    public static final String EXTRA_INT_RANK_TYPE = "EXTRA_INT_RANK_TYPE";
    public static final String EXTRA_INT_DATA_TYPE = "EXTRA_INT_DATA_TYPE";

    public static final int RANK_TYPE_MALE = 1;
    public static final int RANK_TYPE_FEMALE = 2;

    /**
     * The value starts with "//" and has no scheme, which URL syntax treats as a network-path
     * reference. It is resolved against the scheme of a base URL, or needs a scheme such as
     * "https:" prepended to stand alone.
     */
    public static final String FIN_URL_DOMAIN = "//reader.example";

    /**
     * 签到缓存
     */
    public static final String SIGN_LIST = "SignList";
    public static final String SIGN_RECOMMEND_CACHE = "SignRecommendCache";

    /**
     * 阅读页面
     **/
    public static final String READ_FONT_DEFAULT_NAME = "默认字体";

    public static final String SELECTSEX = "UserSex";
    public static final String BOOKID = "BookId";
    /**
     * param 搜索
     */
    public static final String PARAM_SEARCH = "search";
    public static final String PARAM_MENU_NUM = "OrderNum";
    public static final String PARAM_LOGINSTATE = "loginState";
    public static final String PARAM_FINDLABERNAME = "FindLabelName";
    public static final String PARAM_SORT_RULES = "sortRules";
    public static final String PARAM_CLASSIFICATION_NAME = "ClassificationName";
    public static final String PARAM_DETAIL_BOOKID = "bookId";
    public static final String LABEL_NAME = "LabelName";
    public static final String PARAM_DETAIL_LABELNAME = "DetaillabelName";
    /**
     * This has the same value "bookId" as PARAM_DETAIL_BOOKID, so both name one key. BOOKID is
     * "BookId", which is a different key because keys compare case-sensitively.
     */
    public static final String PARAM_ADD_BOOKID = "bookId";
    public static final int DEFAULT_MENU_ID = 1;
    /**
     * These String flags have the same values as CONSTANTS_AUTO_BUY ("1") and
     * CONSTANTS_NO_AUTO_BUY ("0"), and like them must be compared with equals().
     */
    public static final String SIGNED = "1";
    public static final String UNSIGN = "0";

    public static final String EXTRA_BOOL_IS_BOOK_COLLECTION = "EXTRA_BOOL_IS_BOOK_COLLECTION";

    public static final int BOOK_COLLECT_SEX_UNKNOWN = 0;
    public static final int BOOK_COLLECT_SEX_BOY = 1;
    public static final int BOOK_COLLECT_SEX_GIRL = 2;
    public static final int BOOK_COLLECT_SEX_RECOMMEND = 3;

    public static final int SIGN_MISSION_CODE = 771;

    public static final String EXTRA_SER_BOOKINFO = "bookInfo";
    public static final String EXTRA_INT_BOOK_ID = "EXTRA_INT_BOOK_ID";
    public static final String EXTRA_SER_BOOKINFO_COMMENT = "bookInfo_comment";
    public static final int REQUEST_MONTHLY_RECHARGE = 20113;

    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_DETAIL_READ = 2;
    public static final int TYPE_OTHER_READ = 3;

    /**
     * 24 * 7 is folded at compile time to 168 hours, so this stays a compile-time constant.
     * INDEX_CACHE_HOUR is 48 hours, which is two days.
     */
    public static final int CACHE_HOUR_WEEK = 24 * 7;
    public static final int INDEX_CACHE_HOUR = 48;

    public static final String C_BOOK_COLLECTION_AND_HEAD = "book_collection_and_head";
    public static final String C_BOOK_COLLECTION_ = "book_collection_";
    public static final String C_BOOK_VIP__ = "book_vip_";
    public static final String C_COLLECTION_FEATURE_FLOAT = "C_COLLECTION_FEATURE_FLOAT";
    public static final int C_FRAGMENT_REQUEST_DATA_DELAYED = 300;
    public static final String C_BOOK_CATEGORY_COUNT = "book_category_count";
    public static final String C_SEARCH_LABEL = "search_label";
    public static final String C_SEARCH_HISTORY_GIRL = "search_history_girl";
    public static final String C_SEARCH_HISTORY_BOY = "search_history_boy";
    public static final String C_HOT_TOPIC_LIST = "hot_topic_list";
    public static final String C_SEARCH_TAG_LIST = "search_tag_list";
    /**
     * 统一设定统计对象名称
     */
    public static final String ACCOUNT_LOGIN_CLICK = "AccountLoginEvent";//帐号登陆
    /**
     * Values need not match their constant names: AVTER_CLICK holds "AtaverEvent" and
     * LOGINPASSWORD_CLICK holds "loginPasswordEvent". Code receives only the value, so a constant
     * can be renamed freely, but editing a value changes the event name everywhere it is used.
     */
    public static final String AVTER_CLICK = "AtaverEvent";
    public static final String AUTHOR_CLICK = "AuthorEvent";
    public static final String USER_RECHARGER = "UserRechargeEvent";
    public static final String ACCOUNT_RECHARGER = "AccountRechargeEvent";
    public static final String LOGINPASSWORD_CLICK = "loginPasswordEvent";//密码登陆
    public static final String FINDPWD_CLICK = "FindPwdEvent";//点击找回密码事件

    public static final String RESIGTER_CLICK = "ResigterEvent";//注册
    public static final String LOGINWEIBO_CLICK = "LoginWeiboEvent";//微博登陆
    public static final String LOGINWECHAT_CLICK = "LoginWeChatEvent";//微信登陆
    public static final String LOGINQQ_CLICK = "LoginQQEvent";//QQ登陆
    public static final String SETTING_CLICK = "SettingEvent";//设置
    public static final String COMMUNITY_PUBLISH_CLICK = "CommunityPublishEvent";
    public static final String COMMUNITY_ALL_CLICK = "CommunityAllEvent";
    public static final String INTEGRAL_CLICK = "IntegralEvent";//积分
    public static final String ACTIVITY_CLICK = "ActivityEvent";//活动
    public static final String GOLD_CLICK = "GoldEvent";//金币点击
    public static final String DAYANDNIGHT_CLICK = "DayAndNightEvent";//日夜间切换

    public static final String GOLD_COIN_CHOICE_CLICK = "GoldCoinChoiceEvent";//币券
    public static final String GOLD_USABLE_CHOICE_CLICK = "GoldUsableChoiceEvent"; //金币可用
    public static final String GOLD_CONSUMED_CHOICE_CLICK = "GoldConsumedChoiceEvent";//金币已消耗
    public static final String GOLD_EXPIRED_CHOICE_CLICK = "GoldExpiredChoiceEvent";//金币已过期
    /**
     * PROP_MISSION is lowercase with no Event suffix. The three PROP_ constants below end in Click
     * rather than Event, so each value must be used exactly as written.
     */
    public static final String PROP_MISSION = "prop_mission";
    public static final String COOL_COIN_CHOICE_CLICK = "CoolCoinChoiceEvent";
    public static final String PROP_VIABLE_CLICK = "PropViableClick";//道具可用
    public static final String PROP_FINISH_CLICK = "PropFinishClick";//道具已完成
    public static final String PROP_EXPIRE_CLICK = "PropExpireClick";//道具已过期

    public static final String RECORD_CLICK = "RecordEvent";

    public static final String CLASSIFICATION_CLICK = "ClassificationEvent";
    public static final String CLASSIFICATION_ALL_CLICK = "ClassificationAllEvent";
    public static final String RANK_CHOICE_CLICK = "RankChoiceEvent";
    public static final String MEN_CHOICE_CLICK = "MenChoiceEvent";
    public static final String WOMEN_CHOICE_CLICK = "WomenChoiceEvent";
    public static final String MEN_THEME_CLICK = "MenThemeEvent";
    public static final String WOMEN_THEME_CLICK = "WomenThemeEvent";
    public static final String LABEL_NAME_CLICK = "LabelNameEvent";

    public static final String BOOKSELF_CLICK = "BookSelfEvent";//书架
    public static final String BOOKABOUT_CLICK = "BookAboutEvent";//关于
    public static final String BOOKWASH_CLICK = "BookWashEvent";//洗书
    public static final String REFRESHCHAPTER_CLICK = "RefreshChapterEvent";//刷新章节
    public static final String DOWNLOADING_CLICK = "DownLoadingEvent";//缓存

    public static final String FREE_CHOICE_CLICK = "FreeChoiceEvent";//免费精选
    public static final String SHORT_CHOICE_CLICK = "ShortChoiceEvent";//短篇精选
    public static final String SORT_CHOICE_CLICK = "SortChoiceEvent";
    public static final String RECOMMEND_CHOICE_CLICK = "RecommendChoiceEvent";//推荐精选
    public static final String SEARCH_CLICK = "SearchEvent";//搜索
    public static final String SIGN_CLICK = "SignEvent";//签到
    public static final String SORT_CLICK = "SortEvent";
    public static final String RECOMMEND_CLICK = "RecommendEvent";//推荐
    public static final String MENU_CLICK = "MenuEvent";//目录菜单

    //自定义 （ 目录 ）（ 详情 ）事件
    public static final String COMMENT_CLICK = "CommentEvent";//评论
    public static final String DISCUSS_CLICK = "DiscussEvent";
    public static final String ADDBOOK_CLICK = "AddBookEvent";//加入书架
    public static final String DETAILDIRECTORY_CLICK = "DetailDirectoryEvent";//详情页面目录
    public static final String ORDER_MENU_CLICK = "OrderNumEvent";//目录订购点击事件
    public static final String ORDER_SUBMIT = "OrderSubmitEvent"; //确认订购提交
    public static final String DETAILLABEL_CLICK = "DetailLabelEvent";
    public static final String FINDLABEL_CLICK = "FindLabelEvent";

    public static final String LABEL_ENTRANCE_CLICK = "LabelEntranceEvent";


    public static final String LIST_ALL_CLICK = "ListAllEvent";

    public static final String RANK_ALL_CLICK = "RankAllEvent";//全部榜

    //章节、阅读界面
    public static final String READDIRECTORY_CLICK = "ReadDirectoryEvent";
    public static final String READDAY_CLICK = "ReadDayEvent";
    public static final String READDETAIL_CLICK = "ReadDetailEvent";
    public static final String READING_CLICK = "ReadingEvent";
    /**
     * 标签类
     */
    public static final int[] TAG_COLOR_RES_ARRAY = new int[]
            {R.color._FFCFA4, R.color._7289FF, R.color._FFDB8D, R.color._ffa7c2};
    public static final int NOTIFY_MONTHLY_ONLY_SEVEN_DAYS = 3215;
    /**
     * 通知ID
     */
    public static final int CHAPTER_DOWN_CUR_NOTIFY_ID = 100000;
    public static final int BOOK_UPDATE_NOTIFY_ID = 1319;
    public static final int AUTHOR_REWARD_NOTIFY_ID = 171;
    /**
     * 20_0000 uses Java's digit separators and equals 200000; underscore placement never changes a
     * literal's value. The ids in this block and NOTIFY_MONTHLY_ONLY_SEVEN_DAYS (3215) are all
     * distinct.
     */
    public static final int COMMUNITY_COMMENT_NOTIFY_ID = 20_0000;
    public static final int AUTHOR_COMMENT_NOTIFY_ID = 231;
    /**
     * 请求个数计数器
     */
    private static int reqTotalEvents = 1;

    /**
     * Post-increment hands out the current value, so this field is 1 and the counter moves to 2;
     * another field declared after it the same way would get 2. The result is not a compile-time
     * constant, so it cannot be a switch case label. It also equals REQUEST_CREATE_WORK (1).
     */
    public static final int REQ_COMMENT_PUBLISH = reqTotalEvents++;
    public static final int REQUEST_BOOKREAD_LOGIN = 1004;
    public static final int REQUEST_BOOKREAD_ORDER = 20110;
}
