/*
 * Serializable ticket usage record holding a list of entries. Each entry names the ticket, the
 * book it was used on, the time of use and the number used, all kept as strings.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

public class TicketRecord implements Serializable {

    /**
     * Stays null until set, and the getter returns this same list instance.
     */
    private List<TicketListBean> ticketList;

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketListBean> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * Static nested entry, so it can be built and serialized without an outer instance. useNum and
     * useTime are plain strings, so no numeric or date checks are applied to them.
     */
    public static class TicketListBean implements Serializable {

        private String ticketName;
        private String useTime;
        private String bookName;
        private String useNum;

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getUseNum() {
            return useNum;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }
    }
}
