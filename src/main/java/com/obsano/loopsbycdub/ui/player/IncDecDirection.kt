/*
 * Names the two directions for an increment or decrement step.
 */
package com.obsano.loopsbycdub.ui.player

enum class IncDecDirection {
	UP,
	DOWN
}
