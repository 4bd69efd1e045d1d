/*
 * Abstract list screen for loops: subclasses supply the adapter and layout, and this class wires
 * the rows to download, preview, cue, playlist edits, subscription and removal. Listeners are
 * registered with the local loops controller in onCreate and removed in onDestroy. The remote
 * loops controller is attached in onResume and detached in onPause, and the list reloads only when
 * the dataChanged flag is set. A download click counts up to two files for the row, and the shared
 * download listener chains them on one progress dialog. Sort menu items reorder mLoopsList in
 * place and refresh the adapter.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.activity.SubscriptionActivity;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.adapter.listview.BrowseLoopsAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.application.view.dialog.DownloadingAlertDialog;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.webaccessor.LoopsDataController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public abstract class LoopListSearchFragment extends Fragment implements Callback<List<LoopsModel>>, OnDataChangeListener {

    /**
     * The row handlers below index this list by the position the adapter reports, so it must stay
     * in the order the adapter shows.
     */
    protected List<BrowseLoopsModel> mLoopsList = new ArrayList<>();
    /**
     * Media ids of playlist entries. The list is rebuilt from the playlist controller on every
     * resume and trimmed by the remove handler.
     */
    protected List<String> mPlaylistMediaIds = new LinkedList<>();
    protected ErrorView mErrorView;
    protected ListView mListView;
    protected View mProgressBarCircle;
    protected BrowseLoopsAdapter mAdapter;
    /**
     * Starts true so the first onResume loads the list. onDataChange sets it again, and onResume
     * clears it when it reloads.
     */
    protected boolean dataChanged = true;
    private DownloadingAlertDialog  downloadingAlertDialog;
    /**
     * Bookkeeping for one download click: nSelectLoop is the row, nLoopNum is how many files it
     * has (0 to 2), and nDownloadedNum is how many of them have completed.
     */
    private  int        nSelectLoop = 0, nDownloadedNum = 0, nLoopNum = 0;
    /**
     * True while a download started here runs. The controller sends every download to every
     * listener, so the callbacks ignore downloads started by other screens.
     */
    private boolean bOwnDownload = false;

    private ErrorView.RetryListener mRetryListener = new ErrorView.RetryListener() {
        @Override
        public void onRetry() {
            // Retry hides the error view, then reloads with the spinner shown.
            mErrorView.setVisibility(View.GONE);
            reloadData();
        }
    };
    private DownloadListener<LoopsModel> mDownloadListener = new DownloadListener<LoopsModel>() {

        // The dialog is built only before the first file completes, so a row's second file reuses
        // the dialog already open. Cancelling drops ownership first, so later callbacks from the
        // cancelled download are ignored, and then cancels the controller if it is still working.
        private void showDialog() {
            if (nDownloadedNum == 0) {
                downloadingAlertDialog = new DownloadingAlertDialog(getContext(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        bOwnDownload = false;
                        if (getLocalLoopsDataController().inProcess()) {
                            getLocalLoopsDataController().cancel();
                        }
                    }
                });
                downloadingAlertDialog.setFileNameText(getLocalLoopsDataController().getProcessedMediaName());
                downloadingAlertDialog.show();
            }
        }

        @Override
        public void onError(Exception e) {
            if (!bOwnDownload) return;
            bOwnDownload = false;
            closeDownlodingDialog();
            Toast.makeText(getContext(), R.string.file_downloading_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onProgress(String progress) {
            if (!bOwnDownload) return;
            if (downloadingAlertDialog == null) {
                showDialog();
            }
            // Progress strings are parsed as whole percentages. With one file the value is shown
            // as is. With two, the first file fills 0 to 50 and the second 50 to 100: 40 on the
            // first file shows 20, and 40 on the second shows 40/2+50 = 70.
            int percent = 0;

            if (nDownloadedNum == 0) {
                if (nLoopNum == 1) {
                    downloadingAlertDialog.updateProgress(Integer.valueOf(progress));

                } else {
                    percent = Integer.valueOf(progress) / 2;
                    downloadingAlertDialog.updateProgress(percent);
                }
            } else {
                percent = Integer.valueOf(progress) / 2 + 50;
                downloadingAlertDialog.updateProgress(percent);
            }

        }

        @Override
        public void onStart() {
            if (!bOwnDownload) return;
            showDialog();
        }

        @Override
        public void onComplete(LoopsModel mediaModel) {
            if (!bOwnDownload) return;
            // Each completion counts one file. The row is done once the count reaches nLoopNum,
            // for example 2 of 2. A row with no file names has nLoopNum 0 and finishes on its
            // first completion. Otherwise the same row's next file is requested through
            // downloadLoop.
            nDownloadedNum++;
            // Set to 1 after a completion, where the click handler set it to 0 before the first
            // file.
            getLocalLoopsDataController().cnt = 1;

            // The size check also ends the chain when the stored row index no longer fits the
            // list, for example after the list has been replaced by a shorter one.
            if (nDownloadedNum >= nLoopNum || nSelectLoop >= mLoopsList.size()) {
                bOwnDownload = false;
                closeDownlodingDialog();
                // Downloaded flags are recomputed from the controller's stored items before the
                // rows are redrawn.
                markAlreadyDownloadedItems(mLoopsList, getLocalLoopsDataController().getItems());
                mAdapter.notifyDataSetChanged();
            }
            else {
                getLocalLoopsDataController().downloadLoop(mLoopsList.get(nSelectLoop), false);
            }
        }
    };
    private BrowseLoopsAdapter.OnChildButtonClick mOnChildButtonClickListener = new BrowseLoopsAdapter.OnChildButtonClick() {

        @Override
        public void onDownloadClick(final int position) {
            // The counters are reset on every click. nLoopNum then counts the non-null file names,
            // so a row with both names gets 2.
            nSelectLoop = position;
            nDownloadedNum = 0;
            nLoopNum = 0;
            getLocalLoopsDataController().cnt = 0;

            LoopsModel loopsModel = mLoopsList.get(position);
            if (loopsModel.getFileName() != null) {
                nLoopNum++;
            }
            if (loopsModel.getFileLoopName() != null) {
                nLoopNum++;
            }
            // Ownership is set before download starts, so the listener does not ignore this
            // download's onStart.
            bOwnDownload = true;
            getLocalLoopsDataController().download(mLoopsList.get(position), false);
        }

        @Override
        public void onPreviewClick(int position) {
            Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
            // Type 1 streams: the player gets a URL built from a fixed remote base plus the row's
            // file name, and the same URL is logged.
            intent.putExtra("type",1);
            intent.putExtra("media_name", mLoopsList.get(position).getTitle());
            Log.i("Media name",mLoopsList.get(position).getTitle());
            Log.i("Media Url", "https://media-store.example/resources/"+mLoopsList.get(position).getFileName());
            Log.i("product type",mLoopsList.get(position).getTypeName());
            intent.putExtra("media_url","https://media-store.example/resources/"+mLoopsList.get(position).getFileName());
            startActivity(intent);
        }

        @Override
        public void onCueLoopButtonClick(int position) {
            Intent intent = new Intent(getContext(), MediaPlayerActivity.class);
            // Type 3 passes the file name itself, not a URL, together with the title.
            intent.putExtra("type",3);
            intent.putExtra("media_file_name", mLoopsList.get(position).getFileName());
            intent.putExtra("media_name", mLoopsList.get(position).getTitle());
            Log.i("Single  Media name",mLoopsList.get(position).getTitle());
            Log.i(" Single Media Url", "https://media-store.example/resources/"+mLoopsList.get(position).getFileName());
            Log.i("product type",mLoopsList.get(position).getTypeName());
            startActivity(intent);
        }

        @Override
        public void onSubscribeToDownloadClick() {
            getActivity().startActivity(SubscriptionActivity.getCallerIntent(getActivity()));
        }

        @Override
        public void onRemoveButtonClick(final int finalPosition) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.loops_by_cdub);
            builder.setMessage(R.string.is_confirm_removing_loop);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming removes the row from the playlist and from local storage. Its
                    // downloaded flag is then cleared by hand, because markAlreadyDownloadedItems
                    // only ever sets flags to true.
                    getLoopsPlayListController().removePlaylist(mLoopsList.get(finalPosition));
                    getLocalLoopsDataController().remove(mLoopsList.get(finalPosition));
                    mLoopsList.get(finalPosition).setDownloaded(false);

                    // Only the first matching id is dropped. The loop stops at the match, so it
                    // never walks on over the shifted list.
                    for (int position = 0; position < mPlaylistMediaIds.size(); position++) {

                        if (mPlaylistMediaIds.get(position).equals(mLoopsList.get(finalPosition).getMediaId())) {
                            mPlaylistMediaIds.remove(position);
                            break;
                        }

                    }

                    mAdapter.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.no, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Free products cannot be removed, so the Yes button is disabled. This is done after
            // show(), once the dialog's buttons exist, leaving only No or dismissal.
            if (mLoopsList.get(finalPosition).isFreeProduct()) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    };
    private OnPlaylistChangeListener<LoopsModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<LoopsModel>() {
        @Override
        public void onAdd(LoopsModel model) {
            // Adapter playlist edits go straight to the playlist controller. mPlaylistMediaIds is
            // not touched here and catches up on the next resume.
            ApplicationController.getInstance().getDataController().getLoopsPlayListController().addPlaylist(model);
        }

        @Override
        public void onRemove(LoopsModel model) {
            ApplicationController.getInstance().getDataController().getLoopsPlayListController().removePlaylist(model);
        }
    };
    private OnOptionItemSelected mOnOptionItemSelected = new OnOptionItemSelected() {
        @Override
        public void onOptionItemSelected(MenuItem item) {
            // The opened row is reset to -1 before any sort, so no row stays marked as opened at a
            // position the sort may move. Unknown item ids get only this reset.
            mAdapter.setOpenedItemPosition(-1);
            switch (item.getItemId()) {
                case R.id.action_sort_by_artist:
                    // Each sort reorders mLoopsList in place through the remote loops controller,
                    // then the list is redrawn.
                    getLoopsDataController().changeSortByArtist(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_date:
                    getLoopsDataController().changeSortByDate(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_tempo:
                    getLoopsDataController().changeSortByTempo(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_title:
                    getLoopsDataController().changeSortByTitle(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void closeDownlodingDialog() {
        // The reference is dropped only when the dialog was showing; a dialog that is not showing
        // keeps its reference.
        if (downloadingAlertDialog != null && downloadingAlertDialog.isShowing()) {
            downloadingAlertDialog.dismiss();
            downloadingAlertDialog = null;
        }
    }

    private void doSubscribeRequest() {
        // The host activity must be a SubscribeActivity, or the cast fails. A positive result
        // switches the adapter to the subscribed state, and the error callback does nothing.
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

    private LoopsDataController getLoopsDataController() {
        // Each of these getters looks its controller up through the application singleton on every
        // call instead of keeping a reference.
        return ApplicationController.getInstance().getDataController().getLoopsDataController();
    }

    protected LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    protected LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController().getLoopsPlayListController();
    }

    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    private void initErrorView(View rootView) {
        mErrorView = (ErrorView) rootView.findViewById(R.id.errorView);
        mErrorView.setOnRetryListener(mRetryListener);
    }

    private void initListView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
    }

    private void initProgressBar(View rootView) {
        mProgressBarCircle = rootView.findViewById(R.id.progressBarCircle);
        // The spinner shows only while the list is empty, so a view rebuilt over rows that are
        // already loaded skips it.
        mProgressBarCircle.setVisibility(mLoopsList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initSubscribedState() {
        mAdapter.setSubscribed(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the downloaded flag on each row whose media id appears among the downloaded loops,
     * stopping at the first match. It never sets a flag back to false. Cost grows as rows times
     * downloads.
     */
    public static void markAlreadyDownloadedItems(List<BrowseLoopsModel> list, List<LoopsModel> downloadedLoops) {
        for (BrowseLoopsModel item : list) {

            for (MediaModel loop : downloadedLoops) {
                if (item.getMediaId().equals(loop.getMediaId())) {
                    item.setDownloaded(true);
                    break;
                }
            }
        }
    }

    public abstract BrowseLoopsAdapter getAdapter();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered before any view exists and are removed only in onDestroy, so
        // download callbacks still arrive while the view is gone. The adapter is built once per
        // instance and is reused when the view is recreated.
        getLocalLoopsDataController().addOnDataChangeListener(this);
        getLocalLoopsDataController().addDownloadListener(mDownloadListener);
        mAdapter = getAdapter();
        mAdapter.setOnChildButtonClick(mOnChildButtonClickListener);
        mAdapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        // Keeps the host window's screen on; nothing in this class clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the fragment's own context instead of the inflater passed in, without
        // attaching to the container.
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        initErrorView(rootView);
        initListView(rootView);
        initProgressBar(rootView);
        return rootView;
    }

    @Override
    public void onDataChange() {
        // Only sets the flag; the reload waits for the next onResume.
        dataChanged = true;
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy, and then both listeners are unregistered.
        closeDownlodingDialog();
        super.onDestroy();
        getLocalLoopsDataController().removeOnDataChangeListener(this);
        getLocalLoopsDataController().removeDownloadListener(mDownloadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Data callbacks are detached while paused, so data events in that time are not seen
        // here; download callbacks stay attached until onDestroy.
        getLoopsDataController().detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching with the application context and this fragment as the callback lets load
        // results arrive here until onPause detaches it.
        getLoopsDataController().attach(getContext().getApplicationContext(), this);

        if (mLoopsList.size() != 0) {
            // Existing rows are marked again first, so downloads that finished while away show up
            // before any reload.
            markAlreadyDownloadedItems(mLoopsList, getLocalLoopsDataController().getItems());
        }
        if (dataChanged) {
            dataChanged = false;
            getLoopsDataController().loadLoops();
        }

        // Playlist ids are rebuilt from scratch on each resume, which picks up playlist changes
        // made while the fragment was paused.
        mPlaylistMediaIds.clear();

        for (LoopsModel loopsModel : getLoopsPlayListController().getPlaylist()) {
            mPlaylistMediaIds.add(loopsModel.getMediaId());
        }

        // Subscription state is read again on every resume, before the redraw.
        mAdapter.setSubscribed(getSubscribeDataController().getSubscribed());
        mAdapter.notifyDataSetChanged();

        // A dialog left open with no download in process is closed. The host activity must also
        // implement MenuManager, which receives the sort menu listener.
        if (!getLocalLoopsDataController().inProcess()) {
            closeDownlodingDialog();
        }
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(mOnOptionItemSelected);
    }

    protected void reloadData() {
        getLoopsDataController().loadLoops();
        // The spinner is shown while the reload runs.
        mProgressBarCircle.setVisibility(View.VISIBLE);
    }
}
