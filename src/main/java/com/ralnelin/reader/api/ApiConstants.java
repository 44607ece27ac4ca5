/*
 * Holds the fixed strings that a networking layer can join into request addresses and parameters.
 * These are two host URLs, a long run of endpoint paths, one complete address carrying its own
 * query, and short name strings whose fields end in Key. Most paths take a Controller/action form
 * with no leading slash, so they are meant to follow a base that ends in a slash. The class has no
 * methods, and only bookApiBase can change after class loading.
 */
package com.ralnelin.reader.api;

/**
 * Every member is static, so the class keeps no per-instance state; it still has the implicit
 * public constructor because no other constructor is declared.
 */
public class ApiConstants {
    /**
     * Fields ending in Key are spread through the file rather than grouped, and each holds a bare
     * name with no slash, so joining one to bookApiBase produces no endpoint.
     */
    public static final String menuIdKey = "menuId";
    public static final String lastExitTimeKey = "lastExitTime";
    /**
     * The value is upper case, unlike its camelCase neighbours, so a case-sensitive lookup using
     * "uuid" would not match it.
     */
    public static final String uuidKey = "UUID";

    /**
     * Unlike bookApiBase, this host has no trailing slash, so any path appended to it needs its
     * own separator; apkDomainList starts with this same host text.
     */
    public static final String baseHost = "https://m.novel-site.example";
    public static String bookApiBase = "https://bookapi.novel-site.example/";
    //目录
    public static final String bookDirectory = "Book/directory";
    //搜索
    public static final String searchList = "Search/searchlist";
    //作家中心
    public static final String authorCenter = "Book/AuthorCenter";
    //更新
    public static final String newVersion = "Version/getNewVersion";
    //登录
    public static final String userLogin = "User/login";
    public static final String userThirdLogin = "User/thirdLogin";
    public static final String userMobileCodeLogin = "User/mobileCodeLogin";
    public static final String userRegister = "User/register";
    //QQ登录
    public static final String userQqLogin = "User/qqLogin";
    //发送验证码
    public static final String userSendCode = "User/sendCode";
    public static final String userBindMobile = "User/bindMobile";
    //忘记密码
    public static final String userFindPassword = "User/findPassWord";
    /**
     * The action here is snake case, while userAddImgMsg is camelCase. Nothing in this class
     * normalises spelling, so a value must match its target character for character.
     */
    public static final String userAddMsg = "User/add_msg";
    public static final String userAddImeiMsg = "User/add_imei_msg";
    //修改昵称
    public static final String userEditNickName = "User/editNickName";
    //修改头像
    public static final String userEditFaceImg = "User/editFaceImg";
    //发图片消息
    public static final String userAddImgMsg = "User/addImgMsg";
    //绑定手机修改
    public static final String userEditMobile = "User/editMobile";
    public static final String userGetPrompt = "User/getPrompt";

    //获取最新的域名
    public static final String apkDomainList = "https://m.novel-site.example?m=ApkDomain&a=getList";

    /**
     * Shows the common path form: a capitalised controller segment, a slash, then an action
     * segment.
     */
    public static final String bookDetail = "Book/detail";
    public static final String uidKey = "uid";
    //获取分类书籍列表
    public static final String bookListByType = "Book/getBookListByType";
    //获取当前阅读内容
    public static final String bookContent = "Book/content";
    /**
     * This value differs from bookContentRecommendSnake ("Book/content_recommend") in its action
     * spelling, so the two name separate paths and cannot be swapped.
     */
    public static final String bookContentRecommend = "Book/contentRecommend";
    public static final String bookDownloadContent = "Book/downloadContent";
    /**
     * getOrderMoney and getBatchOrderMoney are distinct actions under the same BookOrder
     * controller.
     */
    public static final String bookOrderMoney = "BookOrder/getOrderMoney";
    //提交订单
    public static final String bookNewAddOrder = "BookOrder/newAddOrder";
    //确认包月
    public static final String bookAddPayMonthly = "BookOrder/addPayMonthly";
    public static final String bookQuickList = "BookOrder/getBookQuickList";
    public static final String bookDelUserQuick = "BookOrder/delUserBookQuick";
    public static final String bookBatchOrderMoney = "BookOrder/getBatchOrderMoney";
    //充值信息
    public static final String rechargeNewIndex = "Recharge/newIndex";
    /**
     * rechargeIndex and rechargeNewIndex are separate paths under Recharge; choosing one over the
     * other changes the request target.
     */
    public static final String rechargeIndex = "Recharge/index";
    public static final String rechargeNewOrderWait = "Recharge/newOrderWait";

