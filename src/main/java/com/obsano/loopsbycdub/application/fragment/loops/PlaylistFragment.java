/*
 * Shows the playlists stored through Databaseconnect as one header cell each in a vertical
 * container, and opens the selected playlist's songs as a draggable list placed under its header.
 * Playlist rows (createplaylistmodels) and song rows (songplaylistmodels) are loaded from the
 * database and cached in fields. A song belongs to a playlist when its headerid, parsed as an int,
 * equals the playlist's cid. selectList filters the open playlist's songs into two parallel lists
 * and calls reCreateList to rebuild the views. Drag, swipe, delete and play actions write to the
 * database, reload the caches and then call back into the select methods. Player-playlist changes
 * also go through LoopsPlayListController, matched by loop title against mLoopsList.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.LoopsActivity;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.ExpanableListView.ExpandableListAdapter;
import com.obsano.loopsbycdub.application.adapter.recycleview.PlaylistAdapter;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.DividerItemDecoration;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnItemClickListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnListChangedListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnStartDragListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.SimpleItemTouchHelperCallback;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.BackButtonListener;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity that hosts this fragment must implement LogoManager, MenuManager and
 * BackButtonManger and be a LoopsActivity, because onResume casts getActivity() to each of these.
 */
public class PlaylistFragment extends Fragment implements BackButtonListener {
    /**
     * Backing list for mAdapter, created once in onCreate. It is also searched by title when songs
     * are deleted, so a song is removed from the player playlist only if a loop with the same
     * title is present here.
     */
    private List<LoopsModel> mLoopsList;
    private PlaylistAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private androidx.recyclerview.widget.ItemTouchHelper mItemTouchHelper;
    private LinearLayout mContainRecycle;
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt by reCreateList every time the open playlist's song list is recreated. onMove
     * notifies it of each drag step.
     */
    private DragAdapter adapter;
    private ArrayList<Createplaylistmodel> createplaylistmodels;
    private ArrayList<Songplaylistmodel> songplaylistmodels;
    private Databaseconnect databaseconnect;
    private ExpandableListView playlist_list;
    private ExpandableListAdapter expandableAdapter;
    HashMap<Createplaylistmodel, List<Songplaylistmodel>> listDataChild;
    ArrayList<Songplaylistmodel> songplaylistmodels1;
    ArrayList<Songplaylistmodel> songplaylistmodels2;
    /**
     * Parallel lists holding the open playlist's songs, in the order they appear in
     * songplaylistmodels. Index i of subSongplaylistmodels and of subSongTitles always refer to
     * the same song. They are cleared and refilled in place, so the list object given to
     * DragAdapter stays the same.
     */
    private List<Songplaylistmodel> subSongplaylistmodels = new ArrayList<>();
    private List<String> subSongTitles = new ArrayList<>();
    /**
     * One expanded flag per playlist header, by position. selectList flips the flag at the chosen
     * position and sets every other flag to false, so at most one playlist is open at a time.
     */
    private List<Boolean> arrExpend = new ArrayList<>();
    /**
     * Position of the open playlist in createplaylistmodels. The drag, swipe and delete paths use
     * it to find the playlist's cid.
     */
    public int selectedIdx = 0;

