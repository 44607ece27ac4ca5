package com.ralnelin.reader.been.event;

/**
 * 描述：显示新手用户礼包dialog
 */

public class ShowNewUserGiftDialogEvent {
}
