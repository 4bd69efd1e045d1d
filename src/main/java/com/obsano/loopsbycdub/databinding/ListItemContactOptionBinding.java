/*
 * Gives typed access to the list_item_contact_option layout. The inflate overloads create the
 * layout and its binding through ViewDataBinding.inflateInternal. The bind overloads attach to a
 * view that was already inflated from the layout. The shorter overloads pass DataBindingUtil's
 * default component. The getters return the protected listener and option fields, while the
 * setters are left abstract for a subclass.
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
import com.obsano.loopsbycdub.adapters.ContactOptionClickListener;
import com.obsano.loopsbycdub.ui.settings.ContactOption;

/**
 * Binding for list_item_contact_option. It exposes the seperator and title views and holds the
 * listener and option that subclasses bind.
 */
public abstract class ListItemContactOptionBinding extends ViewDataBinding {

    @NonNull
    public final View seperator;
    @NonNull
    public final TextView title;

    @Bindable
    protected ContactOptionClickListener mListener;
    @Bindable
    protected ContactOption mOption;


    /**
     * The component, root and field count go to ViewDataBinding. The seperator and title views are
     * passed in by the subclass and fixed once here.
     */
    protected ListItemContactOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View seperator, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seperator = seperator;
        this.title = title;
    }


    public abstract void setListener(@Nullable ContactOptionClickListener listener);
    public ContactOption getOption() {
        return mOption;
    }
    public ContactOptionClickListener getListener() {
        return mListener;
    }
    public abstract void setOption(@Nullable ContactOption option);

    @NonNull
    public static ListItemContactOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With no component given, this uses DataBindingUtil's default one and keeps the caller's
        // parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemContactOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths that take a parent pass this layout's id with root and attachToRoot,
        // so every overload inflates the same layout.
        return ViewDataBinding.<ListItemContactOptionBinding>inflateInternal(inflater, R.layout.list_item_contact_option, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemContactOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemContactOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the view is inflated detached (null root, attachToRoot false), so the
        // caller must add the root view to a view group itself.
        return ViewDataBinding.<ListItemContactOptionBinding>inflateInternal(inflater, R.layout.list_item_contact_option, null, false, component);
    }
    public static ListItemContactOptionBinding bind(@NonNull View view) {
        // Uses the default component, like the inflate overloads that take none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemContactOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the view's binding is not a
        // ListItemContactOptionBinding.
        return (ListItemContactOptionBinding)bind(component, view, R.layout.list_item_contact_option);
    }
}
