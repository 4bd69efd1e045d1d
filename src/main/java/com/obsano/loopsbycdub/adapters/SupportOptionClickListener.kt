/*
 * Callback handed to each SupportOptionAdapter row binding to report a tapped option.
 */
package com.obsano.loopsbycdub.adapters

import com.obsano.loopsbycdub.ui.settings.SupportOption

interface SupportOptionClickListener {
    fun onSupportClicked(option: SupportOption)
}
