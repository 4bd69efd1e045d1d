/*
 * Hosts the video section as five FragmentTabHost tabs under a toolbar, and offers logo, menu,
 * back-button and option-selection hooks through the implemented interfaces. Each tab's tag is its
 * fragment class name, and onBackPressed uses that tag to find the visible fragment and let it
 * handle back first. The sort items can be hidden before the options menu exists: hideMenu then
 * leaves a pending flag that onCreateOptionsMenu applies once mMenu is set. Option clicks go to
 * one weakly held listener before the default handling.
 */
package com.obsano.loopsbycdub.application.activity;

import androidx.core.content.ContextCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.BackButtonListener;
import com.obsano.loopsbycdub.application.fragment.video.BrowseVideoFragment;
import com.obsano.loopsbycdub.application.fragment.video.FavouriteVideoFragment;
import com.obsano.loopsbycdub.application.fragment.video.GoToLoopsFragment;
import com.obsano.loopsbycdub.application.fragment.video.MyVideoFragment;
import com.obsano.loopsbycdub.application.fragment.video.SearchVideoFragment;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

import java.lang.ref.WeakReference;

public class VideoActivity extends SubscribeActivity implements LogoManager, MenuManager, BackButtonManger {
    /**
     * Pending request from a hideMenu call made while mMenu was still null; onCreateOptionsMenu
     * consumes it and resets it.
     */
    private boolean expectsHideMenu = false;
    /**
     * Null until onCreateOptionsMenu runs, which is why hideMenu and showMenu check it.
     */
    private Menu mMenu;
    /**
     * Held weakly so this activity does not keep a registered listener alive; it may be null, or
     * its referent cleared, at any time.
     */
    private WeakReference<OnOptionItemSelected> onOptionItemSelected;
    FragmentTabHost tabHost;

