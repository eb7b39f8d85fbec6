/*
 * Runs a four-page intro in a ViewPager and then opens Sign_Up. onCreate sets up the pager over
 * layoutIds, draws the page dots with updateDots, and adds a page listener plus the Next and Skip
 * handlers. The listener keeps the dots, the button text and Skip's visibility in step with the
 * current page.
 */
package com.pritador.project.os;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pritador.game.superbook.R;

import app.handlers.ImagePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

public class GuestLog extends AppCompatActivity {

    public Button nextButton;
    public static final int startPage = 0;
    public ImagePagerAdapter pagerAdapter;
    public TextView skipText;
    public ViewPager viewPager;
    public LinearLayout dotsContainer;
    public ImageView[] dotViews;
    /**
     * The length of this array sets the page count, the dot count and the last-page test, so a
     * layout added here needs no other change in this class.
     */
    public int[] layoutIds = { R.layout.first_layout, R.layout.second_layout, R.layout.third_layout,  R.layout.four_layout };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_log);

        getSupportActionBar().hide();

        nextButton = findViewById(R.id.next_b);
        skipText = findViewById(R.id.skip_tv);
        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new ImagePagerAdapter(layoutIds, this);
        viewPager.setAdapter(pagerAdapter);

        dotsContainer = findViewById(R.id.pager_dots);
        updateDots(startPage);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                // On the last page (index 3 of 4) the button reads start and Skip is hidden;
                // swiping back to an earlier page puts back next and Skip.
                if (position == layoutIds.length - 1) {
                    nextButton.setText("start");
                    skipText.setVisibility(View.GONE);
                } else {
                    nextButton.setText("next");
                    skipText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on index 2, nextItem is 3 and the pager moves forward; on index 3,
                // nextItem 4 is not below 4, so Sign_Up opens. finish() drops this screen so Back
                // does not return to the intro.
                int nextItem = viewPager.getCurrentItem() + 1;
                if (nextItem < layoutIds.length) {
                    viewPager.setCurrentItem(nextItem);
                } else {
                    startActivity(new Intent(GuestLog.this, Sign_Up.class));
                    finish();
                }
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuestLog.this, Sign_Up.class));
                finish();
            }
        });
    }

    /**
     * Rebuilds every dot on each call instead of toggling one. A selectedIndex from 0 to length
     * minus 1 highlights that dot, and any other value leaves all dots in the default drawable.
     * The margins are in pixels, 24 on each side.
     */
    public final void updateDots(int selectedIndex) {
        if (dotsContainer != null) {
            dotsContainer.removeAllViews();
        }
        dotViews = new ImageView[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            dotViews[i] = new ImageView(this);
            if (i == selectedIndex) {
                dotViews[i].setImageDrawable(getDrawable(R.drawable.active_dotts));
            } else {
                dotViews[i].setImageDrawable(getDrawable(R.drawable.default_dots));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(24, 0, 24, 0);
            dotsContainer.addView(dotViews[i], params);
        }
    }

}
