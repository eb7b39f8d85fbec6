package com.pritador.project.os.pojo;

/**
 * One game and its bhav text in the daily bhav list.
 */
public class BhavResponse {
    private String game;
    private String bhav;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getBhav() {
        return bhav;
    }

    public void setBhav(String bhav) {
        this.bhav = bhav;
    }
}
