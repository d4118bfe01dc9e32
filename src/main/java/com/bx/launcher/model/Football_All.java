/*
 * The football document as nested holder classes, one per section. o1 is a single object whose
 * data list holds the groups, while o2, o3 and o4 are lists at the top level. The classes hold
 * only public fields and getters, and any field not set stays null, or 0 for an int.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * The football data at footballUrl: o1 group standings, o2 players, o3 teams, o4 the schedule.
 */
public class Football_All {
    /**
     * Unlike the other sections, o1 adds a level: the groups sit in o1.data, not in o1 itself.
     */
    public O1 o1;
    public List<O2> o2;
    public List<O3> o3;
    public List<O4> o4;

    public O1 getO1() {
        return o1;
    }

    public List<O2> getO2() {
        return o2;
    }

    public List<O3> getO3() {
        return o3;
    }

    public List<O4> getO4() {
        return o4;
    }

    public static class O1 {
        /**
         * One entry per group, each with its name and its team rows.
         */
        public List<O1Data> data;

        public List<O1Data> getData() {
            return data;
        }
    }

    public static class O1Data {
        public String group;
        public List<O1Teams> teams;

        public String getGroup() {
            return group;
        }

        public List<O1Teams> getTeams() {
            return teams;
        }
    }

    /**
     * One team of a group; the columns are those of DataModel_O1.Team and jf holds whole points.
     */
    public static class O1Teams {
        public String id;
        public String name;
        public String icon;
        public String cc;
        public String s;
        public String p;
        public String f;
        public String jq;
        public String sq;
        public String js;
        /**
         * Points as text. For example, "12" must be parsed before comparing, because as strings
         * "12" sorts before "9".
         */
        public String jf;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCc() {
            return cc;
        }

        public String getS() {
            return s;
        }

        public String getP() {
            return p;
        }

        public String getF() {
            return f;
        }

        public String getJq() {
            return jq;
        }

        public String getSq() {
            return sq;
        }

        public String getJs() {
            return js;
        }

        public String getJf() {
            return jf;
        }
    }

    /**
     * A scorer: jinqiu goals, of them dianqiu penalties, for the team t_name.
     */
    public static class O2 {
        public String name;
        public String t_name;
        public String icon;
        /**
         * Whole-number counts, unlike the text counts of O1Teams.
         */
        public int jinqiu;
        public int dianqiu;

        public String getName() {
            return name;
        }

        public String getT_name() {
            return t_name;
        }

        public String getIcon() {
            return icon;
        }

        public int getJinqiu() {
            return jinqiu;
        }

        public int getDianqiu() {
            return dianqiu;
        }
    }

    /**
     * A team's goals: jq goals, of them dq penalties.
     */
    public static class O3 {
        public String name;
        public String icon;
        /**
         * An int, so these counts can be compared and summed without parsing.
         */
        public int jq;
        public int dq;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getJq() {
            return jq;
        }

        public int getDq() {
            return dq;
        }
    }

    /**
     * A day label with that day's games. It carries the same pair as DataModel's date and games.
     */
    public static class O4 {
        public String day;
        /**
         * Holds the games of the day named in day.
         */
        public List<Scitems> items;

        public String getDay() {
            return day;
        }

        public List<Scitems> getItems() {
            return items;
        }
    }

    /**
     * One scheduled game; starttime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class Scitems {
        public String id;
        public String channelIcon;
        public String channelId;
        public String channelName;
        public String teamA;
        public String iconA;
        public String teamB;
        public String iconB;
        /**
         * The fields are fixed width and ordered most significant first, so comparing two such
         * strings gives the same order as comparing the times.
         */
        public String starttime;
        public int status;
        public String bf;

        public String getId() {
            return id;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getTeamA() {
            return teamA;
        }

        public String getIconA() {
            return iconA;
        }

        public String getTeamB() {
            return teamB;
        }

        public String getIconB() {
            return iconB;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public String getBf() {
            return bf;
        }
    }
}