    /**
     * Both accessors read through the ApplicationController singleton on every call rather than
     * caching the controller.
     */
    public static LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }
    public static LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController().getLoopsPlayListController();
    }

    /**
     * Handles drag and swipe on each song list that reCreateList builds. A new ItemTouchHelper is
     * attached with this same callback each time.
     */
    androidx.recyclerview.widget.ItemTouchHelper.Callback _ithCallback = new androidx.recyclerview.widget.ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag up/down, no swipe directions
            return makeMovementFlags(3, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Swaps the title list at the two adapter positions first, so it matches the order
            // shown after notifyItemMoved.
            Collections.swap(subSongTitles, viewHolder.getAdapterPosition(), target.getAdapterPosition());

            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            adapter.notifyItemMoved(fromPosition, toPosition);

            // The model list is swapped by hand with set() so that it stays parallel to
            // subSongTitles.
            Songplaylistmodel sourceItem = subSongplaylistmodels.get(fromPosition);
            Songplaylistmodel targetItem = subSongplaylistmodels.get(toPosition);

            String fromTItle = sourceItem.getTrackName().toString();
            String toTItle = targetItem.getTrackName().toString();

            subSongplaylistmodels.set(fromPosition, targetItem);
            subSongplaylistmodels.set(toPosition, sourceItem);


            Databaseconnect databaseconnect;
            databaseconnect = new Databaseconnect(getActivity());
            // Stored rows are matched only by track name, across all playlists. For every row
            // named like the dragged song, replaceSongplaylist(sourceItem, targetItem id) is
            // called. For every row named like the target song, the same is done with the roles
            // reversed. With n rows of one name, the same call repeats n times.
            for (int i = 0; i < songplaylistmodels.size(); i++)
            {
                if(fromTItle.equals(songplaylistmodels.get(i).getTrackName().toString()))
                {
                    databaseconnect.replaceSongplaylist(sourceItem, targetItem.getIdS());
                }
                if(toTItle.equals(songplaylistmodels.get(i).getTrackName().toString()))
                {

                    databaseconnect.replaceSongplaylist(targetItem, sourceItem.getIdS());
                }
            }

            // Reloads both caches after the writes. The flag is then pre-flipped so that the flip
            // inside selectList1 cancels it out and the playlist stays open. The views are left
            // alone because reCreateList would remove the RecyclerView that is being dragged.
            createplaylistmodels = databaseconnect.getAllContacts();
            songplaylistmodels = databaseconnect.getalllsonglist();
            Boolean currentCollapsed = arrExpend.get(selectedIdx);
            Boolean nextCollapsed = !currentCollapsed;
            arrExpend.set(selectedIdx, nextCollapsed);
            selectList1(selectedIdx);
            // Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking
            // the drag from the new position.
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The title is read before the removals, because both lists are then removed at the
            // same adapter position.
            String title = subSongTitles.get(viewHolder.getAdapterPosition());
            subSongTitles.remove(viewHolder.getAdapterPosition());
            subSongplaylistmodels.remove(viewHolder.getAdapterPosition());
            for (int i = 0; i < mLoopsList.size(); i++) {
                LoopsModel loopsModel = mLoopsList.get(i);
                if (title.equals(loopsModel.getTitle())) {
                    getLoopsPlayListController().removePlaylist(loopsModel);


                    Databaseconnect databaseconnect = new Databaseconnect(getActivity());
                    String comparetitle = loopsModel.getTitle();
                    int openID = createplaylistmodels.get(selectedIdx).getCid();
                    // Walks the cached rows backwards so that remove(j) does not shift rows that
                    // have not been checked yet. Only rows of the open playlist (headerid equal to
                    // its cid) with the same track name are deleted.
                    for (int j = songplaylistmodels.size() - 1; j >= 0; j--) {
                        String subid = songplaylistmodels.get(j).getHeaderid();
                        if (comparetitle.equals(songplaylistmodels.get(j).getTrackName().toString())
                                && subid != null && Integer.parseInt(subid) == openID) {
                            databaseconnect.deleteSongs(songplaylistmodels.get(j).getIdS());
                            songplaylistmodels.remove(j);
                        }
                    }

                    break;
                }
            }
            // Pre-flips the open playlist's flag so that selectList's own flip leaves it expanded.
            // Example: arrExpend[1] is true, becomes false here, then true again in selectList.
            Boolean currentCollapsed = arrExpend.get(selectedIdx);
            Boolean nextCollapsed = !currentCollapsed;
            arrExpend.set(selectedIdx, nextCollapsed);
            selectList(selectedIdx);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clamps an out-of-range position to the last loop. For example, position 5 with three
            // loops becomes 2. With an empty list the position becomes -1.
            if (position >= mLoopsList.size()) {
                position = mLoopsList.size() - 1;
            }
            // File names and titles are collected in the same order, so index i of both extras
            // describes the same loop. The player receives the whole playlist together with the
            // start index.
            ArrayList<String> file_names = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (LoopsModel model : mLoopsList) {
                file_names.add(model.getFileName());
                names.add(model.getTitle());
            }
            Intent intent = new Intent(getContext(), MediaPlayerActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("media_file_names", file_names);
            intent.putExtra("media_names", names);
            intent.putExtra("current_tarck", position);
            startActivity(intent);
        }
    };

    private OnListChangedListener<LoopsModel> mOnChangeListener = new OnListChangedListener<LoopsModel>() {
        @Override
        public void onNoteListChanged(List<LoopsModel> mLoopsList) {
            // Saves the adapter's new order to the playlist controller. Notifying the adapter only
            // when no layout is being computed avoids the IllegalStateException that RecyclerView
            // throws for changes made during layout.
            ApplicationController.getInstance().getDataController().getLoopsPlayListController().updatePlayList(mLoopsList);
            if (!mRecyclerView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private OnStartDragListener mOnStartDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            // Lets the adapter start a drag from its own handle through the helper created in
            // initListView.
            mItemTouchHelper.startDrag(viewHolder);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view exists, so initListView can attach it when
        // onCreateView runs.
        mLoopsList = new LinkedList<>();
        mAdapter = new PlaylistAdapter(R.layout.item_listview_play_list, (List) mLoopsList, getContext(),
                mOnStartDragListener, mOnChangeListener

        );
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Playlist data is loaded only after initListView has found mContainRecycle, because the
        // branch below sets that container's visibility.
        LayoutInflater inflaterRv = LayoutInflater.from(getContext());
        View root = inflaterRv.inflate(R.layout.playlist_fragment, container, false);
        initListView(root);
        initExpanable(root);


        databaseconnect = new Databaseconnect(getActivity());
        createplaylistmodels = databaseconnect.getAllContacts();
        songplaylistmodels = databaseconnect.getalllsonglist();

        // With no stored playlists the container is hidden and no header cells are built.
        if (createplaylistmodels.size() != 0) {

            mContainRecycle.setVisibility(View.VISIBLE);
            initPlayListView();


        } else {
            mContainRecycle.setVisibility(View.GONE);
        }
        return root;
    }

    private void initListView(View view) {
        // mRecyclerView and its adapter are set up and given a touch helper but kept GONE. The
        // visible playlist UI is built inside mContainRecycle instead.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listView);
        mContainRecycle = (LinearLayout) view.findViewById(R.id.lvContain);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.loops_list_view_divider));
        mRecyclerView.setAdapter(mAdapter);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        // Kept in a field because mOnStartDragListener starts drags through this helper.
        mItemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initExpanable(View view) {

        playlist_list = (ExpandableListView) view.findViewById(R.id.playlist_list);

    }

    @Override
    public boolean onBackPressed() {
        // Switches the enclosing tab host to tab index 2 and returns false.
        FragmentTabHost host = getActivity().findViewById(android.R.id.tabhost);
        host.setCurrentTab(2);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LogoManager) getActivity()).setLogo(R.drawable.logo_playlist);
        ((MenuManager) getActivity()).hideMenu();
        ((BackButtonManger) getActivity()).showBackButton(false);
        // Reloads mAdapter from the playlist controller each time the fragment resumes.
        mAdapter.update(ApplicationController.getInstance().getDataController().getLoopsPlayListController().getPlaylist());
        mAdapter.notifyDataSetChanged();

        ((LoopsActivity) getActivity()).logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The logo click handler is set again on every resume and replaces the previous
                // one. Confirming deletes every stored playlist by cid and every stored song by
                // id. It does not change the player playlist controller.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder.setTitle(R.string.loops_by_cdub);
                builder.setMessage(R.string.is_confirm_removing_all_loop);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reloads both caches first so that the deletion covers rows added since
                        // the last load.
                        databaseconnect = new Databaseconnect(getActivity());
                        createplaylistmodels = databaseconnect.getAllContacts();
                        songplaylistmodels = databaseconnect.getalllsonglist();
                        for (Createplaylistmodel aCreateplaylistmodel : createplaylistmodels) {
                            int idx = aCreateplaylistmodel.getCid();
                            databaseconnect.delete(idx);
                        }
                        for (Songplaylistmodel aSongplaylistmodel : songplaylistmodels) {
                            int idx = aSongplaylistmodel.getIdS();
                            databaseconnect.deleteSongs(idx);
                        }

                        Log.i("ListSizeAfter","" + mLoopsList.size());
                        // Reloads after the deletes and rebuilds the header cells from whatever
                        // rows remain.
                        createplaylistmodels = databaseconnect.getAllContacts();
                        songplaylistmodels = databaseconnect.getalllsonglist();
                        initPlayListView();

                    }
                });
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
            }
        });
    }

    public void onPause() {
        super.onPause();
    }

    private void expandAll() {
        int count = expandableAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            playlist_list.expandGroup(i);
        }
    }
    private void initPlayListView() {
        // Resets expansion to one false flag per playlist, so every playlist starts collapsed. Any
        // open song list is dropped along with the old views.
        arrExpend.clear();
        mContainRecycle.removeAllViews();
        for(int i=0; i<createplaylistmodels.size();i++) {
            arrExpend.add(false);
            PlayListCell playListCell = new PlayListCell(getActivity());
            int idx = i;

            // Each header cell gets this fragment, its row position and the playlist name.
            playListCell.setInfo(this,idx, createplaylistmodels.get(i).getCName());
            mContainRecycle.addView(playListCell);
        }

    }

    private void reCreateList()
    {
        // Rebuilds all header cells. The song list is inserted directly after the selected header
        // only when that header's flag is true.
        mContainRecycle.removeAllViews();

        for(int i=0; i<createplaylistmodels.size();i++) {
            PlayListCell playListCell = new PlayListCell(getActivity());
            int idx = i;

            playListCell.setInfo(this,idx, createplaylistmodels.get(i).getCName());
            mContainRecycle.addView(playListCell);
            if(i == selectedIdx && arrExpend.get(i)) {
                PlayListRecyclerCell cell = new PlayListRecyclerCell(getActivity());
                // A new DragAdapter is built over subSongTitles and a new ItemTouchHelper using
                // _ithCallback is attached. setInfo receives the song count.
                adapter = new DragAdapter(getActivity(), this, subSongTitles);
                cell.rcv_list.setAdapter(adapter);
                androidx.recyclerview.widget.ItemTouchHelper helper =new androidx.recyclerview.widget.ItemTouchHelper(_ithCallback);
                helper.attachToRecyclerView(cell.rcv_list);
                cell.setInfo(subSongTitles.size());

                mContainRecycle.addView(cell);
            }
        }
    }


    public void selectList(int idx)
    {
        // Clears the sub-lists before refilling them, so their indexes always match the current
        // playlist.
        selectedIdx = idx;
        subSongplaylistmodels.clear();
        subSongTitles.clear();

        // Flips the chosen playlist's flag and collapses all the others. Selecting an open
        // playlist therefore closes it.
        for (int i = 0; i < arrExpend.size(); i++) {
            if (i == idx) {
                Boolean currentCollapsed = arrExpend.get(idx);
                Boolean nextCollapsed = !currentCollapsed;
                arrExpend.set(i, nextCollapsed);
            } else {
                arrExpend.set(i, false);
            }
        }

        // Keeps songs whose headerid, parsed as an int, equals the playlist's cid. Rows with a
        // null headerid are skipped, and a non-numeric headerid throws NumberFormatException.
        // Example: cid 7 with headerids "7", "3", null, "7" keeps the first and fourth songs, in
        // that order.
        int selectedID = createplaylistmodels.get(idx).getCid();
        for (int j = 0; j < songplaylistmodels.size(); j++) {
            String subid = songplaylistmodels.get(j).getHeaderid();
            Log.i("sub" + subid, "" + selectedID);

            if (subid != null) {
                int sub_id = Integer.parseInt(subid);

                if (selectedID == sub_id) {


                    subSongplaylistmodels.add(songplaylistmodels.get(j));
                    String title = songplaylistmodels.get(j).getTrackName();
                    subSongTitles.add(title);
                    Log.i("sub" + sub_id, "" + selectedID);
                } else {
                    Log.i("", "" + selectedID);
                }
            }
        }
        reCreateList();
    }


    // Same as selectList, but leaves the views untouched (used while dragging)
    public void selectList1(int idx)
    {
        // Follows the same steps as selectList so that the sub-lists and flags end up identical.
        // Only the final view rebuild is left out.
        selectedIdx = idx;
        subSongplaylistmodels.clear();
        subSongTitles.clear();

        for (int i = 0; i < arrExpend.size(); i++) {
            if (i == idx) {
                Boolean currentCollapsed = arrExpend.get(idx);
                Boolean nextCollapsed = !currentCollapsed;
                arrExpend.set(i, nextCollapsed);
            } else {
                arrExpend.set(i, false);
            }
        }

        int selectedID = createplaylistmodels.get(idx).getCid();
        for (int j = 0; j < songplaylistmodels.size(); j++) {
            String subid = songplaylistmodels.get(j).getHeaderid();
            Log.i("sub" + subid, "" + selectedID);

            if (subid != null) {
                int sub_id = Integer.parseInt(subid);

                if (selectedID == sub_id) {


                    subSongplaylistmodels.add(songplaylistmodels.get(j));
                    String title = songplaylistmodels.get(j).getTrackName();
                    subSongTitles.add(title);
                    Log.i("sub" + sub_id, "" + selectedID);
                } else {
                    Log.i("", "" + selectedID);
                }
            }
        }
    }
    public void onPlaySong(int idx)
    {
        ArrayList<String> file_names = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        // Builds the player extras from the open playlist's songs. idx is the start position
        // within subSongplaylistmodels.
        for (Songplaylistmodel model : subSongplaylistmodels) {
            file_names.add(model.getFileName());
            names.add(model.getTrackName());
        }

        Intent intent = new Intent(getContext(), MediaPlayerActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("media_file_names", file_names);
        intent.putExtra("media_names", names);
        intent.putExtra("current_tarck", idx);
        startActivity(intent);
    }

    public void onDeleteSong(int idx)
    {
        // Removes the title and the model at the same index so the two lists stay parallel.
        String title = subSongTitles.get(idx);
        subSongTitles.remove(idx);
        subSongplaylistmodels.remove(idx);
        // Only the first loop whose title matches is removed from the player playlist. The stored
        // rows of the open playlist with that track name are then deleted.
        for (int i = 0; i < mLoopsList.size(); i++) {
            LoopsModel loopsModel = mLoopsList.get(i);
            if (title.equals(loopsModel.getTitle())) {
                getLoopsPlayListController().removePlaylist(loopsModel);

                Databaseconnect databaseconnect = new Databaseconnect(getActivity());
                String comparetitle = loopsModel.getTitle();
                int openID = createplaylistmodels.get(selectedIdx).getCid();

                // Iterates backwards so that remove(j) does not skip rows. Rows are deleted only
                // when a loop with this title was found above; otherwise songplaylistmodels is
                // unchanged and selectList rebuilds the list from it.
                for (int j = songplaylistmodels.size() - 1; j >= 0; j--) {
                    String subid = songplaylistmodels.get(j).getHeaderid();

                    if (comparetitle.equals(songplaylistmodels.get(j).getTrackName().toString())
                            && subid != null && Integer.parseInt(subid) == openID) {
                        databaseconnect.deleteSongs(songplaylistmodels.get(j).getIdS());
                        songplaylistmodels.remove(j);
                    }

                }


                break;
            }
        }
        // Pre-flips the flag so that selectList keeps the open playlist expanded while it rebuilds
        // the views.
        Boolean currentCollapsed = arrExpend.get(selectedIdx);
        Boolean nextCollapsed = !currentCollapsed;
        arrExpend.set(selectedIdx, nextCollapsed);
        selectList(selectedIdx);

    }
    public void deleteItem(int idx)
    {
        // Stores the position before the dialog opens, because the confirm handler reads
        // selectedIdx.
        selectedIdx = idx;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.loops_by_cdub);
        builder.setMessage("Confirm do you want remove the "+ createplaylistmodels.get(idx).getCName()+"  Loops.");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.i("Folder name",""+createplaylistmodels.get(selectedIdx).getCName());
                String folder_name = createplaylistmodels.get(selectedIdx).getCName().toString();
                Databaseconnect databaseconnect = new Databaseconnect(getActivity());
                ArrayList<Songplaylistmodel> allsonglist = new ArrayList<Songplaylistmodel>();
                // Loads a fresh copy of all songs and matches them to the playlist by title text
                // equal to the playlist name, not by headerid.
                allsonglist = databaseconnect.getalllsonglist();

                for(int i1=0; i1 < allsonglist.size();i1++)
                {
                    if(folder_name.equals(allsonglist.get(i1).getTitle().toString()))
                    {
                        // For each matching song, only the first loop with the same track name is
                        // removed from the player playlist. The song row is then deleted from the
                        // database.
                        for (LoopsModel loopsModel : mLoopsList) {
                            if (loopsModel.getTitle().equals(allsonglist.get(i1).getTrackName().toString())) {
                                getLoopsPlayListController().removePlaylist(loopsModel);
                                break;
                            }
                        }

                        databaseconnect.deleteSongs(allsonglist.get(i1).getIdS());
                    }
                }

                // Deletes the playlist itself by cid, then reloads both caches and rebuilds the
                // headers with every playlist collapsed.
                databaseconnect.delete(createplaylistmodels.get(idx).getCid());
                createplaylistmodels = databaseconnect.getAllContacts();
                songplaylistmodels = databaseconnect.getalllsonglist();
                initPlayListView();
            }
        });
        builder.setNegativeButton(R.string.no, null);

        builder.create().show();
    }
}
