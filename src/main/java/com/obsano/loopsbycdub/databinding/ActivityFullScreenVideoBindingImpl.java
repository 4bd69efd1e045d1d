/*
 * Concrete binding for the full-screen video layout. The constructor maps the layout's four views
 * into an array by index, hands them to the base class, creates one click callback and marks
 * everything dirty. Setting listeners sets flag 0x1 and invalidateAll sets 0x2. executeBindings
 * clears both flags and attaches the back click listener only when 0x2 is set. The callback reads
 * mListeners at click time, so replacing listeners needs no rebind to take effect.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

/**
 * Full-screen video binding: a click on back calls onBack of the bound FullScreenVideoListeners.
 */
public class ActivityFullScreenVideoBindingImpl extends ActivityFullScreenVideoBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no binding tags get fixed slots: videoview at 2 and videoAnchor at 3.
        // back and the root take slots 1 and 0, and their tags are cleared below.
        sViewsWithIds.put(R.id.videoview, 2);
        sViewsWithIds.put(R.id.videoAnchor, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityFullScreenVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, matching slot indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFullScreenVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.VideoView) bindings[2]
            );
        this.back.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2 so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with 0x2 alone; executeBindings tests only 0x2, so
                // nothing it acts on is lost.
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
        // 9 is the listeners property id. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.videos.FullScreenVideoListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.videos.FullScreenVideoListeners Listeners) {
        this.mListeners = Listeners;
        synchronized(this) {
            // Flag 0x1 records the change, but executeBindings has no step for it because the
            // click callback reads mListeners directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setter running during binding marks fresh
            // flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so the listener is attached. After
        // only setListeners the flags are 0x1, so nothing is done.
        if ((dirtyFlags & 0x2L) != 0) {
            this.back.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.obsano.loopsbycdub.ui.videos.FullScreenVideoListeners listeners = mListeners;
        // A click with no listeners bound does nothing.
        if ((listeners) != (null)) {
            listeners.onBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listeners
        flag 1 (0x2L): null
    flag mapping end*/
}
