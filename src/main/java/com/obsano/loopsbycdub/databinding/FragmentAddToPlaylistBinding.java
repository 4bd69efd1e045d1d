/*
 * Declares the typed view fields and a bindable PlaylistAddListeners variable for the
 * fragment_add_to_playlist layout; a concrete subclass supplies the setter. Every inflate and bind
 * overload ends in the data binding library's inflateInternal or bind for
 * R.layout.fragment_add_to_playlist. The overloads without a component use DataBindingUtil's
 * default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.ui.playlists.PlaylistAddListeners;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentAddToPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FloatingActionButton createPlaylist;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Bindable, so property-change notifications can cover it. getListeners returns the last value
   * set, or null before any call to setListeners.
   */
  @Bindable
  protected PlaylistAddListeners mListeners;

  /**
   * Receives views that the subclass picks out of the mapped view array. The superclass keeps the
   * binding component, the root and the count of observed fields.
   */
  protected FragmentAddToPlaylistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, FloatingActionButton createPlaylist,
      ProgressBar loading, RecyclerView recyclerView, TextView title, TextView txtEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.createPlaylist = createPlaylist;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.title = title;
    this.txtEmpty = txtEmpty;
  }

  /**
   * Abstract: the concrete binding decides how a new listeners object reaches the views.
   */
  public abstract void setListeners(@Nullable PlaylistAddListeners listeners);

  @Nullable
  public PlaylistAddListeners getListeners() {
    return mListeners;
  }

  @NonNull
  public static FragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null when attachToRoot is false. The default component comes from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddToPlaylistBinding>inflateInternal(inflater, R.layout.fragment_add_to_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any container.
    return ViewDataBinding.<FragmentAddToPlaylistBinding>inflateInternal(inflater, R.layout.fragment_add_to_playlist, null, false, component);
  }

  public static FragmentAddToPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddToPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view's binding is of this class, as it is for views inflated from
    // fragment_add_to_playlist.
    return (FragmentAddToPlaylistBinding)bind(component, view, R.layout.fragment_add_to_playlist);
  }
}
