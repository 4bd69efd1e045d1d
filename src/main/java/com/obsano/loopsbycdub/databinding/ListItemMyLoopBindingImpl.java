/*
 * Shows one loop as a card with four text views and two buttons, taking a LoopModel and a
 * PlayClickListener and following the androidx ViewDataBinding dirty-flag cycle. setLoop and
 * setPlayListener store their value, OR a bit into mDirtyFlags (0x1 for the loop, 0x2 for the
 * listener) and request a rebind. executeBindings later takes and clears those bits and writes
 * only the affected views. Bit 0x4 marks a full invalidation and is the only bit that attaches the
 * click listeners, while 0x8 and 0x10 are set inside executeBindings to record which title source
 * was chosen. Button clicks come back through _internalCallbackOnClick, with source id 1 for play
 * and 2 for add.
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

import com.obsano.loopsbycdub.adapters.PlayClickListener;
import com.obsano.loopsbycdub.generated.callback.OnClickListener;
import com.obsano.loopsbycdub.model.LoopModel;
import com.google.android.material.button.MaterialButton;

public class ListItemMyLoopBindingImpl extends ListItemMyLoopBinding implements OnClickListener.Listener {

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
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback29;

    public ListItemMyLoopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 7 tagged views into an array, indices 0 to 6, and the private
        // constructor casts them by index; for example index 4 becomes btnAdd and index 3 becomes
        // btnPlay, so this order must match the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemMyLoopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Each view's tag is cleared once the view has been located, so the tag is left empty for
        // other code.
        this.btnAdd.setTag(null);
        this.btnPlay.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBmp.setTag(null);
        this.txtCategory.setTag(null);
        this.txtLoopArtist.setTag(null);
        this.txtLoopName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        mCallback29 = new OnClickListener(this, 2);
        // Leaves only bit 0x4 set, so the first pass attaches the listeners and, because the 0x5
        // mask also matches 0x4, fills the text views even while mLoop is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits; 0x4 is enough because the checks use
                // the masks 0x4 and 0x5, plus 0x8 and 0x10, which are derived inside
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 10 and 15 are accepted; any other id returns false and changes nothing.
        if (10 == variableId) {
            setLoop((LoopModel) variable);
        }
        else if (15 == variableId) {
            setPlayListener((PlayClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoop(@Nullable LoopModel Loop) {
        this.mLoop = Loop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The views are not touched here: notifyPropertyChanged informs observers of the binding,
        // and requestRebind schedules executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setPlayListener(@Nullable PlayClickListener PlayListener) {
        this.mPlayListener = PlayListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
        // Flags are read and cleared under the same lock the setters use, so a setter that runs
        // during this pass leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoopModel loop = mLoop;
        PlayClickListener playListener = mPlayListener;
        boolean hasCustomTitle = false;
        String loopBpmToString = null;
        String loopArtist = null;
        String loopCustomTitle = null;
        int loopDisplayBPM = 0;
        String loopCategory = null;
        String loopTitle = null;
        String loopName = null;

        // 0x5 means the loop changed (0x1) or a full invalidation happened (0x4); with a null
        // loop, artist, category and custom title stay null and the BPM stays 0, so txtBmp shows
        // "0".
        if ((dirtyFlags & 0x5L) != 0) {
                if (loop != null) {
                    // read loop.artist
                    loopArtist = loop.getArtist();
                    // read loop.customTitle
                    loopCustomTitle = loop.getCustomTitle();
                    // read loop.displayBPM()
                    loopDisplayBPM = loop.displayBPM();
                    // read loop.category
                    loopCategory = loop.getCategory();
                }

                // read (loop.customTitle != null)
                hasCustomTitle = (loopCustomTitle != null) ? true : false;
                // read loop.displayBPM() as text
                loopBpmToString = String.valueOf(loopDisplayBPM);
            // Sets 0x10 when a custom title exists and 0x8 otherwise, so getTitle is only called
            // when the plain title will be shown.
            if((dirtyFlags & 0x5L) != 0) {
                if(hasCustomTitle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                if (loop != null) {
                    // read loop.title
                    loopTitle = loop.getTitle();
                }
        }
        // Example: customTitle "Intro" gives "Intro"; customTitle null with title "Beat 1" gives
        // "Beat 1".
        if ((dirtyFlags & 0x5L) != 0) {
                // read (loop.customTitle != null) ? loop.customTitle : loop.title
                loopName = ((hasCustomTitle) ? (loopCustomTitle) : (loopTitle));
        }
        // Listeners are attached only on a full invalidation; they read mLoop and mPlayListener
        // when clicked, so replacing either one needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAdd.setOnClickListener(mCallback29);
            this.btnPlay.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Bit 0x2 on its own never reaches this block, so a new listener affects only later
            // clicks.
            TextViewBindingAdapter.setText(this.txtBmp, loopBpmToString);
            TextViewBindingAdapter.setText(this.txtCategory, loopCategory);
            TextViewBindingAdapter.setText(this.txtLoopArtist, loopArtist);
            TextViewBindingAdapter.setText(this.txtLoopName, loopName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Fields are copied into locals so the listener that was null-checked is the one that
            // gets called; with no listener the click does nothing, and a null loop is passed on
            // as is.
            case 1: {
                // localize variables for thread safety
                LoopModel loop = mLoop;
                PlayClickListener playListener = mPlayListener;
                // playListener != null
                boolean playListenerJavaLangObjectNull = false;

                playListenerJavaLangObjectNull = (playListener) != (null);
                if (playListenerJavaLangObjectNull) {
                    playListener.onClick(callbackArg_0, loop);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                LoopModel loop = mLoop;
                PlayClickListener playListener = mPlayListener;
                // playListener != null
                boolean playListenerJavaLangObjectNull = false;

                playListenerJavaLangObjectNull = (playListener) != (null);
                if (playListenerJavaLangObjectNull) {
                    playListener.onAdd(callbackArg_0, loop);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
