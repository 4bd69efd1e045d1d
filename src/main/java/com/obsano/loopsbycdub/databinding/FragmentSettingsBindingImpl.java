/*
 * Binds the settings layout and routes taps on seven of its views to a SettingsListeners object.
 * The first rebind, raised by invalidateAll through flag 0x2, attaches one click callback per
 * view, each carrying a fixed source id. A tap hands that id to _internalCallbackOnClick, which
 * reads the current listeners and calls the matching method. setListeners only swaps the object
 * those callbacks read, so handlers never need re-attaching. A null listeners object makes every
 * tap do nothing.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;

/**
 * Implements the callback Listener interface so each click callback built in the constructor can
 * report its source id back to this binding.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title texts and the progress bar are found by id, in slots 8 to 15. The root in
        // slot 0 and the tappable views in slots 1 to 7 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.import_title, 9);
        sViewsWithIds.put(R.id.subscription_title, 10);
        sViewsWithIds.put(R.id.support_title, 11);
        sViewsWithIds.put(R.id.about_title, 12);
        sViewsWithIds.put(R.id.tutorial_title, 13);
        sViewsWithIds.put(R.id.future_title, 14);
        sViewsWithIds.put(R.id.loading, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Wiring done in executeBindings: 32 goes to back, 33 to btnImport, 34 to subscription, 35 to
     * support, 36 to about, 37 to tutorial and 38 to future.
     */
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0, seven tagged views at 1 to 7 and eight id-matched views at 8 to
        // 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that mapBindings used to locate the seven tappable views and the root.
        this.about.setTag(null);
        this.back.setTag(null);
        this.btnImport.setTag(null);
        this.future.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscription.setTag(null);
        this.support.setTag(null);
        this.tutorial.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 7);
        mCallback36 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 5);
        mCallback37 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 6);
        mCallback34 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 3);
        mCallback35 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 4);
        mCallback32 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        // Comes after the callbacks are created, because the rebind it requests attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. No work is lost,
                // because executeBindings acts only on 0x2.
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
        // 9 is the variable id for listeners. A value of another type fails the cast with
        // ClassCastException, while null is accepted and makes taps do nothing.
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.settings.SettingsListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.settings.SettingsListeners Listeners) {
        this.mListeners = Listeners;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Schedules a pass. With only 0x1 set, executeBindings attaches nothing, since the
        // callbacks already read mListeners at tap time.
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
            // Copying and clearing under the lock means a flag raised while views are being
            // updated survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners = mListeners;
        // Only invalidateAll's flag attaches the callbacks. This runs on the first pass and after
        // later invalidateAll calls, not after setListeners alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.about.setOnClickListener(mCallback36);
            this.back.setOnClickListener(mCallback32);
            this.btnImport.setOnClickListener(mCallback33);
            this.future.setOnClickListener(mCallback38);
            this.subscription.setOnClickListener(mCallback34);
            this.support.setOnClickListener(mCallback35);
            this.tutorial.setOnClickListener(mCallback37);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is 1 to 7, from the callback that fired. Any other id matches no case and
        // nothing runs.
        switch(sourceId) {
            case 1: {
                // Reads mListeners once into a local so the null check and the call use the same
                // object even if setListeners runs in between. Every case repeats this.
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners = mListeners;
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);



                if (listenersJavaLangObjectNull) {
                    listeners.onBack();
                }
                break;
            }
            case 2: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners1 = mListeners;
                boolean listeners1JavaLangObjectNull = false;
                listeners1JavaLangObjectNull = (listeners1) != (null);



                if (listeners1JavaLangObjectNull) {
                    listeners1.onImport();
                }
                break;
            }
            case 3: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners2 = mListeners;
                boolean listeners2JavaLangObjectNull = false;
                listeners2JavaLangObjectNull = (listeners2) != (null);



                if (listeners2JavaLangObjectNull) {
                    listeners2.onSubscription();
                }
                break;
            }
            case 4: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners3 = mListeners;
                boolean listeners3JavaLangObjectNull = false;
                listeners3JavaLangObjectNull = (listeners3) != (null);



                if (listeners3JavaLangObjectNull) {
                    listeners3.onSupport();
                }
                break;
            }
            case 5: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners4 = mListeners;
                boolean listeners4JavaLangObjectNull = false;
                listeners4JavaLangObjectNull = (listeners4) != (null);



                if (listeners4JavaLangObjectNull) {
                    listeners4.onAbout();
                }
                break;
            }
            case 6: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners5 = mListeners;
                boolean listeners5JavaLangObjectNull = false;
                listeners5JavaLangObjectNull = (listeners5) != (null);



                if (listeners5JavaLangObjectNull) {
                    listeners5.onTutorial();
                }
                break;
            }
            case 7: {
                com.obsano.loopsbycdub.ui.settings.SettingsListeners listeners6 = mListeners;
                boolean listeners6JavaLangObjectNull = false;
                listeners6JavaLangObjectNull = (listeners6) != (null);



                if (listeners6JavaLangObjectNull) {
                    // Source 7, attached to the future view, calls onDubSync.
                    listeners6.onDubSync();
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
