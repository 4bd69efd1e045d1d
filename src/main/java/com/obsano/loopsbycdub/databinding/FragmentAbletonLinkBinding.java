/*
 * Declares the typed view fields and the listeners variable for the fragment_ableton_link layout,
 * and leaves the binding logic to a concrete subclass. Every static inflate and bind method
 * resolves to the data binding library's inflateInternal or bind with
 * R.layout.fragment_ableton_link. The overloads that take no component pass DataBindingUtil's
 * default component. Callers hold this type and supply an AbletonLinkListeners object through
 * setListeners, which the subclass implements.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.ui.player.AbletonLinkListeners;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentAbletonLinkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout abletonConnectedPeersContainer;

  @NonNull
  public final ConstraintLayout abletonLinkContainer;

  @NonNull
  public final SwitchMaterial abletonLinkSwitch;

  @NonNull
  public final TextView abletonLinkTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView connectedPeers;

  @NonNull
  public final TextView connectedPeersTitle;

  @NonNull
  public final ConstraintLayout syncStartStopContainer;

  @NonNull
  public final SwitchMaterial syncStartStopSwitch;

  /**
   * Marked bindable so the library can notify observers of the listeners property. Only the
   * subclass's setListeners writes it, and getListeners returns null until then.
   */
  @Bindable
  protected AbletonLinkListeners mListeners;

  /**
   * The subclass picks the view arguments out of the array that mapBindings fills.
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected FragmentAbletonLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout abletonConnectedPeersContainer, ConstraintLayout abletonLinkContainer,
      SwitchMaterial abletonLinkSwitch, TextView abletonLinkTitle, ImageView back,
      TextView connectedPeers, TextView connectedPeersTitle,
      ConstraintLayout syncStartStopContainer, SwitchMaterial syncStartStopSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abletonConnectedPeersContainer = abletonConnectedPeersContainer;
    this.abletonLinkContainer = abletonLinkContainer;
    this.abletonLinkSwitch = abletonLinkSwitch;
    this.abletonLinkTitle = abletonLinkTitle;
    this.back = back;
    this.connectedPeers = connectedPeers;
    this.connectedPeersTitle = connectedPeersTitle;
    this.syncStartStopContainer = syncStartStopContainer;
    this.syncStartStopSwitch = syncStartStopSwitch;
  }

  /**
   * The concrete binding stores the value, marks itself dirty and requests a rebind.
   */
  public abstract void setListeners(@Nullable AbletonLinkListeners listeners);

  @Nullable
  public AbletonLinkListeners getListeners() {
    return mListeners;
  }

  @NonNull
  public static FragmentAbletonLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAbletonLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. When
    // attachToRoot is true, the view is added to root.
    return ViewDataBinding.<FragmentAbletonLinkBinding>inflateInternal(inflater, R.layout.fragment_ableton_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAbletonLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAbletonLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAbletonLinkBinding>inflateInternal(inflater, R.layout.fragment_ableton_link, null, false, component);
  }

  public static FragmentAbletonLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAbletonLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from fragment_ableton_link, so that its binding
    // is of this class.
    return (FragmentAbletonLinkBinding)bind(component, view, R.layout.fragment_ableton_link);
  }
}
