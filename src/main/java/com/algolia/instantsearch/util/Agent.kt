/*
 * Builds an agent string from the given library name, a fixed library version and the platform's
 * OS version.
 */
package com.algolia.instantsearch.util

import com.algolia.instantsearch.InternalInstantSearch
import com.algolia.instantsearch.platform.osVersion

@InternalInstantSearch
public fun algoliaAgent(libName: String): String = "$libName (3.1.4); ${osVersion()}"
