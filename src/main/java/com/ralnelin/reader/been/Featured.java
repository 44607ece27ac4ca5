/*
 * Plain Serializable holder of public fields with no methods.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/***********************************************************
* 闪屏广告存储信息
***********************************************************/
public class Featured implements Serializable{


	public String webface;
	public String webfacelocal;
	public String url;
	public String countUrl;
	public String clickUrl;

	public static final String TYPE_ONE = "0";
	public static final String TYPE_TWO = "1";
	public static final String TYPE_THREE = "2";
	public static final String TYPE_FOURTH = "3";

	/**
	 * type is a String and the TYPE_ values are "0" to "3", so compare them with equals().
	 */
	public String type;
	public int recommendId;
	public String bookId;
	public String endTime;
}
