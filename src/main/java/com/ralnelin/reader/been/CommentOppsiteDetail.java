/*
 * Serializable holder pairing a total, kept as a String, with a list of CommentUser entries. The
 * list starts empty and non-null, but setList can replace it with any list, including null.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentOppsiteDetail implements Serializable {

    private String total;

    private List<CommentUser> list = new ArrayList<>();


    public List<CommentUser> getList() {
        return list;
    }

    public void setList(List<CommentUser> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * CommentUser is a non-static inner class. Each instance is created through an enclosing
     * CommentOppsiteDetail (outer.new CommentUser()) and holds a hidden reference to it, so
     * serializing one also serializes that outer object.
     */
    public class CommentUser implements Serializable {
        private String nick_name;
        private String nickynn;
        private String face_img;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        private String uid;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getNickynn() {
            return nickynn;
        }

        public void setNickynn(String nickynn) {
            this.nickynn = nickynn;
        }

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

    }
}
