/*
 * Converts between org.json values and Kotlin or Android types. The numeric coercions accept
 * whichever boxed number the JSON layer produced and cast anything else, so an unexpected type
 * throws ClassCastException. Writers pair with readers: asJson with toMatrix for a matrix's nine
 * values, toStringHex with fromStringHex for hex text, and typefaceToJson with typefaceFromJson
 * for a style and size. Helpers on a nullable receiver return null for null, and an empty input
 * gives an empty JSON value.
 */
package app.json

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import app.text.RfidProcessingScreenLabel
import docreader.model.ProcessingScreenConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Doubles are truncated toward zero; null or any type other than Int, Double or Long throws.
 */
fun Any?.asLong(): Long =
    when (this) {
        is Double -> this.toLong()
        is Int -> this.toLong()
        else -> this as Long
    }

/**
 * An empty string throws at the first-character check. For example "#ff" and "ff" both give 255.
 */
fun String?.fromStringHex(): Long? =
    this?.let { hexString ->
        // A leading '#' is optional
        if (hexString[0] == '#') {
            // Digits beyond the Long range throw NumberFormatException.
            hexString.substring(1).toLong(16)
        } else {
            // A sign is accepted, so "-ff" gives -255; a lone "#" leaves empty text after
            // substring, which also throws NumberFormatException.
            hexString.toLong(16)
        }
    }

/**
 * A receiver that is not a JSONArray throws ClassCastException at the cast inside apply. setValues
 * reads the first nine floats, so a shorter array throws and any extra elements are ignored.
 */
fun Any?.toMatrix(): Matrix? =
    this?.let { json ->
        Matrix().apply {
            json as JSONArray
            val values = FloatArray(json.length()) {
                json.getDouble(it).toFloat()
            }
            // Matrix expects nine values in row-major order, the same layout that asJson writes.
            setValues(values)
        }
    }

// Nested JSON values are passed on as their string form
fun Any?.toStringJson(): Any? =
    this?.let {
        // Only objects and arrays are turned into text, so a nested {"a":1} becomes the string
        // {"a":1}, while numbers, strings and JSONObject.NULL pass through unchanged.
        when (it) {
            is JSONObject,
            is JSONArray -> it.toString()
            else -> it
        }
    }

// Parses each object of the array into the given result array
fun <T> JSONArray?.fillFromJson(fromJson: (JSONObject) -> T, result: Array<T?>): Array<T?>? =
    this?.let { array ->
        for (i in 0 until array.length()) {
            // The result must hold at least array.length() slots; any extra slots keep their old
            // values.
            result[i] = fromJson(array.getJSONObject(i))
        }
        result
    }

fun JSONObject.forEachEntry(action: (String, Any?) -> Unit) {
    for (key in keys()) {
        // JSONObject.NULL values reach the action as that object, not as Kotlin null.
        action(key, get(key))
    }
}

/**
 * getValues fills all nine slots, so the array always has nine entries; the identity matrix gives
 * 1, 0, 0, 0, 1, 0, 0, 0, 1.
 */
fun Matrix?.asJson(): JSONArray? =
    this?.let { matrix ->
        FloatArray(9).let { values ->
            matrix.getValues(values)
            JSONArray().apply {
                for (i in 0 until 9) {
                    put(values[i])
                }
            }
        }
    }

/**
 * An empty IntArray gives an empty JSONArray; only a null receiver gives null. Each element is
 * stored at its own index, keeping length and order.
 */
fun IntArray?.asArray(): JSONArray? =
    this?.let { array ->
        JSONArray().also { jsonArray ->
            array.forEachIndexed { index, i ->
                jsonArray.put(index, i)
            }
        }
    }

fun RfidProcessingScreenLabel.asFontJson(
    fonts: Map<RfidProcessingScreenLabel, Typeface>,
    sizes: Map<RfidProcessingScreenLabel, Int>
): JSONObject =
    typefaceToJson(fonts[this], sizes[this])

