/*
 * Shows one loop of a playlist, showing either the editing controls or the play button and sending
 * card and delete clicks to a listener together with the list-loop id. The bits are 0x1 for the
 * listener, 0x2 for editing, 0x4 for the PlayListLoop, 0x8 for the id and 0x10 for a full
 * invalidation. Larger bits are set inside executeBindings to record which branch was taken. Bits
 * 0x1 and 0x8 update no views, because the listener and the id are read only when a click happens.
 * The title comes from the nested loop's custom title when it has one and from its title
 * otherwise.
 */
package com.obsano.loopsbycdub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obsano.loopsbycdub.adapters.PlayListLoopClickListener;
import com.obsano.loopsbycdub.generated.callback.OnClickListener;
import com.obsano.loopsbycdub.model.LoopModel;
import com.obsano.loopsbycdub.model.PlayListLoop;

public class ListItemPlaylistLoopBindingImpl extends ListItemPlaylistLoopBinding implements OnClickListener.Listener {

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
    private final View.OnClickListener mCallback49;
    @Nullable
    private final View.OnClickListener mCallback50;

    public ListItemPlaylistLoopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views are mapped: 0 is the card, 1 the delete button, 2 the title, 3 the
        // reorder handle and 4 the play button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemPlaylistLoopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.deleteButton.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.reorderButton.setTag(null);
        this.txtLoopName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 1);
        mCallback50 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x10 because the four variables take 0x1 to 0x8; this bit alone attaches
                // the listeners and also matches the 0x12 and 0x14 masks.
                mDirtyFlags = 0x10L;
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
        // Id 14 is the listener, 3 editing, 13 the PlayListLoop and 7 the id; any other id returns
        // false.
        if (14 == variableId) {
            setPlayListLoopListener((PlayListLoopClickListener) variable);
        }
        else if (3 == variableId) {
            setEditting((Boolean) variable);
        }
        else if (13 == variableId) {
            setPlayListLoop((PlayListLoop) variable);
        }
        else if (7 == variableId) {
            setListLoopId((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayListLoopListener(@Nullable PlayListLoopClickListener PlayListLoopListener) {
        this.mPlayListLoopListener = PlayListLoopListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setEditting(@Nullable Boolean Editting) {
        this.mEditting = Editting;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPlayListLoop(@Nullable PlayListLoop PlayListLoop) {
        this.mPlayListLoop = PlayListLoop;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setListLoopId(@Nullable String ListLoopId) {
        this.mListLoopId = ListLoopId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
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
        // The flags are taken and cleared under the same lock the setters use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayListLoopClickListener playListLoopListener = mPlayListLoopListener;
        Boolean editting = mEditting;
        int edittingViewGONEViewVISIBLE = 0;
        PlayListLoop playListLoop = mPlayListLoop;
        int edittingViewVISIBLEViewGONE = 0;
        String listLoopId = mListLoopId;
        boolean hasCustomTitle = false;
        LoopModel loop = null;
        String loopCustomTitle = null;
        String loopTitle = null;
        String loopName = null;

        // 0x12 means editing changed or a full rebind is due; editing true makes delete and
        // reorder VISIBLE and play GONE, while false or null does the reverse.
        if ((dirtyFlags & 0x12L) != 0) {
            // read editting, treating null as false
            boolean edittingUnboxed = ViewDataBinding.safeUnbox(editting);

            if((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= edittingUnboxed ? 0x140L : 0xa0L;
            }
            // read editting ? View.VISIBLE : View.GONE
            edittingViewVISIBLEViewGONE = edittingUnboxed ? View.VISIBLE : View.GONE;
            // read editting ? View.GONE : View.VISIBLE
            edittingViewGONEViewVISIBLE = edittingUnboxed ? View.GONE : View.VISIBLE;
        }

        // 0x14 means the PlayListLoop changed or a full rebind is due; if the PlayListLoop or its
        // loop is null, the custom title stays null and the plain-title branch is taken.
        if ((dirtyFlags & 0x14L) != 0) {
            if (playListLoop != null) {
                // read playListLoop.loop
                loop = playListLoop.getLoop();
            }
            if (loop != null) {
                // read loop.customTitle
                loopCustomTitle = loop.getCustomTitle();
            }

            // read (loop.customTitle != null)
            hasCustomTitle = (loopCustomTitle != null) ? true : false;
            // 0x400 records a custom title and 0x200 a plain one, so getTitle is only read when
            // the plain title is shown.
            if((dirtyFlags & 0x14L) != 0) {
                if(hasCustomTitle) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // If loop is null here, loopTitle stays null and the text is cleared.
        if ((dirtyFlags & 0x200L) != 0) {
                if (loop != null) {
                    // read loop.title
                    loopTitle = loop.getTitle();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                // read (loop.customTitle != null) ? loop.customTitle : loop.title
                loopName = ((hasCustomTitle) ? (loopCustomTitle) : (loopTitle));
        }
        // The listeners are attached only on a full invalidation; their callbacks read the current
        // fields when a click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.deleteButton.setOnClickListener(mCallback50);
            this.mboundView0.setOnClickListener(mCallback49);
        }
        // Delete and reorder share one value and play gets the opposite, so only one mode's
        // controls is visible at a time.
        if ((dirtyFlags & 0x12L) != 0) {
            this.deleteButton.setVisibility(edittingViewVISIBLEViewGONE);
            this.playButton.setVisibility(edittingViewGONEViewVISIBLE);
            this.reorderButton.setVisibility(edittingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.txtLoopName, loopName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PlayListLoopClickListener playListLoopListener = mPlayListLoopListener;
                // The listener is sent mListLoopId, which may be null; with no listener the click
                // does nothing.
                String listLoopId = mListLoopId;
                // playListLoopListener != null
                boolean playListLoopListenerJavaLangObjectNull = false;

                playListLoopListenerJavaLangObjectNull = (playListLoopListener) != (null);
                if (playListLoopListenerJavaLangObjectNull) {
                    playListLoopListener.onClick(callbackArg_0, listLoopId);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PlayListLoopClickListener playListLoopListener = mPlayListLoopListener;
                // The delete callback uses the same snapshot and null check as the card click, but
                // calls onDelete.
                String listLoopId = mListLoopId;
                // playListLoopListener != null
                boolean playListLoopListenerJavaLangObjectNull = false;

                playListLoopListenerJavaLangObjectNull = (playListLoopListener) != (null);
                if (playListLoopListenerJavaLangObjectNull) {
                    playListLoopListener.onDelete(callbackArg_0, listLoopId);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
