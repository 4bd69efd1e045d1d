/*
 * Shows search results for loops. onResult turns the raw list into display models, applies the
 * controller's media filter, and marks items already stored locally before the adapter is
 * refreshed. mLoopsList is the shared list the adapter was built on, so it is cleared and refilled
 * in place rather than replaced. Errors open a dialog whose retry button reloads the data.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.listview.BrowseLoopsAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.SearchResultAdapter;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.LoopListSearchFragment;
import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;

import java.util.HashMap;
import java.util.List;

public class SearchLoopsResultFragment extends LoopListSearchFragment {

    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    @Override
    public BrowseLoopsAdapter getAdapter() {
        // The adapter gets four item layouts, the shared result list, the playlist ids and the
        // subscribed items read at creation time, so later changes to subscriptions are not picked
        // up by this adapter instance.
        return new SearchResultAdapter(R.layout.item_listview_browse_closed, R.layout
                .item_listview_browse_loops_opened_subscribed, R.layout.item_listview_browse_loops_opened_un_subscribed,
                R.layout.item_listview_my_loops_opened, mLoopsList, getContext().getApplicationContext(),
                mPlaylistMediaIds, getSubscribeDataController()
                        .getSubscribed());
    }

    @Override
    public void onError(String message) {
        // The retry button calls reloadData, and the spinner is hidden whether or not the user
        // retries.
        AlertDialogFactory.requestErrorDialog(getContext(), message, R.string.Error, R
                .string.undefined_cause, R.string.retry, R.string.ok, new HashMap<String, Integer>() {
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadData();
            }
        }).show();
        mProgressBarCircle.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MenuManager)getActivity()).setOnOptionItemSelectedListener(null);
    }

    @Override
    public void onResume() {
         super.onResume();
         ((MenuManager)getActivity()).showMenu();
        ((BackButtonManger) getActivity()).showBackButton(true);

    }

    @Override
    public void onResult(List<LoopsModel> result) {
        {
            // Clearing first keeps a reload from adding the new results after the old ones.
            mLoopsList.clear();
            for (LoopsModel item : result) {
                mLoopsList.add(new BrowseLoopsModel(item, false));
            }
            // Filtering runs before the empty check below, so a search whose results are all
            // filtered out still shows the no-loops dialog.
            ApplicationController.getInstance().getDataController().getSearchLoopsController().filterMedia
                    (mLoopsList);

            //marking items already installed on the local device
            markAlreadyDownloadedItems(mLoopsList, ApplicationController.getInstance()
                    .getDataController().getLocalLoopsDataController().getItems());

            // The adapter holds this same list object, so notifying it is enough to show the
            // refilled contents.
            mAdapter.notifyDataSetChanged();
            mProgressBarCircle.setVisibility(View.GONE);
            if (mLoopsList.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.message);
                builder.setMessage(R.string.no_loops_found);
                builder.setPositiveButton(R.string.ok, null);
                builder.create().show();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.serach_result_fragment;
    }
}