/**
 * Elements are stored as they are, so nested arrays are not converted and a null element still
 * takes its index, unlike List.asArray, which drops nulls.
 */
fun Array<*>?.asArray(): JSONArray? =
    this?.let { array ->
        JSONArray().also { jsonArray ->
            array.forEachIndexed { index, value ->
                jsonArray.put(index, value)
            }
        }
    }

fun <T> Array<T>?.asArray(toJson: (T) -> Any?): JSONArray? =
    this?.let { array ->
        JSONArray().also { jsonArray ->
            array.forEachIndexed { index, t ->
                jsonArray.put(index, toJson(t))
            }
        }
    }

// Null elements are skipped
fun List<*>?.asArray(): JSONArray? =
    this?.let { list ->
        JSONArray().also { jsonArray ->
            for (value in list) {
                // Dropping nulls shifts positions: [a, null, b] becomes a two-element array, so
                // indexes do not survive a round trip.
                if (value != null) {
                    jsonArray.put(value)
                }
            }
        }
    }

// Null elements are skipped
fun <T> listAsArray(list: List<T?>, toJson: (T) -> Any?): JSONArray =
    JSONArray().also { jsonArray ->
        for (value in list) {
            if (value != null) {
                jsonArray.put(toJson(value))
            }
        }
    }

// Null elements are skipped
fun <T> listAsArray(list: List<T?>, toJson: (T, Context?) -> Any?, context: Context?): JSONArray =
    JSONArray().also { jsonArray ->
        for (value in list) {
            // The same context goes to every toJson call and may be null; this function never
            // reads it.
            if (value != null) {
                jsonArray.put(toJson(value, context))
            }
        }
    }

fun LongArray?.asArray(): JSONArray? =
    this?.let { array ->
        JSONArray().also { jsonArray ->
            array.forEachIndexed { index, i ->
                jsonArray.put(index, i)
            }
        }
    }

fun Map<String, String>?.asJsonObject(): JSONObject? =
    this?.let { map ->
        JSONObject().also { jsonObject ->
            map.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
        }
    }

/**
 * Each element must be an object; getJSONObject throws JSONException on anything else, JSON null
 * included, and that aborts the whole list.
 */
fun <T> JSONArray?.fromList(fromJson: (JSONObject) -> T): List<T>? =
    this?.let { array ->
        (0 until array.length()).map { i ->
            fromJson(array.getJSONObject(i))
        }
    }

/**
 * The when lists every Paint.Cap entry and has no else, so an added entry would stop this from
 * compiling rather than map silently.
 */
fun capAsInt(cap: Paint.Cap): Int =
    when (cap) {
        // The codes are written out, so they do not depend on the order of the Paint.Cap entries.
        Paint.Cap.BUTT -> 0
        Paint.Cap.ROUND -> 1
        Paint.Cap.SQUARE -> 2
    }

// Applies the typeface and, if present, the font size stored in the JSON value
fun RfidProcessingScreenLabel.applyFontJson(editor: ProcessingScreenConfig.Builder, value: Any?) {
    // The value must be a JSONObject; null or any other type throws.
    val pair = typefaceFromJson(value as JSONObject)
    // The typeface is set first, and the integer call happens only when the JSON has a "size" key;
    // otherwise this call leaves the label's integer on the builder untouched.
    editor.withTypefaceFor(this, pair.first)
    pair.second?.let {
        editor.withIntegerFor(this, it)
    }
}

fun toStringArray(jsonArray: JSONArray): Array<String?> =
    Array(jsonArray.length()) {
        // A JSON null becomes "null" and numbers become their text, so no element is ever null.
        jsonArray.optString(it)
    }

fun toStringList(jsonArray: JSONArray): List<String> =
    mutableListOf<String>().also {
        for (i in 0 until jsonArray.length())
            it.add(jsonArray.optString(i))
    }

