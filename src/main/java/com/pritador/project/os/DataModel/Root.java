package com.pritador.project.os.DataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of get-ssg-game-list and fancy-game: Gson sends it as {"request": {...the Request fields}}.
 */
public class Root {
    @SerializedName("request")
    private Request request;

    public Root(Request request) {
        this.request = request;
    }
}
