package me.didit.sdk.models.session

import com.google.gson.JsonElement

/** The value a questionnaire rule compares an answer with. */
sealed class RuleValue {
    data class StringValue(val value: String) : RuleValue()
    data class NumberValue(val value: Double) : RuleValue()
    data class BooleanValue(val value: Boolean) : RuleValue()
    data class ArrayValue(val value: List<String>) : RuleValue()

    fun getStringValue(): String? = when (this) {
        is StringValue -> value
        is NumberValue -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is BooleanValue -> value.toString()
        is ArrayValue -> value.firstOrNull()
    }

    fun getDoubleValue(): Double? = when (this) {
        is NumberValue -> value
        is StringValue -> value.toDoubleOrNull()
        else -> null
    }

    fun getArrayValue(): List<String> = when (this) {
        is ArrayValue -> value
        else -> listOfNotNull(getStringValue())
    }

    companion object {
        fun from(json: JsonElement?): RuleValue? {
            if (json == null || json.isJsonNull) return null
            if (json.isJsonArray) return ArrayValue(json.asJsonArray.mapNotNull { if (it.isJsonPrimitive) it.asString else null })
            if (!json.isJsonPrimitive) return null
            val p = json.asJsonPrimitive
            return when {
                p.isBoolean -> BooleanValue(p.asBoolean)
                p.isNumber -> NumberValue(p.asDouble)
                else -> StringValue(p.asString)
            }
        }
    }
}
