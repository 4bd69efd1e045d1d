/*
 * Base for media list screens that shows items through an expandable adapter, with a search field,
 * a close-search button and a wifi button that is gated on subscription. Subclasses supply the
 * layout, adapter, playlist, sort actions and download source. onCreate fetches the adapter before
 * onCreateView binds it to the list, so getAdapter must be usable that early. Each onResume
 * registers this fragment as the activity's menu handler and as a download-complete listener,
 * refreshes the media list and rebuilds the playlist id set; onPause unregisters both listeners.
 * The static dialog, list and playlist adapter fields are shared across instances and cleared in
 * onDestroy.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.adapter.listview.CreateplaylistAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;
import com.obsano.loopsbycdub.wifi.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractMyMediaFragment extends Fragment implements OnOptionItemSelected {
    private boolean m_bSearch = false;
    protected ListView mListView;
    protected ExpandableAdapter mAdapter;
    protected ImageButton btnWifi;

    protected EditText mEditsearch;
    protected LinearLayout lvSearch;
    protected ImageButton btnClose;
    protected Databaseconnect db;
    protected TextView loops_comp;
    /**
     * Static, so every instance of this class shares one dialog, one list and one playlist
     * adapter; onDestroy dismisses the dialog and nulls all three, which also clears them for any
     * other live instance.
     */
    public static Dialog dialog;
    public static ListView list;
    public static CreateplaylistAdapter createplaylistAdapter;

    /**
     * Media ids of playlist items whose title matches a track name stored in the database; rebuilt
     * from scratch on each onResume.
     */
    protected List<String> mPlaylistMediaIds = new LinkedList<>();

    /**
     * Reached through the application singleton on each call rather than cached, so the
     * subscription state is read fresh on each wifi-button tap.
     */
    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here, before onCreateView, because initListView binds mAdapter to the list and
        // registers its expand listener; a null adapter would fail there.
        mAdapter = getAdapter();
        // The flag is set on the host activity's whole window, not just on this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        db = new Databaseconnect(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);

        // The text watcher set up by initEditText touches btnClose, which is assigned further
        // down, but the watcher fires only on later text changes, after onCreateView has returned.
        initListView(view);
        initEditText(view);

        loops_comp = (TextView) view.findViewById(R.id.loops_comp);
        btnWifi = (ImageButton) view.findViewById(R.id.btnWifi);
        btnWifi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Subscribed users go straight to MainActivity; everyone else gets a one-button
                // alert instead.
                if (getSubscribeDataController().getSubscribed()){
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // The dialog is created from the builder first and then configured through
                    // setters, including a neutral OK button that only dismisses it.
                    AlertDialog dialog = builder.create();
                    dialog.setTitle("Loops By CDub");
                    dialog.setMessage("Please subscribe to use this feature.");
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", dialogClickListener);
                    dialog.show();
                }

            }
        });

        lvSearch = (LinearLayout)view.findViewById(R.id.lvSearch);
        // A clickable bar consumes taps itself, so they do not fall through to the views beneath
        // it.
        lvSearch.setClickable(true);

        btnClose = (ImageButton) view.findViewById(R.id.btnSearchClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseSearch();
            }
        });
        // Hidden at start; the text watcher shows it once the search field holds any text.
        btnClose.setVisibility(View.GONE);
        return view;
    }

    private void initEditText(View w) {
        mEditsearch = (EditText) w.findViewById(R.id.loops_compatible);

        // Layouts without this view skip search setup; onCloseSearch still uses mEditsearch, so it
        // must only run for layouts that have the field.
        if( mEditsearch == null )
            return;

        mEditsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text hides the close button and any other text shows it; for example,
                // typing one letter shows it and deleting that letter hides it again.
                if( mEditsearch.getText().toString().equals("") ){
                    btnClose.setVisibility(View.GONE);
                } else{
                    btnClose.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initListView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);

        // When a row expands, the list scrolls smoothly to it so the opened item comes into view.
        mAdapter.setOnItemExpandedListener(new ExpandableAdapter.OnItemExpandedListener() {
            @Override
            public void onItemExpanded(int position) {
                mListView.smoothScrollToPosition(position);
            }
        });
    }

    public void hideSoftKeyboard( Activity activity ) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService( Activity.INPUT_METHOD_SERVICE );
        // With no focused view there is no window token to give the input manager, so the keyboard
        // is left as it is.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(), 0 );
        }
    }

    public void onCloseSearch() {
        // Clearing the text also fires the watcher, which hides btnClose as well; the explicit
        // hide below reaches the same state.
        mEditsearch.setText("");
        m_bSearch = false;
        btnClose.setVisibility(View.GONE);

        mAdapter.notifyDataSetChanged();

        // getActivity() is used without a null check, so this must only run while the fragment is
        // attached.
        hideSoftKeyboard(getActivity());
    }

    @Override
    public void onOptionItemSelected(MenuItem item) {
        // Collapses any open row before resorting, because the stored position would point at a
        // different item once the order changes.
        mAdapter.setOpenedItemPosition(-1);
        // Only the three sort actions are handled; any other menu id leaves the list unchanged.
        switch (item.getItemId()) {
            case R.id.action_sort_by_date:
                setSortByDate();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.action_sort_by_title:
                setSortByTitle();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.action_sort_by_artist:
                setSortByArtist();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the static references are dropped, so its window does not
        // outlive this fragment.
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
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(null);
        getFreeMediaDownload().setDownloadCompleteListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MenuManager) getActivity()).setOnOptionItemSelectedListener(this);

        updateMediaList();
        // Cleared and rebuilt on every resume, so ids never pile up across resumes.
        mPlaylistMediaIds.clear();
        // A fresh database connection is opened here instead of using db. Matching is an exact
        // title comparison against every stored track, so a title that equals two stored track
        // names adds its media id twice.
        final ArrayList<Songplaylistmodel> songmodels = new Databaseconnect(getActivity()).getalllsonglist();
        for (MediaModel mediaModel : getPlayList())
            for (Songplaylistmodel songModel : songmodels)
                if (songModel.getTrackName().equals(mediaModel.getTitle()))
                    mPlaylistMediaIds.add(mediaModel.getMediaId());
        mAdapter.notifyDataSetChanged();
        // Set again on each resume and cleared in onPause, so a finished download reloads the list
        // only while this fragment is in the foreground.
        getFreeMediaDownload().setDownloadCompleteListener(new FreeMediaDownload.FreeMediaDownloadCompleteListener() {
            @Override
            public void freeMediaDownloadComplete() {
                updateMediaList();
            }
        });
    }

    /**
     * Called on every resume and after each completed free download.
     */
    protected abstract void updateMediaList();

    protected abstract int getLayoutResId();

    protected abstract ExpandableAdapter getAdapter();

    /**
     * Items whose titles are compared with stored track names to fill mPlaylistMediaIds.
     */
    protected abstract List<? extends MediaModel> getPlayList();

    /**
     * onOptionItemSelected notifies the adapter after each sort hook, so implementations only need
     * to reorder their data.
     */
    protected abstract void setSortByDate();

    protected abstract void setSortByTitle();

    protected abstract void setSortByArtist();

    /**
     * Must return the same instance in onPause and onResume, so that the listener set on resume is
     * the one cleared on pause.
     */
    protected abstract FreeMediaDownload getFreeMediaDownload();

}
