/*
 * Pairs one mixer channel with its volume and pan values.
 */
package com.obsano.loopsbycdub.ui.player

data class ChannelState(
	val channel: MixerChannel,
	val volume: Double,
	val pan: Double
)
