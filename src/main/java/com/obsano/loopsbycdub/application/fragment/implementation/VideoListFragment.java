/*
 * An abstract fragment that shows a list of videos. The user can filter it by title, sort it from
 * the options menu, download, preview, watch or remove entries, and add or drop playlist items.
 * The adapter is built in onCreate around the shared lists mVideoList and mPlaylistMediaIds, so
 * editing those lists in place and calling notifyDataSetChanged is how the screen changes.
 * onResume attaches this fragment as the Callback of the video data controller and registers the
 * download and menu listeners; onPause removes them. Subclasses supply the layout through
 * getLayoutResId.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import java.util.Locale;

import tr.xip.errorview.ErrorView;

public abstract class VideoListFragment extends Fragment implements Callback<List<VideoModel>>, OnDataChangeListener {
    /**
     * Starts true so the first onResume calls loadVideos. onDataChange sets it again, which puts
     * off the reload until the next resume.
     */
    private boolean dataChanged = true;
    protected View mProgressBarCircle;
    protected ErrorView mErrorView;
    private DownloadingAlertDialog downloadingAlertDialog;
    protected BrowseVideoAdapter mAdapter;
    /**
     * The list the adapter displays, handed over by reference in onCreate. Every position passed
     * to the child-button callbacks indexes this list, which after a search may be only a subset.
     */
    protected List<BrowseVideoModel> mVideoList = new LinkedList<>();
    /**
     * The source that filter reads from. After any search, mVideoList holds only entries that are
     * present here.
     */
    protected List<BrowseVideoModel> mVideolistadd = new LinkedList<>();
    private EditText mEdittextSearch;

    /**
     * The same list instance is given to the adapter. onResume clears and refills it from the
     * playlist controller.
     */
    protected List<String> mPlaylistMediaIds = new LinkedList<>();
    private ListView mListView;
    /**
     * Hides the error view before reloading, so it stays hidden while the new request runs.
     */
    private ErrorView.RetryListener mRetryErrorViewListener = new ErrorView.RetryListener() {
        @Override
        public void onRetry() {
            mErrorView.setVisibility(View.GONE);
            reloadData();
        }
    };
    /**
     * Registered only between onResume and onPause. It drives a progress dialog for the local
     * video download that is currently running.
     */
    private DownloadListener<VideoModel> mDownloadListener = new DownloadListener<VideoModel>() {
        // Each call builds a new dialog and overwrites the field. Cancelling it stops the download
        // only if the controller still reports one in process.
        private void showDialog() {
            downloadingAlertDialog =
                    new DownloadingAlertDialog(getContext(), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (getLocalVideoDataController().inProcess())
                                getLocalVideoDataController().cancel();
                        }
                    });
            downloadingAlertDialog.setFileNameText(getLocalVideoDataController().getProcessedMediaName());
            downloadingAlertDialog.show();

        }

        @Override
        public void onError(Exception e) {
            closeDownloadingDialog();
            Toast.makeText(getContext(), R.string.file_downloading_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onProgress(String progress) {
            // A download may already be running when this listener is registered in onResume, so
            // onStart may never arrive. The dialog is then created on the first progress update,
            // or again when the earlier dialog is no longer showing.
            if (downloadingAlertDialog == null || !downloadingAlertDialog.isShowing()) {
                showDialog();
            }
            // The progress string is parsed with Integer.valueOf, so it must be a whole decimal
            // number such as "42". Any other text throws NumberFormatException.
            downloadingAlertDialog.updateProgress(Integer.valueOf(progress));
        }

        @Override
        public void onStart() {
            showDialog();
        }

        @Override
        public void onComplete(VideoModel result) {
            closeDownloadingDialog();
            // Sets the downloaded flag on the shown entries that now exist locally, so the
            // finished item changes state without a reload.
            markAlreadyDownloadedItems(mVideoList, ApplicationController.
                    getInstance().getDataController().getLocalVideoDataController().getItems());
            mAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Only forwards changes to the playlist controller. mPlaylistMediaIds is rebuilt from that
     * controller on the next onResume.
     */
    private OnPlaylistChangeListener<VideoModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<VideoModel>() {
        @Override
        public void onAdd(VideoModel mediaId) {
            getVideoPlayListController().addPlaylist(mediaId);
        }

        @Override
        public void onRemove(VideoModel mediaId) {
            getVideoPlayListController().removePlaylist(mediaId);
        }
    };
    private BrowseVideoAdapter.OnChildButtonClick mOnChildButtonClick = new BrowseVideoAdapter.OnChildButtonClick() {

        @Override
        public void onDownloadClick(int position) {
            // position refers to the list as it is shown now, after any filter or sort.
            getLocalVideoDataController().download(mVideoList.get(position), false);
        }

        @Override
        public void onPreviewVideo(int position) {

            Intent in = new Intent(getActivity(),YoutubeVideoPayerActivity.class);
            // The activity is started with FLAG_ACTIVITY_NEW_TASK and given the YouTube id and
            // title as extras.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("video_id",mVideoList.get(position).getYoutubeId());
            in.putExtra("video_name",mVideoList.get(position).getTitle());
            getActivity().startActivity(in);
        }

        @Override
        public void onRemoveClick(final int psosition) {
            // Removal asks for confirmation first. Nothing changes until the positive button is
            // pressed.
            AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext());
            mDialog.setTitle(R.string.loops_by_cdub);
            mDialog.setMessage(R.string.is_confirm_removing_loop);
            mDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On "yes" the steps are: take the entry off the playlist, delete the local
                    // copy, clear the downloaded flag, and drop the first matching id from
                    // mPlaylistMediaIds. The break stops the loop after that first match, so
                    // duplicate ids stay.
                    getVideoPlayListController().removePlaylist(mVideoList.get(psosition));
                    getLocalVideoDataController().remove(mVideoList.get(psosition));
                    mVideoList.get(psosition).setDownloaded(false);
                    for (int i = 0; i < mPlaylistMediaIds.size(); i++) {
                        if (mPlaylistMediaIds.get(i).equals(mVideoList.get(psosition).getMediaId())) {
                            mPlaylistMediaIds.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            mDialog.setNegativeButton(R.string.no, null);
            AlertDialog dialog = mDialog.create();
            dialog.show();
            // getButton returns a button only once the dialog has been shown, so this check must
            // come after show(). For free products the dialog still opens, but "yes" cannot be
            // pressed.
            if (mVideoList.get(psosition).isFreeProduct()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }

        @Override
        public void onSubscribeToDownloadClick() {
            getActivity().startActivity(SubscriptionActivity.getCallerIntent(getActivity()));
        }

        @Override
        public void onWatchNowClick(int position) {
            Intent in = new Intent(getActivity(), VideoPlayerActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Plays the downloaded copy: "location" is "storage" and "recourse" holds the stored
            // file name, not the YouTube id.
            in.putExtra("location", "storage");
            in.putExtra("recourse", mVideoList.get(position).getFileName());
            in.putExtra("title", mVideoList.get(position).getTitle());
            getActivity().startActivity(in);
        }
    };
    private OnOptionItemSelected mOnOptionItemSelected = new OnOptionItemSelected() {
        @Override
        public void onOptionItemSelected(MenuItem item) {
            // Resets the opened-row position to -1 for every menu item, before any sort. An
            // expanded row then does not stay tied to a position that now holds a different video.
            mAdapter.setOpenedItemPosition(-1);
            switch (item.getItemId()) {
                case R.id.action_sort_by_title:
                    // Each sort reorders mVideoList in place, which is why a plain
                    // notifyDataSetChanged is enough.
                    getVideoDataController().changeSortByTitle(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_date:
                    getVideoDataController().changeSortByDate(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_artist:
                    getVideoDataController().changeSortByArtist(mVideoList);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog is dismissed and the field cleared only while it is showing. A dialog that exists
     * but is hidden keeps its reference, and onProgress replaces it on the next update.
     */
    private void closeDownloadingDialog() {
        if (downloadingAlertDialog != null) {
            if (downloadingAlertDialog.isShowing()) {
                downloadingAlertDialog.dismiss();
                downloadingAlertDialog = null;
            }
        }
    }

    private void doSubscribeRequest() {
        // Casts the host activity to SubscribeActivity, so the host must be one. Only a successful
        // result switches the adapter to subscribed. onError leaves the state as it is.
        getSubscribeDataController().subscribe((SubscribeActivity) getActivity(), new SubscribeDataController.Callback() {
            @Override
            public void onResult(boolean success) {
                if (success)
                    initSubscribedState();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private VideoDataController getVideoDataController() {
        return ApplicationController.getInstance().getDataController().getVideoDataController();
    }

    private void initEditText(View view) {
        mEdittextSearch = (EditText) view.findViewById(R.id.loops_compatible_video);

    }

    private void initErrorView(View view) {
        mErrorView = (ErrorView) view.findViewById(R.id.errorView);
        mErrorView.setOnRetryListener(mRetryErrorViewListener);
    }

    private void initListView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
    }

    private void initProgressBar(View view) {
        mProgressBarCircle = view.findViewById(R.id.progressBarCircle);
        // The spinner shows only while mVideoList is empty. On a view recreated after data already
        // arrived, it stays hidden.
        mProgressBarCircle.setVisibility(mVideoList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initSubscribedState() {
        mAdapter.setSubscribed(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks each browse entry whose media id matches any downloaded item; the cost is entries
     * times downloads comparisons. It only ever sets true. For example, with ids [a, b, c] and
     * downloads [b], only b is flagged, and an entry already flagged stays flagged even after its
     * file is removed.
     */
    public static void markAlreadyDownloadedItems(List<BrowseVideoModel> videoModels, List<VideoModel> downloadedModels) {
        for (BrowseVideoModel browseVideoModel : videoModels) {
            for (VideoModel videoModel : downloadedModels) {
                if (browseVideoModel.getMediaId().equals(videoModel.getMediaId())) {
                    browseVideoModel.setDownloaded(true);
                    break;
                }
            }
        }
    }

    protected abstract int getLayoutResId();

    public void filter(String text) {
        // Rebuilds the shown list from mVideolistadd, so earlier searches don't narrow later ones.
        mVideoList.clear();
        for (BrowseVideoModel s : mVideolistadd) {
            //if the existing elements contains the search input
            if (s.getTitle().toLowerCase(Locale.getDefault()).contains(text.toLowerCase())) {
                //adding the element to filtered list
                mVideoList.add(s);
            }

            // Logs the running count once per source entry, not once per search.
            Log.i("Sorted list", mVideoList.size() + "");
        }

        // Hides the spinner that afterTextChanged showed just before this call.
        mProgressBarCircle.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    protected LocalVideoDataController getLocalVideoDataController() {
        return ApplicationController.getInstance().getDataController().getLocalVideoDataController();
    }

    protected SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    protected VideoPlayListController getVideoPlayListController() {
        return ApplicationController.getInstance().getDataController().getVideoPlayListController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, not in onPause. Changes that happen while the
        // fragment is paused still set dataChanged.
        getLocalVideoDataController().addOnDataChangeListener(this);

        // The adapter receives the live mVideoList and mPlaylistMediaIds instances and the
        // subscription state at creation time. onResume refreshes that state.
        mAdapter = new BrowseVideoAdapter(R.layout.item_listview_browse_closed, R.layout.item_listview_browse_video_opened_subscribed, R.layout.item_listview_browse_video_opened_un_subscribed, R.layout.item_listview_my_video_opened, mVideoList, getContext().getApplicationContext(), getSubscribeDataController().getSubscribed(), mPlaylistMediaIds);

        mAdapter.setOnChildButtonClick(mOnChildButtonClick);
        mAdapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        // Keeps the host window's screen on. Nothing in this class clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);
        initErrorView(root);
        // Relies on mAdapter, which onCreate has already built, because onCreateView runs after
        // onCreate.
        initListView(root);
        initProgressBar(root);
        initEditText(root);
        // Every edit filters at once, with no delay, against the full source list.
        mEdittextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                mProgressBarCircle.setVisibility(View.VISIBLE);
                filter(mEdittextSearch.getText().toString());
            }
        });
        return root;
    }

    public void onDataChange() {
        // Only records the change. The actual reload waits for onResume, which calls loadVideos
        // once and resets the flag.
        dataChanged = true;
    }


    @Override
    public void onDestroy() {
        // The dialog is closed before the fragment is destroyed, so no dialog window outlives it.
        closeDownloadingDialog();
        super.onDestroy();
        getLocalVideoDataController().removeOnDataChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors the attach in onResume, so results that arrive while paused do not reach this
        // fragment.
        getVideoDataController().detach();
        getLocalVideoDataController().removeDownloadListener(mDownloadListener);

        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches before any load request, so the results from loadVideos below come back through
        // this fragment's Callback methods.
        getVideoDataController().attach(getContext(), this);
        // Refreshes downloaded flags for items already shown, since downloads may have finished
        // while the fragment was paused.
        if (mVideoList.size() != 0) {
            markAlreadyDownloadedItems(mVideoList, ApplicationController.
                    getInstance().getDataController().getLocalVideoDataController().getItems());
        }

        if (dataChanged) {
            dataChanged = false;
            getVideoDataController().loadVideos();
        }

        // The ids are rebuilt on every resume, so changes made to the playlist elsewhere show up
        // here.
        mPlaylistMediaIds.clear();
        for (VideoModel playlistVideo : ApplicationController.getInstance().getDataController().getVideoPlayListController().getPlaylist()) {
            mPlaylistMediaIds.add(playlistVideo.getMediaId());
        }

        // The subscription may have changed in another activity, for example after returning from
        // SubscriptionActivity.
        mAdapter.setSubscribed(getSubscribeDataController().getSubscribed());
        mAdapter.notifyDataSetChanged();

        // The listener is added before checking inProcess. A download that is still running then
        // keeps reporting progress, and a dialog left from a finished download is closed.
        getLocalVideoDataController().addDownloadListener(mDownloadListener);
        if (!getLocalVideoDataController().inProcess()) {
            closeDownloadingDialog();
        }
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(mOnOptionItemSelected);
    }

    protected void reloadData() {
        // Asks for a fresh load and shows the spinner. Unlike onResume, it leaves dataChanged
        // untouched.
        getVideoDataController().loadVideos();
        mProgressBarCircle.setVisibility(View.VISIBLE);

    }

}
