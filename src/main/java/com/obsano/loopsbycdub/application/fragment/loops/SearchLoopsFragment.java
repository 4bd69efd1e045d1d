/*
 * Supplies the loops search form as the child fragment for the base search screen.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFormFragment;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFragment;

public class SearchLoopsFragment extends AbstractSearchFragment {

    @Override
    protected AbstractSearchFormFragment getChildFragment() {
        return new SearchFormLoopsFragment();
    }
}
