/*
 * Binds one support option row in the same way as the contact row: the option's value fills the
 * title, and a tap on the root layout hands the current option to onSupportClicked. Setters OR a
 * bit into mDirtyFlags (listener 0x1, option 0x2) and request a rebind. executeBindings swaps the
 * flags to zero under the lock and acts on masks 0x6 (title) and 0x4 (click listener). Because the
 * click path reads the fields live, a listener change needs no view update.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class ListItemSupportOptionBindingImpl extends ListItemSupportOptionBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the separator is looked up by id, and it lands in slot 2. The title and root are
        // found through their tags and sit in slots 1 and 0, which matches the casts in the
        // constructor.
        sViewsWithIds.put(R.id.seperator, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ListItemSupportOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are allocated because the layout yields three views: root, title and
        // separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSupportOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        // The field starts at -1L, but this call replaces it with 0x4, the single bit that
        // triggers every update on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 1 and 3 select listener and option. Any other id returns false so the caller knows
        // this layout has no such variable. A value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setListener((com.obsano.loopsbycdub.adapters.SupportOptionClickListener) variable);
        }
        else if (3 == variableId) {
            setOption((com.obsano.loopsbycdub.ui.settings.SupportOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.obsano.loopsbycdub.adapters.SupportOptionClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOption(@Nullable com.obsano.loopsbycdub.ui.settings.SupportOption Option) {
        this.mOption = Option;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so a new option refreshes the title text on the next
            // pass but does not reattach the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks zero observable fields (0 passed to super), so no field change ever
        // calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here makes hasPendingBindings report false once this pass has started, and
            // any setter that runs concurrently sets its bit for the following pass.
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.adapters.SupportOptionClickListener listener = mListener;
        com.obsano.loopsbycdub.ui.settings.SupportOption option = mOption;
        java.lang.String optionValue = null;

        if ((dirtyFlags & 0x6L) != 0) {
                if (option != null) {
                    // read option.value
                    optionValue = option.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener is attached only on a full invalidation, and it stays attached
            // because it looks up the listener at click time.
            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, optionValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        com.obsano.loopsbycdub.adapters.SupportOptionClickListener listener = mListener;
        // option
        com.obsano.loopsbycdub.ui.settings.SupportOption option = mOption;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // With a null listener the tap does nothing. The option, which may be null, is passed
            // on unchanged.
            listener.onSupportClicked(option);
        }
    }
}
