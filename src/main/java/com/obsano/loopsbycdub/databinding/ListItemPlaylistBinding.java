/*
 * Declares the binding for the list_item_playlist layout: it exposes the txtLoopName view and two
 * bindable variables, a PlayListClickListener and a RoomPlaylistModel, and leaves their setters to
 * a subclass. All the static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * bind with R.layout.list_item_playlist. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.adapters.PlayListClickListener;
import com.obsano.loopsbycdub.model.RoomPlaylistModel;

public abstract class ListItemPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtLoopName;

  /**
   * Only the subclass setter writes this field; the getter returns it unchanged.
   */
  @Bindable
  protected PlayListClickListener mPlayListListener;

  @Bindable
  protected RoomPlaylistModel mPlaylist;

  /**
   * The subclass passes 0 for _localFieldCount and the title view it mapped.
   */
  protected ListItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtLoopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtLoopName = txtLoopName;
  }

  public abstract void setPlayListListener(@Nullable PlayListClickListener playListListener);

  @Nullable
  public PlayListClickListener getPlayListListener() {
    return mPlayListListener;
  }

  public abstract void setPlaylist(@Nullable RoomPlaylistModel playlist);

  @Nullable
  public RoomPlaylistModel getPlaylist() {
    return mPlaylist;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the view
   * later.
   */
  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPlaylistBinding>inflateInternal(inflater, R.layout.list_item_playlist, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ListItemPlaylistBinding>inflateInternal(inflater, R.layout.list_item_playlist, null, false, component);
  }

  @NonNull
  public static ListItemPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists; the cast assumes that view was inflated from
    // list_item_playlist.
    return (ListItemPlaylistBinding)bind(component, view, R.layout.list_item_playlist);
  }
}
