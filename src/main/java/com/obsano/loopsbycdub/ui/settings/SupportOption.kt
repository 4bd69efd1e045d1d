/*
 * Lists the support menu choices, each paired with a label string.
 */
package com.obsano.loopsbycdub.ui.settings

enum class SupportOption(val value:String) {
    FAQ("FAQ"),
    CONTACT("Contact the team"),
    POLICY("Policy & Terms"),
    CANCEL("Cancel")
}
