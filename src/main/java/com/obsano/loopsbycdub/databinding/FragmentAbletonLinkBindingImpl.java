/*
 * Connects the fragment_ableton_link views to an AbletonLinkListeners object: a back ImageView and
 * two switches each get a listener that forwards events to it. Three numbered callback objects
 * route events to _internalCallbackOnClick or _internalCallbackOnCheckedChanged. These methods
 * read mListeners when the event arrives and call one listener method. Dirty bit 0x2 marks a full
 * refresh and bit 0x1 the listeners. executeBindings attaches the view listeners only on a full
 * refresh, which the constructor triggers through invalidateAll. No text or checked state is
 * pushed into the views.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class FragmentAbletonLinkBindingImpl extends FragmentAbletonLinkBinding implements com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener.Listener, com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs of views without binding expressions, placed in slots 4 to 9 of the ten-slot array.
        // Slots 0 to 3 hold the root, back and the two switches.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ableton_link_title, 4);
        sViewsWithIds.put(R.id.ableton_link_container, 5);
        sViewsWithIds.put(R.id.sync_start_stop_container, 6);
        sViewsWithIds.put(R.id.connected_peers_title, 7);
        sViewsWithIds.put(R.id.ableton_connected_peers_container, 8);
        sViewsWithIds.put(R.id.connected_peers, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback52;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    // dirty flag
    private long mDirtyFlags;

    public FragmentAbletonLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAbletonLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            );
        // Clears the layout tags that mapBindings matched on; setRootTag then links the root view
        // to this binding.
        this.abletonLinkSwitch.setTag(null);
        this.back.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.syncStartStopSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback53 = new com.obsano.loopsbycdub.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback51 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because a full refresh covers any pending listener
                // bit.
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
        // Only variable id 9 is known. Any other id returns false without changing state.
        boolean variableSet = true;
        // 9: listeners
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.player.AbletonLinkListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.player.AbletonLinkListeners Listeners) {
        // Bit 0x1 triggers a pass but no view work, because the callbacks read mListeners on every
        // event; the new object is used on the next click or toggle.
        this.mListeners = Listeners;
        synchronized(this) {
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
            // Copying and resetting under the lock means setters called during this pass schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.ui.player.AbletonLinkListeners listeners = mListeners;
        if ((dirtyFlags & 0x2L) != 0) {

            // The null InverseBindingListener means no two-way binding: the switch's checked state
            // is never written back to a variable, only forwarded as an event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.abletonLinkSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback52, (androidx.databinding.InverseBindingListener)null);
            this.back.setOnClickListener(mCallback51);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.syncStartStopSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback53, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // listeners != null
        boolean listenersJavaLangObjectNull = false;
        // listeners
        com.obsano.loopsbycdub.ui.player.AbletonLinkListeners listeners = mListeners;
        // listeners != null
        boolean listenersJavaLangObjectNull1 = false;
        // listeners
        com.obsano.loopsbycdub.ui.player.AbletonLinkListeners listeners1 = mListeners;


        // The new checked state in callbackArg_1 is not passed on; the listener methods take no
        // arguments, so they must read the switch themselves if they need it. A null listeners
        // object or an unknown id makes the event a no-op.
        switch(sourceId) {
            case 3: {
                // listeners != null
                listenersJavaLangObjectNull = (listeners1) != (null);
                if (listenersJavaLangObjectNull) {



                    listeners1.onSwitchStartStopSync();
                }
                break;
            }
            case 2: {
                // listeners != null
                listenersJavaLangObjectNull1 = (listeners) != (null);
                if (listenersJavaLangObjectNull1) {



                    listeners.onSwitchAbletonLink();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obsano.loopsbycdub.ui.player.AbletonLinkListeners listeners = mListeners;
        // listeners != null
        boolean listenersJavaLangObjectNull = false;
        // listeners
        com.obsano.loopsbycdub.ui.player.AbletonLinkListeners listeners1 = mListeners;



        // Only one click callback exists, so sourceId is not examined. When listeners is null, the
        // back click does nothing.
        listenersJavaLangObjectNull = (listeners) != (null);
        if (listenersJavaLangObjectNull) {


            listeners1.onBack();
        }
    }
}
