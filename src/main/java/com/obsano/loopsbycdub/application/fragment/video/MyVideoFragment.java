/*
 * Lists the locally stored videos in an expandable list built on AbstractMyVideoFragment, with
 * actions to remove or watch a video and to add it to or remove it from the playlist. mVideoList
 * is the list handed to MyVideoAdapter. It is refilled from the local video controller whenever
 * that controller reports a change, and this fragment listens for changes only between onResume
 * and onPause. Sorting is delegated to controller methods that receive the same list, while
 * mAdapter and mPlaylistMediaIds are inherited from the base class.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.VideoPlayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.listview.MyVideoAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractMyVideoFragment;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.application.model.VideoModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalVideoDataController;
import com.obsano.loopsbycdub.data_controller.controller.VideoPlayListController;
import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;

import java.util.LinkedList;
import java.util.List;

public class MyVideoFragment extends AbstractMyVideoFragment {

    private List<VideoModel> mVideoList;

    // region [Constructors]
    public MyVideoFragment() {
        // The list is created in the constructor so it exists before getAdapter passes it to
        // MyVideoAdapter. Within this class it is only cleared and refilled, never reassigned, so
        // the adapter's reference stays current.
        mVideoList = new LinkedList<>();
    }
    // endregion

    OnDataChangeListener mOnDataChangeListener = new OnDataChangeListener() {
        @Override
        public void onDataChange() {
            // The same list object is refilled in place, not replaced, so the adapter keeps
            // drawing from it.
            mVideoList.clear();
            mVideoList.addAll(getLocalVideoDataController().getItems());
            mAdapter.notifyDataSetChanged();
        }
    };

    private MyVideoAdapter.OnChildButtonClick mOnChildButtonClick = new MyVideoAdapter.OnChildButtonClick() {
        @Override
        public void onRemoveClick(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.loops_by_cdub);
            builder.setMessage(R.string.is_confirm_removing_loop);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((MyVideoAdapter)mAdapter).closeOpenedAfterNotify();
                    getVideoPlayListController().removePlaylist(mVideoList.get(position));
                    getLocalVideoDataController().remove(mVideoList.get(position));
                }
            });
            builder.setNegativeButton(R.string.no, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // free products cannot be removed
            if (mVideoList.get(position).isFreeProduct())
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }

        @Override
        public void onWatchNowClick(final int position) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("location", "storage");
            // These are the same extra keys the favourites list uses to open a stored file in the
            // player.
            intent.putExtra("recourse", mVideoList.get(position).getFileName());
            intent.putExtra("title", mVideoList.get(position).getTitle());
            getActivity().startActivity(intent);
        }
    };

    // region [Implementation of OnPlaylistChangeListener interface]
    private OnPlaylistChangeListener<VideoModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<VideoModel>() {
        @Override
        public void onAdd(VideoModel media) {
            // Playlist toggles from the adapter go straight to the playlist controller and leave
            // mVideoList unchanged.
            getVideoPlayListController().addPlaylist(media);
        }

        @Override
        public void onRemove(VideoModel media) {
            getVideoPlayListController().removePlaylist(media);
        }
    };
    // endregion

    // region [Abstract methods implementation of AbstractMyVideoFragment]
    @Override
    protected void setSortByTitle() {
        // Each sort option hands the displayed list to the matching method of the local video
        // controller.
        getLocalVideoDataController().changeSortByTitle(mVideoList);
    }

    @Override
    protected void setSortByArtist() {
        getLocalVideoDataController().changeSortByArtist(mVideoList);
    }

    @Override
    protected void setSortByDate() {
        getLocalVideoDataController().changeSortByDate(mVideoList);
    }

    @Override
    protected FreeMediaDownload getFreeMediaDownload() {
        return ApplicationController.getInstance().getDataController().getLoadFreeVideoDataController();
    }

    @Override
    protected List<? extends MediaModel> getPlayList() {
        return getVideoPlayListController().getPlaylist();
    }

    @Override
    protected ExpandableAdapter getAdapter() {
        // Closed and opened rows use separate layouts. The inherited mPlaylistMediaIds is passed
        // in alongside the list, and both click and playlist listeners are set before the adapter
        // is returned.
        MyVideoAdapter adapter = new MyVideoAdapter(R.layout.item_listview_browse_closed, R.layout.item_listview_my_video_opened, mVideoList, getContext(), mPlaylistMediaIds);
        adapter.setOnChildButtonClick(mOnChildButtonClick);
        adapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        return adapter;
    }

    @Override
    protected void updateMediaList() {
        // Does the same full reload as mOnDataChangeListener: clear, refill from the controller's
        // items, then notify.
        mVideoList.clear();
        mVideoList.addAll(getLocalVideoDataController().getItems());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setFilter(String itemFilter, int position) {}

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myvideo;
    }

    // endregion

    // region [Override methods of base android Fragment lifecycle]
    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause. Refreshes therefore only run
        // while the fragment is in the foreground, and it is not left registered on the controller
        // afterwards.
        getLocalVideoDataController().addOnDataChangeListener(mOnDataChangeListener);
        ((LogoManager)getActivity()).setLogo(R.drawable.logo_my_videos);
        ((BackButtonManger)getActivity()).showBackButton(false);
        ((MenuManager)getActivity()).showMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        getLocalVideoDataController().removeOnDataChangeListener(mOnDataChangeListener);
    }
    // endregion

    // region [Helper private methods]
    private LocalVideoDataController getLocalVideoDataController() {
        // Both helpers go through the application singleton on every call instead of caching the
        // controller in a field.
        return ApplicationController.getInstance().getDataController().getLocalVideoDataController();
    }

    private VideoPlayListController getVideoPlayListController() {
        return ApplicationController.getInstance().getDataController().getVideoPlayListController();
    }
    // endregion


}
