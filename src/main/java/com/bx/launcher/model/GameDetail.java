/*
 * Bundles a match's channel, both teams with their icons, its start time, status and score into
 * one object that can travel inside an Intent because it implements Serializable. Every field is
 * public and is set once by the constructor, and the getters only read them. channelName alone has
 * no getter.
 */
package com.bx.launcher.model;

import java.io.Serializable;

/**
 * One scheduled match with its day, handed to Football_Details_Activity as the "gameDetail" extra.
 * status: 1 not started, 2 in play, 3 finished; bf is the score as "2x1".
 */
public class GameDetail implements Serializable {
    public String id;
    public String day;
    public String channelIcon;
    public String channelId;
    public String channelName;
    public String teamA;
    public String iconA;
    public String teamB;
    public String iconB;
    public String starttime;
    /**
     * Stored exactly as passed; nothing here limits it to the three values the class comment
     * names.
     */
    public int status;
    public String bf;

    /**
     * Arguments follow the field order, with the channel triple before the teams; swapping two
     * String arguments still compiles, so callers must keep this order.
     */
    public GameDetail(String id, String day, String channelIcon, String channelId, String channelName, String teamA,
                      String iconA, String teamB, String iconB, String starttime, int status, String bf) {
        this.id = id;
        this.day = day;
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

    public String getDay() {
        return day;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelId() {
        return channelId;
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
