/*
 * Provides the shared behavior of a loop-browsing list screen whose layout and adapter come from
 * subclasses. It loads loops through the loops controller, shows them in a ListView, filters them
 * by search text, and lets each row be previewed, cued, downloaded, removed or added to a
 * playlist. Row clicks from the adapter reach one listener that starts playback activities or
 * downloads. Download events come back through a second listener that drives a progress dialog
 * and, once the counted files of the selected row have arrived, posts the row's details and an
 * order string to the server on background tasks. onResume attaches the listeners and rebuilds
 * playlist state, and onPause detaches them.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.activity.SubscriptionActivity;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.adapter.listview.BrowseLoopsAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.CreateplaylistAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.view.dialog.DownloadingAlertDialog;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.implementation.Callback;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_controller.webaccessor.LoopsDataController;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;
import com.obsano.loopsbycdub.web_service.JsonManager;
import com.obsano.loopsbycdub.wifi.MainActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

/**
 * Subclasses supply the adapter and the layout. The local loops controller notifies this class
 * through onDataChange so that the list is marked stale.
 */
public abstract class LoopListFragment extends Fragment implements Callback<List<LoopsModel>>,
        OnDataChangeListener {

    /**
     * Rows currently shown. filter() clears this list and refills it from mLoopsListAdd, and the
     * sort menu reorders it in place.
     */
    protected List<BrowseLoopsModel> mLoopsList = new ArrayList<>();
    /**
     * Media ids of playlist items that have a matching track in the local song database. The list
     * is rebuilt in every onResume and trimmed when a row is removed.
     */
    protected List<String> mPlaylistMediaIds = new LinkedList<>();
    protected BrowseLoopsAdapter mAdapter;
    protected ErrorView mErrorView;
    protected ListView mListView;
    protected View mProgressBarCircle;
    /**
     * Starts true so the first onResume triggers a load. onDataChange sets it again so that the
     * next resume reloads.
     */
    protected boolean dataChanged = true;
    /**
     * Files of the selected row finished so far. onComplete compares it with nLoopNum, and
     * onProgress uses it to pick which half of the bar to fill.
     */
    private int nDownloadedNum = 0;
    /**
     * Number of files the selected row needs, 0 to 2, counted in onDownloadClick from the non-null
     * main and loop file names.
     */
    private int nLoopNum = 0;
    private boolean m_bSearch = false;
    ProgressDialog progressDialog;
    protected LinearLayout lvSearch;
    protected ImageButton btnClose;
    protected ImageButton btnWifi;
    private EditText mEditsearch;
    /**
     * These three fields are static, so one playlist dialog, list and adapter are shared by all
     * instances. showDialog replaces them and onDestroy clears them.
     */
    public static Dialog dialog;
    public static CreateplaylistAdapter createplaylistAdapter;
    public static ListView list;
    /**
     * Payload built by uploadDataResult and read later by uploadAudio on its worker thread, so the
     * task sends whatever the latest call stored.
     */
    JSONObject map;
    /**
     * Full unfiltered source list for filter(), which never changes it.
     */
    protected List<BrowseLoopsModel> mLoopsListAdd = new ArrayList<>();

    private DownloadingAlertDialog downloadingAlertDialog;

    /**
     * Hides the error view before reloading so the spinner shown by reloadData is visible.
     */
    private ErrorView.RetryListener mRetryListener = new ErrorView.RetryListener() {
        @Override
        public void onRetry() {
            mErrorView.setVisibility(View.GONE);
            reloadData();
        }
    };

    // download listener
    private DownloadListener<LoopsModel> mDownloadListener = new DownloadListener<LoopsModel>() {
        @Override
        public void onError(Exception e) {
            // Closes the progress dialog before the toast so a failed download does not leave it
            // open.
            closeDownlodingDialog();
            Toast.makeText(getContext(), R.string.file_downloading_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onProgress(String value) {
            // Opens the dialog if a progress event arrives before onStart or after the dialog was
            // dismissed.
            if (downloadingAlertDialog == null || !downloadingAlertDialog.isShowing()) {
                showDialog();
            }
            // value is parsed as an integer percent of the current file, and with two files each
            // file fills half the bar. Example: value 40 gives 40 for a single-file row, 20 for
            // the first of two files, and 40/2+50 = 70 for the second file.
            if (nDownloadedNum == 0) {
                if (nLoopNum == 1) {
                    downloadingAlertDialog.updateProgress(Integer.valueOf(value));
                } else {
                    downloadingAlertDialog.updateProgress(Integer.valueOf(value) / 2);
                }

            } else {
                int percent = Integer.valueOf(value) / 2 + 50;
                downloadingAlertDialog.updateProgress(percent);
            }
        }

        @Override
        public void onStart() {
            showDialog();
        }

        @Override
        public void onComplete(LoopsModel result) {

            // The finished file is counted before the check below. A row with nLoopNum 1 therefore
            // finishes on the first completion, while a row with 2 triggers one more download
            // first.
            nDownloadedNum++;
            // cnt is set to 0 in onDownloadClick before the first file and to 1 after any
            // completion.
            getLocalLoopsDataController().cnt = 1;
            // Only after every file of the selection has arrived (or the selected row is gone) is
            // the dialog closed, the list re-marked and the upload started.
            if (nDownloadedNum >= nLoopNum || nSelectLoop >= mLoopsList.size()) {

                closeDownlodingDialog();
                // Re-marks rows against the local items so the freshly downloaded row shows as
                // downloaded.
                markAlreadyDownloadedItems(mLoopsList, getLocalLoopsDataController().getItems());
                mAdapter.notifyDataSetChanged();
                uploadDataToServer();

            } else {
                // Starts the next file of the same row through downloadLoop rather than download.
                getLocalLoopsDataController().downloadLoop(mLoopsList.get(nSelectLoop), false);
            }
        }

        // Builds a new dialog only while nDownloadedNum is 0, so the second file of a row reuses
        // the dialog from the first. The file name shown is the one being processed when the
        // dialog opens.
        private void showDialog() {
            if (nDownloadedNum == 0) {
                downloadingAlertDialog = new DownloadingAlertDialog(getContext(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog cancels the controller only if a download is still
                        // running.
                        if (getLocalLoopsDataController().inProcess()) {
                            getLocalLoopsDataController().cancel();
                        }
                    }
                });

                downloadingAlertDialog.setFileNameText(getLocalLoopsDataController().getProcessedMediaName());
                downloadingAlertDialog.show();
            }
        }
    };
    /**
     * Index into mLoopsList of the row whose download was started. onComplete and
     * uploadDataToServer read the same index when files finish.
     */
    int nSelectLoop = 0;
    private BrowseLoopsAdapter.OnChildButtonClick mOnChildButtonClickListener = new BrowseLoopsAdapter.OnChildButtonClick() {
        @Override
        public void onCueLoopButtonClick(int position) {
            // Cue playback passes type 3 with both file names, both tempo values and the time
            // signature, plus URLs built from a fixed prefix and the file names.
            Intent playIntent = new Intent(getContext(), MediaPlayerActivity.class);
            playIntent.putExtra("type", 3);
            playIntent.putExtra("media_file_name", mLoopsList.get(position).getFileName());
            playIntent.putExtra("file_loop_name",mLoopsList.get(position).getFileLoopName() );
            playIntent.putExtra("bpm2", mLoopsList.get(position).getBpm2());
            playIntent.putExtra("bpm", mLoopsList.get(position).getBpm());
            playIntent.putExtra("TimeSignature", mLoopsList.get(position).getTimeSignature());

            playIntent.putExtra("media_url", "https://media.example/files/" + mLoopsList.get(position).getFileName());
            playIntent.putExtra("media_loop_url", "https://media.example/files/" + mLoopsList.get(position).getFileLoopName());
            playIntent.putExtra("media_name", mLoopsList.get(position).getTitle());
            Log.i("Single  Media name", mLoopsList.get(position).getTitle());
            Log.i(" Single Media Url","https://media.example/files/" + mLoopsList.get(position).getFileName());
            Log.i("product type", mLoopsList.get(position).getTypeName());

            startActivity(playIntent);
        }

        @Override
        public void onDownloadClick(int position) {
            // Resets the per-download counters before starting, because they are shared across
            // downloads. Example: a row with both file names gets nLoopNum 2.
            nSelectLoop = position;
            nDownloadedNum = 0;
            nLoopNum = 0;
            getLocalLoopsDataController().cnt = 0;
            LoopsModel loopsModel = mLoopsList.get(position);
            if (loopsModel.getFileName() != null) nLoopNum++;
            if (loopsModel.getFileLoopName() != null) nLoopNum++;

            getLocalLoopsDataController().download(mLoopsList.get(position), false);

        }

        @Override
        public void onPreviewClick(int position) {
            // Preview passes type 1 with only the title and the two file URLs, without the tempo
            // data.
            Intent playIntent = new Intent(getActivity(), MediaPlayerActivity.class);
            playIntent.putExtra("type", 1);

            playIntent.putExtra("media_name", mLoopsList.get(position).getTitle());
            Log.i("Media name", mLoopsList.get(position).getTitle());
            Log.i("Media Url", "https://media.example/files/" + mLoopsList.get(position).getFileName());
            Log.i("product type", mLoopsList.get(position).getTypeName());

            playIntent.putExtra("media_url",
                    "https://media.example/files/" + mLoopsList.get(position).getFileName());
            playIntent.putExtra("media_loop_url", "https://media.example/files/" + mLoopsList.get(position).getFileLoopName());

            startActivity(playIntent);
        }

        @Override
        public void onRemoveButtonClick(final int position) {
            // Asks for confirmation, and the removal runs only on Yes.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            builder.setTitle(R.string.loops_by_cdub);
            builder.setMessage(R.string.is_confirm_removing_loop);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the row from the playlist and local storage and clears its
                    // downloaded flag. It then drops the first matching id from mPlaylistMediaIds
                    // so the row no longer shows as listed.
                    getLoopsPlayListController().removePlaylist(mLoopsList.get(position));
                    getLocalLoopsDataController().remove(mLoopsList.get(position));
                    mLoopsList.get(position).setDownloaded(false);
                    for (int i = 0; i < mPlaylistMediaIds.size(); i++) {
                        if (mPlaylistMediaIds.get(i).equals(mLoopsList.get(position).getMediaId())) {
                            mPlaylistMediaIds.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.no, null);

            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // Free products still open the dialog, but the Yes button is disabled so they cannot
            // be removed from here. getButton returns the button only once the dialog has been
            // shown, which is why this check follows show().
            if (mLoopsList.get(position).isFreeProduct()) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }

        @Override
        public void onSubscribeToDownloadClick() {
            // Opens the subscription screen with the intent that SubscriptionActivity builds for
            // its caller.
            getActivity().startActivity(SubscriptionActivity.getCallerIntent(getActivity()));
        }
    };
    // playlist listener
    private OnPlaylistChangeListener<LoopsModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<LoopsModel>() {
        @Override
        public void onAdd(final LoopsModel model) {
            // Adds the model to the playlist controller first, then opens the dialog for choosing
            // or creating a named playlist.
            getLoopsPlayListController().addPlaylist(model);
            showDialog(getActivity(), model);
        }

        @Override
        public void onRemove(LoopsModel model) {
            ApplicationController.getInstance().getDataController().getLoopsPlayListController().removePlaylist(model);
            getLoopsPlayListController().removePlaylist(model);

             // Deletes every song-database row whose track name equals the model title, not just
             // the first. The title must be non-null because equals is called on it.
             Databaseconnect db = new Databaseconnect(getActivity());
            String s = model.getTitle();
            Log.i("Artist D", s);
            ArrayList<Songplaylistmodel> mLoopheaderlist1 = new ArrayList<Songplaylistmodel>();
            mLoopheaderlist1 = db.getalllsonglist();
            for (int i = 0; i < mLoopheaderlist1.size(); i++) {
                Log.i("Data db", mLoopheaderlist1.get(i).getTrackName().toString() + "");
                if (s.equals(mLoopheaderlist1.get(i).getTrackName().toString())) {
                    db.deleteSongs(mLoopheaderlist1.get(i).getIdS());
                }
            }
        }
    };


    private void closeDownlodingDialog() {
        // The reference is cleared only when the dialog was showing. An existing but hidden dialog
        // stays assigned; onProgress replaces it during a first file if it is not showing.
        if (null != downloadingAlertDialog &&
                downloadingAlertDialog.isShowing()) {

            downloadingAlertDialog.dismiss();
            downloadingAlertDialog = null;
        }
    }

    /**
     * Encodes s as UTF-8 bytes and reads them back as ISO-8859-1, so each byte becomes one char; a
     * two-byte character such as é becomes two chars. Returns null if a charset is unsupported,
     * and a null s throws.
     */
    public static String convertStringToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * Runs the subscribe flow with the host activity, which must be a SubscribeActivity for the
     * cast to succeed. On success the adapter switches to the subscribed state, and errors are
     * ignored.
     */
    private void doSubscribeRequest() {
        getSubscribeDataController().subscribe((SubscribeActivity) getActivity(),
                new SubscribeDataController.Callback() {

                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            initSubscribedState();
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    /**
     * Each of these getters looks up its controller on the application-wide data controller on
     * every call instead of caching it.
     */
    private LoopsDataController getLoopsDataController() {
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

    /**
     * The dialog object is kept after dismissal so showHUD can reuse it.
     */
    private void hideHUD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Prefers the given view's window token and falls back to the focused view. It does nothing if
     * neither exists.
     */
    public static void hideKeyboard(Activity activity, View view) {
        View view_t = activity.getCurrentFocus();
        if (view != null) view_t = view;
        if (view_t != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view_t.getWindowToken(), 0);
        }
    }

    /**
     * Every text change refilters the list at once, and the close button is shown only while text
     * is present.
     */
    private void initEditText(View view) {
        mEditsearch = (EditText) view.findViewById(R.id.loops_compatible);
        mEditsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // The spinner is shown before filtering, and filter hides it again when it
                // finishes.
                mProgressBarCircle.setVisibility(View.VISIBLE);
                String text = mEditsearch.getText().toString();
                filter(text);
                if (text.equals("")) {
                    btnClose.setVisibility(View.GONE);
                } else {
                    btnClose.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initErrorView(View view) {
        mErrorView = (ErrorView) view.findViewById(R.id.errorView);
        mErrorView.setOnRetryListener(mRetryListener);
    }

    private void initListView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
    }

    private void initProgressBar(View view) {
        mProgressBarCircle = view.findViewById(R.id.progressBarCircle);
        // The spinner is visible only while no rows have been loaded.
        mProgressBarCircle.setVisibility(
                mLoopsList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initSubscribedState() {
        mAdapter.setSubscribed(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets downloaded to true on each row whose media id matches any downloaded item. Rows without
     * a match keep their current flag, so this never clears a flag. Row media ids must be
     * non-null.
     */
    public static void markAlreadyDownloadedItems(List<BrowseLoopsModel> modelsToMark, List<LoopsModel> downloadedItems) {
        for (BrowseLoopsModel model : modelsToMark) {
            for (LoopsModel model0 : downloadedItems) {
                if (model.getMediaId().equals(model0.getMediaId())) {
                    model.setDownloaded(true);
                    break;
                }
            }
        }
    }

    /**
     * Called once in onCreate. The returned adapter is kept in mAdapter and later attached to the
     * list view.
     */
    public abstract BrowseLoopsAdapter getAdapter();

    /**
     * Layout inflated in onCreateView. It must contain every view id looked up there and in the
     * init methods.
     */
    public abstract int getLayoutId();

    private void uploadDataResult(LoopsModel model, String name) {


        // Posts fixed values: -1 for previewID and 0 for free_product, wifi and isFavorite. A null
        // playlist id is sent as an empty string.
        int previewID = -1;
        String playListId = model.getPlayListId() == null ? "" : model.getPlayListId();

        // A fresh object is assigned on each call, and uploadAudio reads this field rather than a
        // parameter.
        map = new JSONObject();

        try {
            map.put("type", "1");
            map.put("bpm", model.getBpm());
            map.put("bpm2", String.format("%s", model.getBpm2()));
            map.put("TimeSignature", model.getTimeSignature());
            map.put("Disclaimer", String.format("%s", model.getDisclaimer()));
            map.put("free_product", String.format("%d", 0));
            map.put("isFavorite", String.format("%s", "0"));

            map.put("playlistId", playListId);
            map.put("previewID", "" + previewID);
            map.put("wifi", "0");
            map.put("email", HomeActivity.g_Email);
            map.put("media_id", model.getMediaId());
            map.put("title", model.getTitle());
            map.put("artist", model.getArtist());
            map.put("publish_date", model.getPublishDate());
            map.put("file_name", model.getFileName());
            map.put("file_name_short2", model.getFileLoopName());
           map.put("category", model.getTypeName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new uploadAudio().execute();
    }

    private void uploadDataToServer() {
        // Reads the row at nSelectLoop as the list stands when the downloads finish, and builds
        // the path of its main file inside the loops folder.
        LoopsModel songModel = mLoopsList.get(nSelectLoop);
        String filePath = new File(FilingSystem.pathLoops()).getAbsolutePath() + "/" + songModel.getFileName();
        uploadDataResult(songModel, filePath);
    }

    /**
     * Rebuilds mLoopsList from mLoopsListAdd, keeping rows whose title or artist contains
     * charText, ignoring case. An empty charText matches every row, which is how clearing the
     * search restores the full list. Example: "jAz" keeps a row titled "Smooth Jazz".
     */
    public void filter(String charText) {
        mLoopsList.clear();


        for (BrowseLoopsModel tempObj : mLoopsListAdd) {
            // keep items whose title or artist contains the search text
            boolean shouldAddToFilteredList = false;

            // Title and artist are dereferenced, so every source row needs both to be non-null.
            String title = tempObj.getTitle();
            if (title.toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                shouldAddToFilteredList = true;
            }

            String artist = tempObj.getArtist();
            if (artist.toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                shouldAddToFilteredList = true;
            }


            if (shouldAddToFilteredList) {
                mLoopsList.add(tempObj);
            }
            Log.i("Sorted list", mLoopsList.size() + "");
        }


        // Hides the spinner that afterTextChanged showed, then redraws with the filtered rows.
        mProgressBarCircle.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike hideKeyboard, this uses only the currently focused view.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void onCloseSearch() {
        // Clearing the text fires afterTextChanged, which runs filter("") and restores the full
        // list before the adapter is notified again.
        mEditsearch.setText("");
        m_bSearch = false;
        btnClose.setVisibility(View.GONE);

        mAdapter.notifyDataSetChanged();
        hideSoftKeyboard(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeOnDataChangeListener in onDestroy.
        getLocalLoopsDataController().addOnDataChangeListener(this);

        // The adapter is created here, before onCreateView, because initListView attaches it to
        // the list.
        mAdapter = getAdapter();
        mAdapter.setOnChildButtonClick(mOnChildButtonClickListener);
        mAdapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        // Adds the keep-screen-on flag to the host activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                getLayoutId(), container, false);
        // initProgressBar reads mLoopsList to choose the spinner state. initEditText's watcher
        // uses btnClose, which is assigned below before any text change can occur.
        initErrorView(view);
        initListView(view);
        initProgressBar(view);
        initEditText(view);

        btnWifi = (ImageButton) view.findViewById(R.id.btnWifi);
        btnWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity opens only for subscribers, and others get an alert with a single
                // OK button.
                if (getSubscribeDataController().getSubscribed()) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("Loop Player");
                    alertDialog.setMessage("Please subscribe to use this feature.");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });
        lvSearch = (LinearLayout) view.findViewById(R.id.lvSearch);
        // Being clickable, the search bar consumes touches that land on it.
        lvSearch.setClickable(true);
        btnClose = (ImageButton) view.findViewById(R.id.btnSearchClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseSearch();
            }
        });
        btnClose.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onDataChange() {
        // Only marks the list stale, and the reload happens in the next onResume.
        dataChanged = true;
    }

    @Override
    public void onDestroy() {
        // Closes the download dialog, unregisters from the local controller, then dismisses and
        // clears the static playlist fields. Because those fields are static, this also clears
        // them for any other instance.
        closeDownlodingDialog();
        super.onDestroy();
        getLocalLoopsDataController().removeOnDataChangeListener(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        list = null;
        createplaylistAdapter = null;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Undoes what onResume attached: the loops controller registration and the download
        // listener.
        getLoopsDataController().detach();

        // remove download listener
        getLocalLoopsDataController().removeDownloadListener(mDownloadListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // attach to data controller
        getLoopsDataController().attach(getContext().getApplicationContext(), this);
        // mark already downloaded items
        if (mLoopsList.size() != 0) {
            // Re-marks existing rows against local downloads, which may have changed while the
            // fragment was paused.
            markAlreadyDownloadedItems(mLoopsList, getLocalLoopsDataController().getItems());
        }
        // reload data if data changed
        if (dataChanged) {
            // The flag is cleared before loading so a data change reported during the load
            // schedules another reload.
            dataChanged = false;
            getLoopsDataController().loadLoops();
        }
        // Rebuilds the ids of playlist items that have a matching track name in the song database.
        // An item whose title matches several songs is added once per match.
        mPlaylistMediaIds.clear();
        Databaseconnect db = new Databaseconnect(getActivity());
        ArrayList<Songplaylistmodel> mLoopheaderlist1 = new ArrayList<Songplaylistmodel>();

        mLoopheaderlist1 = db.getalllsonglist();
        for (LoopsModel item : getLoopsPlayListController().getPlaylist()) {
            for (Songplaylistmodel s : mLoopheaderlist1) {
                if (s.getTrackName().equals(item.getTitle())) {
                    mPlaylistMediaIds.add(item.getMediaId());
                }
            }
        }
        // notify data changed
        mAdapter.setSubscribed(getSubscribeDataController().getSubscribed());
        // The subscription state is refreshed just before this redraw.
        mAdapter.notifyDataSetChanged();

        // add download listener to show dialog while downloading
        getLocalLoopsDataController().addDownloadListener(mDownloadListener);

        // If no download is running, any dialog left over from before the pause is closed.
        if (false == getLocalLoopsDataController().inProcess()) {
            closeDownlodingDialog();
        }

        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(mOnOptionItemSelected);
    }

    /**
     * Shows the spinner while the loops controller reloads.
     */
    protected void reloadData() {
        getLoopsDataController().loadLoops();
        mProgressBarCircle.setVisibility(View.VISIBLE);
    }

    public void showDialog(Activity activity, final LoopsModel model) {
        // activity is used only to build the dialog, while the database, adapters and nested
        // dialog use getActivity().
        final Databaseconnect db = new Databaseconnect(getActivity());
        // dialog, list and createplaylistAdapter are static, so they are shared by every instance
        // of this fragment. Each call replaces them; the close button dismisses its own dialog.
        final Dialog thisDialog = dialog = new Dialog(activity, R.style.Sustoms_dialog_theme);
        dialog.setContentView(R.layout.base_layout_createplaylist);

        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear_addplaylist);
        list = (ListView) dialog.findViewById(R.id.list);
        try {
            // If loading throws, mLoopheaderlist keeps its previous contents and the error is only
            // printed.
            mLoopheaderlist = db.getAllContacts();
            for (Createplaylistmodel cn : mLoopheaderlist) {
                String log = "Id: " + cn.getCid() + " ,Name: " + cn.getCName()
                        + " ,Song: " + cn.getCSongName();
                // Writing Contacts to log
                Log.d("Name: ", log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no saved playlists the list is hidden, leaving only the add row and the close icon.
        if (mLoopheaderlist.size() == 0) {
            list.setVisibility(ListView.GONE);
        } else {
            try {
                list.setVisibility(ListView.VISIBLE);

                createplaylistAdapter = new CreateplaylistAdapter(getActivity(), mLoopheaderlist,model,1);
                list.setAdapter(createplaylistAdapter);
                createplaylistAdapter.notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageView imgview = (ImageView) dialog.findViewById(R.id.imageView);

        // Dismisses thisDialog rather than the static field, so a later call that replaced dialog
        // does not change which dialog this icon closes.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }

        };

        imgview.setOnClickListener(listener);

        linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add row opens a second dialog for entering a new playlist title.
                final Dialog dialognew = new Dialog(getActivity(), android.R.style.Theme_Dialog);
                dialognew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialognew.setContentView(R.layout.dialog_my_loops_edit);
                dialognew.setCanceledOnTouchOutside(true);

                final EditText editText = (EditText) dialognew.findViewById(R.id.editText);
                TextView titleTextView = (TextView) dialognew.findViewById(R.id.title);
                titleTextView.setText("Title");
                final TextView okTextView = (TextView) dialognew.findViewById(R.id.okTextView);
                ImageView imageView = (ImageView) dialognew.findViewById(R.id.closeImageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(getActivity(), editText);
                        dialognew.dismiss();
                    }
                });

                okTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String text = editText.getText().toString();
                        // Blank or whitespace-only titles are rejected with a toast, and the
                        // dialog stays open.
                        if (text.trim().equals("")) {
                            Toast.makeText(getActivity(), "Please enter new title.", Toast.LENGTH_SHORT).show();
                        } else {
                            hideKeyboard(getActivity(), editText);
                            String s1 = text;
                            String s2 = model.getFileName() + "";
                            // Stores the new playlist with the entered title and the model's file
                            // name; a null file name becomes the text "null" through the
                            // concatenation. The playlists are then reloaded and the static
                            // adapter replaced so the new entry appears.
                            db.addCreateplaylist(new Createplaylistmodel(s1, s2));
                            mLoopheaderlist = db.getAllContacts();
                            for (Createplaylistmodel cn : mLoopheaderlist) {
                                String log = "Id: " + cn.getCid() + " ,Name: " + cn.getCName() + " ,Song: " + cn.getCSongName();
                                // Writing Contacts to log
                                Log.d("Name: ", log);
                            }
                            createplaylistAdapter = new CreateplaylistAdapter(getActivity(), mLoopheaderlist, model,1);
                            list.setAdapter(createplaylistAdapter);
                            createplaylistAdapter.notifyDataSetChanged();
                            list.setVisibility(ListView.VISIBLE);
                            dialognew.dismiss();
                        }
                    }
                });
                // Overrides the setCanceledOnTouchOutside(true) above, so touches outside do not
                // close this dialog.
                dialognew.setCanceledOnTouchOutside(false);
                dialognew.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialognew.show();

            }
        });

        dialog.show();
    }

    /**
     * The dialog is built only once, so title is used on the first call and later calls show the
     * first message.
     */
    public void showHUD(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(title);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Playlists loaded from the database. It starts empty so showDialog can check its size even
     * when loading fails.
     */
    private ArrayList<Createplaylistmodel> mLoopheaderlist = new ArrayList<Createplaylistmodel>();

    /**
     * Sends map to the server on a worker thread, then builds and sends the order string from the
     * same thread. Upload exceptions are printed, and the order step still runs.
     */
    private class uploadAudio extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JsonManager jManager = new JsonManager();
            try {
                jManager.uploadData(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getOrderResult();
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
        }

    }


    /**
     * Example with downloaded items A, B and C: indexes 0 and 2 are taken, giving "A_0:C_0". Every
     * suffix is _0, because i is 0 for the first item and the literal 0 is used for the rest. With
     * no items the order is an empty string.
     */
    private void getOrderResult() {
        String order = "";

        List<LoopsModel> models = new ArrayList<LoopsModel>();
        models.addAll(getLocalLoopsDataController().getItems());
        // every second downloaded item, joined as "mediaId_index"
        for (int i = 0; i < models.size(); i += 2) {
            LoopsModel item = models.get(i);
            if (i == 0) {
                order = String.format("%s_%d", item.getMediaId(), i);
            } else {
                order = String.format("%s:%s_%d", order, item.getMediaId(), 0);
            }
        }
        new uploadOrder().execute(order);
    }

    /**
     * Sends the order string passed as its first parameter, then calls hideHUD.
     */
    private class uploadOrder extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            JsonManager jManager = new JsonManager();
            jManager.setOrderToServer(params[0]);

            hideHUD();
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
        }

    }

    public int nUploadNum = 0;

    /**
     * Clears the opened-row position, then has the controller sort mLoopsList in place. Only the
     * shown list is sorted, so a later filter() rebuilds the rows in mLoopsListAdd's order.
     */
    private OnOptionItemSelected mOnOptionItemSelected = new OnOptionItemSelected() {
        @Override
        public void onOptionItemSelected(MenuItem menuItem) {
            mAdapter.setOpenedItemPosition(-1);
            switch (menuItem.getItemId()) {
                case R.id.action_sort_by_date:
                    getLoopsDataController().changeSortByDate(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_title:
                    getLoopsDataController().changeSortByTitle(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_artist:
                    getLoopsDataController().changeSortByArtist(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.action_sort_by_tempo:
                    getLoopsDataController().changeSortByTempo(mLoopsList);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

}