/**
 * Every value must be a JSON string: {"a":1} throws ClassCastException instead of giving "1", and
 * so does a JSON null.
 */
fun asStringMap(input: JSONObject): Map<String, String> =
    HashMap<String, String>().also { map ->
        input.forEachEntry { key, o ->
            map[key] = o as String
        }
    }

/**
 * This reverses fromStringHex. For example 255 gives "#ff".
 */
fun Any?.toStringHex(): String =
    "#" + asLong().toString(16)

/**
 * Unlike asLong, Double passes through and Long is widened, so 3L gives 3.0; a Float throws
 * ClassCastException.
 */
fun Any?.toDouble(): Double =
    when (this) {
        is Int -> this.toDouble()
        is Long -> this.toDouble()
        else -> this as Double
    }

/**
 * Long is not handled, so even a small Long value throws ClassCastException; 2.7 gives 2.7f.
 */
fun Any?.toFloat(): Float =
    when (this) {
        is Int -> this.toFloat()
        is Double -> this.toFloat()
        else -> this as Float
    }

/**
 * Doubles truncate toward zero, so -2.9 gives -2, and a Long keeps only its low 32 bits, so
 * 4294967297L gives 1.
 */
fun Any?.toInt(): Int =
    when (this) {
        is Double -> this.toInt()
        is Long -> this.toInt()
        else -> this as Int
    }

/**
 * A receiver that is neither null nor a JSONArray throws ClassCastException at this cast.
 */
fun Any?.toIntArray(): IntArray? =
    (this as JSONArray?)?.let { jsonArray ->
        IntArray(jsonArray.length()).also {
            for (i in 0 until jsonArray.length())
                // getInt also accepts numeric strings and truncates doubles; other values throw
                // JSONException.
                it[i] = jsonArray.getInt(i)
        }
    }

// Nested maps and lists are converted recursively
fun List<*>.toJsonArray(): JSONArray =
    JSONArray().also {
        for (i in indices) {
            it.put(
                when (val value = this[i]) {
                    // A null element is put as a JSON null, so list positions are kept, unlike
                    // toJsonObject, where a null drops the key.
                    null -> null
                    is Map<*, *> -> value.toJsonObject()
                    is List<*> -> value.toJsonArray()
                    else -> value
                }
            )
        }
    }

// Nested maps and lists are converted recursively
fun Map<*, *>.toJsonObject(): JSONObject =
    JSONObject().also { jsonObject ->
        for ((key, value) in this) {
            // Non-String keys throw. JSONObject.put with a null value removes the key, so null
            // entries are left out rather than stored as JSON null.
            jsonObject.put(
                key as String,
                when (value) {
                    null -> null
                    is Map<*, *> -> value.toJsonObject()
                    is List<*> -> value.toJsonArray()
                    else -> value
                }
            )
        }
    }

fun Map<String, *>.toFlatJsonObject(): JSONObject =
    JSONObject().also { jsonObject ->
        for ((key, value) in this) {
            // Nested maps and lists are not converted, and null values drop the key.
            jsonObject.put(key, value)
        }
    }

// A typeface keeps only its style; the size is left out when there is none
fun typefaceToJson(typeface: Typeface?, size: Int?): JSONObject =
    JSONObject().apply {
        // Only the style is written, so a custom family is lost and typefaceFromJson rebuilds the
        // typeface through Typeface.defaultFromStyle. A null typeface is written as NORMAL and
        // reads back as the default typeface, not as null.
        put("style", typeface?.style ?: Typeface.NORMAL)
        size?.let { put("size", it) }
    }

/**
 * A missing "style" gives optInt's 0, which is Typeface.NORMAL; a "size" that is present but not
 * numeric throws JSONException from getInt.
 */
fun typefaceFromJson(json: JSONObject): Pair<Typeface, Int?> =
    Typeface.defaultFromStyle(json.optInt("style")) to
        (if (json.has("size")) json.getInt("size") else null)
