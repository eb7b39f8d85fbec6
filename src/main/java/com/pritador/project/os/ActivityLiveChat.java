/*
 * Shows the live chat layout and nothing more; unlike the other screens, it extends
 * AppCompatActivity directly and does not hide its action bar.
 */
package com.pritador.project.os;

import android.os.Bundle;

import com.pritador.game.superbook.R;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityLiveChat extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
    }
}
