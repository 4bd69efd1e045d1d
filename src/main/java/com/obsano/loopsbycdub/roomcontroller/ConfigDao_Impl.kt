/*
 * Reads and writes ConfigModel rows through Room. insertValue writes a row, replacing any row with
 * the same id, and getValue reads one row back by id. Both run through performSuspending on the
 * given database, so they suspend instead of blocking the caller.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obsano.loopsbycdub.model.ConfigModel
import kotlin.reflect.KClass

public class ConfigDao_Impl(
    private val db: RoomDatabase,
) : ConfigDao {
    private val insertAdapterOfConfigModel: EntityInsertAdapter<ConfigModel> =
        object : EntityInsertAdapter<ConfigModel>() {
            // OR REPLACE makes an insert with an existing id overwrite that row instead of
            // failing.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ConfigModel` (`id`,`value`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ConfigModel) {
                // Placeholders are numbered from 1, in the order of the column list in the query.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.value)
            }
        }

    /**
     * Runs with write access inside a transaction. The result is the row id SQLite assigns to the
     * inserted row.
     */
    public override suspend fun insertValue(config: ConfigModel): Long = performSuspending(db, false, true) { _connection ->
        insertAdapterOfConfigModel.insertAndReturnId(_connection, config)
    }

    /**
     * Returns null when no value is stored under this id.
     */
    public override suspend fun getValue(id: String): ConfigModel? = performSuspending(db, true, false) { _connection ->
        val _sql: String = "SELECT * from ConfigModel WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
            val _result: ConfigModel?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpValue: String
                _tmpValue = _stmt.getText(_columnIndexOfValue)
                _result = ConfigModel(_tmpId, _tmpValue)
            } else {
                _result = null
            }
            _result
        } finally {
            // Closing in finally releases the statement even when binding or reading a column
            // throws.
            _stmt.close()
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
