/*
 * Bean holding one record: an id, nickname, game name, a prize kept as text, and an integer times
 * count, read and written only through getters and setters.
 */
package com.tortador.c66app.common.model;

public class WinnerList {

    private String id;
    private String nickname;
    private String gameName;
    /**
     * Stored as a String, so any numeric handling of the prize is left to callers.
     */
    private String prize;
    /**
     * Stays 0 until setTimes is called, while the String fields stay null until set.
     */
    private int times;


    public String getGameName() {
        return gameName;
    }

    public String getPrize() {
        return prize;
    }

    public int getTimes() {
        return times;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
