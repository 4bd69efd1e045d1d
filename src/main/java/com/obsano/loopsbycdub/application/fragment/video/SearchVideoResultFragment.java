/*
 * Shows video search results in the list inherited from VideoListSearchFragment. onResult wraps
 * each returned VideoModel in a BrowseVideoModel and lets the search controller filter the list.
 * It then marks entries already stored locally and refreshes the adapter, showing a "no videos
 * found" dialog when the list ends up empty. onError shows an error dialog whose retry button
 * calls reloadData.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.DialogInterface;
import android.view.View;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.VideoListSearchFragment;
import com.obsano.loopsbycdub.application.model.BrowseVideoModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;

import java.util.HashMap;
import java.util.List;

public class SearchVideoResultFragment extends VideoListSearchFragment {
    @Override
    public void onError(String message) {
        // An empty map is passed, and the retry listener reruns the search through reloadData.
        AlertDialogFactory.requestErrorDialog(getContext(),
                message,
                R.string.Error,
                R.string.undefined_cause,
                R.string.retry,
                R.string.ok,
                new HashMap<String, Integer>(){},
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                reloadData();
            }
        }).show();

        // The spinner is hidden as soon as the dialog appears, whether or not the user retries.
        mProgressBarCircle.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuManager) getActivity()).showMenu();
        ((BackButtonManger) getActivity()).showBackButton(true);
    }

    @Override
    public void onResult(List<VideoModel> result) {
        // Clearing first makes each result set replace the previous one instead of appending to
        // it.
        mVideoList.clear();
        for (VideoModel model : result) {
            mVideoList.add(new BrowseVideoModel(model, false));
        }

        // The empty check below runs after this step, so it sees the list as filterMedia leaves
        // it.
        ApplicationController.getInstance().getDataController().getSearchVideoController().filterMedia(mVideoList);

        // Compares the results against the items held by the local video data controller.
        VideoListSearchFragment.markAlreadyDownloadedItems(
                mVideoList,
                ApplicationController.getInstance().getDataController().getLocalVideoDataController().getItems());

        mAdapter.notifyDataSetChanged();
        mProgressBarCircle.setVisibility(View.GONE);

        // The dialog appears only after the adapter has been refreshed and the spinner hidden.
        if (mVideoList.size() == 0) {
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            alert.setTitle(R.string.message);
            alert.setMessage(R.string.no_videos_found);
            alert.setPositiveButton(R.string.ok, null);
            alert.create().show();
        }
    }
}
