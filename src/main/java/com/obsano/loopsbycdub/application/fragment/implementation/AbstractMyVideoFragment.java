/*
 * Base for a video list screen: subclasses supply the layout, adapter, playlist, sort actions and
 * download source, and this class binds the adapter to the list view. onCreate obtains the adapter
 * before onCreateView binds it. Each onResume registers the menu and download-complete listeners,
 * and onPause removes them. On resume the media id of every playlist item is recorded without any
 * matching against stored tracks.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.activity.implementation.OnOptionItemSelected;
import com.obsano.loopsbycdub.application.adapter.listview.CreateplaylistAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractMyVideoFragment extends Fragment implements OnOptionItemSelected {

    protected ListView mListView;
    protected ExpandableAdapter mAdapter;

    protected TextView loops_comp;
    protected Databaseconnect db;

    /**
     * Static, so every instance of this class and its subclasses shares one value for each of
     * these fields.
     */
    public static Dialog dialog;
    public static ListView list;
    public static CreateplaylistAdapter createplaylistAdapter;

    /**
     * Holds the media id of every item in getPlayList, refreshed on each resume.
     */
    protected List<String> mPlaylistMediaIds = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, where initListView hands it to the list.
        mAdapter = getAdapter();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        db = new Databaseconnect(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);

        initListView(view);

        loops_comp = (TextView) view.findViewById(R.id.loops_comp);

        return view;
    }

    private void initListView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        // No expand listener is registered here, so opening a row does not scroll the list to it.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onOptionItemSelected(MenuItem item) {
        // Resetting the opened row first keeps a stale position from pointing at a different item
        // after resorting; menu ids other than the three sorts change nothing.
        mAdapter.setOpenedItemPosition(-1);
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
        // Cleared before refilling so ids do not accumulate across resumes; duplicates in the
        // playlist are kept, so an item listed twice yields its id twice.
        mPlaylistMediaIds.clear();
        for (MediaModel mediaModel : getPlayList())
            mPlaylistMediaIds.add(mediaModel.getMediaId());
        mAdapter.notifyDataSetChanged();
        // A completed free download reloads the list only while this fragment is resumed, since
        // onPause clears the listener.
        getFreeMediaDownload().setDownloadCompleteListener(new FreeMediaDownload.FreeMediaDownloadCompleteListener() {
            @Override
            public void freeMediaDownloadComplete() {
                updateMediaList();
            }
        });
    }

    protected abstract void updateMediaList();

    protected abstract void setFilter(String searchKeywords, int selectedYear);

    protected abstract int getLayoutResId();

    protected abstract ExpandableAdapter getAdapter();

    protected abstract List<? extends MediaModel> getPlayList();

    protected abstract void setSortByDate();

    protected abstract void setSortByTitle();

    protected abstract void setSortByArtist();

    protected abstract FreeMediaDownload getFreeMediaDownload();

}
