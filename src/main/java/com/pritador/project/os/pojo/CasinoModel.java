/*
 * Holds one casino menu entry in five plain fields with getters and setters. The three ids are
 * ints, so a value never set reads as 0, while menu and submenu read as null until set.
 */
package com.pritador.project.os.pojo;

/**
 * One casino menu entry: numeric id, game id and game type, with its menu and submenu titles.
 */
public class CasinoModel {
    private int id;
    private int gameId;
    private int gameType;
    private String menu;
    private String submenu;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getSubmenu() {
        return submenu;
    }

    public void setSubmenu(String submenu) {
        this.submenu = submenu;
    }
}
