package me.didit.sdk.models.session

/** The kind of a questionnaire element; [value] is the wire string. */
enum class QuestionType(val value: String) {
    SHORT_TEXT("SHORT_TEXT"),
    LONG_TEXT("LONG_TEXT"),
    EMAIL("EMAIL"),
    NUMBER("NUMBER"),
    PARAGRAPH("PARAGRAPH"),
    SINGLE_CHOICE("SINGLE_CHOICE"),
    MULTIPLE_CHOICE("MULTIPLE_CHOICE"),
    DROPDOWN("DROPDOWN"),
    HEADING("HEADING"),
    SECTION_HEADER("SECTION_HEADER"),
    SEPARATOR("SEPARATOR"),
    CONSENT("CONSENT"),
    PHONE("PHONE"),
    TIME("TIME"),
    DATE_PICKER("DATE_PICKER"),
    COUNTRY("COUNTRY"),
    ADDRESS("ADDRESS"),
    IMAGE("IMAGE"),
    FILE_UPLOAD("FILE_UPLOAD");

    /** Elements that only show text or structure and take no answer. */
    val isDisplayOnly: Boolean
        get() = this == HEADING || this == SECTION_HEADER || this == PARAGRAPH || this == SEPARATOR

    companion object {
        /** Unknown types read as SHORT_TEXT. */
        fun from(value: String?): QuestionType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: SHORT_TEXT
    }
}
