/*
 * Turns single clicks into a double-click callback, based on the time between consecutive clicks.
 */
package com.obsano.loopsbycdub.utilities

import android.view.View

abstract class DoubleClickListener: View.OnClickListener {

  companion object {
    private const val DOUBLE_CLICK_TIME_DELTA: Long = 300 //milliseconds
  }

  var lastClickTime: Long = 0

  override fun onClick(v: View?) {
    val clickTime = System.currentTimeMillis()
    // For example, clicks at 1000 and 1250 ms are 250 ms apart, under 300, so onDoubleClick fires.
    if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA)
      onDoubleClick(v)
    lastClickTime = clickTime
  }

  abstract fun onDoubleClick(v: View?)
}
