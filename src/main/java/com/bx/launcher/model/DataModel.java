/*
 * One schedule day and its games. Game has the same eleven fields, with the same names and types,
 * as Football_All.Scitems, so a schedule item can be copied across field by field. There are no
 * setters; any change after construction goes through the public fields.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * One day of the football schedule with its games, as MatchScheduleAdapter shows it.
 */
public class DataModel {
    public String date;
    public List<Game> games;

    /**
     * The caller's list is kept as the same object, so later changes to it show here.
     */
    public DataModel(String date, List<Game> games) {
        this.date = date;
        this.games = games;
    }

    public String getDate() {
        return date;
    }

    public List<Game> getGames() {
        return games;
    }

    public static class Game {
        public String id;
        public String channelIcon;
        public String channelId;
        public String channelName;
        public String teamA;
        public String iconA;
        public String teamB;
        public String iconB;
        /**
         * Kept as text. In Scitems it has the form "yyyy-MM-dd HH:mm:ss".
         */
        public String starttime;
        public int status;
        public String bf;

        /**
         * Eleven positional arguments, nine of them strings. Swapping two strings, such as teamA
         * and iconA, still compiles and silently misplaces data, so callers must keep this exact
         * order.
         */
        public Game(String id, String channelIcon, String channelId, String channelName, String teamA, String iconA,
                    String teamB, String iconB, String starttime, int status, String bf) {
            this.id = id;
            this.channelIcon = channelIcon;
            this.channelId = channelId;
            this.channelName = channelName;
            this.teamA = teamA;
            this.iconA = iconA;
            this.teamB = teamB;
            this.iconB = iconB;
            this.starttime = starttime;
            this.status = status;
            this.bf = bf;
        }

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
