/*
 * Receives the ContactOption of a tapped row from ContactOptionAdapter's bindings.
 */
package com.obsano.loopsbycdub.adapters

import com.obsano.loopsbycdub.ui.settings.ContactOption

interface ContactOptionClickListener {
    fun onContactClicked(option: ContactOption)
}
