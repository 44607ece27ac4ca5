// Stand-in for the OpenInstall SDK (com.fm.openinstall): only the members this app calls.
package com.fm.openinstall.model;

/**
 * Parameters passed on by an install or wake-up link: the channel code and the page's data.
 */
public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