    //评论列表
    public static final String commentList = "Comment/commentList";
    //回复章评
    public static final String addChildComment = "Comment/addChildComment";
    //发表评论
    public static final String addComment = "Comment/addComment";
    //发表长评
    public static final String addLongComment = "Comment/addLongComment";
    //章评
    public static final String menuCommentList = "Comment/menuCommentList";
    //赠送礼物
    public static final String addReward = "BookReward/addReward";
    //书籍分享记录
    public static final String bookShareLog = "Book/bookShareLog";
    //阅读心跳
    public static final String readTimeLog = "Book/readTimeLog";
    //月票信息
    public static final String bookTicketInfo = "UserRecommend/bookTicketInfo";
    public static final String fansRewardRank = "Fans/fansRewardRank";
    //使用月票
    public static final String useTicket = "UserRecommend/useTicket";
    //排行列表
    public static final String rankBookList = "Rank/bookList";
    //获取书籍推荐
    public static final String collectRecommend = "BookCollect/collectRecommend";
    public static final String bookContentRecommendSnake = "Book/content_recommend";
    //获取书籍分享文本内容
    public static final String detailShare = "Book/detailShare";
    //获取评论详情
    public static final String commentInfo = "Comment/commentInfo";
    //点赞或踩
    public static final String setUserHandle = "Comment/setUserHandle";
    //消费记录
    public static final String consumeLog = "User/consumeLog";
    //月票记录
    public static final String userTicketList = "UserRecommend/userTicketList";
    //观看广告获取金币
    public static final String watchAdGetGold = "Activity/watchAdGetGold";
    //金币获取记录
    public static final String goldGetLog = "User/goldGetLog";
    /**
     * Although the name suggests recharging, this path sits under the User controller rather than
     * Recharge.
     */
    public static final String newRecharge = "User/newRecharge";
    public static final String userIntegralList = "User/userIntegralList";
    //排行榜首页
    public static final String rankGetRank = "Rank/getRank";
    //搜索首页
    public static final String searchIndex = "Search/index";

    public static final String bookTagsList = "Book/tagsList";
    public static final String bookTypeCount = "Book/typeCount";
    //分类列表
    public static final String bookTypeList = "Book/typeList";
    /**
     * The action is entirely lower case ("guesslike"), so it cannot be rebuilt from the constant
     * name by changing case alone.
     */
    public static final String bookGuessLike = "Book/guesslike";
    public static final String bookCount = "Book/bookCount";
    //添加收藏
    public static final String addBookCollect = "BookCollect/addbookcollect";
    //收藏列表
    public static final String bookCollectList = "BookCollect/bookcollectlist";
    //取消收藏
    public static final String delBookCollect = "BookCollect/delbookcollect";
    //提示更新
    public static final String bookUpdateAlert = "BookCollect/bookUpdateAlert";

    //判断打赏
    public static final String bookRewardAlert = "BookReward/bookRewardAlert";
    //礼物列表
    public static final String showReward = "BookReward/showReward";
    //任务中心数据
    public static final String missionCenter = "Mission/missionCenter";
    //vip 特权
    public static final String userVipPrivilege = "User/userVipPrivilege";
    //提示评论
    public static final String commentAlert = "Comment/commentAlert";
    /**
     * A key name placed among the paths; its value is a bare identifier like the other Key fields.
     */
    public static final String midKey = "mid";
    //当前账号未读消息数
    public static final String userMsgTips = "User/msgTips";
    /**
     * The action mixes snake and camel case ("imei_msgTips"), while userMsgTips above uses plain
     * camelCase.
     */
    public static final String userImeiMsgTips = "User/imei_msgTips";
    public static final String rankPageCount = "Rank/rankPageCount";
    public static final String channelGiftBtnLog = "Activity2019/channelGiftBtnLog";
    public static final String newGiveCloseLog = "Activity2019/newGiveCloseLog";
    public static final String collectLeftRecommend = "BookCollect/collectLeftRecommend";
    /**
     * Both helpDetail values already contain a query, so extra parameters must be joined with '&'.
     * For example, helpDetail114 + "&a=b" gives "User/helpDetail?id=114&a=b", while appending
     * "?a=b" would leave two '?' characters.
     */
    public static final String helpDetail114 = "User/helpDetail?id=114";
    public static final String helpDetail160 = "User/helpDetail?id=160";
    public static final String calendar2016Index = "Activity/calendar2016_index";
    public static final String newUserFreeGift = "Activity2019/newUserFreeGift";
    public static final String checkNewUserFreeGift = "Activity2019/checkNewUserFreeGift";
    public static final String channelGiftIndex = "TradeDownload/channelGiftIndex";
    public static final String outRecommend = "Index/outRecommend";
    public static final String getUserCommentList = "Comment/getUserCommentList";
    //个人信息
    public static final String getUserInfo = "User/getUserInfo";
    //话题详情
    public static final String topicCommentDetail = "Topic/commentDetail";
    public static final String topicCommentList = "Topic/commentList";
    public static final String monthlyIndex = "Monthly/index";
    public static final String getUserGold = "User/getUserGold";
    //检测vip卡
    public static final String checkCard = "WechatCard/checkCard";
    public static final String visitorLogin = "User/visitorLogin";
    //签到信息
    public static final String markInfoData = "Index/markInfoData";
    public static final String markOtherInfoData = "Index/markOtherInfoData";
    public static final String bookEndRecommend = "Book/bookEndRecommend";
    //签到列表
    public static final String signList = "UserSign/signList";
    //首页
    public static final String webIndexAttrNew = "Index/webIndex_attr_new";
    //新手引导
    public static final String newWelcomeRecommend = "Index/newWelcomeRecommend";
    /**
     * addDifferentOrder is another BookOrder action, distinct from bookNewAddOrder
     * ("BookOrder/newAddOrder").
     */
    public static final String addDifferentOrder = "BookOrder/addDifferentOrder";
    public static final String bookCollectEgg = "BookCollect/bookCollectEgg";
    //订单列表
    public static final String bookOrderList = "BookOrder/bookOrderList";
    //消息
    public static final String msgList = "User/msg_list";
    //消息
    public static final String imeiMsgList = "User/imei_msg_list";
    //删除消息
    public static final String delMsg = "User/del_msg";

