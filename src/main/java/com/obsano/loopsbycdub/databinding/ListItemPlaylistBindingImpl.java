/*
 * Shows a playlist's title on a card and reports card clicks, taking a RoomPlaylistModel and a
 * PlayListClickListener. setPlayListListener marks bit 0x1, setPlaylist marks 0x2, and each
 * requests a rebind. executeBindings takes the bits, writes the title when 0x2 or 0x4 is set, and
 * attaches the card's click listener only on a full invalidation (0x4). A click anywhere on the
 * card calls onClick with whatever playlist is current at that moment.
 */
package com.obsano.loopsbycdub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsano.loopsbycdub.adapters.PlayListClickListener;
import com.obsano.loopsbycdub.generated.callback.OnClickListener;
import com.obsano.loopsbycdub.model.RoomPlaylistModel;

public class ListItemPlaylistBindingImpl extends ListItemPlaylistBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback27;

    public ListItemPlaylistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are mapped: index 0 is the root CardView and index 1 is the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtLoopName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, so the next pass both attaches the listener
                // and writes the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 sets the listener and id 16 sets the playlist; any other id returns false.
        if (12 == variableId) {
            setPlayListListener((PlayListClickListener) variable);
        }
        else if (16 == variableId) {
            setPlaylist((RoomPlaylistModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayListListener(@Nullable PlayListClickListener PlayListListener) {
        this.mPlayListListener = PlayListListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setPlaylist(@Nullable RoomPlaylistModel Playlist) {
        this.mPlaylist = Playlist;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayListClickListener playListListener = mPlayListListener;
        RoomPlaylistModel playlist = mPlaylist;
        String loopName = null;

        // 0x6 means the playlist changed or a full rebind is due; a null playlist leaves loopName
        // null, which clears the text.
        if ((dirtyFlags & 0x6L) != 0) {
            if (playlist != null) {
                // read playlist.title
                loopName = playlist.getTitle();
            }
        }
        // Attached once; the callback reads mPlayListListener when clicked, so bit 0x1 alone needs
        // no view work.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.txtLoopName, loopName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        PlayListClickListener playListListener = mPlayListListener;
        // The playlist is copied into a local together with the listener and is passed on even
        // when null.
        RoomPlaylistModel playlist = mPlaylist;
        // playListListener != null
        boolean playListListenerJavaLangObjectNull = false;

        playListListenerJavaLangObjectNull = (playListListener) != (null);
        if (playListListenerJavaLangObjectNull) {
            // Nothing happens when no listener has been set.
            playListListener.onClick(callbackArg_0, playlist);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
