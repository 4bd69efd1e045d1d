/*
 * Binds one video list row using a bit set of dirty flags that records which variables changed.
 * Each setter ORs in its bit under the object lock and requests a rebind. executeBindings later
 * takes and clears the bits, reads the VideoModel and the subscription flag, and pushes title,
 * progress, favourite icon and duration text into the views. Two click callbacks, with source ids
 * 1 and 2, are attached on the first pass. _internalCallbackOnClick routes them to the current
 * VideoClickListener as onPlay and onFavorite.
 */
package com.obsano.loopsbycdub.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;

public class ListItemVideoBindingImpl extends ListItemVideoBinding implements com.obsano.loopsbycdub.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the row has no included layouts and no views mapped by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public ListItemVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of six slots, indexed 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the CardView root, and the row widgets come from slots 1 to 5. For example,
        // slot 1 is videoPreview, slot 2 is playProgress and slot 5 is videoFavorite.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Each mapped view's tag is cleared once it has been captured in a field.
        this.mboundView0.setTag(null);
        this.playProgress.setTag(null);
        this.txtLoopName.setTag(null);
        this.videoFavorite.setTag(null);
        this.videoPreview.setTag(null);
        this.videoTime.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback43 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 2);
        // These callbacks are created once and reused across rebinds. Source id 2 belongs to the
        // favourite icon and id 1 to the preview, and these are the values
        // _internalCallbackOnClick switches on.
        mCallback42 = new com.obsano.loopsbycdub.generated.callback.OnClickListener(this, 1);
        // This call must come after the callbacks exist, because the first executeBindings pass
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone gives a full refresh, because it lies inside all three masks
                // executeBindings tests: 0x9, 0xd and 0x8. Every view update runs and both click
                // listeners are attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whichever variable it belongs to.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 17 goes to the video, 18 to the listener and 6 to the
        // subscription flag. Any other id returns false, so the caller can tell that this layout
        // has no such variable.
        if (17 == variableId) {
            setVideo((com.obsano.loopsbycdub.model.VideoModel) variable);
        }
        else if (18 == variableId) {
            setVideoListener((com.obsano.loopsbycdub.adapters.VideoClickListener) variable);
        }
        else if (6 == variableId) {
            setIsSignedInAndSubscribed((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.obsano.loopsbycdub.model.VideoModel Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Bit 0x1 marks the video. The next pass reruns every block gated on 0x9 or 0xd.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setVideoListener(@Nullable com.obsano.loopsbycdub.adapters.VideoClickListener VideoListener) {
        this.mVideoListener = VideoListener;
        synchronized(this) {
            // Bit 0x2 is in none of the masks executeBindings tests. The click handlers read
            // mVideoListener at tap time, so a new listener takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setIsSignedInAndSubscribed(@Nullable java.lang.Boolean IsSignedInAndSubscribed) {
        this.mIsSignedInAndSubscribed = IsSignedInAndSubscribed;
        synchronized(this) {
            // Bit 0x4 lies only in the 0xd mask, so a subscription change recomputes just the
            // duration text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A setter that runs during the pass then sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsano.loopsbycdub.model.VideoModel video = mVideo;
        int videoFavoriteVisibility = 0;
        boolean videoIsFavoriteGetBooleanValue = false;
        boolean videoHasCurrentPosition = false;
        int videoCurrentPositionPercent = 0;
        java.lang.Boolean videoIsFavorite = null;
        java.lang.String videoTitle = null;
        boolean isSignedInAndSubscribedGetBooleanValue = false;
        java.lang.Boolean isSignedInAndSubscribed = mIsSignedInAndSubscribed;
        java.lang.String videoDisplayDurationIsSignedInAndSubscribed = null;
        android.graphics.drawable.Drawable videoFavoriteAndroidxAppcompatContentResCompatAppCompatResourcesGetDrawableVideoFavoriteContextVideoIsFavoriteVideoFavoriteContextDrawableIcBaselineFavorite24VideoFavoriteContextDrawableIcOutlineFavoriteBorder24 = null;
        android.content.Context videoFavoriteContext = null;

        // Mask 0xd covers a new video, a new subscription flag and a full invalidate. All three
        // need the values computed below.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                // With a null video the locals keep their defaults. The row then shows a null
                // title, a hidden progress bar at 0 and the outline favourite icon.
                if (video != null) {
                    // read video.favorite
                    videoIsFavorite = video.isFavorite();
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.hasCurrentPosition()
                    videoHasCurrentPosition = video.hasCurrentPosition();
                    // read video.currentPositionPercent()
                    videoCurrentPositionPercent = video.currentPositionPercent();
                }


                if ((dirtyFlags & 0x9L) != 0) {
                    if(videoHasCurrentPosition) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read video.hasCurrentPosition() ? android.view.View.VISIBLE : android.view.View.GONE
                videoFavoriteVisibility = ((videoHasCurrentPosition) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read safeUnbox(video.favorite)
                videoIsFavoriteGetBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(videoIsFavorite);
                if((dirtyFlags & 0x9L) != 0) {
                    if(videoIsFavoriteGetBooleanValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read safeUnbox(video.favorite) ? @drawable/ic_baseline_favorite_24 : @drawable/ic_outline_favorite_border_24
                videoFavoriteContext = videoFavorite.getContext();
                // safeUnbox turns a null isFavorite() into false, which picks the border icon.
                // Only a true value picks the filled icon.
                if (videoIsFavoriteGetBooleanValue) {
                    videoFavoriteAndroidxAppcompatContentResCompatAppCompatResourcesGetDrawableVideoFavoriteContextVideoIsFavoriteVideoFavoriteContextDrawableIcBaselineFavorite24VideoFavoriteContextDrawableIcOutlineFavoriteBorder24 = androidx.appcompat.content.res.AppCompatResources.getDrawable(videoFavoriteContext, R.drawable.ic_baseline_favorite_24);
                }
                else {
                    videoFavoriteAndroidxAppcompatContentResCompatAppCompatResourcesGetDrawableVideoFavoriteContextVideoIsFavoriteVideoFavoriteContextDrawableIcBaselineFavorite24VideoFavoriteContextDrawableIcOutlineFavoriteBorder24 = androidx.appcompat.content.res.AppCompatResources.getDrawable(videoFavoriteContext, R.drawable.ic_outline_favorite_border_24);
                }
            }

            // read safeUnbox(isSignedInAndSubscribed)
            isSignedInAndSubscribedGetBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(isSignedInAndSubscribed);

            // Runs whenever the video or the subscription flag changed, since the duration text
            // depends on both. A null subscription Boolean unboxes to false before the call.
            if (video != null) {
                // read video.displayDuration(isSignedInAndSubscribed)
                videoDisplayDurationIsSignedInAndSubscribed = video.displayDuration(isSignedInAndSubscribedGetBooleanValue);
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            // The progress bar is VISIBLE only when the video has a current position and GONE
            // otherwise. Its progress is the percent read above, which is 0 for a null video.
            this.playProgress.setVisibility(videoFavoriteVisibility);
            this.playProgress.setProgress(videoCurrentPositionPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLoopName, videoTitle);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.videoFavorite, videoFavoriteAndroidxAppcompatContentResCompatAppCompatResourcesGetDrawableVideoFavoriteContextVideoIsFavoriteVideoFavoriteContextDrawableIcBaselineFavorite24VideoFavoriteContextDrawableIcOutlineFavoriteBorder24);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a pass that carries bit 0x8. The same callback objects stay in
            // place across later rebinds.
            this.videoFavorite.setOnClickListener(mCallback43);
            this.videoPreview.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoTime, videoDisplayDurationIsSignedInAndSubscribed);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null listener makes the tap do nothing, while a null video is still passed on to the
        // listener.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // video
                com.obsano.loopsbycdub.model.VideoModel video = mVideo;
                // videoListener
                com.obsano.loopsbycdub.adapters.VideoClickListener videoListener = mVideoListener;
                // videoListener != null
                boolean videoListenerJavaLangObjectNull = false;



                videoListenerJavaLangObjectNull = (videoListener) != (null);
                if (videoListenerJavaLangObjectNull) {




                    videoListener.onFavorite(callbackArg_0, video);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // video
                com.obsano.loopsbycdub.model.VideoModel video = mVideo;
                // videoListener
                com.obsano.loopsbycdub.adapters.VideoClickListener videoListener = mVideoListener;
                // videoListener != null
                boolean videoListenerJavaLangObjectNull = false;



                videoListenerJavaLangObjectNull = (videoListener) != (null);
                if (videoListenerJavaLangObjectNull) {




                    videoListener.onPlay(callbackArg_0, video);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): videoListener
        flag 2 (0x4L): isSignedInAndSubscribed
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(video.favorite) ? @drawable/ic_baseline_favorite_24 : @drawable/ic_outline_favorite_border_24
        flag 5 (0x20L): safeUnbox(video.favorite) ? @drawable/ic_baseline_favorite_24 : @drawable/ic_outline_favorite_border_24
        flag 6 (0x40L): video.hasCurrentPosition() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 7 (0x80L): video.hasCurrentPosition() ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
    //end
}
