/*
 * Describes one key-people field by key; required defaults to false.
 */
package me.didit.sdk.models.kyb

internal data class KybKeyPeopleFieldDescriptor(
    val key: String,
    val label: String? = null,
    val required: Boolean = false,
    val type: String? = null,
)
