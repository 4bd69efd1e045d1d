/*
 * Binds one filter category row. setCategory and setListener store their value, OR a dirty bit
 * under the object lock and request a rebind. executeBindings later shows the category's value
 * text and applies its enabled state to the switch. On the first pass it installs one
 * checked-change callback, which forwards each toggle to the listener along with the current
 * category and the new checked state.
 */
package com.obsano.loopsbycdub.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemVideoFilterCategoryBindingImpl extends ListItemVideoFilterCategoryBinding implements com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback39;

    public ListItemVideoFilterCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: 0 is the ConstraintLayout root, 1 is the name text and 2 is the
        // switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemVideoFilterCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.categoryName.setTag(null);
        this.enabled.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds this instance.
        setRootTag(root);
        // listeners
        mCallback39 = new com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener(this, 1);
        // This call must run after mCallback39 exists, because the first pass hands that callback
        // to the switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone refreshes everything. It sits in the 0x5 mask for text and checked
                // state and in the 0x4 mask that installs the listener.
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
        // Id 1 maps to the category and 8 to the listener. Any other id is reported back as not
        // set.
        if (1 == variableId) {
            setCategory((com.obsano.loopsbycdub.model.VideoFilterCategoryState) variable);
        }
        else if (8 == variableId) {
            setListener((com.obsano.loopsbycdub.adapters.VideoFilterCategoryItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.obsano.loopsbycdub.model.VideoFilterCategoryState Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.obsano.loopsbycdub.adapters.VideoFilterCategoryItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is tested by no mask, because the callback reads mListener only when the
            // switch changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            // Snapshot and reset happen under the lock, so a setter running meanwhile queues a
            // fresh pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.model.VideoFilterCategoryState category = mCategory;
        boolean categoryEnabled = false;
        java.lang.String categoryCategoryValue = null;
        com.obsano.loopsbycdub.model.VideoFilterCategory category1 = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null category, or one whose getCategory() returns null, leaves the name text
                // null. A null category also leaves the switch unchecked.
                if (category != null) {
                    // read category.enabled
                    categoryEnabled = category.getEnabled();
                    // read category.category
                    category1 = category.getCategory();
                }


                if (category1 != null) {
                    // read category.category.value
                    categoryCategoryValue = category1.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, categoryCategoryValue);
            // On later passes the checked-change callback is already installed. A changed enabled
            // value applied here therefore also reaches the listener as a toggle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabled, categoryEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed once with no inverse listener, so the switch never writes its state back
            // into the category by itself.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabled, mCallback39, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // category
        com.obsano.loopsbycdub.model.VideoFilterCategoryState category = mCategory;
        // listener
        com.obsano.loopsbycdub.adapters.VideoFilterCategoryItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // callbackArg_1 is the switch's new checked state. The category is passed on even when
            // it is null, while a null listener drops the toggle.
            listener.onCategoryItemClicked(category, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
