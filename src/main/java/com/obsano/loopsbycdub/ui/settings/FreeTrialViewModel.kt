/*
 * Keeps a FreeTrialState in a StateFlow for observers and updates it through
 * setSubscriptionOption, starting from Yearly.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.lifecycle.ViewModel
import com.obsano.loopsbycdub.SubscriptionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class FreeTrialViewModel @Inject constructor() : ViewModel() {

    var viewState: MutableStateFlow<FreeTrialState> = MutableStateFlow(FreeTrialState())

    fun setSubscriptionOption(option: SubscriptionState) {
        // copy builds a new state, so the flow emits; setting the same option again emits nothing,
        // because StateFlow skips equal values.
        viewState.value = viewState.value.copy(selectedOption = option)
    }
}
