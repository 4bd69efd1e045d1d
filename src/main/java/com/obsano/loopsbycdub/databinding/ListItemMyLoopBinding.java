/*
 * Declares the typed binding for the list_item_my_loop row: @NonNull references to two
 * MaterialButtons and four TextViews, plus two bindable values, a LoopModel and a
 * PlayClickListener. The getters return the stored values as they are, while setting them is
 * abstract and left to a subclass. Instances come from the inflate overloads, which inflate
 * list_item_my_loop, or from bind on a view already inflated from that layout.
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
import com.obsano.loopsbycdub.adapters.PlayClickListener;
import com.obsano.loopsbycdub.model.LoopModel;
import com.google.android.material.button.MaterialButton;

public abstract class ListItemMyLoopBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final TextView txtBmp;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtLoopArtist;

  @NonNull
  public final TextView txtLoopName;

  /**
   * Returned as is by getPlayListener, null included; only a subclass's setPlayListener assigns
   * it.
   */
  @Bindable
  protected PlayClickListener mPlayListener;

  /**
   * Returned as is by getLoop; the abstract setLoop is the only declared way to change it.
   */
  @Bindable
  protected LoopModel mLoop;

  /**
   * Each view argument is stored in its public final field; _localFieldCount goes to
   * ViewDataBinding as the count of observed fields.
   */
  protected ListItemMyLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAdd, MaterialButton btnPlay, TextView txtBmp, TextView txtCategory,
      TextView txtLoopArtist, TextView txtLoopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnPlay = btnPlay;
    this.txtBmp = txtBmp;
    this.txtCategory = txtCategory;
    this.txtLoopArtist = txtLoopArtist;
    this.txtLoopName = txtLoopName;
  }

  @Nullable
  public PlayClickListener getPlayListener() {
    return mPlayListener;
  }

  public abstract void setPlayListener(@Nullable PlayClickListener PlayListener);

  @Nullable
  public LoopModel getLoop() {
    return mLoop;
  }

  public abstract void setLoop(@Nullable LoopModel Loop);

  @NonNull
  public static ListItemMyLoopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot true adds the row to root at once,
    // while false only takes layout parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyLoopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemMyLoopBinding>inflateInternal(inflater, R.layout.list_item_my_loop, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMyLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the row is inflated detached and without a parent's layout
    // parameters.
    return ViewDataBinding.<ListItemMyLoopBinding>inflateInternal(inflater, R.layout.list_item_my_loop, null, false, component);
  }

  public static ListItemMyLoopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMyLoopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_my_loop, the layout id handed to bind.
    return (ListItemMyLoopBinding)bind(component, view, R.layout.list_item_my_loop);
  }
}
