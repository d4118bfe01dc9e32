/*
 * Carries one booking as a plain value object. The constructor fills all three public fields, and
 * only id and gameindex have getters.
 */
package com.bx.launcher.model;

/**
 * One row of GameDatabase's GameInfo table: a booking of the game at gameindex in that day's list.
 */
public class GameDB {
    public int id;
    public String gameindex;
    public String addtime;

    public GameDB(int id, String gameindex, String addtime) {
        this.id = id;
        this.gameindex = gameindex;
        this.addtime = addtime;
    }

    public int getId() {
        return id;
    }

    public String getGameindex() {
        return gameindex;
    }
}
