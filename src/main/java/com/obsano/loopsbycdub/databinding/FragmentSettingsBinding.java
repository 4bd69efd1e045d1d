/*
 * Holds the views of fragment_settings as public final fields, plus the SettingsListeners
 * variable, and creates such bindings. The four inflate overloads and the two bind overloads all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.fragment_settings. When no
 * component is passed, they use the default DataBindingComponent. The subclass implements
 * setListeners and the rebinding, and getListeners returns whatever it last stored.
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
import com.obsano.loopsbycdub.ui.settings.SettingsListeners;

/**
 * Binding for the fragment_settings layout: the clickable icons, their titles, the loading
 * indicator and the SettingsListeners variable, whose setter the subclass supplies.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView about;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnImport;

  @NonNull
  public final ImageView future;

  @NonNull
  public final TextView futureTitle;

  @NonNull
  public final TextView importTitle;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView subscription;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ImageView support;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tutorial;

  @NonNull
  public final TextView tutorialTitle;

  /**
   * Only the subclass's setListeners assigns this field, so it stays null until then, and
   * getListeners returns it unchanged.
   */
  @Bindable
  protected SettingsListeners mListeners;

  /**
   * The view arguments come in alphabetical order of their names and are stored unchanged.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView about, TextView aboutTitle, ImageView back, ImageView btnImport, ImageView future,
      TextView futureTitle, TextView importTitle, ProgressBar loading, ImageView subscription,
      TextView subscriptionTitle, ImageView support, TextView supportTitle, TextView title,
      ImageView tutorial, TextView tutorialTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.aboutTitle = aboutTitle;
    this.back = back;
    this.btnImport = btnImport;
    this.future = future;
    this.futureTitle = futureTitle;
    this.importTitle = importTitle;
    this.loading = loading;
    this.subscription = subscription;
    this.subscriptionTitle = subscriptionTitle;
    this.support = support;
    this.supportTitle = supportTitle;
    this.title = title;
    this.tutorial = tutorial;
    this.tutorialTitle = tutorialTitle;
  }

  public abstract void setListeners(@Nullable SettingsListeners Listeners);

  @Nullable
  public SettingsListeners getListeners() {
    return mListeners;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root immediately. With false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_settings and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view is neither attached nor given layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_settings. The cast expects the
    // binding of this layout.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