    //上一个打赏书籍信息
    public static final String lastRewardInfo = "BookReward/lastRewardInfo";
    //首页
    public static final String newIndex = "Index/newIndex";

    //书籍打折信息
    public static final String bookDiscountList = "Book/bookDiscountList";
    //添加阅读历史
    public static final String addBookHistory = "BookHistory/addBookHistory";
    //用户商品列表
    public static final String userCommodityList = "Commodity/userCommodityList";
    //获取商品列表
    public static final String commodityList = "Commodity/commodityList";
    //购买东西
    public static final String buyCommodity = "Commodity/buyCommodity";
    public static final String getUserCommodityInfo = "Commodity/getUserCommodityInfo";
    public static final String appList = "TradeDownload/appList";
    //app下载标记
    public static final String downloadMark = "TradeDownload/downloadMark";
    //app下载赠点币
    public static final String giveMoney = "TradeDownload/giveMoney";
    /**
     * The action is "newhelpIndex", with a lower-case h, so its case differs from the field name.
     */
    public static final String newHelpIndex = "User/newhelpIndex";
    public static final String editSex = "User/editSex";
    public static final String editBirthday = "User/editBirthday";
    public static final String getUserAccount = "User/getUserAccount";
    public static final String getUserBookScore = "User/getUserBookScore";
    public static final String addScore = "Comment/addScore";
    public static final String bookRankList = "Rank/bookRankList";
    public static final String redpoint = "User/redpoint";
    /**
     * A key name set between User and AuthorBook paths; its position does not group it with them.
     */
    public static final String pidKey = "pid";
    /**
     * The AuthorBook paths from here on use inconsistent case in their actions. delMenuDraft keeps
     * "MenuDraft", but editMenuDraft and addMenuDraft hold "Menudraft", so each string must be
     * copied exactly as written.
     */
    public static final String menuDraftAll = "AuthorBook/menuDraftAll";
    public static final String menuContent = "AuthorBook/menuContent";
    public static final String delMenuDraft = "AuthorBook/delMenuDraft";
    public static final String applyContract = "AuthorBook/applyContract";
    public static final String editBook = "AuthorBook/editBook";

