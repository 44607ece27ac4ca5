/*
 * image is an Object so one list can hold both server gifts and local gifts. Check it with
 * instanceof String or instanceof Integer before loading it.
 */
package com.ralnelin.reader.been;

/**
 * 打赏礼物；image 为服务器图片地址（String）或本地图片资源id（Integer）
 */
public class GiftBean {

    private String name;
    /**
     * The price is a String, so it must be parsed before any arithmetic.
     */
    private String money;
    private Object image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
