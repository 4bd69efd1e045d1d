/*
 * Shows one filter category row: the name text comes from the state's category value, and the
 * switch from its enabled flag. Setting the category or the listener sets a dirty bit (0x1, 0x2,
 * or 0x4 for everything) and requests a rebind. executeBindings reads and clears the bits under
 * the lock and refreshes both views when the category changed or on a full pass. It attaches the
 * switch's checked-change callback only on the full pass. On a toggle, the callback passes the
 * current state and the switch's new checked value to the listener.
 */
package com.obsano.loopsbycdub.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemFilterCategoryBindingImpl extends ListItemFilterCategoryBinding implements com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created with source id 1, the only source here, so the handler never looks at the id.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback41;

    public ListItemFilterCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemFilterCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.categoryName.setTag(null);
        this.enabled.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind: it refreshes both views (mask 0x5) and attaches the
                // callback (mask 0x4).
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
        // variable ids of category and listener
        if (1 == variableId) {
            setCategory((com.obsano.loopsbycdub.model.LoopFilterCategoryState) variable);
        }
        else if (8 == variableId) {
            setListener((com.obsano.loopsbycdub.adapters.FilterCategoryItemClickListener) variable);
        }
        else {
            // Any id other than category (1) or listener (8) is reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.obsano.loopsbycdub.model.LoopFilterCategoryState Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.obsano.loopsbycdub.adapters.FilterCategoryItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit is in no mask in executeBindings; the callback reads mListener on
            // each toggle, so nothing needs rebinding.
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
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags in one locked step so a setter that runs during the pass
            // is kept for the next one.
            mDirtyFlags = 0;
        }
        boolean categoryEnabled = false;
        com.obsano.loopsbycdub.model.LoopFilterCategoryState category = mCategory;
        java.lang.String categoryCategoryValue = null;
        com.obsano.loopsbycdub.adapters.FilterCategoryItemClickListener listener = mListener;

        // Runs for a changed category (0x1) or a full pass (0x4); a listener change alone skips
        // it.
        if ((dirtyFlags & 0x5L) != 0) {



                // read category != null
                boolean categoryJavaLangObjectNull = (category) != (null);
                // read category != null ? category.getCategory() : null
                com.obsano.loopsbycdub.model.LoopFilterCategory categoryCategoryJavaLangObjectNullCategoryGetCategory = null;


                // A null state leaves the name null and the switch unchecked.
                if (categoryJavaLangObjectNull) {




                        // read category.getCategory()
                        categoryCategoryJavaLangObjectNullCategoryGetCategory = category.getCategory();


                        // read category.getEnabled();
                        categoryEnabled = category.getEnabled();
                }
                // A state whose category is null still sets the switch from getEnabled but leaves
                // the name null.
                if (categoryCategoryJavaLangObjectNullCategoryGetCategory != null) {


                        // read category.getCategory().getValue()
                        categoryCategoryValue = categoryCategoryJavaLangObjectNullCategoryGetCategory.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, categoryCategoryValue);
            // On the first pass this runs before the callback is attached below, so the initial
            // check does not reach the listener; on later passes, a new state that flips the
            // switch fires the attached callback, which reports that state and value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabled, categoryEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // With a null InverseBindingListener, toggling the switch does not write back into the
            // state; only the listener hears about it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabled, mCallback41, (androidx.databinding.InverseBindingListener)null);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // category
        com.obsano.loopsbycdub.model.LoopFilterCategoryState category = mCategory;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.obsano.loopsbycdub.adapters.FilterCategoryItemClickListener listener = mListener;


        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // The category may be null and is passed as is; callbackArg_1 is the switch's new
            // checked state, for example true when it is turned on.
            listener.onCategoryItemClicked(category, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
