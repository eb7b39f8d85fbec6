/*
 * Holds six string fields describing one banner, with no logic or checks. banner, metadata and
 * game have getters and setters. id, parent and provider have only setters, so this class offers
 * no way to read them back.
 */
package com.pritador.project.os.pojo;

/**
 * One home screen banner: its image, what it opens (metadata) and the game ids behind it.
 */
public class BannerModel {
    private String banner;
    private String metadata;
    private String game;
    private String id;
    private String parent;
    private String provider;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
