/*
 * Displays the user's video playlist as a reorderable list. On each resume the adapter is refilled
 * from the playlist controller, and list changes reported by the adapter are written back through
 * updatePlayList. Tapping an item starts VideoPlayerActivity for the stored file, and back
 * switches the host's tab host to tab 2. The LinkedList created in onCreate is handed to the
 * adapter, and onItemClick reads items from that same list.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.VideoPlayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.recycleview.FavouriteAdapter;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.DividerItemDecoration;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnItemClickListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnListChangedListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnStartDragListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.SimpleItemTouchHelperCallback;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.BackButtonListener;
import com.obsano.loopsbycdub.application.model.VideoModel;

import java.util.LinkedList;
import java.util.List;

public class FavouriteVideoFragment extends Fragment implements BackButtonListener {

    // region [View Fields]
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private FavouriteAdapter mAdapter;
    // endregion

    // region [Model Fields]
    private List<VideoModel> mVideoList;
    private ItemTouchHelper mItemTouchHelper;
    // endregion

    // region [Listeners]
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A position past the end is clamped to the last index: for example, position 5 with 3
            // items opens index 2.
            if (position >= mVideoList.size()){
                position = mVideoList.size() - 1;
            }
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras are looked up by string key, so "location", "recourse" and "title" must
            // stay spelled as they are here.
            intent.putExtra("location", "storage");
            intent.putExtra("recourse", mVideoList.get(position).getFileName());
            intent.putExtra("title", mVideoList.get(position).getTitle());
            getActivity().startActivity(intent);
        }
    };

    private OnListChangedListener<VideoModel> mOnChangeListener = new OnListChangedListener<VideoModel>() {
        @Override
        public void onNoteListChanged(List<VideoModel> mediaModels) {
            // The new order is saved to the playlist controller first. notifyDataSetChanged is
            // skipped while the RecyclerView is computing layout, because RecyclerView throws
            // IllegalStateException if its adapter is notified during a layout pass.
            ApplicationController.getInstance().getDataController().getVideoPlayListController().updatePlayList(mediaModels);
            if (!mRecyclerView.isComputingLayout())
                mAdapter.notifyDataSetChanged();
        }
    };

    private OnStartDragListener mOnStartDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            // mItemTouchHelper is only assigned in initListView, so a drag can only start once the
            // view has been created.
            mItemTouchHelper.startDrag(viewHolder);
        }
    };
    // endregion

    // region [Private methods]
    private void initListView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listView);
        // Tells RecyclerView that item changes never alter its own size, which lets it skip
        // remeasuring itself on updates.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.loops_list_view_divider));

        mRecyclerView.setAdapter(mAdapter);

        // The drag and swipe behaviour comes from a callback built on the adapter. Attaching the
        // helper to the RecyclerView is what switches those gestures on.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);

        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
    // endregion

    // region [Override methods from BackButtonListener]
    @Override
    public boolean onBackPressed() {
        // Instead of leaving the screen, back selects tab index 2 of the host's tab host and
        // returns false.
        FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(2);
        return false;
    }
    // endregion

    // region [Override base android lifecycle methods]
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and adapter are created once in onCreate, not in onCreateView, so they survive
        // view recreation. The cast to LinkedList holds because the list was just created as one.
        mVideoList = new LinkedList<>();
        mAdapter = new FavouriteAdapter(R.layout.item_listview_play_list, (LinkedList<VideoModel>)mVideoList, getContext(), mOnStartDragListener, mOnChangeListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container is still passed so the layout params resolve.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.favourite_fragment, container, false);
        initListView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LogoManager)getActivity()).setLogo(R.drawable.logo_favourites);
        ((MenuManager)getActivity()).hideMenu();
        // The playlist is reloaded on every resume, so changes made on other screens appear when
        // this tab comes back. Unlike the browse screen, the menu is hidden and the back button is
        // turned off here.
        mAdapter.update(ApplicationController.getInstance().getDataController().getVideoPlayListController().getPlaylist());
        mAdapter.notifyDataSetChanged();
        ((BackButtonManger)getActivity()).showBackButton(false);
    }
    // endregion


}
