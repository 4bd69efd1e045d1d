/*
 * A lazy-list item that renders DiscoverScaleAd, forwarding onSJAdClicked unchanged.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DiscoverScaleAdItem(onSJAdClicked: () -> Unit) {
	DiscoverScaleAd(onSJAdClicked)
}
