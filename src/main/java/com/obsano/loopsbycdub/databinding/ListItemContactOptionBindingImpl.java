/*
 * Binds one contact option row: the option's value becomes the title text, and a click on the
 * row's root layout passes the current option to the listener. Each setter records which input
 * changed as a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the views whose inputs changed. The click handler
 * reads mListener and mOption at the moment of the click, so it always reports the latest values.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class ListItemContactOptionBindingImpl extends ListItemContactOptionBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator has no bound expression, so it is found by its id and put in slot 2 of the
        // three-slot bindings array. The constructor casts slot 0 to the root layout and slot 1 to
        // the title.
        sViewsWithIds.put(R.id.seperator, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ListItemContactOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemContactOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings both attaches the click listener
        // and sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "everything" bit. It falls inside both masks that executeBindings
                // tests (0x6 and 0x4), so assigning it in place of OR-ing still leaves every view
                // due for an update.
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
        if (1 == variableId) {
            setListener((com.obsano.loopsbycdub.adapters.ContactOptionClickListener) variable);
        }
        else if (3 == variableId) {
            setOption((com.obsano.loopsbycdub.ui.settings.ContactOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.obsano.loopsbycdub.adapters.ContactOptionClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so a new listener only schedules a pass
            // that changes no view. Clicks still reach the new listener because the click handler
            // reads mListener directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOption(@Nullable com.obsano.loopsbycdub.ui.settings.ContactOption Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // The flags are copied and zeroed in one locked step, so a setter that runs during
            // this pass sets fresh bits for the next pass and its change is not lost.
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.adapters.ContactOptionClickListener listener = mListener;
        com.obsano.loopsbycdub.ui.settings.ContactOption option = mOption;
        java.lang.String optionValue = null;

        // Example: after only setOption, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the title
        // is refreshed. 0x2 & 0x4 is zero, so the click listener is not attached again. A null
        // option leaves optionValue null, and that null is what the title receives.
        if ((dirtyFlags & 0x6L) != 0) {
                if (option != null) {
                    // read option.value
                    optionValue = option.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, optionValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        com.obsano.loopsbycdub.adapters.ContactOptionClickListener listener = mListener;
        // option
        com.obsano.loopsbycdub.ui.settings.ContactOption option = mOption;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // A click with no listener set is dropped. The option is passed on as it is, even when
            // it is null.
            listener.onContactClicked(option);
        }
    }
}