    /**
     * Inflates one tab indicator from R.layout.tab with no parent and fills in its icon and label.
     */
    private View createTab(int stringResId, int drawableResId) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab, null);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(drawableResId);
        ((TextView) view.findViewById(R.id.tab_text)).setText(getString(stringResId));
        return view;
    }

    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    private void initTabs() {
        this.tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; the tab fragments go into android.R.id.tabcontent.
        this.tabHost.setup(getApplicationContext(), getSupportFragmentManager(), android.R.id.tabcontent);
        FragmentTabHost fragmentTabHost = this.tabHost;
        // The order of addTab fixes the indices used below: 0 browse, 1 search, 2 my videos, 3
        // favourites, 4 go to loops. The tab tag, the fragment class name, is also the fragment's
        // tag in the FragmentManager.
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(BrowseVideoFragment.class.getName()).setIndicator(createTab(R.string.browse, R.drawable.tab_home_selector)), BrowseVideoFragment.class, (Bundle) null);
        FragmentTabHost fragmentTabHost2 = this.tabHost;
        fragmentTabHost2.addTab(fragmentTabHost2.newTabSpec(SearchVideoFragment.class.getName()).setIndicator(createTab(R.string.search, R.drawable.tab_binocular_selector)), SearchVideoFragment.class, (Bundle) null);
        FragmentTabHost fragmentTabHost3 = this.tabHost;
        fragmentTabHost3.addTab(fragmentTabHost3.newTabSpec(MyVideoFragment.class.getName()).setIndicator(createTab(R.string.My_Videos, R.drawable.tab_camera_selector)), MyVideoFragment.class, (Bundle) null);
        FragmentTabHost fragmentTabHost4 = this.tabHost;
        fragmentTabHost4.addTab(fragmentTabHost4.newTabSpec(FavouriteVideoFragment.class.getName()).setIndicator(createTab(R.string.Favourites, R.drawable.tab_favorite_selector)), FavouriteVideoFragment.class, (Bundle) null);
        FragmentTabHost fragmentTabHost5 = this.tabHost;
        fragmentTabHost5.addTab(fragmentTabHost5.newTabSpec(GoToLoopsFragment.class.getName()).setIndicator(createTab(R.string.go_to_loops, R.drawable.tab_loops_selector)), GoToLoopsFragment.class, (Bundle) null);
        if (getIntent() != null) {
            // Only the values 4 and 5 pick the start tab, index 0 and index 2 respectively. A
            // missing extra (-1) or any other value leaves the tab host on its first tab.
            int openTab = getIntent().getIntExtra("open_tab", -1);
            if (openTab != -1) {
                if (openTab == 4) {
                    this.tabHost.setCurrentTab(0);
                } else if (openTab == 5) {
                    this.tabHost.setCurrentTab(2);
                }
            }
        }
        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String name) {
                VideoActivity.this.tabHost.setCurrentTab(VideoActivity.this.tabHost.getCurrentTab());
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        // Same API 21 system bar background flag as in the other activities.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoActivity.this.onBackPressed();
            }
        });
    }

    /**
     * If the menu is not created yet, the request is stored in expectsHideMenu; otherwise the
     * three sort items are hidden directly. findItem relies on menu_video defining all three ids.
     */
    public void hideMenu() {
        Menu menu = this.mMenu;
        if (menu == null) {
            this.expectsHideMenu = true;
            return;
        }
        menu.findItem(R.id.action_sort_by_title).setVisible(false);
        this.mMenu.findItem(R.id.action_sort_by_artist).setVisible(false);
        this.mMenu.findItem(R.id.action_sort_by_date).setVisible(false);
    }

    /**
     * Finds the current tab's fragment by its tag. A fragment implementing BackButtonListener
     * takes over back handling entirely; otherwise the default activity behaviour runs.
     */
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(((FragmentTabHost) findViewById(android.R.id.tabhost)).getCurrentTabTag());
        if (currentFragment instanceof BackButtonListener) {
            ((BackButtonListener) currentFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toolbar and tabs are set up after setContentView because both look up views in
     * activity_media. Tabs are built on every creation, since the tab specs live in the view and
     * are not restored.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        initToolbar();
        initTabs();
        setSubscribeActivityManager(getSubscribeDataController());
    }

    /**
     * Stores the menu first, so the hideMenu call made here takes its direct path; the pending
     * flag is cleared afterwards. Returning true shows the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_video, menu);
        if (this.expectsHideMenu) {
            hideMenu();
            this.expectsHideMenu = false;
        }
        return true;
    }

    /**
     * The listener is told first, but its result is ignored and super's return value is used, so
     * default item handling still runs.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!(this.onOptionItemSelected == null || this.onOptionItemSelected.get() == null)) {
            this.onOptionItemSelected.get().onOptionItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    public void setLogo(int drawableId) {
        ((ImageView) findViewById(R.id.logo)).setImageDrawable(ContextCompat.getDrawable(this, drawableId));
    }

    /**
     * Replaces any previous listener. Passing null yields a reference whose get() is null, which
     * onOptionsItemSelected treats as no listener.
     */
    public void setOnOptionItemSelectedListener(OnOptionItemSelected listener) {
        this.onOptionItemSelected = new WeakReference<>(listener);
    }

    /**
     * Returns false without changing anything when no support action bar is set, so the caller can
     * tell the request was not applied.
     */
    public boolean showBackButton(boolean isBack) {
        if (getSupportActionBar() == null) {
            return false;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(isBack);
        getSupportActionBar().setDisplayShowHomeEnabled(isBack);
        return true;
    }

    /**
     * Before the menu exists, this only cancels a pending hide request.
     */
    public void showMenu() {
        Menu menu = this.mMenu;
        if (menu == null) {
            this.expectsHideMenu = false;
            return;
        }
        menu.findItem(R.id.action_sort_by_title).setVisible(true);
        this.mMenu.findItem(R.id.action_sort_by_artist).setVisible(true);
        this.mMenu.findItem(R.id.action_sort_by_date).setVisible(true);
    }
}
