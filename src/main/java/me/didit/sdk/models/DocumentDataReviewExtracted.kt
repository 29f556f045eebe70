package me.didit.sdk.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * The fields OCR extracted from a document (`extracted_data`) that the user reviews: one
 * name/value pair per field, the `extra_fields` object flattened into the same list.
 */
@JsonAdapter(DocumentDataReviewExtracted.Adapter::class)
data class DocumentDataReviewExtracted(
    val fields: List<Field> = emptyList(),
) {
    data class Field(val name: String, val value: String)

    internal class Adapter : JsonDeserializer<DocumentDataReviewExtracted> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DocumentDataReviewExtracted {
            if (!json.isJsonObject) return DocumentDataReviewExtracted()
            val fields = mutableListOf<Field>()
            for ((name, value) in json.asJsonObject.entrySet()) {
                if (name == "extra_fields" && value.isJsonObject) {
                    value.asJsonObject.entrySet().forEach { (extra, v) -> text(v)?.let { fields += Field(extra, it) } }
                } else {
                    text(value)?.let { fields += Field(name, it) }
                }
            }
            return DocumentDataReviewExtracted(fields)
        }

        private fun text(value: JsonElement): String? =
            if (value.isJsonPrimitive) value.asString else null
    }
}
