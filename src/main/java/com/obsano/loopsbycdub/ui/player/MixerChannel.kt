/*
 * Lists the three mixer channels: loop, metronome and kick.
 */
package com.obsano.loopsbycdub.ui.player

enum class MixerChannel {
	Loop,
	Metronome,
	Kick
}
