/*
 * Host screen for search that puts the subclass's form fragment into its container and routes Back
 * through the child back stack. It is retained across configuration changes, and on resume it sets
 * the search logo and hides the menu on the host activity.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;

public abstract class AbstractSearchFragment extends Fragment implements BackButtonListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is retained across activity recreation; the form is added only when
        // savedInstanceState is null, so a recreated fragment does not stack a second form on the
        // restored one.
        setRetainInstance(true);

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.search_fragment, container, false);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, getChildFragment(), AbstractSearchFormFragment.class.getName());
            transaction.commit();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LogoManager) getActivity()).setLogo(R.drawable.logo_search_filter);
        ((MenuManager) getActivity()).hideMenu();
    }

    protected abstract AbstractSearchFormFragment getChildFragment();

    @Override
    public boolean onBackPressed() {
        // When nothing is left to pop, the activity finishes. Otherwise the fragment now on top
        // gets onResume called directly so it refreshes; for example, the form relists the checked
        // types after the pick screen closes.
        boolean isEmpty = !getChildFragmentManager().popBackStackImmediate();
        if (isEmpty) {
            getActivity().finish();
        } else {
            Fragment categoryFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
            categoryFragment.onResume();
        }
        return false;
    }
}
