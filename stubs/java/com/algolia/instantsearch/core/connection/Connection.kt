// Stand-in for com.algolia.instantsearch.core.connection.Connection of InstantSearch Android 3.x (not
// served by the registry): a link between two InstantSearch parts that can be made and undone.
package com.algolia.instantsearch.core.connection

interface Connection {

    val isConnected: Boolean

    fun connect()

    fun disconnect()
}

abstract class AbstractConnection : Connection {

    override var isConnected: Boolean = false
        protected set

    override fun connect() {
        isConnected = true
    }

    override fun disconnect() {
        isConnected = false
    }
}
