/*
 * Serializable record of one comment with public fields, most tagged @Id or @Column from the app's
 * orm package. Untagged fields include isSupport, isOppose, vipLevel, firstId, secondId, score,
 * topicName, userLv, star and the three nested objects. A new instance starts with empty
 * commentChild and childList and a fresh CommentOppsiteDetail in handled, so these are non-null
 * until reassigned.
 */
package com.ralnelin.reader.been;

import com.ralnelin.reader.db.orm.Id;
import com.ralnelin.reader.db.orm.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment implements Serializable {
    @Id
    public int commentId;
    /**
     * A fixed value keeps the serialized version id stable when fields change. Changing it makes
     * previously serialized Comments fail to deserialize with InvalidClassException.
     */
    @Column
    private static final long serialVersionUID = 7166559830831782486L;

    @Column
    public int commonLevel;
    @Column
    public String content;
    @Column
    public String avatar;
    @Column
    public String userId;
    @Column
    public int floor;

    @Column
    public int supportCount;
    @Column
    public int opposeCount;
    public boolean isSupport;
    public boolean isOppose;
    @Column
    public String userName;
    @Column
    public boolean isVip;
    public int vipLevel;
    @Column
    public String commentTime;
    @Column
    public String commentTitle;
    //所属菜单
    @Column
    public String menuId;
    //所属书籍
    @Column
    public String bookId;
    public int firstId;
    public int secondId;

    public int score;
    //精品
    @Column
    public int boutique;

    public List<Comment> commentChild = new ArrayList<>();
    public List<Comment> childList = new ArrayList<>();
    public CommentOppsiteDetail handled = new CommentOppsiteDetail();
    @Column
    public String about;
    @Column
    public int channel;
    @Column
    public String is_like;
    @Column
    public String replyToUser;
    @Column
    public String lastReplyUserName;
    @Column
    public String lastReplyTime;
    @Column
    public String lastReply;
    @Column
    public int type;
    @Column
    public String label;
    @Column
    public int replyCount;
    //所属话题
    public String topicName;

    public String userLv;
    public int star;
    @Column
    public int setTop;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * Under JavaBeans naming these accessors form a boolean property called support (and oppose
     * below), not isSupport, which matters to tools that map properties by name.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public boolean isOppose() {
        return isOppose;
    }

    public void setOppose(boolean oppose) {
        isOppose = oppose;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

}
