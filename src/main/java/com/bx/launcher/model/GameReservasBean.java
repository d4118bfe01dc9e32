/*
 * Gathers a booking's id and gameindex together with the match's day, time, type, channel and both
 * teams, as a mutable bean filled field by field through setters. No constructor is declared, so a
 * new instance starts with id 0 and every String null. A field whose setter is never called stays
 * that way. Getters return the fields unchanged, with no defaults.
 */
package com.bx.launcher.model;

/**
 * A booked game joined with its data from that day's game list.
 */
public class GameReservasBean {
    public int id;
    /**
     * Kept as text, the same type as GameDB.gameindex, so a value can be copied across without
     * conversion.
     */
    public String gameindex;
    public String gameday;
    public String gametime;
    public String gametype;
    public String gamechannelid;
    public String gamechannelname;
    public String gamechannelicon;
    public String gameAteamName;
    public String gameAteamIcon;
    public String gameBteamName;
    public String gameBteamIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameindex() {
        return gameindex;
    }

    public void setGameindex(String gameindex) {
        this.gameindex = gameindex;
    }

    /**
     * The only setter whose field has no getter, so gameday can be read only through the public
     * field.
     */
    public void setGameday(String gameday) {
        this.gameday = gameday;
    }

    /**
     * Like the other getters, returns null when its setter was never called.
     */
    public String getGametime() {
        return gametime;
    }

    public void setGametime(String gametime) {
        this.gametime = gametime;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getGamechannelid() {
        return gamechannelid;
    }

    public void setGamechannelid(String gamechannelid) {
        this.gamechannelid = gamechannelid;
    }

    public String getGamechannelname() {
        return gamechannelname;
    }

    public void setGamechannelname(String gamechannelname) {
        this.gamechannelname = gamechannelname;
    }

    public String getGamechannelicon() {
        return gamechannelicon;
    }

    public void setGamechannelicon(String gamechannelicon) {
        this.gamechannelicon = gamechannelicon;
    }

    public String getGameAteamName() {
        return gameAteamName;
    }

    public void setGameAteamName(String gameAteamName) {
        this.gameAteamName = gameAteamName;
    }

    public String getGameAteamIcon() {
        return gameAteamIcon;
    }

    public void setGameAteamIcon(String gameAteamIcon) {
        this.gameAteamIcon = gameAteamIcon;
    }

    public String getGameBteamName() {
        return gameBteamName;
    }

    public void setGameBteamName(String gameBteamName) {
        this.gameBteamName = gameBteamName;
    }

    public String getGameBteamIcon() {
        return gameBteamIcon;
    }

    public void setGameBteamIcon(String gameBteamIcon) {
        this.gameBteamIcon = gameBteamIcon;
    }
}
