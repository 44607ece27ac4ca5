package com.ralnelin.reader.been.bookshelf;

import java.io.Serializable;

/**
 * 书架页的活动信息
 */
public class Activity implements Serializable {
}
