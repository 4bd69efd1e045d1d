/*
 * Abstract base fragment that shows a browsable list of videos and lets the user preview,
 * download, watch, remove and playlist them, with subclasses supplying the layout. onCreate builds
 * one BrowseVideoAdapter over the fragment's own mVideoList and mPlaylistMediaIds, and later code
 * changes those lists and then calls notifyDataSetChanged. The local video controller reports data
 * changes through onDataChange, which raises a flag that the next onResume uses to reload videos
 * from the video data controller. onResume and onPause pair up: resume attaches the fragment to
 * the video data controller and registers the download and menu listeners, and pause removes them,
 * so download events are only handled while the fragment is resumed.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.SubscriptionActivity;
import com.obsano.loopsbycdub.application.activity.VideoPlayerActivity;
import com.obsano.loopsbycdub.application.activity.YoutubeVideoPayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.adapter.listview.BrowseVideoAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.model.BrowseVideoModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.application.view.dialog.DownloadingAlertDialog;
import com.obsano.loopsbycdub.data_controller.controller.LocalVideoDataController;
import com.obsano.loopsbycdub.data_controller.controller.VideoPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.webaccessor.VideoDataController;

import java.util.LinkedList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public abstract class VideoListSearchFragment extends Fragment implements Callback<List<VideoModel>>,
        OnDataChangeListener {
    /**
     * Starts true so the first onResume loads videos. onDataChange sets it and onResume clears it
     * before loading, so a change reported during that load triggers another load on the next
     * resume.
     */
    private boolean dataChanged = true;

    /**
     * Each getter looks the controller up through the ApplicationController singleton on every
     * call instead of caching it.
     */
    protected LocalVideoDataController getLocalVideoDataController() {
        return ApplicationController.getInstance().getDataController().getLocalVideoDataController();
    }

    protected SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    protected VideoPlayListController getVideoPlayListController() {
        return ApplicationController.getInstance().getDataController().getVideoPlayListController();
    }

    private DownloadingAlertDialog downloadingAlertDialog;

    /**
     * The reference is cleared only when the dialog was showing. A dialog that exists but is
     * hidden keeps its reference, and onProgress then replaces it with a new one.
     */
    private void closeDownloadingDialog() {
        if (downloadingAlertDialog != null && downloadingAlertDialog.isShowing()) {
            downloadingAlertDialog.dismiss();
            downloadingAlertDialog = null;
        }
    }

    /**
     * The same list objects below are given to the adapter's constructor. Code that changes them
     * must call notifyDataSetChanged afterwards.
     */
    protected BrowseVideoAdapter mAdapter;
    protected ErrorView mErrorView;
    private ListView mListView;
    protected View mProgressBarCircle;
    /**
     * A LinkedList, so every mVideoList.get(position) in the click handlers walks the list in
     * linear time.
     */
    protected List<BrowseVideoModel> mVideoList = new LinkedList<>();

    protected List<String> mPlaylistMediaIds = new LinkedList<>();

    private ErrorView.RetryListener mRetryErrorViewListener = new ErrorView.RetryListener() {
        @Override
        public void onRetry() {
            // The error view is hidden before reloading, and reloadData shows the progress spinner
            // in its place.
            mErrorView.setVisibility(View.GONE);
            reloadData();
        }
    };

    /**
     * Registered in onResume and removed in onPause, so download events that arrive while the
     * fragment is paused are not seen here.
     */
    private DownloadListener<VideoModel> mDownloadListener = new DownloadListener<VideoModel>() {
        @Override
        public void onError(Exception e) {
            closeDownloadingDialog();
            Toast.makeText(getContext(), R.string.file_downloading_error, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onProgress(String progress) {
            // The download listener is registered only while resumed, so progress can arrive
            // without an onStart for this listener. In that case, or when the earlier dialog is no
            // longer showing, the dialog is created here.
            if (downloadingAlertDialog == null || !downloadingAlertDialog.isShowing()) {
                showDialog();
            }
            // The progress string is parsed as a decimal integer. A non-numeric value throws
            // NumberFormatException.
            downloadingAlertDialog.updateProgress(Integer.valueOf(progress));
        }

        // Builds a new dialog on every call and points the field at it. Cancelling the dialog
        // cancels the download only if the controller still reports one in process.
        private void showDialog() {
            downloadingAlertDialog = new DownloadingAlertDialog(VideoListSearchFragment.this.getContext(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (getLocalVideoDataController().inProcess()) {
                        getLocalVideoDataController().cancel();
                    }

                }
            });
            downloadingAlertDialog.setFileNameText(getLocalVideoDataController()
                    .getProcessedMediaName());
            downloadingAlertDialog.show();
        }

        @Override
        public void onStart() {
            showDialog();
        }

        @Override
        public void onComplete(VideoModel mediaModel) {
            // After a download finishes, the downloaded flags are matched again against the
            // controller's local items, so the row for the new file shows as downloaded.
            closeDownloadingDialog();
            markAlreadyDownloadedItems(mVideoList, ApplicationController.getInstance().getDataController().getLocalVideoDataController().getItems());
            mAdapter.notifyDataSetChanged();
        }

    };

    private OnPlaylistChangeListener<VideoModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<VideoModel>() {
        @Override
        public void onAdd(VideoModel item) {
            getVideoPlayListController().addPlaylist(item);
        }

        @Override
        public void onRemove(VideoModel item) {
            getVideoPlayListController().removePlaylist(item);
        }
    };

    private BrowseVideoAdapter.OnChildButtonClick mOnChildButtonClick = new BrowseVideoAdapter.OnChildButtonClick() {

        @Override
        public void onDownloadClick(int position) {
            // Starts the download of the tapped row's model. Progress and completion come back
            // through mDownloadListener.
            getLocalVideoDataController().download(mVideoList.get(position), false);
        }

        @Override
        public void onPreviewVideo(int position) {
            // Previews the video by passing its YouTube id and title to the player activity under
            // the "video_id" and "video_name" keys.
            Intent intent = new Intent(getActivity(), YoutubeVideoPayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("video_id", mVideoList.get(position).getYoutubeId());
            intent.putExtra("video_name", mVideoList.get(position).getTitle());
            getActivity().startActivity(intent);
        }

        @Override
        public void onRemoveClick(final int finalPosition) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.loops_by_cdub);
            builder.setMessage(R.string.is_confirm_removing_loop);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getVideoPlayListController().removePlaylist(mVideoList.get(finalPosition));
                    getLocalVideoDataController().remove(mVideoList.get(finalPosition));
                    mVideoList.get(finalPosition).setDownloaded(false);
                    for (int i = 0; i < mPlaylistMediaIds.size(); i++) {
                        if (mPlaylistMediaIds.get(i).equals(mVideoList.get(finalPosition).getMediaId())) {
                            // Removes only the first matching id because of the break. A second
                            // copy of the same id would stay.
                            mPlaylistMediaIds.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Free products cannot be removed
            if (mVideoList.get(finalPosition).isFreeProduct()) {
                // getButton is called only after show(), because an AlertDialog's buttons do not
                // exist before it is shown. The dialog still appears for free products, but its
                // confirm button is disabled.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }

        @Override
        public void onSubscribeToDownloadClick() {
            getActivity().startActivity(SubscriptionActivity.getCallerIntent(getActivity()));
        }

        @Override
        public void onWatchNowClick(int position) {
            // Plays the downloaded file from storage: "location" is "storage" and the file name
            // goes under the "recourse" key.
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("location", "storage");
            intent.putExtra("recourse", mVideoList.get(position).getFileName());
            intent.putExtra("title", mVideoList.get(position).getTitle());
            getActivity().startActivity(intent);
        }
    };

    private void doSubscribeRequest() {
        // The host activity must be a SubscribeActivity, or the cast throws ClassCastException.
        // Only a true result switches the adapter to subscribed, and errors are ignored.
        getSubscribeDataController().subscribe((SubscribeActivity) getActivity(), new SubscribeDataController.Callback() {
            @Override
            public void onResult(boolean subscribed) {
                if (subscribed) {
                    initSubscribedState();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private VideoDataController getVideoDataController() {
        return ApplicationController.getInstance().getDataController().getVideoDataController();
    }

    private void initErrorView(View root) {
        mErrorView = (ErrorView) root.findViewById(R.id.errorView);
        mErrorView.setOnRetryListener(mRetryErrorViewListener);
    }

    private void initListView(View root) {
        mListView = (ListView) root.findViewById(R.id.listView);
        // Needs mAdapter to exist already. It is created in onCreate, which runs before
        // onCreateView.
        mListView.setAdapter(mAdapter);
    }

    private void initProgressBar(View root) {
        mProgressBarCircle = root.findViewById(R.id.progressBarCircle);
        // The spinner shows only while no videos are loaded, for example on a first open with an
        // empty list.
        mProgressBarCircle.setVisibility(mVideoList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initSubscribedState() {
        mAdapter.setSubscribed(true);
        mAdapter.notifyDataSetChanged();
    }

    protected abstract int getLayoutResId();

    /**
     * Sets the downloaded flag on each browse model whose media id equals that of any local file.
     * It only ever sets the flag to true and never clears it. Example: browse ids A, B, C and
     * local ids B give true for B only, while A and C keep their current values. A model with a
     * null media id throws NullPointerException.
     */
    public static void markAlreadyDownloadedItems(List<BrowseVideoModel> videoList, List<VideoModel> localFiles) {
        for (BrowseVideoModel model : videoList) {
            for (VideoModel localModel : localFiles) {
                if (model.getMediaId().equals(localModel.getMediaId())) {
                    model.setDownloaded(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLocalVideoDataController().addOnDataChangeListener(this);
        // Four row layouts: a closed row, opened rows for subscribed and unsubscribed users, and
        // an opened row for the user's own videos. The starting subscribed state comes from the
        // subscribe controller.
        mAdapter = new BrowseVideoAdapter(R.layout.item_listview_browse_closed,
                R.layout.item_listview_browse_video_opened_subscribed,
                R.layout.item_listview_browse_video_opened_un_subscribed,
                R.layout.item_listview_my_video_opened,
                mVideoList, getContext().getApplicationContext(),
                getSubscribeDataController().getSubscribed(),
                mPlaylistMediaIds);
        mAdapter.setOnChildButtonClick(mOnChildButtonClick);
        mAdapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        // Keeps the host activity's screen on while its window is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);
        initErrorView(view);
        initListView(view);
        initProgressBar(view);
        return view;
    }

    @Override
    public void onDataChange() {
        dataChanged = true;
    }

    @Override
    public void onDestroy() {
        // The download dialog is dismissed before the fragment goes away. The data-change
        // registration from onCreate is removed here.
        closeDownloadingDialog();
        super.onDestroy();
        getLocalVideoDataController().removeOnDataChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume's registrations. The host activity must implement MenuManager, or the
        // cast on the next line throws ClassCastException.
        getVideoDataController().detach();
        getLocalVideoDataController().removeDownloadListener(mDownloadListener);
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching first makes the fragment the callback target before any load is started below.
        getVideoDataController().attach(getContext(), this);
        // Re-marks downloaded items only when videos are already loaded, since an empty list has
        // nothing to mark.
        if (mVideoList.size() != 0) {
            markAlreadyDownloadedItems(mVideoList, ApplicationController.getInstance().getDataController().getLocalVideoDataController().getItems());
        }
        if (dataChanged) {
            dataChanged = false;
            getVideoDataController().loadVideos();
        }
        // Rebuilds the playlist ids from the playlist controller on every resume, so changes made
        // on other screens show up here.
        mPlaylistMediaIds.clear();
        for (VideoModel mediaModel : ApplicationController.getInstance().getDataController().getVideoPlayListController().getPlaylist()) {
            mPlaylistMediaIds.add(mediaModel.getMediaId());
        }
        // The subscribed state is read again in case a subscription changed while the fragment was
        // paused.
        mAdapter.setSubscribed(getSubscribeDataController().getSubscribed());
        mAdapter.notifyDataSetChanged();
        getLocalVideoDataController().addDownloadListener(mDownloadListener);
        // If no download is running after re-registering the listener, a leftover progress dialog
        // from before the pause is closed.
        if (!getLocalVideoDataController().inProcess()) {
            closeDownloadingDialog();
        }
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(mOnOptionItemSelected);
    }

    protected void reloadData() {
        getVideoDataController().loadVideos();
        mProgressBarCircle.setVisibility(View.VISIBLE);
    }

    private OnOptionItemSelected mOnOptionItemSelected = new OnOptionItemSelected() {
        @Override
        public void onOptionItemSelected(MenuItem item) {
            // The opened position is reset to -1 before sorting, so no expanded row is tied to an
            // index that sorting may move.
            mAdapter.setOpenedItemPosition(-1);
            switch (item.getItemId()) {
                case R.id.action_sort_by_artist:
                    // Each sort option passes mVideoList to the video data controller and then
                    // refreshes the adapter. Other menu ids only reset the opened row.
                    getVideoDataController().changeSortByArtist(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_date:
                    getVideoDataController().changeSortByDate(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_title:
                    getVideoDataController().changeSortByTitle(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
