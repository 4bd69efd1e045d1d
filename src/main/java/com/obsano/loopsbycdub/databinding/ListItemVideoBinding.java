/*
 * Declares the typed handle for the list_item_video layout. It captures five row views at
 * construction and exposes three bindable variables: a click listener, a VideoModel and a nullable
 * Boolean for signed-in-and-subscribed state. Their setters are abstract, so a concrete subclass
 * decides how the values reach the views. Static factories inflate or bind the layout through
 * ViewDataBinding. Callers get an instance from inflate or bind and then call the setters.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.adapters.VideoClickListener;
import com.obsano.loopsbycdub.model.VideoModel;

public abstract class ListItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final TextView txtLoopName;

  @NonNull
  public final ImageView videoFavorite;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final TextView videoTime;

  /**
   * Holds whatever setVideoListener last stored, and getVideoListener returns it unchanged. It is
   * null until a listener is set.
   */
  @Bindable
  protected VideoClickListener mVideoListener;

  @Bindable
  protected VideoModel mVideo;

  /**
   * The Boolean is boxed, so it can be null. getIsSignedInAndSubscribed returns null, not false,
   * until a value has been set.
   */
  @Bindable
  protected Boolean mIsSignedInAndSubscribed;

  protected ListItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar playProgress, TextView txtLoopName, ImageView videoFavorite,
      ImageView videoPreview, TextView videoTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playProgress = playProgress;
    this.txtLoopName = txtLoopName;
    this.videoFavorite = videoFavorite;
    this.videoPreview = videoPreview;
    this.videoTime = videoTime;
  }

  public abstract void setVideoListener(@Nullable VideoClickListener videoListener);

  @Nullable
  public VideoClickListener getVideoListener() {
    return mVideoListener;
  }

  public abstract void setVideo(@Nullable VideoModel video);

  @Nullable
  public VideoModel getVideo() {
    return mVideo;
  }

  public abstract void setIsSignedInAndSubscribed(@Nullable Boolean isSignedInAndSubscribed);

  @Nullable
  public Boolean getIsSignedInAndSubscribed() {
    return mIsSignedInAndSubscribed;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component. Passing root
   * lets the row's layout params be resolved against the parent even when attachToRoot is false.
   */
  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemVideoBinding>inflateInternal(inflater, R.layout.list_item_video, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches. The returned root view has no parent until the
    // caller adds it somewhere.
    return ViewDataBinding.<ListItemVideoBinding>inflateInternal(inflater, R.layout.list_item_video, null, false, component);
  }

  public static ListItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Ties a binding to a view that is already inflated. The lookup is keyed on the
    // list_item_video layout id, which is why the cast to this type holds.
    return (ListItemVideoBinding)bind(component, view, R.layout.list_item_video);
  }
}
