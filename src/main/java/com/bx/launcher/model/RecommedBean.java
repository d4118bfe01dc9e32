/*
 * Mirrors the update answer's two lists, live and vod. Each element is a small static class with
 * public fields and getters. Both lists are returned as held, with no copy and no null check, so
 * an answer that lacks a list makes its getter return null.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * The update check's answer: the live channels and the movies that the second page recommends.
 */
public class RecommedBean {
    public List<Live> live;
    public List<Vod> vod;

    public List<Live> getLive() {
        return live;
    }

    public List<Vod> getVod() {
        return vod;
    }

    public static class Live {
        public String channelid;
        public String channelicon;

        public String getChannelid() {
            return channelid;
        }

        public String getChannelicon() {
            return channelicon;
        }
    }

    /**
     * logo_s is the tile image, logo_b the backdrop shown while the tile has focus.
     */
    public static class Vod {
        /**
         * The key that, appended to baseUrl, fetches this movie's MovieContent.
         */
        public String sid;
        public String showname;
        public String logo_s;
        public String logo_b;

        public String getSid() {
            return sid;
        }

        public String getShowname() {
            return showname;
        }

        public String getLogo_s() {
            return logo_s;
        }

        public String getLogo_b() {
            return logo_b;
        }
    }
}
