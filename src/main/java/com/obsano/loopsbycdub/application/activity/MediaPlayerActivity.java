/*
 * Shows one player fragment, chosen by the TYPE extra, inside R.id.fragment_container, under a
 * toolbar with a back arrow and a share icon. The launching intent's extras become that fragment's
 * arguments, so the key constants here form the contract between callers and the fragment. Menu
 * creation and item clicks are forwarded to the fragment when it implements the media player
 * MenuManager. Going back releases the service communicator and stops the demo player while its
 * static flag is set.
 */
package com.obsano.loopsbycdub.application.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.MediaPlayerManager;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.fragment.loops.DemoMediaPlayerFragment;
import com.obsano.loopsbycdub.application.fragment.loops.ListMediaPlayerFragment;
import com.obsano.loopsbycdub.application.fragment.loops.SingleMediaPlayerFragment;
import com.obsano.loopsbycdub.application.mediaplayer.MenuManager;
import com.obsano.loopsbycdub.application.mediaplayer.PlayerMusic;
import com.obsano.loopsbycdub.application.mediaplayer.comunication.MediaPlayerServiceCommunicator;

public class MediaPlayerActivity extends AppCompatActivity implements PlayerMusic, MediaPlayerManager, ToolbarTitleManager {
    /**
     * Intent extra keys. initMediaPlayerType passes the whole extras bundle to the chosen fragment
     * as its arguments.
     */
    public static final String MEDIA_NAMES = "media_names";
    public static final String MEDIA_BPM = "bpm";
    public static final String MEDIA_BPM2 = "bpm2";

    public static final String MEDIA_TIME_SIGNATURE = "TimeSignature";
    public static final String MEDIA_NAME = "media_name";
    public static final String MEDIA_FILE_NAME = "media_file_name";
    public static final String MEDIA_FILE_LOOP_NAME = "file_loop_name";
    public static final String MEDIA_URL = "media_url";
    public static final String MEDIA_LOOP_URL = "media_loop_url";
    public static final String MEDIA_FILE_NAMES = "media_file_names";
    public static final String BUTTONS = "buttons";
    /**
     * These values serve as both TYPE and BUTTONS values. As TYPE, 1 selects the demo player, 2
     * the list player and 3 the single player.
     */
    public static final int BUTTONS_NAVIGATION = 1;
    public static final int BUTTONS_MENAGE = 2;
    public static final int BUTTONS_EMPTY = 3;
    public static final String TYPE = "type";
    public static final String CURRENT_TRACK = "current_tarck";
    /**
     * Fragments read this through getButtons. Only the list-player type sets it, from BUTTONS with
     * NAVIGATION as the default; for the other types it stays 0.
     */
    private int buttons;
    private Toolbar mToolbar;
    ImageView shareImageView;

    /**
     * When there are no extras, or TYPE matches none of the three cases (its default is -1),
     * nothing is added and the container stays empty. The single and list players also need
     * FilingSystem.pathLoops() to be non-null, while the demo player is added without that check.
     */
    private void initMediaPlayerType(Bundle extras) {
        if (extras != null) {
            int type = extras.getInt(TYPE, -1);
            Fragment fragment = null;
            String tag = null;
            switch (type) {
                case BUTTONS_EMPTY:
                    if (FilingSystem.pathLoops() != null) {
                        fragment = new SingleMediaPlayerFragment();
                        tag = SingleMediaPlayerFragment.class.getName();
                    }
                    break;
                case BUTTONS_MENAGE:
                    if (FilingSystem.pathLoops() != null) {
                        buttons = extras.getInt(BUTTONS, BUTTONS_NAVIGATION);
                        fragment = new ListMediaPlayerFragment();
                        tag = ListMediaPlayerFragment.class.getName();
                    }
                    break;
                case BUTTONS_NAVIGATION:
                    fragment = new DemoMediaPlayerFragment();
                    tag = DemoMediaPlayerFragment.class.getName();
                    break;
            }
            if (fragment == null) {
                return;
            }
            fragment.setArguments(extras);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Uses replace with the class name as tag, so the container holds a single player
            // fragment that can later be found by id or by tag.
            transaction.replace(R.id.fragment_container, fragment, tag);
            transaction.commit();
        }

    }

    @Override
    public int getButtons() {
        return buttons;
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The default back handling runs first. The communicator singleton is then released if it
     * exists, and the demo fragment's static player is stopped only while
     * DemoMediaPlayerFragment.checked is true.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (MediaPlayerServiceCommunicator.getInstance() != null)
            MediaPlayerServiceCommunicator.getInstance().realise();

        if (DemoMediaPlayerFragment.checked) {
            DemoMediaPlayerFragment.mp.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player_actvity);
        initToolbar();
        shareImageView = (ImageView) findViewById(R.id.shareImageView);
        // On recreation the fragment manager restores the earlier fragment itself, so a new one is
        // added only on a fresh start, which avoids stacking a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            initMediaPlayerType(extras);
        }


        // Tapping share only shows a long toast.
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Share not available in this version", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A MenuManager fragment builds the menu and decides the return value; any other fragment,
        // or none, falls back to the default handling.
        Fragment root = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (root instanceof MenuManager) {
            return ((MenuManager) root).onCreateOptionsMenu(menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Fragment root = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (root instanceof MenuManager) {
            // The item goes to the container's fragment and its result is returned, so super's
            // handling is skipped in that case.
            return getSupportFragmentManager().findFragmentById(R.id.fragment_container).onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setTitle(String title) {
        TextView titleTV = (TextView) findViewById(R.id.toolbar_title);
        titleTV.setText(title);
    }

}
