// Stand-in for com.algolia.instantsearch.searcher.hits.HitsSearcher of InstantSearch Android 3.x (not
// served by the registry). There is no Algolia server here: the searcher reads the records of the
// Firestore mirror "AlgoliaLoops" (the same catalogue the index is built from) and answers like the
// index would: words of the query matched against title, artist and category (the last word as a
// prefix, all words optional when nothing matches all and removeWordsIfNoResults says so), the
// connected filters (facets, numeric ranges), and the order of the index: "<root>" newest first,
// "<root>_title_asc" by title, "<root>_artist_asc" by artist.
package com.algolia.instantsearch.searcher.hits

import com.algolia.instantsearch.filter.state.FilterGroupID
import com.algolia.instantsearch.filter.state.FilterOperator
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.filter.Filter
import com.algolia.search.model.filter.NumericOperator
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import com.algolia.search.model.search.RemoveWordIfNoResults
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

class HitsSearcher(
    val applicationID: ApplicationID,
    val apiKey: APIKey,
    var indexName: IndexName,
    val query: Query = Query()
) {

    internal var filterGroups: Map<FilterGroupID, Set<Filter>> = emptyMap()

    fun setQuery(text: String?) {
        query.query = text
    }

    // Searches run inside the paginator's page loads, which their own scope cancels; nothing runs here.
    fun cancel() {
    }

    /**
     * One page of hits from offset, and the number of hits in all.
     */
    internal suspend fun search(offset: Int, length: Int): Pair<List<ResponseSearch.Hit>, Int> {
        val records = FirebaseFirestore.getInstance().collection(MIRROR).get().await().map { document ->
            val fields = document.data.mapValues { toJson(it.value) }.toMutableMap()
            fields["objectID"] = JsonPrimitive(document.id)
            JsonObject(fields)
        }
        val words = words(query.query.orEmpty())
        val filtered = records.filter { matchesFilters(it) }
        var matched = filtered.map { it to matchedWords(it, words) }.filter { it.second == words.size }
        if (matched.isEmpty() && words.isNotEmpty() &&
            query.removeWordsIfNoResults == RemoveWordIfNoResults.AllOptional) {
            matched = filtered.map { it to matchedWords(it, words) }.filter { it.second > 0 }
        }
        val hits = matched.sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }
            .thenComparator { a, b -> indexOrder().compare(a.first, b.first) })
            .map { it.first }
        val page = hits.drop(offset).take(length).map { ResponseSearch.Hit(retrieved(it)) }
        return page to hits.size
    }

    private fun indexOrder(): Comparator<JsonObject> {
        val byId = compareBy<JsonObject> { text(it, "objectID") }
        return when {
            indexName.raw.endsWith("_title_asc") -> compareBy<JsonObject> { text(it, "title").lowercase() }.then(byId)
            indexName.raw.endsWith("_artist_asc") -> compareBy<JsonObject> { text(it, "artist").lowercase() }.then(byId)
            else -> compareByDescending<JsonObject> { number(it, "publishDate") }.then(byId)
        }
    }

    private fun retrieved(record: JsonObject): JsonObject {
        val attributes = query.attributesToRetrieve ?: return record
        return JsonObject(record.filterKeys { key -> key == "objectID" || attributes.any { it.raw == key || it.raw == "*" } })
    }

    // Number of query words found in the searchable attributes; the last word may be a prefix.
    private fun matchedWords(record: JsonObject, words: List<String>): Int {
        val recordWords = SEARCHABLE.flatMap { words(text(record, it)) }
        return words.withIndex().count { (index, word) ->
            recordWords.any { it == word || (index == words.lastIndex && it.startsWith(word)) }
        }
    }

    // Groups are ANDed together; the filters of a group by its operator.
    private fun matchesFilters(record: JsonObject): Boolean = filterGroups.all { (groupID, filters) ->
        when (groupID.operator) {
            FilterOperator.And -> filters.all { matches(record, it) }
            FilterOperator.Or -> filters.any { matches(record, it) }
        }
    }

    private fun matches(record: JsonObject, filter: Filter): Boolean {
        val value = value(record, filter.attribute.raw)
        val found = when (filter) {
            is Filter.Facet -> values(value).any { facetEquals(it, filter.value) }
            is Filter.Tag -> values(record["_tags"]).any { it.content == filter.value }
            is Filter.Numeric -> values(value).mapNotNull { it.content.toDoubleOrNull() }.any { numberMatches(it, filter.value) }
        }
        return found != filter.isNegated
    }

    private fun facetEquals(value: JsonPrimitive, facet: Filter.Facet.Value): Boolean = when (facet) {
        is Filter.Facet.Value.String -> value.content.equals(facet.raw, ignoreCase = true)
        is Filter.Facet.Value.Boolean -> value.content.toBooleanStrictOrNull() == facet.raw
        is Filter.Facet.Value.Number -> value.content.toDoubleOrNull() == facet.raw.toDouble()
    }

    private fun numberMatches(number: Double, value: Filter.Numeric.Value): Boolean = when (value) {
        is Filter.Numeric.Value.Range -> number >= value.lowerBound.toDouble() && number <= value.upperBound.toDouble()
        is Filter.Numeric.Value.Comparison -> {
            val other = value.number.toDouble()
            when (value.operator) {
                NumericOperator.Less -> number < other
                NumericOperator.LessOrEquals -> number <= other
                NumericOperator.Equals -> number == other
                NumericOperator.NotEquals -> number != other
                NumericOperator.Greater -> number > other
                NumericOperator.GreaterOrEquals -> number >= other
            }
        }
    }

    private companion object {
        const val MIRROR = "AlgoliaLoops"
        val SEARCHABLE = listOf("title", "artist", "category")

        fun words(text: String): List<String> =
            text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

        // A dotted attribute such as "timeSignature.upper" reads a nested field.
        fun value(record: JsonObject, attribute: String): JsonElement? =
            attribute.split('.').fold(record as JsonElement?) { element, key -> (element as? JsonObject)?.get(key) }

        fun values(element: JsonElement?): List<JsonPrimitive> = when (element) {
            is JsonArray -> element.filterIsInstance<JsonPrimitive>()
            is JsonPrimitive -> if (element is JsonNull) emptyList() else listOf(element)
            else -> emptyList()
        }

        fun text(record: JsonObject, attribute: String): String =
            (value(record, attribute) as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content.orEmpty()

        fun number(record: JsonObject, attribute: String): Double =
            (value(record, attribute) as? JsonPrimitive)?.content?.toDoubleOrNull() ?: 0.0

        // Firestore values as Algolia stores them; dates become epoch seconds.
        fun toJson(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is String -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Timestamp -> JsonPrimitive(value.seconds)
            is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
            is List<*> -> JsonArray(value.map { toJson(it) })
            else -> JsonPrimitive(value.toString())
        }
    }
}
