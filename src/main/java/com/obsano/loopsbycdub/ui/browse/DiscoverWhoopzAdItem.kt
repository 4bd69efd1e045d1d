/*
 * A lazy-list item that renders DiscoverWhoopzAd, forwarding onWTPClicked unchanged.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DiscoverWhoopzAdItem(onWTPClicked: () -> Unit) {
	DiscoverWhoopzAd(onWTPClicked)
}
