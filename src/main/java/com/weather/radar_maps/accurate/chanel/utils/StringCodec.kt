/*
 * Packs text for transport and unpacks it: encode gzips UTF-8 text, Base64-encodes it, adds random
 * alphanumeric padding and URL-encodes it; decode strips the padding, Base64-decodes, gunzips and
 * URL-decodes. The padding positions are five characters at each end and five after the tenth
 * character, and they must match in both methods. parseSegment reads one compact value command
 * through StringCursor. Most failures return null or an empty string rather than throwing.
 */
package com.weather.radar_maps.accurate.chanel.utils

import android.util.Base64
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Random
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object StringCodec {

    /**
     * nextChar and peekChar do no bounds check, so reading past the end throws, which parseSegment
     * catches. length is fixed at construction.
     */
    class StringCursor(var input: String) {
        var position = 0
        var length: Int = input.length

        fun nextChar(): Char {
            return input[position++]
        }

        /**
         * Reads consecutive ASCII digits and stops on the first non-digit. For example, "12,x"
         * gives 12 with position on the comma, and input with no digits gives 0.
         */
        fun readInt(): Int {
            var result = 0
            while (position < length && input[position].code >= '0'.code && input[position].code <= '9'.code) {
                result *= 10
                result += (input[position++].code - '0'.code)
            }
            return result
        }

        fun rewind() {
            position--
        }

        fun isAtEnd(): Boolean {
            return position >= length
        }

        fun peekChar(): Char {
            return input[position]
        }
    }

    /**
     * Guards empty input, which would otherwise make peekChar throw and parseSegment return null.
     */
    fun parseSegments(input: String): List<Pair<Int, Double>>? {

        if (input.length == 0) {
            return emptyList()
        }
        return parseSegment(input, 1, 0, 1)
    }

    /**
     * Yields at most one pair, whose time is ft + (date + dt) * st and whose value is the integer
     * divided by the denominator. With dt 1, ft 0 and st 1, "#4,!10" gives (0, 2.5) and "#4,"
     * alone gives an empty list. An unknown command or a read past the end gives null.
     */
    fun parseSegment(input: String, dt: Int, ft: Int, st: Int): List<Pair<Int, Double>>? {
        val res = ArrayList<Pair<Int, Double>>()
        try {
            var date = -dt
            var denom = 1
            val elements = StringCursor(input)
            // optional "#<denominator>," prefix
            if (elements.peekChar() == '#') {
                elements.nextChar() // consume hash
                denom = elements.readInt() // read denominator
                elements.nextChar() // consume comma
            }

            if (elements.isAtEnd()) {
                return res
            }
            // read the value command
            var ch: Char = elements.nextChar()
            var value: Int
            // Characters from 'a' up give 0 and upward ('c' is 2). Characters from 'A' up to just
            // below 'a' give -1 and downward ('C' is -3).
            if (ch >= 'a') {
                value = ch - 'a'
            } else if (ch >= 'A') {
                value = -(ch - 'A') - 1
            } else if (ch == '!') {
                value = elements.readInt()
            } else if (ch == '$') {
                value = -elements.readInt()
            } else if (ch == '#') {
                // '#' sets the time, not the value: with dt 1, "#5" moves date from -1 to 3, so
                // the time is ft + 4 * st.
                date += elements.readInt()
                date -= dt
                value = 0
            } else if (ch in '0'..'9') {
                // The digit is pushed back so readInt sees the whole number; "7" gives the time ft
                // + 6 * st.
                elements.rewind()
                date += elements.readInt()
                date -= dt
                value = 0
            } else {
                return null
            }
            value += 0
            res.add(Pair(ft + (date + dt) * st, value.toDouble() / denom))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return res
    }

    fun decode(input: String?): String? {
        var input : String? = input ?: return null
        if (input!!.isEmpty()) return null

        var temp: String? = null
        try {
            // The input needs at least 25 characters, otherwise substring throws and null is
            // returned. A 30-character input leaves 15 characters for Base64.
            input = input!!.substring(0, input.length - 5) // cut off last 5 chars
            input = input.substring(5) // cut off first 5 chars
            input = input.substring(0, 10) + input.substring(15) // cut off 5 chars from starting from 10th
            val out: ByteArray? = Base64.decode(input, Base64.DEFAULT)
            temp = decompress(out)
            temp = urlDecode(temp)
        } catch (e: java.lang.Exception) {
        }
        return temp
    }

    fun encode(input: String): String {
        var temp: String = Base64.encodeToString(compress(input), Base64.DEFAULT)
        temp = temp.substring(0, 10) + randomString(5) + temp.substring(10)
        temp = randomString(5) + temp + randomString(5)
        // remove line breaks from encoded string
        temp = temp.replace("\n", "")
        temp = urlEncode(temp)
        return temp
    }

    fun randomString(len: Int): String {
        val AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val rnd: Random = SecureRandom()
        val sb = StringBuffer()
        for (i in 0 until len) sb.append(AB[rnd.nextInt(AB.length)])
        return sb.toString()
    }

    fun compress(str: String): ByteArray? {
        return try {
            val obj = ByteArrayOutputStream(str.length)
            val gzip = GZIPOutputStream(obj)
            gzip.write(str.toByteArray(StandardCharsets.UTF_8))
            // Closing the stream before toByteArray writes the gzip trailer; without it the output
            // is truncated.
            gzip.close()
            obj.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    fun decompress(compressed: ByteArray?): String {
        try {
            if (compressed == null || compressed.size == 0) {
                return ""
            }
            if (isGzip(compressed)) {
                val gis = GZIPInputStream(ByteArrayInputStream(compressed))
                val ir = InputStreamReader(gis, StandardCharsets.UTF_8)
                val bf = BufferedReader(ir)
                val text = StringBuffer()
                // Lines are joined without separators, so line breaks in the decompressed text are
                // dropped.
                while (true) {
                    val line = bf.readLine() ?: break
                    text.append(line)
                }
                return text.toString()
            } else {
                return String(compressed)
            }
        } catch (e: Exception) {
            return ""
        }
    }

    fun isGzip(compressed: ByteArray): Boolean {
        // A one-byte array throws here, and decompress turns that into an empty string.
        return compressed[0] == GZIPInputStream.GZIP_MAGIC.toByte() && compressed[1] == (GZIPInputStream.GZIP_MAGIC shr 8).toByte()
    }

    fun urlEncode(str: String): String {
        try {
            return URLEncoder.encode(str, "utf-8")
        } catch (e: Exception) {
            // ignore
            return str
        }
    }

    fun urlDecode(str: String): String {
        try {
            return URLDecoder.decode(str, "utf-8")
        } catch (e: java.lang.Exception) {
            return str
        }
    }
}
