/*
 * Binds a loop preview screen: it shows a loop's artist and title, and it routes five button
 * clicks to a PreviewListeners object. A setter stores its variable, sets a dirty bit and requests
 * a rebind. executeBindings later copies and clears the bits under the instance lock, then updates
 * only the views those bits cover. Bit 0x1 marks the loop, 0x2 the listeners and 0x4 a full
 * refresh, which the constructor sets through invalidateAll. Clicks reach _internalCallbackOnClick
 * through numbered callback objects, and that method reads the current listeners when each click
 * arrives.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an ID but no binding expression get fixed slots 8 to 10 in the 11-slot
        // array that mapBindings fills. Slots 0 to 7 hold the root and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_title, 8);
        sViewsWithIds.put(R.id.volume, 9);
        sViewsWithIds.put(R.id.volume_title, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public ActivityPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each array slot is cast
        // to its view's type, so a slot holding a different view type would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Removes the layout tags that mapBindings matched on; setRootTag then ties the root view
        // to this binding.
        this.artist.setTag(null);
        this.btnLoop1.setTag(null);
        this.btnLoop2.setTag(null);
        this.btnPlay.setTag(null);
        this.btnVolumeDown.setTag(null);
        this.btnVolumeUp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 4);
        mCallback48 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 5);
        mCallback45 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 3);
        mCallback44 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first bind pass fills the text views and attaches
        // every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending loop or listener bits are
                // replaced, because bit 0x4 already makes executeBindings redo every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any dirty bit is set, including a full-refresh bit that has
            // not yet been consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 10 and 9 select the loop and the listeners. Any other id leaves the binding
        // untouched and returns false.
        boolean variableSet = true;
        // 10: loop, 9: listeners
        if (10 == variableId) {
            setLoop((com.obsano.loopsbycdub.model.LoopModel) variable);
        }
        else if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.player.PreviewListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoop(@Nullable com.obsano.loopsbycdub.model.LoopModel Loop) {
        // The field is written before the lock is taken; the dirty bit then ensures the next
        // executeBindings pass reads the new loop.
        this.mLoop = Loop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.player.PreviewListeners Listeners) {
        // No view update depends on bit 0x2 alone. Click handlers read mListeners when a click
        // arrives, so a new listeners object takes effect at once.
        this.mListeners = Listeners;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter called during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.model.LoopModel loop = mLoop;
        com.obsano.loopsbycdub.ui.player.PreviewListeners listeners = mListeners;
        java.lang.String loopTitle = null;
        java.lang.String customTitle = null;
        boolean loopHasCustomTitle = false;
        java.lang.String loopArtist = null;

        // Mask 0x5 covers a loop change (0x1) and a full refresh (0x4). A null loop leaves both
        // the artist and the custom title null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (loop != null) {
                    // read loop.artist
                    loopArtist = loop.getArtist();
                    // read loop.customTitle
                    customTitle = loop.getCustomTitle();
                }

                // read loop.customTitle != null
                loopHasCustomTitle = customTitle != null;
            // Chooses which title source is needed: 0x10 when a custom title exists, 0x8 when the
            // plain title must be read. For example, a customTitle of "Night Drive" sets 0x10 and
            // getTitle is never called, while a null customTitle sets 0x8.
            if((dirtyFlags & 0x5L) != 0) {
                if(loopHasCustomTitle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, loopArtist);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Reached only through bit 0x8. With a null loop, loopTitle stays null and the
                // title view is cleared.
                if (loop != null) {
                    // read loop.title
                    loopTitle = loop.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The custom title wins whenever it is non-null, even when it is an empty string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, ((loopHasCustomTitle) ? (customTitle) : (loopTitle)));
        }
        // Click listeners are attached only on a full refresh; later loop or listener updates skip
        // this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLoop1.setOnClickListener(mCallback44);
            this.btnLoop2.setOnClickListener(mCallback45);
            this.btnPlay.setOnClickListener(mCallback46);
            this.btnVolumeDown.setOnClickListener(mCallback47);
            this.btnVolumeUp.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obsano.loopsbycdub.ui.player.PreviewListeners listeners = mListeners;

        // A null listeners object makes every click a no-op, and a source id outside 1 to 5
        // matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                if (listeners != null) {
                    listeners.onLoop1();
                }
                break;
            }
            case 2: {
                if (listeners != null) {
                    listeners.onLoop2();
                }
                break;
            }
            case 3: {
                if (listeners != null) {
                    listeners.onPlay();
                }
                break;
            }
            case 4: {
                if (listeners != null) {
                    listeners.onVolumeDown();
                }
                break;
            }
            case 5: {
                if (listeners != null) {
                    listeners.onVolumeUp();
                }
                break;
            }
        }
    }
}
