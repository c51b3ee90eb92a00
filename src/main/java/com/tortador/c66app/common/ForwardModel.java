/*
 * Holds a link target that Gson reads from JSON: the url and title to open, whether to leave for
 * an external browser or stay in the app, and display options for fullscreen, a new view, force,
 * theme, menu and game type. Implementing Serializable lets a parsed instance go through Java
 * serialization whole; the getters and setters only read and write the fields.
 */
package com.tortador.c66app.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForwardModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after the class is
     * recompiled, as long as field changes stay serialization-compatible.
     */
    private static final long serialVersionUID = -4465020292228623165L;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;//链接标题

    @SerializedName("browser")
    private boolean browser;//true:跳转浏览器打开,false:应用内打开

    @SerializedName("gameType")
    private String gameType;
    /**
     * theme and menu are primitives, so JSON that omits them leaves 0 rather than null.
     */
    @SerializedName("theme")
    private int theme;
    @SerializedName("menu")
    private int menu;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @SerializedName("fullscreen")
    private boolean fullscreen;//true：全屏
    @SerializedName("newView")
    private boolean newView;
    /**
     * Like the other boolean flags, force stays false when its key is absent from the JSON.
     */
    @SerializedName("force")
    private boolean force;

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isBrowser() {
        return browser;
    }

    public void setBrowser(boolean browser) {
        this.browser = browser;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isNewView() {
        return newView;
    }

    public void setNewView(boolean newView) {
        this.newView = newView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "JumpModel{" +
                "url='" + url + '\'' +
                ", browser=" + browser +
                ", newView=" + newView +
                ", gameType='" + gameType + '\'' +
                ", theme=" + theme +
                ", menu=" + menu +
                ", title=" + title +
                '}';
    }
}