    //消息列表
    public static final String authorMessageList = "AuthorBook/messageList";
    //当前账号未读消息数
    public static final String authorMsgTips = "AuthorBook/msgTips";
    /**
     * getBookPay sits under AuthorBook, separate from the BookOrder payment paths.
     */
    public static final String getBookPay = "AuthorBook/getBookPay";
    //检查书名
    public static final String checkBookName = "AuthorBook/checkBookName";
    //广场列表评论
    public static final String squareComment = "Topic/square_comment";
    //广场封面置顶列表
    public static final String squareTopComment = "Topic/square_topComment";
    //广场列表消息
    public static final String squareNotice = "Topic/square_notice";
    //系统通知
    public static final String systemNoticeList = "Notice/systemNoticeList";
    //消息
    public static final String noticeMessageList = "Notice/messageList";
    //点赞和回复列表
    public static final String commentReplyList = "Notice/commentReplyList";
    /**
     * topicList and rankList are plain list actions under the Topic and Rank controllers.
     */
    public static final String topicList = "Topic/topicList";
    public static final String rankList = "Rank/rankList";
    //消息分组列表
    public static final String msgType = "User/msgType";
    //分类列表
    public static final String newTypeList = "Book/newTypeList";
    public static final String specialList = "BookSpecial/specialList";
    public static final String searchRecommend = "Search/searchRecommend";
    public static final String checkChannelGift = "TradeDownload/checkChannelGift";
    public static final String signRecommend = "UserSign/signRecommend";
    public static final String bookUpdateList = "UserSign/BookUpdateList";
    public static final String getMissionGift = "UserSign/getMissionGift";
    public static final String bookGroupIndex = "BookGroup/index";
    public static final String index = "Index/index";
    //新手推荐
    public static final String newRecommend = "Index/newRecommend";
    //分类列表
    public static final String typeList = "Book/typeList";
    /**
     * topicNotice ("Topic/notice") and squareNotice ("Topic/square_notice") are separate actions
     * under one controller.
     */
    public static final String topicNotice = "Topic/notice";
    public static final String collectList = "Topic/collectList";
    public static final String authorAdd = "AuthorBook/authorAdd";
    //分类列表
    public static final String authorTypeList = "AuthorBook/typeList";
    /**
     * bookTypeList and typeList hold the identical string "Book/typeList", so they compare equal
     * and either reaches the same path. authorTypeList and authorTagsList use AuthorBook instead,
     * which makes them differ from the Book versions.
     */
    public static final String authorTagsList = "AuthorBook/tagsList";
    //添加新书
    public static final String addBook = "AuthorBook/addBook";
    /**
     * authorBookList, bookListNotice and bookCost all resolve under AuthorBook, not Book, despite
     * their names.
     */
    public static final String authorBookList = "AuthorBook/bookList";
    public static final String bookListNotice = "AuthorBook/bookListNotice";
    public static final String bookCost = "AuthorBook/bookCost";
    //保底值
    public static final String baodiCost = "AuthorBook/baodiCost";
    /**
     * This shares its action with userAddImgMsg ("User/addImgMsg"), but the controller differs, so
     * the two strings are not equal.
     */
    public static final String authorAddImgMsg = "AuthorBook/addImgMsg";
    //作家助手消息
    public static final String authorMsgList = "AuthorBook/msg_list";
    //作家助手消息
    public static final String authorAddMsg = "AuthorBook/add_msg";
    /**
     * noticeList is an AuthorBook action and is separate from systemNoticeList under Notice.
     */
    public static final String noticeList = "AuthorBook/noticeList";
    public static final String bookListBanner = "AuthorBook/bookListBanner";
    public static final String bookInfo = "AuthorBook/bookInfo";
    //保存章节内容
    public static final String editMenuDraft = "AuthorBook/editMenudraft";
    //保存章节内容
    public static final String editMenu = "AuthorBook/editMenu";
    //保存章节内容
    public static final String addMenu = "AuthorBook/addMenu";
    //保存章节内容
    public static final String addMenuDraft = "AuthorBook/addMenudraft";
    /**
     * menuDraftList and menuLogList come after the Menudraft edit paths but keep an upper-case D
     * in "Draft".
     */
    public static final String menuDraftList = "AuthorBook/menuDraftList";
    public static final String menuLogList = "AuthorBook/menuLogList";
    //作家助手目录列表
    public static final String menuList = "AuthorBook/menuList";

    /**
     * Like typeIdKey, this key name uses snake case, unlike most camelCase keys here.
     */
    public static final String appAdIdKey = "app_ad_id";
    public static final String bookActivityOpen = "Book/bookActivityOpen";
    public static final String imeiKey = "imei";

    /**
     * oaidKey, mVerKey and sVerKey hold short lower-case names; mVerKey and sVerKey use
     * underscores ("m_ver", "s_ver").
     */
    public static final String oaidKey = "oaid";
    public static final String mVerKey = "m_ver";
    public static final String sVerKey = "s_ver";
    public static final String imeiTimeKey = "imeiTime";
    public static final String passKey = "pass";
    /**
     * Its name lacks the Key suffix of the fields around it, and its value is a fixed literal
     * rather than a camelCase name.
     */
    public static final String siteCode = "9kus";
    public static final String versionNameKey = "versionName";
    public static final String versionCodeKey = "versionCode";
    public static final String timestampKey = "timestamp";
    public static final String sexKey = "sex";
    public static final String isNewKey = "isNew";
    public static final String upKey = "up";
    public static final String pnKey = "pn";
    public static final String psKey = "ps";
    public static final String statusKey = "status";
    /**
     * The value "type_id" is snake case, while encryptIdKey and bookIdKey hold camelCase, so keys
     * do not follow one naming rule.
     */
    public static final String typeIdKey = "type_id";
    public static final String encryptIdKey = "encryptId";
    public static final String idKey = "id";
    public static final String bookIdKey = "bookId";

    /**
     * These are primitive compile-time constants, so their values are copied into any class using
     * them at compile time, and changing one needs those classes rebuilt.
     */
    public static final int intValueOne = 1;
    public static final int intValueTen = 10;
}
