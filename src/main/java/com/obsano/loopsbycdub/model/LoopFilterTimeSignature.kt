/*
 * Lists time-signature choices; each value is the string LoopFiltersModel stores and reads back.
 */
package com.obsano.loopsbycdub.model

enum class LoopFilterTimeSignature(val value: String) {
    ALL("All"),
    THREEFOUR("3/4"),
    FOURFOUR("4/4"),
    FIVEFOUR("5/4"),
    SIXFOUR("6/4"),
    SIXEIGHT("6/8"),
    NINEEIGHT("9/8")
}
