/*
 * Holds a user's ticket counts for one book, with a toString that lists both counts for logging.
 */
package com.ralnelin.reader.been.result;

public class BookTicketInfoRt {

  public int recommendTicket;  //用户书籍推荐票
  public int eggTicket; // 用户书籍砸蛋券

  @Override
  public String toString() {
    return "BookTicketInfoRt{" +
        "recommendTicket=" + recommendTicket +
        ", eggTicket=" + eggTicket +
        '}';
  }
}
