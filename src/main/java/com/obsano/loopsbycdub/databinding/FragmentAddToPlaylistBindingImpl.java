/*
 * Connects the add-to-playlist layout's back and create-playlist buttons to a PlaylistAddListeners
 * object. The constructor finds the seven views, creates two click callbacks with source ids 1 and
 * 2, and marks the binding dirty. The first executeBindings then attaches those callbacks. A click
 * arrives at _internalCallbackOnClick, which reads the current listeners and calls onBack or
 * onCreate. Setting new listeners only swaps the field, because the callbacks look it up at click
 * time.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class FragmentAddToPlaylistBindingImpl extends FragmentAddToPlaylistBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have no binding expressions, so they are listed here with their slot in the
        // bindings array. Slots 0 to 2 (root, back, createPlaylist) are found through layout tags
        // instead, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.txt_empty, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentAddToPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddToPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Once the views are found, the tags they carried in the layout are cleared.
        this.back.setTag(null);
        this.createPlaylist.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not OR-ed, so bit 0x2 alone means a full rebind. A pending
                // 0x1 is lost harmlessly, because executeBindings never reads that bit.
                mDirtyFlags = 0x2L;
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
        // 9 is the only variable id this binding accepts. Any other id returns false, telling the
        // caller the variable was not set here.
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.playlists.PlaylistAddListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.playlists.PlaylistAddListeners Listeners) {
        // Only the field changes here, and executeBindings ignores bit 0x1. That is enough because
        // the click callbacks read mListeners at the moment of the click.
        this.mListeners = Listeners;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a flag set while the views update is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (bit 0x2) attaches the callbacks. The constructor sets that
        // bit, so they are attached on the first binding.
        if ((dirtyFlags & 0x2L) != 0) {
            this.back.setOnClickListener(mCallback1);
            this.createPlaylist.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obsano.loopsbycdub.ui.playlists.PlaylistAddListeners listeners = mListeners;
        // Source ids match the constructor: 1 is back and 2 is createPlaylist. If no listeners
        // object is set, the click does nothing.
        switch(sourceId) {
            case 1: {
                if (listeners != null) {
                    listeners.onBack();
                }
                break;
            }
            case 2: {
                if (listeners != null) {
                    listeners.onCreate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
