/*
 * Names the two browse modes, List and Discover.
 */
package com.obsano.loopsbycdub.ui.browse

enum class BrowseCategory {
    List,
    Discover,
}
