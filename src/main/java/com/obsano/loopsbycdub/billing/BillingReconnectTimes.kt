package com.obsano.loopsbycdub.billing

/**
 * Reconnect delay starts at 1000 ms; the cap below is 900000 ms.
 */
private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L

/**
 * Standard reconnect time is 15 minutes
 */
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L
