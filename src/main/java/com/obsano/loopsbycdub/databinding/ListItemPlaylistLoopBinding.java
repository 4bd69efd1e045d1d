/*
 * Declares the binding for the list_item_playlist_loop layout: it exposes delete, play and reorder
 * image views plus a title text view. It also holds four bindable variables (a click listener, a
 * PlayListLoop, a Boolean editing flag and a list-loop id string), and their setters are left to a
 * subclass. The static inflate and bind overloads all use R.layout.list_item_playlist_loop, and
 * the default component is used when none is given.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.adapters.PlayListLoopClickListener;
import com.obsano.loopsbycdub.model.PlayListLoop;

public abstract class ListItemPlaylistLoopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView reorderButton;

  @NonNull
  public final TextView txtLoopName;

  @Bindable
  protected PlayListLoopClickListener mPlayListLoopListener;

  @Bindable
  protected PlayListLoop mPlayListLoop;

  /**
   * Boxed, so it can be null; the subclass treats null as false.
   */
  @Bindable
  protected Boolean mEditting;

  /**
   * This id, not the PlayListLoop, is what the listener receives on a click.
   */
  @Bindable
  protected String mListLoopId;

  /**
   * The subclass supplies these views from its mapped array in exactly this parameter order.
   */
  protected ListItemPlaylistLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteButton, ImageView playButton, ImageView reorderButton, TextView txtLoopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.playButton = playButton;
    this.reorderButton = reorderButton;
    this.txtLoopName = txtLoopName;
  }

  public abstract void setPlayListLoopListener(@Nullable PlayListLoopClickListener playListLoopListener);

  @Nullable
  public PlayListLoopClickListener getPlayListLoopListener() {
    return mPlayListLoopListener;
  }

  public abstract void setPlayListLoop(@Nullable PlayListLoop playListLoop);

  @Nullable
  public PlayListLoop getPlayListLoop() {
    return mPlayListLoop;
  }

  public abstract void setEditting(@Nullable Boolean editting);

  @Nullable
  public Boolean getEditting() {
    return mEditting;
  }

  public abstract void setListLoopId(@Nullable String listLoopId);

  @Nullable
  public String getListLoopId() {
    return mListLoopId;
  }

  @NonNull
  public static ListItemPlaylistLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return ViewDataBinding.<ListItemPlaylistLoopBinding>inflateInternal(inflater, R.layout.list_item_playlist_loop, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlaylistLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller adds the returned root view.
    return ViewDataBinding.<ListItemPlaylistLoopBinding>inflateInternal(inflater, R.layout.list_item_playlist_loop, null, false, component);
  }

  @NonNull
  public static ListItemPlaylistLoopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaylistLoopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_playlist_loop.
    return (ListItemPlaylistLoopBinding)bind(component, view, R.layout.list_item_playlist_loop);
  }
}
