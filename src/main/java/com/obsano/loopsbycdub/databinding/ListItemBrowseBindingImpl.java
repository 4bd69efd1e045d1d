/*
 * Fills one browse row from an AlgoliaLoop and routes its two buttons to a
 * BrowseItemClickListener. Setting the loop or the listener sets a dirty bit (0x1 loop, 0x2
 * listener, 0x4 everything) and requests a rebind. executeBindings then copies the row texts from
 * the loop, and only on a full pass does it attach the two click callbacks. Each callback reads
 * the current loop and listener at click time, so a later listener swap takes effect without any
 * view update. The play button reports the loop's raw ObjectID string through onLeftClick, and the
 * add button reports the whole loop through onRightClick.
 */
package com.obsano.loopsbycdub.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemBrowseBindingImpl extends ListItemBrowseBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, every one of the seven slots (root plus six views) is filled from
        // views that carry binding expressions in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Set on the add button; it carries source id 2, so a click lands in case 2 of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Set on the play button; source id 1 leads to case 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListItemBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnAdd.setTag(null);
        this.btnPlay.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBmp.setTag(null);
        this.txtCategory.setTag(null);
        this.txtLoopArtist.setTag(null);
        this.txtLoopName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; on its own it attaches the click callbacks, and within
                // mask 0x5 it also refreshes the texts.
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
        // variable ids of loop and clickListener
        if (10 == variableId) {
            setLoop((com.obsano.loopsbycdub.model.AlgoliaLoop) variable);
        }
        else if (2 == variableId) {
            setClickListener((com.obsano.loopsbycdub.adapters.BrowseItemClickListener) variable);
        }
        else {
            // Any other id leaves state untouched and is reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoop(@Nullable com.obsano.loopsbycdub.model.AlgoliaLoop Loop) {
        this.mLoop = Loop;
        synchronized(this) {
            // The loop bit, read through mask 0x5 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.obsano.loopsbycdub.adapters.BrowseItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The listener bit is in no mask in executeBindings, so a listener change requests a
            // rebind but updates no view; the callbacks pick up the new listener on the next
            // click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Copies and clears the flags in one locked step so a setter that runs during this
            // pass sets a bit for the next one.
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.model.AlgoliaLoop loop = mLoop;
        com.obsano.loopsbycdub.adapters.BrowseItemClickListener clickListener = mClickListener;
        java.lang.String loopBPM = null;
        java.lang.String loopCategory = null;
        java.lang.String loopArtist = null;
        java.lang.String loopTitle = null;

        // Recomputes the texts when the loop changed (0x1) or on a full rebind (0x4); a listener
        // change alone (0x2) skips this.
        if ((dirtyFlags & 0x5L) != 0) {



                // read loop != null
                boolean loopJavaLangObjectNull = (loop) != (null);
                // read loop != null ? loop.getArtist() : null
                java.lang.String loopArtistJavaLangObjectNullLoopGetArtist = null;
                // read loop != null ? loop.getTitle() : null
                java.lang.String loopTitleJavaLangObjectNullLoopGetTitle = null;
                // read loop != null ? loop.displayBPM() : 0
                int loopJavaLangObjectNullLoopDisplayBPM0 = 0;
                // read loop != null ? loop.getCategory() : null
                java.lang.String loopCategoryJavaLangObjectNullLoopGetCategory = null;


                // A null loop leaves every text null and the BPM at 0.
                if (loopJavaLangObjectNull) {




                        // read loop.getArtist()
                        loopArtistJavaLangObjectNullLoopGetArtist = loop.getArtist();
                        // read loop.getTitle()
                        loopTitleJavaLangObjectNullLoopGetTitle = loop.getTitle();
                        // read loop.displayBPM()
                        loopJavaLangObjectNullLoopDisplayBPM0 = loop.displayBPM();
                        // read loop.getCategory()
                        loopCategoryJavaLangObjectNullLoopGetCategory = loop.getCategory();
                }
                loopArtist = loopArtistJavaLangObjectNullLoopGetArtist;
                loopTitle = loopTitleJavaLangObjectNullLoopGetTitle;
                // The BPM number becomes text through String.valueOf, so displayBPM 120 shows
                // "120" and a null loop shows "0" rather than nothing.
                loopBPM = java.lang.String.valueOf(loopJavaLangObjectNullLoopDisplayBPM0);
                loopCategory = loopCategoryJavaLangObjectNullLoopGetCategory;
        }
        // Attached only on a full rebind; since the callbacks look up the listener on each click,
        // they never need re-attaching.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAdd.setOnClickListener(mCallback3);
            this.btnPlay.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All four texts are written in the same pass from the values read above; a null loop
            // or a null getter result yields a null string here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBmp, loopBPM);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategory, loopCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLoopArtist, loopArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLoopName, loopTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the play button and 2 the add button; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // loop.getObjectID()
                com.algolia.search.model.ObjectID loopGetObjectID = null;
                // loop
                com.obsano.loopsbycdub.model.AlgoliaLoop loop = mLoop;
                // clickListener
                com.obsano.loopsbycdub.adapters.BrowseItemClickListener clickListener = mClickListener;
                // loop.getObjectID().getRaw()
                java.lang.String loopGetObjectIDGetRaw = null;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // loop != null
                boolean loopJavaLangObjectNull1 = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                loopJavaLangObjectNull1 = (loop) != (null);
                // The play click goes through only when the listener, the loop and its ObjectID
                // are all non-null; otherwise it is dropped silently.
                if (clickListenerJavaLangObjectNull) {
                    if (loopJavaLangObjectNull1) {



                        loopGetObjectID = loop.getObjectID();

                        boolean loopGetObjectIDJavaLangObjectNull = false;



                        loopGetObjectIDJavaLangObjectNull = (loopGetObjectID) != (null);
                        if (loopGetObjectIDJavaLangObjectNull) {


                            loopGetObjectIDGetRaw = loopGetObjectID.getRaw();


                            // Passes the clicked view and the raw ObjectID string, not the loop
                            // object.
                            clickListener.onLeftClick(callbackArg_0, loopGetObjectIDGetRaw);
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickListener (null) != (null)
                boolean clickListenerJavaLangObjectNull = false;
                // loop
                com.obsano.loopsbycdub.model.AlgoliaLoop loop = mLoop;
                // clickListener
                com.obsano.loopsbycdub.adapters.BrowseItemClickListener clickListener = mClickListener;


                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // Unlike the play button, only the listener must be non-null; a null loop is
                // passed on unchanged to onRightClick.
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onRightClick(callbackArg_0, loop);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
