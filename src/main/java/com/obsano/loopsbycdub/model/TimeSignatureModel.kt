/*
 * Parses text such as "6/8" into a TimeSignature, leaving it null on any malformed input.
 */
package com.obsano.loopsbycdub.model

import android.text.TextUtils

class TimeSignatureModel {
    var timeSignature: TimeSignature? = null

    constructor(str: String) {
        // Text left empty after removing slashes still passes, e.g. "/" splits into two empty
        // parts that turn into null below.
        val isNumeric = TextUtils.isDigitsOnly(str.replace("/",""))
        timeSignature = if (!isNumeric) {
            null
        } else {
            val list = str.split("/")
            // e.g. "4/4/4" splits into three parts and gives null.
            if (list.size != 2) {
                null
            } else {
                // Numbers too large for an Int also give null here.
                val lower = list[1].toIntOrNull()
                val upper = list[0].toIntOrNull()
                if (lower == null || upper == null) null else TimeSignature(lower, upper)
            }
        }
    }


}
