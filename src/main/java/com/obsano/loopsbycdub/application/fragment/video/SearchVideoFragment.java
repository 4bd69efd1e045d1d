/*
 * Video search container whose only specialization is supplying a new SearchFormVideoFragment as
 * its child form.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFormFragment;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractSearchFragment;

public class SearchVideoFragment extends AbstractSearchFragment {
    @Override
    protected AbstractSearchFormFragment getChildFragment() {
        return new SearchFormVideoFragment();
    }
}
