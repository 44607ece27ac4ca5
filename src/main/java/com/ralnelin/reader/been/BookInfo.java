/*
 * Serializable holder for what the app shows about one book: identity and description, reading
 * progress, history, chapter list, author stats, comments, ranking data and pricing status. All
 * fields are public and set directly, with no accessors or checks, and toString reports them by
 * reflection.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 书本详细信息
 */

public class BookInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after compatible field
     * changes, and changing it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 8666561754786625537L;
    /**
     * Discount codes 0 to 4 are as given in the line comments, and nothing in this class compares
     * them to a field.
     */
    public static final int DISCOUNT_TYPE_NORMAL = 0; //无折扣信息

    public static final int DISCOUNT_TYPE_DISCOUNT = 1;//原价X折并按照优惠价格收费
    public static final int DISCOUNT_TYPE_FREE = 2; //限时免费
    public static final int DISCOUNT_TYPE_LIMITED_PRICE = 3;  //限价并按照限价收费
    public static final int DISCOUNT_TYPE_END = 4;  //活动已结束（价格为原价）


    public static final int PAY_MONTHLY = 1;   //开通包月的书
    public static final int NOT_PAY_MONTHLY = 0;   //没有开通包月的书


    /**
     * ---------------------------------------单本书-------------------------------------
     */
    public int bookId;
    public String bookName;
    public String tjc;
    public String ftypeName;
    public String author;
    public String author_id;
    public String publishName;
    public int recommendType;
    public String menu_content;
    public String webface; //封面
    public String collectionCount;
    public String hitCount;
    public String tags;
    public String detail;//简介
    public String label;
    public String currentMenu;
    public String updateMenuCount;
    //阅读的书本
    public String readTime;
    public String unReadInfo;
    /**
     * readPercent here and bookScore below are doubles, while most other progress and count values
     * are strings or ints and need conversion before arithmetic.
     */
    public double readPercent;
    //历史记录
    public String historyMenuName;
    public String historyMenuId;
    public String historyReadTime;
    //收藏时间
    public String collectTime;
    public String recommendId;

    public String recommend;//Recommend简介 String格式

    public int currentMenuId;

    public String newMenu; //是否是新章节
    public String newMenuName;
    public String addTime; //书本注册时间
    public String xsmfTime;//限时免费时间
    public double bookScore; //评分

    public int isNewUpdate; //是否是新书 新书标签


    //------------------------------------章节信息---------

    public List<BookMenu> menuInfoList; //封装每一章的信息


    //----------------作者----------------------------------------


    public String authorAvatar;
    public int authorWordCount;
    public int authorBookCount;
    //-------------------------------------------------------------
    public String updateTime; //书本更新时间
    public int commend;//推荐的书
    public int isAutoOrder;
    public int ruleId;
    public int fansCount;
    public String menuRule; //付费用
    public int payMonthly; //包月状态
    public String customUrl;//自定义连接

    public int commentCount; //评论次数
    public int slammingCount; //拍车票数

    //书评
    public List<Comment> longComment; //长评
    /**
     * hotComment and the list fields around it are never initialized here, so they stay null until
     * assigned and callers must check for null before iterating.
     */
    public List<Comment> hotComment;
    public List<Comment> rewardComment;
    public List<String> fans;
    /**
     * Holds further BookInfo objects, so serializing a book also serializes these nested books and
     * their own lists.
     */
    public List<BookInfo> author_bookList;

    /**
     * ---------------------------toggle按键----------------------------------
     */
    public boolean isDeleteUpdate; //删除状态
    public boolean isNewMenuHasOrder; //新章节是否订阅
    public int isImg; //是否是图集
    public boolean isEdit; //编辑状态
    public boolean isDelete; //删除状态
    public int status; //完结状态

    //--------------------------榜单数据
    public long startTime; //榜单开始时间
    public long endTime; //榜单结束时间
    public int type; //榜单类型
    public int money; //票数
    public int order; //榜单序
    public int ticket;
    public int orderCount;

    public int maxMenuId;
    public int freeMaxMenuId;

    public String maxMenuTime;
    public int menuCount; //章节数目

    public String attribution;

    public String history;

    public int eggTicket;
    public int wordsum;
    public int revealCount;

    public String nativeFilePath; //本地地址
    public int dependType;

    public int discountType;
    public int attr;


    public String deputyTitle;


    public int pageView;
    public int uniqueVisitor;


    public int isNewMenuVip;

    public int shortBook;

    public int orderMenuCount; // 订阅章节数

    public int vipMenuCount; //  vip章节数

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
