/*
 * Registers an empty AppGlideModule so Glide generates its app-level API.
 */
package com.obsano.loopsbycdub.utilities

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class LoopsGlideModule : AppGlideModule() {
}
