/*
 * Serializable pair where upper is the part before the slash, as TimeSignatureModel parses it.
 */
package com.obsano.loopsbycdub.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeSignature(val lower: Int, val upper: Int)
