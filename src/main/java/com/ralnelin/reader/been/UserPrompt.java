package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 用户消息提示
 */
public class UserPrompt implements Serializable {
}
