/*
 * Hosts a single PlayerVideoFragment. On first creation it passes the launching intent's extras
 * unchanged as the fragment's arguments, and it lets the fragment set the toolbar title and show
 * or hide the toolbar through the two implemented interfaces. initToolbar runs in onCreate before
 * the fragment transaction is committed, so mToolbar is set before showToolbar can be reached.
 */
package com.obsano.loopsbycdub.application.activity;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarVisibilityManager;
import com.obsano.loopsbycdub.application.fragment.video.PlayerVideoFragment;

public class VideoPlayerActivity extends AppCompatActivity implements ToolbarVisibilityManager, ToolbarTitleManager {
    /**
     * Extra keys for callers building the launch intent; this class never reads them itself,
     * because the whole extras bundle is forwarded.
     */
    public static final String LOCATION = "location";
    public static final String RECOURSE = "recourse";
    public static final String SERVER = "server";
    public static final String STORAGE = "storage";
    public static final String TITLE = "title";
    private Toolbar mToolbar;

    /**
     * replace rather than add keeps a single player in the container, and the class-name tag lets
     * it be found later. extras is null when the intent carries none.
     */
    private void initFragment(Bundle extras) {
        Fragment videoFragment = new PlayerVideoFragment();
        videoFragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, videoFragment, PlayerVideoFragment.class.getName());
        fragmentTransaction.commit();
    }

    private void initToolbar() {
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoPlayerActivity.this.onBackPressed();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initToolbar();
        // Skipped on recreation, where the FragmentManager restores the existing player fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            initFragment(getIntent().getExtras());
        }
    }

    /**
     * Writes to the custom toolbar_title view, not the activity title. Its String parameter makes
     * it an overload of Activity.setTitle(CharSequence), not a replacement.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the layout reclaims the toolbar's space.
     */
    public void showToolbar(boolean isShow) {
        this.mToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
