/*
 * Shows the browse list of videos on top of the shared list fragment base. When results arrive,
 * each VideoModel is wrapped as a BrowseVideoModel, items already stored locally are marked, and
 * then the adapter and the progress spinner are updated. On error it shows a dialog whose retry
 * button calls reloadData. On resume it sets the host activity's logo, menu and back button.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.VideoListFragment;
import com.obsano.loopsbycdub.application.model.BrowseVideoModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseVideoFragment extends VideoListFragment {

    // region [Implementation of VideoListFragment]
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_browse_video;
    }

    @Override
    public void onError(String logMessage) {
        // The empty anonymous HashMap adds no entries. The retry button's listener runs reloadData
        // again, so a failed request can be repeated straight from the dialog, and the spinner is
        // hidden either way.
        AlertDialogFactory.requestErrorDialog(getContext(), logMessage, R.string.Error, R.string.undefined_cause, R.string.retry, R.string.ok, new HashMap<String, Integer>(){

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                reloadData();
            }
        }).show();
        mProgressBarCircle.setVisibility(RelativeLayout.GONE);
    }

    @Override
    public void onResult(List<VideoModel> videoModels) {
        // Clearing first makes each result set replace the list rather than append to it, so a
        // reload does not duplicate rows. Every wrapper is built with false, then
        // markAlreadyDownloadedItems checks the whole list against the local video items before
        // the adapter is notified.
        mVideoList.clear();
        for (VideoModel videoModel : videoModels) {
            mVideoList.add(new BrowseVideoModel(videoModel, false));
        }
        markAlreadyDownloadedItems(mVideoList, ApplicationController.getInstance().getDataController().getLocalVideoDataController().getItems());
        mAdapter.notifyDataSetChanged();
        mProgressBarCircle.setVisibility(RelativeLayout.GONE);

        // Initialize an additional list and add on it every element
        mVideolistadd = new ArrayList<>();
        for (BrowseVideoModel item : mVideoList) {
            mVideolistadd.add(item);
        }

    }

    // endregion

    // region [Override base android lifecycle methods]
    @Override
    public void onResume() {
        // The host activity is cast to three interfaces, so a host that does not implement all of
        // them throws ClassCastException here.
        super.onResume();
        ((LogoManager)getActivity()).setLogo(R.drawable.logo_video);
        ((MenuManager)getActivity()).showMenu();
        ((BackButtonManger)getActivity()).showBackButton(true);
    }
    // endregion
}
