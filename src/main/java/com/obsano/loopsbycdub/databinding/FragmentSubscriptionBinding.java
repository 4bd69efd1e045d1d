/*
 * Ties the fragment_subscription layout to typed references for its back image, three buttons and
 * three texts. It also holds the SubscriptionListeners object that taps are sent to. Instances
 * come from the static inflate or bind methods, which pass this layout's resource id to the data
 * binding library. The concrete subclass implements setListeners.
 */
package com.obsano.loopsbycdub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.ui.settings.SubscriptionListeners;

public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatButton manage;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final AppCompatButton subscribe;

  @NonNull
  public final AppCompatButton support;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView title;

  /**
   * May be null. getListeners returns it as it is, and the subclass's setListeners replaces it.
   */
  @Bindable
  protected SubscriptionListeners mListeners;

  /**
   * The library passes in the views it found. _localFieldCount is the number of observable fields
   * the binding tracks, handed straight to the parent.
   */
  protected FragmentSubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, AppCompatButton manage, TextView privacy,
      AppCompatButton subscribe, AppCompatButton support, TextView terms, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.manage = manage;
    this.privacy = privacy;
    this.subscribe = subscribe;
    this.support = support;
    this.terms = terms;
    this.title = title;
  }

  public abstract void setListeners(@Nullable SubscriptionListeners Listeners);

  @Nullable
  public SubscriptionListeners getListeners() {
    return mListeners;
  }

  /**
   * Uses the default component. With attachToRoot false, the caller must add the returned root
   * view to a parent itself.
   */
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters and is not
   * attached.
   */
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, null, false, component);
  }

  public static FragmentSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // This three-argument bind is the inherited ViewDataBinding overload that takes the component
    // first, so it is not recursion. Its general return type needs the cast.
    return (FragmentSubscriptionBinding)bind(component, view, R.layout.fragment_subscription);
  }
}
