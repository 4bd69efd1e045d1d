// Stand-in for com.algolia.instantsearch.core.connection.ConnectionHandler of InstantSearch Android 3.x:
// connects each connection added to it and disconnects them all on clear().
package com.algolia.instantsearch.core.connection

class ConnectionHandler(vararg connections: Connection) {

    val connections: MutableList<Connection> = mutableListOf()

    init {
        connections.forEach { this += it }
    }

    operator fun plusAssign(connection: Connection) {
        connection.connect()
        connections += connection
    }

    fun clear() {
        connections.forEach { it.disconnect() }
        connections.clear()
    }
}
