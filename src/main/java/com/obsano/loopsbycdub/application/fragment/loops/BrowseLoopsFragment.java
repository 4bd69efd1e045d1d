/*
 * Lists loops for browsing and refreshing the shared list that the inherited screen logic
 * displays. getAdapter hands the adapter the same mLoopsList and mPlaylistMediaIds objects plus
 * the current subscribed set. A response (onResult) rebuilds the list, marks items that already
 * exist locally, refreshes the adapter and hides the spinner. A failure (onError) shows a dialog
 * whose listener reloads the data. onResume and onPause set up the host activity through its
 * manager interfaces.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.LoopsActivity;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.listview.BrowseLoopsAdapter;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.LoopListFragment;
import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseLoopsFragment extends LoopListFragment {

    /**
     * Looked up on every call through the application-wide controller, so the subscribed set
     * passed to a new adapter is read at that moment.
     */
    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    @Override
    public BrowseLoopsAdapter getAdapter() {
        // A new adapter is built on each call; the three opened layouts let rows show a
        // subscribed, unsubscribed or own-loop view when expanded.
        return new BrowseLoopsAdapter(R.layout.item_listview_browse_closed,
                R.layout.item_listview_browse_loops_opened_subscribed,
                R.layout.item_listview_browse_loops_opened_un_subscribed,
                R.layout.item_listview_my_loops_opened,
                mLoopsList,
                getContext().getApplicationContext(),
                mPlaylistMediaIds,
                getSubscribeDataController().getSubscribed());
    }

    @Override
    public void onError(String error) {
        // The listener passed here calls reloadData, so the request runs again from the dialog.
        AlertDialogFactory.requestErrorDialog(getActivity(), error, R.string.Error, R.string.undefined_cause, R.string.retry, R.string.ok,
                new HashMap<String, Integer>() {
                }, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        reloadData();
                    }
                }).show();
        // Hidden as soon as the dialog is shown, whether or not a retry follows.
        mProgressBarCircle.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Clears the host's option-item listener while paused; the cast throws ClassCastException
        // unless the host implements MenuManager.
        super.onPause();

        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts below require the host to implement MenuManager, LogoManager and
        // BackButtonManger and to be a LoopsActivity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((MenuManager) getActivity()).showMenu();
        ((LogoManager) getActivity()).setLogo(R.drawable.logo_loops);
        ((BackButtonManger) getActivity()).showBackButton(true);
        ((LoopsActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browse_loops;
    }

    @Override
    public void onResult(List<LoopsModel> response) {
        // Cleared first so a repeated response replaces the rows instead of appending to them.
        mLoopsList.clear();

        for (LoopsModel item : response) {
            // Each row starts with false and is then adjusted against the locally stored items.
            mLoopsList.add(new BrowseLoopsModel(item, false));
        }

        markAlreadyDownloadedItems(mLoopsList, getLocalLoopsDataController().getItems());
        // The adapter was given mLoopsList itself, so notifying it is enough to show the new rows.
        mAdapter.notifyDataSetChanged();
        mProgressBarCircle.setVisibility(View.GONE);
        // A fresh list holding the same item objects, so later clears of mLoopsList leave it
        // intact while changes to an item show in both.
        mLoopsListAdd = new ArrayList<>();
        for (BrowseLoopsModel item : mLoopsList) {
            mLoopsListAdd.add(item);
        }
    }
}
