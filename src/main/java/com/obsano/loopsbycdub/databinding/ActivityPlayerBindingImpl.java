/*
 * Implements the player screen binding on top of ActivityPlayerBinding. The constructor locates
 * all 25 views in one pass, builds fourteen click callbacks and calls invalidateAll. After that,
 * setLoop and setListeners store a variable, set a dirty bit and request a rebind. executeBindings
 * later takes the dirty bits under a lock and copies the loop's artist and its custom title (or,
 * failing that, its plain title) into two text views. On a full rebind it also attaches the
 * callbacks. Each callback is built with this binding and a numeric id, and
 * _internalCallbackOnClick switches on that id to call the matching PlayerListeners method.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsano.loopsbycdub.R;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views reached by id rather than by tag to slots 17 to 24 of the bindings
     * array; slots 0 to 16 are filled from the tags on the remaining views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.song, 17);
        sViewsWithIds.put(R.id.play_progress, 18);
        sViewsWithIds.put(R.id.volume_layout, 19);
        sViewsWithIds.put(R.id.volume, 20);
        sViewsWithIds.put(R.id.volume_title, 21);
        sViewsWithIds.put(R.id.bpm_layout, 22);
        sViewsWithIds.put(R.id.bpm, 23);
        sViewsWithIds.put(R.id.bpm_title, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root's view tree once and returns an array of 25 slots, one per view
     * this binding needs.
     */
    public ActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers fix which view goes to which field. For example, slot 0 is the root
     * ConstraintLayout, slot 1 is btnFade and slot 23 is the bpm text.
     */
    private ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.ToggleButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.obsano.loopsbycdub.ui.player.QueuedBeatSyncButton) bindings[8]
            , (com.obsano.loopsbycdub.ui.player.QueuedBeatSyncButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.obsano.loopsbycdub.ui.player.QueuedBeatSyncPlayButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            );
        // These are the 17 tagged views in slots 0 to 16; clearing their tags removes the markers
        // mapBindings used to find them.
        this.artist.setTag(null);
        this.btnBpmDown.setTag(null);
        this.btnBpmLock.setTag(null);
        this.btnBpmUp.setTag(null);
        this.btnDim.setTag(null);
        this.btnFade.setTag(null);
        this.btnLink.setTag(null);
        this.btnLoop1.setTag(null);
        this.btnLoop2.setTag(null);
        this.btnNextLoop.setTag(null);
        this.btnPlay.setTag(null);
        this.btnPrevLoop.setTag(null);
        this.btnTap.setTag(null);
        this.btnVolumeDown.setTag(null);
        this.btnVolumeUp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 7);
        // Each callback's id is its field suffix minus 10. For example, mCallback15 carries 5,
        // which _internalCallbackOnClick routes to onNextLoop, and the callback is attached to
        // btnNextLoop.
        mCallback15 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 5);
        mCallback23 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 13);
        mCallback13 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 3);
        mCallback21 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 11);
        mCallback11 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 9);
        mCallback20 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 10);
        mCallback16 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 14);
        mCallback22 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 12);
        mCallback18 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 8);
        // Runs last so that every field and callback exists before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any earlier bits, including the all-ones starting
                // value of the field. Because 0x4 lies inside the 0x6 mask that executeBindings
                // tests, a full rebind refreshes the text as well as the click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a requested rebind has not run yet. For example, right after
            // construction it holds 0x4 until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 10 are the same ids the setters pass to notifyPropertyChanged. A value of the
        // wrong type fails the cast with ClassCastException, and any other id returns false
        // without storing anything.
        if (9 == variableId) {
            setListeners((com.obsano.loopsbycdub.ui.player.PlayerListeners) variable);
        }
        else if (10 == variableId) {
            setLoop((com.obsano.loopsbycdub.model.LoopModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListeners(@Nullable com.obsano.loopsbycdub.ui.player.PlayerListeners Listeners) {
        // Bit 0x1 is not tested by any branch of executeBindings. A new listener set still takes
        // effect at once, because each click reads mListeners when it happens.
        this.mListeners = Listeners;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setLoop(@Nullable com.obsano.loopsbycdub.model.LoopModel Loop) {
        // Bit 0x2 falls inside the 0x6 mask, so the next executeBindings rewrites the artist and
        // title; a null loop is accepted and blanks both.
        this.mLoop = Loop;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes a count of 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setter called while this pass
        // runs sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass uses the same objects even if
        // a setter runs meanwhile.
        com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
        com.obsano.loopsbycdub.model.LoopModel loop = mLoop;
        java.lang.String loopGetArtist = null;
        java.lang.String loopGetCustomTitle = null;
        java.lang.String loopGetTitle = null;
        boolean loopGetCustomTitleNotNull = false;
        java.lang.String title = null;

        // The 0x6 mask is true when the loop changed (0x2) or a full rebind was asked for (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null loop, customTitle and artist both stay null, so the title falls
                // through to the plain-title path.
                if (loop != null) {
                    // read loop.customTitle
                    loopGetCustomTitle = loop.getCustomTitle();
                    // read loop.artist
                    loopGetArtist = loop.getArtist();
                }

                // read loop.customTitle != null
                loopGetCustomTitleNotNull = (loopGetCustomTitle) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                // Bits 0x10 and 0x8 go only into the local copy and record which title source this
                // pass will use; mDirtyFlags never holds them.
                if(loopGetCustomTitleNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // getTitle is called only when there is no custom title. For a loop whose customTitle is
        // "Intro Edit", this block is skipped entirely.
        if ((dirtyFlags & 0x8L) != 0) {
                if (loop != null) {
                    // read loop.title
                    loopGetTitle = loop.getTitle();
                }
        }

        // For example, customTitle null and title "Groove" gives "Groove", while customTitle
        // "Intro Edit" wins over any title.
        if ((dirtyFlags & 0x6L) != 0) {
                // read loop.customTitle != null ? loop.customTitle : loop.title
                title = loopGetCustomTitleNotNull ? loopGetCustomTitle : loopGetTitle;
        }
        // With a null loop, both the artist and the title receive null text.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artist, loopGetArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
        // The callback objects never change, so they are attached only on a full rebind, which
        // here comes from the constructor's invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnBpmDown.setOnClickListener(mCallback23);
            this.btnBpmLock.setOnClickListener(mCallback20);
            this.btnBpmUp.setOnClickListener(mCallback24);
            this.btnDim.setOnClickListener(mCallback13);
            this.btnFade.setOnClickListener(mCallback11);
            this.btnLink.setOnClickListener(mCallback12);
            this.btnLoop1.setOnClickListener(mCallback16);
            this.btnLoop2.setOnClickListener(mCallback17);
            this.btnNextLoop.setOnClickListener(mCallback15);
            this.btnPlay.setOnClickListener(mCallback18);
            this.btnPrevLoop.setOnClickListener(mCallback14);
            this.btnTap.setOnClickListener(mCallback19);
            this.btnVolumeDown.setOnClickListener(mCallback21);
            this.btnVolumeUp.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The case numbers match the ids the constructor gave each callback. For example,
        // btnBpmDown holds mCallback23, whose id 13 lands in the onBPMDown case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                // With no listener set, the click is dropped silently; the same check guards every
                // case below.
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onFade();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onLink();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onDim();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onPrevLoop();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onNextLoop();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onLoop1();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onLoop2();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onPlay();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onTap();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    // The lock button reaches this case through mCallback20, whose id is 10.
                    listeners.onToggleBpmLock();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onVolumeDown();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onVolumeUp();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    // Decrease and increase of BPM are cases 13 and 14, wired to btnBpmDown and
                    // btnBpmUp.
                    listeners.onBPMDown();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                com.obsano.loopsbycdub.ui.player.PlayerListeners listeners = mListeners;
                // listeners != null
                boolean listenersJavaLangObjectNull = false;
                listenersJavaLangObjectNull = (listeners) != (null);
                if (listenersJavaLangObjectNull) {
                    listeners.onBPMUp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listeners
        flag 1 (0x2L): loop
        flag 2 (0x4L): rebind all
        flag 3 (0x8L): title taken from loop.title
        flag 4 (0x10L): title taken from loop.customTitle
    flag mapping end*/
}
