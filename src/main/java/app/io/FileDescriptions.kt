/*
 * Builds a message from a file, an optional second file and an optional reason: File("a"),
 * File("b") and "exists" give "a -> b: exists". describe only delegates to buildDescription.
 */
package app.io

import java.io.File

object FileDescriptions {

    fun buildDescription(file: File, other: File?, reason: String?): String {
        val descriptionBuilder = StringBuilder()
        descriptionBuilder.append(file)

        other?.let { descriptionBuilder.append(" -> $it") }
        reason?.let { descriptionBuilder.append(": $it") }

        return descriptionBuilder.toString()
    }

    fun describe(file: File, other: File?, reason: String?): String = buildDescription(file, other, reason)
}
