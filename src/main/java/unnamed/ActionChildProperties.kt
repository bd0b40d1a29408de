/*
 * Converts an optional action, which holds an ordered list of string ids, to and from Gson JSON
 * shaped like {"action":{"id":["a","b"]}}. Serialization runs from the outer toJson into
 * Action.toJson. Parsing runs from fromJson through fromJsonObject into Action.fromJsonObject.
 * Gson errors from a wrong shape are rethrown as JsonParseException with a message naming the type
 * being built.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import kotlin.jvm.JvmStatic

/** Properties holding the optional [Action] of a child event. */
data class ActionChildProperties (
    val action: Action? = null,
) {

    /** Converts this object into a [JsonElement]. */
    fun toJson(): JsonElement {
        val jsonObject = JsonObject()
        // A null action leaves the key out entirely, so an empty instance serializes to {}.
        action?.let {
            jsonObject.add("action", it.toJson())
        }

        return (jsonObject)
    }

    /** Action referenced by its list of ids. */
    data class Action (
        val id: List<String>,
    ) {

        /** Converts this object into a [JsonElement]. */
        fun toJson(): JsonElement {
            val jsonObject = JsonObject()
            id.let {
                // The array keeps the list's order, so ids round-trip in the same sequence.
                val jsonArray: JsonArray = JsonArray(it.size)
                val iterator: Iterator<String> = it.iterator()
                while (iterator.hasNext()) {
                    val item: String = iterator.next()
                    jsonArray.add(item)
                }

                jsonObject.add("id", jsonArray)
            }

            return (jsonObject)
        }

        companion object {
            /** Create a [Action] from a json string. */
            @JvmStatic
            @Throws(JsonParseException::class)
            fun fromJson(jsonString: String): Action {
                try {
                    // A top-level value that is not an object, such as "[1]", makes asJsonObject
                    // throw IllegalStateException, which is wrapped below.
                    val jsonObject = JsonParser.parseString(jsonString).asJsonObject
                    return fromJsonObject(jsonObject)
                } catch (ex: IllegalStateException) {
                    throw JsonParseException("Unable to parse json into type Action", ex)
                }
            }

            /** Create a [Action] from a [JsonObject]. */
            @JvmStatic
            @Throws(JsonParseException::class)
            fun fromJsonObject(jsonObject: JsonObject): Action {
                try {
                    // A missing "id" key gives null here, so asJsonArray throws
                    // NullPointerException; a non-array value throws IllegalStateException. Both
                    // are caught below.
                    val jsonArray = jsonObject.get("id").asJsonArray
                    val list = ArrayList<String>(jsonArray.size())
                    var element: JsonElement
                    for (item in jsonArray) {
                        element = item
                        // A number element such as 7 is accepted and stored as the string "7"
                        // rather than rejected.
                        val value = element.asString
                        list.add(value)
                    }

                    val result = list
                    return Action(
                        id = result,
                    )

                } catch (ex: IllegalStateException) {
                    throw JsonParseException("Unable to parse json into type Action", ex)
                } catch (ex: NumberFormatException) {
                    throw JsonParseException("Unable to parse json into type Action", ex)
                } catch (ex: NullPointerException) {
                    throw JsonParseException("Unable to parse json into type Action", ex)
                }
            }
        }
    }

    companion object {
        /** Create a [ActionChildProperties] from a json string. */
        @JvmStatic
        @Throws(JsonParseException::class)
        fun fromJson(jsonString: String): ActionChildProperties {
            try {
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject
                return fromJsonObject(jsonObject)
            } catch (ex: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ActionChildProperties", ex)
            }
        }

        /** Create a [ActionChildProperties] from a [JsonObject]. */
        @JvmStatic
        @Throws(JsonParseException::class)
        fun fromJsonObject(jsonObject: JsonObject): ActionChildProperties {
            try {
                // Only an absent "action" key yields null; an explicit JSON null or a non-object
                // value throws IllegalStateException. A JsonParseException from
                // Action.fromJsonObject is not caught here and propagates with Action's message.
                val action0 = jsonObject.get("action")?.asJsonObject?.let { Action.fromJsonObject(it)
                }

                return ActionChildProperties(
                    action = action0,
                )

            } catch (ex: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ActionChildProperties", ex)
            } catch (ex: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ActionChildProperties", ex)
            } catch (ex: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ActionChildProperties", ex)
            }
        }
    }

}
