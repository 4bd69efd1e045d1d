/*
 * Keeps the user's loop filters (time signature, BPM range and enabled categories) in one private
 * SharedPreferences file and turns them into Algolia filters. with(context) must run first:
 * getters check initialization and fall back to defaults, but setters and clearAll touch
 * preferences directly and throw if it is unset. Every key begins with "Loop Filters.", and both
 * filter builders re-read stored state on each call.
 */
package com.obsano.loopsbycdub.model

import android.content.Context
import android.content.SharedPreferences

import com.algolia.search.model.Attribute
import com.algolia.search.model.filter.Filter

import kotlin.ranges.IntRange

object LoopFiltersModel {

    //---- Properties

    private const val PREFERENCES_FILE_NAME = "LOOP_FILTERS"
    lateinit var preferences: SharedPreferences


    //---- Constants
    val namespaceUserDefaults = "Loop Filters."
    val timeSignatureDefault = LoopFilterTimeSignature.ALL
    val keyTimeSignature = "${namespaceUserDefaults}Time Signature"

    val bpmRangeDefault = 50..200
    val keyPrefixBpmRange = "${namespaceUserDefaults}Bpm Range"
    val keyBpmRangeUpper = "$keyPrefixBpmRange.Upper"
    val keyBpmRangeLower = "$keyPrefixBpmRange.Lower"


    fun with(context: Context) {
        val mPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
        preferences = mPreferences
    }


    fun getTimeSignature(): LoopFilterTimeSignature {
        if (::preferences.isInitialized) {
            return enumValues<LoopFilterTimeSignature>().firstOrNull {
                // The stored text is compared with each entry's value. A missing key yields the
                // name "ALL", which matches no value ("All"), so the elvis fallback returns ALL.
                it.value == preferences.getString(keyTimeSignature, timeSignatureDefault.name)
            } ?: LoopFilterTimeSignature.ALL
        }
        return LoopFilterTimeSignature.ALL
    }

    fun setTimeSignature(lts: LoopFilterTimeSignature) {
        // Stores the value rather than the name, since the getter matches on value.
        preferences.edit().putString(keyTimeSignature, lts.value).apply()
    }

    var timeSignature: LoopFilterTimeSignature
        @JvmName("timeSignature") get() = getTimeSignature()
        @JvmName("timeSignature") set(value) = setTimeSignature(value)

    fun getBpmRange(): IntRange {
        val upper: Int = when (::preferences.isInitialized) {
            true -> preferences.getInt(keyBpmRangeUpper, 200)
            else -> 200
        }
        val lower: Int = when (::preferences.isInitialized) {
            true -> preferences.getInt(keyBpmRangeLower, 50)
            else -> 50
        }

        // The bounds are stored and read separately, so an inverted pair falls back to the
        // default: a stored lower of 120 with an upper of 90 returns 50..200.
        return when (lower <= upper) {
            true -> lower..upper
            else -> bpmRangeDefault
        }
    }

    fun setBpmRange(bpmRange: IntRange) {
        // The bounds are stored as first and last in two separate commits; saving 120..90 stores
        // both, and getBpmRange later reads them back as 50..200.
        preferences.edit().putInt(keyBpmRangeLower, bpmRange.first).apply()
        preferences.edit().putInt(keyBpmRangeUpper, bpmRange.last).apply()
    }


    //---- Function
    fun setEnabled(category: LoopFilterCategory, state: Boolean) {
        // Keys use the enum name, for example "Loop Filters.SWINGFEEL".
        val key = "$namespaceUserDefaults${category.name}"
        preferences.edit().putBoolean(key, state).apply()
    }

    fun isEnabled(category: LoopFilterCategory): Boolean {
        if (::preferences.isInitialized) {
            val key = "$namespaceUserDefaults${category.name}"
            return preferences.getBoolean(key, false)
        }
        return false
    }

    fun clearAll() {
        enumValues<LoopFilterCategory>().forEach { category ->
            setEnabled(category, false)
        }
        setBpmRange(bpmRangeDefault)
        setTimeSignature(timeSignatureDefault)
    }

    /**
     * True only when the time signature is ALL, the BPM range is 50..200 and no category is
     * enabled.
     */
    fun isEmpty(): Boolean {
        return (getTimeSignature() == timeSignatureDefault &&
                getBpmRange() == bpmRangeDefault &&
                enumValues<LoopFilterCategory>().filter { isEnabled(it) }.isEmpty())
    }

    fun categoryfilterList(): ArrayList<Filter> {
        val filterList: ArrayList<Filter> = arrayListOf()

        // Adds one category facet per enabled entry, using its display value, for example "Swing
        // Feel".
        enumValues<LoopFilterCategory>().filter { isEnabled(it) }.forEach { category ->
            filterList.add(Filter.Facet(Attribute("category"), category.value))
        }
        return filterList
    }

    fun filterStateList(): ArrayList<Filter> {
        val filterList: ArrayList<Filter> = arrayListOf()

        // This facet is added on every call, whatever the user chose.
        filterList.add(Filter.Facet(Attribute("isActivated"), true))
        // The block runs only when the stored time signature parses to a non-null result; its
        // upper and lower become two separate facets.
        TimeSignatureModel(getTimeSignature().value).timeSignature?.apply {
            filterList.add(
                    Filter.Facet(Attribute("timeSignature.upper"), upper)
            )
            filterList.add(
                    Filter.Facet(Attribute("timeSignature.lower"), lower)
            )
        }

        // A BPM filter is added only when the range differs from 50..200, so the default range
        // never narrows results.
        if (getBpmRange() != bpmRangeDefault) {
            filterList.add(Filter.Numeric(Attribute("bpm"), getBpmRange()))
        }

        return filterList
    }
}
