package com.pritador.project.os.pojo;

/**
 * One sports menu entry; only its menu title is kept.
 */
public class SportsModel {
    private String menu;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }
}
