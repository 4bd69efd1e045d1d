/*
 * Builds a four-part support code from a user id: the id's first four characters, two
 * pseudo-random segments and its last four characters, joined with hyphens by format(). The Random
 * is seeded from the id's digits, so the same id always gives the same code. With a null uid
 * nothing is built and format() returns an empty string.
 */
package com.obsano.loopsbycdub.utilities

import kotlin.random.Random

class SupportId(private val uid: String?) {
  private lateinit var random: Random
  private val numParts: Int = 4
  private val partLength = 4
  private val strings = ArrayList<String>()

  init {
    uid?.let {
      val numericUid = it.replace("[^0-9]".toRegex(), "")
      // For example, "a1b2c3" seeds with 123. An id with no digits, or with too many digits to fit
      // an Int, seeds with 0.
      random = Random(numericUid.toIntOrNull() ?: 0)
      createSupportId(it)
    }
  }

  /**
   * An id shorter than four characters is used whole for both the first and last parts.
   */
  private fun createSupportId(uid: String) {
    for (i in 1..numParts) {
      val part = if (i == 1) {
        uid.take(partLength)
      } else if (i == numParts) {
        uid.takeLast(partLength)
      } else {
        createString(partLength)
      }
      strings.add(part)
    }
  }

  private fun createString(length: Int): String {
    var string = ""
    for (i in 1..length) {
      string += createCharacter()
    }
    return string
  }

  private fun createCharacter(): String {
    val charVal = random.nextInt(0, CharacterType.values().size - 1)
    val type = try {
      charVal.toEnum<CharacterType>() ?: CharacterType.digit
    } catch (ignore: Exception) {
      return "0"
    }
    return when(type) {
      CharacterType.digit -> getCharacter(48, 57)
      CharacterType.upper -> getCharacter(65, 90)
      CharacterType.lower -> getCharacter(97, 122)
    }
  }

  private fun getCharacter(lowerBounds: Int, upperBounds: Int): String {
    val charVal = random.nextInt(lowerBounds, upperBounds)
    return try {
      Char(charVal).toString()
    } catch (e: Exception) {
      "0"
    }
  }

  fun format(): String {
    // For example, parts "ab12", "x9Yq", "3kP0" and "cd34" become "ab12-x9Yq-3kP0-cd34".
    return strings.reduceOrNull { formatted, item -> "$formatted-$item" } ?: ""
  }

  enum class CharacterType {
    digit,
    upper,
    lower
  }

  /**
   * Maps an ordinal to the matching enum constant, or null if no constant has that ordinal.
   */
  inline fun <reified T: Enum<T>> Int.toEnum(): T? {
    return enumValues<T>().firstOrNull { it.ordinal == this }
  }
}
