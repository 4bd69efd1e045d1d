/*
 * Hosts the loops screens as five tabs under a toolbar, and the FragmentTabHost creates each tab's
 * fragment from its class. onCreate builds the toolbar, then the tabs, then passes the subscribe
 * data controller from the application singleton to the SubscribeActivity base. Fragments reach
 * back through the LogoManager, MenuManager and BackButtonManger methods to swap the toolbar logo,
 * show or hide the four sort menu items, toggle the up arrow and register one options-item
 * listener. Both the back key and the toolbar arrow go first to the current tab's fragment when it
 * is a BackButtonListener. A hide request made before the options menu exists is held in a flag
 * and applied once the menu is created.
 */
package com.obsano.loopsbycdub.application.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.BackButtonListener;
import com.obsano.loopsbycdub.application.fragment.loops.BrowseLoopsFragment;
import com.obsano.loopsbycdub.application.fragment.loops.GoToVideosFragment;
import com.obsano.loopsbycdub.application.fragment.loops.MyLoopsFragment;
import com.obsano.loopsbycdub.application.fragment.loops.PlaylistFragment;
import com.obsano.loopsbycdub.application.fragment.loops.SearchLoopsFragment;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

import java.lang.ref.WeakReference;

public class LoopsActivity extends SubscribeActivity implements LogoManager, MenuManager, BackButtonManger {
    /**
     * Set when hideMenu runs before onCreateOptionsMenu has stored mMenu, so the hide is applied
     * right after inflation; showMenu clears it, which cancels a pending hide.
     */
    private boolean expectsHideMenu = false;
    FragmentTabHost tabHost;
    /**
     * Held weakly so the activity does not keep a registered listener alive. Only the most
     * recently registered listener gets items, and nothing is delivered once it has been
     * collected.
     */
    private WeakReference<OnOptionItemSelected> onOptionItemSelected;
    /**
     * Null until onCreateOptionsMenu runs; hideMenu and showMenu check it before touching any
     * item.
     */
    private Menu mMenu;
    public ImageView logo;

    /**
     * Builds a tab indicator from R.layout.tab, taking the icon from the drawable resource and the
     * label from the string resource. It is inflated with no parent, so the tab host supplies the
     * layout params when it attaches it.
     */
    private View createTab(int tabNameId, int drawable) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        imageView.setImageResource(drawable);

        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(getString(tabNameId));

        return view;
    }

    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    /**
     * Each tab's tag is its fragment's class name, and the tab host adds a tab's fragment to the
     * manager under that tag; onBackPressed depends on this to find the visible fragment.
     */
    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup must run before any addTab call; the fragments are placed in the
        // android.R.id.tabcontent container.
        tabHost.setup(getApplicationContext(), getSupportFragmentManager(), android.R.id.tabcontent);

        tabHost.addTab(tabHost.newTabSpec(BrowseLoopsFragment.class.getName())
                        .setIndicator(createTab(R.string.browse, R.drawable.tab_home_selector)),
                BrowseLoopsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(SearchLoopsFragment.class.getName())
                        .setIndicator(createTab(R.string.search, R.drawable.tab_binocular_selector)),
                SearchLoopsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(MyLoopsFragment.class.getName())
                        .setIndicator(createTab(R.string.my_loops, R.drawable.tab_loops_selector)),
                MyLoopsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(PlaylistFragment.class.getName())
                        .setIndicator(createTab(R.string.playlist, R.drawable.tab_playlist_selector)),
                PlaylistFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(GoToVideosFragment.class.getName())
                        .setIndicator(createTab(R.string.go_to_video, R.drawable.tab_camera_selector)),
                GoToVideosFragment.class, null);

        // Select the tab requested by the caller through the "open_tab" extra
        if (getIntent() != null) {
            // The extra maps to tab indexes as follows: 1 opens Browse (index 0), 2 opens My Loops
            // (index 2) and 3 opens Playlist (index 3). A missing extra, -1 or any other value
            // leaves the current tab as it is.
            int tabToOpen = getIntent().getIntExtra("open_tab", -1);
            if (tabToOpen != -1) {
                if (tabToOpen == 1) {
                    tabHost.setCurrentTab(0);
                } else if (tabToOpen == 2) {
                    tabHost.setCurrentTab(2);
                } else if (tabToOpen == 3) {
                    tabHost.setCurrentTab(3);
                }
            }
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                int currentPosition = tabHost.getCurrentTab();
                tabHost.setCurrentTab(currentPosition);
            }
        });
    }

    /**
     * Hides the title text and shows the up arrow with a custom icon. The arrow's click goes to
     * onBackPressed, so it takes the same route as the back key, including the per-fragment
     * handling.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoopsActivity.this.onBackPressed();
            }
        });
        logo = (ImageView) findViewById(R.id.logo);
    }

    /**
     * Hides the four sort items. If the menu has not been created yet, it only records the request
     * for onCreateOptionsMenu.
     */
    @Override
    public void hideMenu() {
        if (mMenu == null) {
            expectsHideMenu = true;
        } else {
            mMenu.findItem(R.id.action_sort_by_title).setVisible(false);
            mMenu.findItem(R.id.action_sort_by_artist).setVisible(false);
            mMenu.findItem(R.id.action_sort_by_date).setVisible(false);
            mMenu.findItem(R.id.action_sort_by_tempo).setVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The current tab's tag is also the fragment's tag in the manager, so this lookup finds
        // the visible tab's fragment. A BackButtonListener fragment takes over the whole back
        // press, and the activity does not do its default back handling in that case.
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        String tabId = tabHost.getCurrentTabTag();
        Fragment attachedFragment = getSupportFragmentManager().findFragmentByTag(tabId);
        if (attachedFragment instanceof BackButtonListener) {
            ((BackButtonListener) attachedFragment).onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * initToolbar runs before initTabs, and the subscribe manager is handed to the base class
     * last, once the views exist.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        initToolbar();
        initTabs();
        setSubscribeActivityManager(getSubscribeDataController());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before inflating so the hideMenu call just below sees a non-null menu and hides
        // the items instead of arming the flag again.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_loops, menu);
        if (expectsHideMenu) {
            hideMenu();
            expectsHideMenu = false;
        }
        return true;
    }

    /**
     * A registered listener sees the item first, and then the default handling still runs. The
     * return value always comes from super and does not show whether the listener acted.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if (onOptionItemSelected != null && onOptionItemSelected.get() != null) {
            onOptionItemSelected.get().onOptionItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLogo(int logo) {
        ImageView logoR = (ImageView) findViewById(R.id.logo);
        Drawable img = ContextCompat.getDrawable(this, logo);
        logoR.setImageDrawable(img);

    }

    @Override
    public void setOnOptionItemSelectedListener(OnOptionItemSelected onOptionItemSelected) {
        this.onOptionItemSelected = new WeakReference<>(onOptionItemSelected);
    }

    @Override
    public boolean showBackButton(boolean isShow) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
            getSupportActionBar().setDisplayShowHomeEnabled(isShow);

            return true;
        }
        return false;
    }

    @Override
    public void showMenu() {
        if (mMenu == null) {
            expectsHideMenu = false;
        } else {
            mMenu.findItem(R.id.action_sort_by_title).setVisible(true);
            mMenu.findItem(R.id.action_sort_by_artist).setVisible(true);
            mMenu.findItem(R.id.action_sort_by_date).setVisible(true);
            mMenu.findItem(R.id.action_sort_by_tempo).setVisible(true);
        }
    }
}
