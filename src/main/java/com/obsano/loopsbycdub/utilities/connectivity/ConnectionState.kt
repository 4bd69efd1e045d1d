/*
 * The two network states that the connectivity observer reports.
 */
package com.obsano.loopsbycdub.utilities.connectivity

enum class ConnectionState {
    Available, Unavailable
}
