/*
 * Binds the subscription layout and sends taps on five views to a SubscriptionListeners object.
 * The first rebind, raised by invalidateAll through flag 0x2, gives each of those views a click
 * callback with a fixed source id. _internalCallbackOnClick turns that id into a call on whatever
 * listeners object is current at tap time. setListeners therefore only swaps the stored object,
 * and with null every tap is ignored.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only title and terms are found by id, in slots 6 and 7. The root and the five tappable
        // views in slots 0 to 5 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.terms, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Wiring done in executeBindings: 5 carries id 1 on back, 6 id 2 on subscribe, 7 id 3 on
     * manage, 8 id 4 on support and 9 id 5 on privacy.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    public FragmentSubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the slots are not sequential: for
        // example manage is slot 3 and subscribe is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate the tappable views and the root.
        this.back.setTag(null);
        this.manage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacy.setTag(null);
        this.subscribe.setTag(null);
        this.support.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        // Called last so the first rebind attaches the callbacks created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2. executeBindings acts only on 0x2, so nothing
                // is lost.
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
        // 9 is the listeners variable id. A value of another type fails the cast, while null is
        // allowed and silences taps.
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.settings.SubscriptionListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.settings.SubscriptionListeners Listeners) {
        this.mListeners = Listeners;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 9, then schedules a pass. With only 0x1 set, that pass
        // changes no view, because the callbacks look up mListeners when tapped.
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
            // Snapshot and reset under the lock, so a flag set during the view updates is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners = mListeners;
        // Only the five views here get click callbacks. The terms and title texts do not respond
        // to taps through this binding.
        if ((dirtyFlags & 0x2L) != 0) {

            this.back.setOnClickListener(mCallback5);
            this.manage.setOnClickListener(mCallback7);
            this.privacy.setOnClickListener(mCallback9);
            this.subscribe.setOnClickListener(mCallback6);
            this.support.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is 1 to 5, from the callback that fired. An unknown id matches no case and
        // nothing runs.
        switch(sourceId) {
            case 1: {
                // Copies mListeners once so the null check and the call see the same object even
                // if setListeners runs in between. Every case follows this pattern.
                com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners = mListeners;
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);



                if (listenersJavaLangObjectNull) {
                    listeners.onBack();
                }
                break;
            }
            case 2: {
                com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners1 = mListeners;
                boolean listeners1JavaLangObjectNull = false;
                listeners1JavaLangObjectNull = (listeners1) != (null);



                if (listeners1JavaLangObjectNull) {
                    listeners1.onSubscribe();
                }
                break;
            }
            case 3: {
                com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners2 = mListeners;
                boolean listeners2JavaLangObjectNull = false;
                listeners2JavaLangObjectNull = (listeners2) != (null);



                if (listeners2JavaLangObjectNull) {
                    listeners2.onManage();
                }
                break;
            }
            case 4: {
                com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners3 = mListeners;
                boolean listeners3JavaLangObjectNull = false;
                listeners3JavaLangObjectNull = (listeners3) != (null);



                if (listeners3JavaLangObjectNull) {
                    listeners3.onSupport();
                }
                break;
            }
            case 5: {
                com.obsano.loopsbycdub.ui.settings.SubscriptionListeners listeners4 = mListeners;
                boolean listeners4JavaLangObjectNull = false;
                listeners4JavaLangObjectNull = (listeners4) != (null);



                if (listeners4JavaLangObjectNull) {
                    // Source 5 comes from the privacy text.
                    listeners4.onPrivacy();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listeners
        flag 1 (0x2L): null
    flag mapping end*/
}
