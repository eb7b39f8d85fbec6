package com.pritador.project.os;

import android.os.Bundle;

import com.pritador.game.superbook.R;

import s.f_2;

/**
 * Shows only the chat layout. Unlike the other screens, it does not extend BaseActivity.
 */
public class ActivityLiveChat extends f_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
    }
}
