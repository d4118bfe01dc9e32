/*
 * One day's game file: a status code and the list of games. Both classes hold only public fields
 * and getters.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * One day of sports games as the server sends it (baseUrl + day + ".txt"); code 0 means success.
 */
public class GameBean {
    /**
     * An int field that is never assigned stays 0, so a file with no code reads as success.
     */
    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One game. channelicon and channelname may list several channels, comma-separated, each icon
     * followed by "@" and more text.
     */
    public static class DataBean {
        /**
         * Kept as text, exactly as the server sends it.
         */
        public String stime;
        public String levelicon;
        public String channelid;
        /**
         * For example, "a.png@x,b.png@y" splits at the comma into two channels, and each icon is
         * the part before "@".
         */
        public String channelicon;
        public String channelname;
        public String ateam;
        public String aicon;
        public String bteam;
        public String bicon;

        public String getStime() {
            return stime;
        }

        public String getLevelicon() {
            return levelicon;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getChannelicon() {
            return channelicon;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getAteam() {
            return ateam;
        }

        public String getAicon() {
            return aicon;
        }

        public String getBteam() {
            return bteam;
        }

        public String getBicon() {
            return bicon;
        }
    }
}
