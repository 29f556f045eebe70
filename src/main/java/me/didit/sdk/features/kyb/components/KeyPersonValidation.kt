package me.didit.sdk.features.kyb.components

import android.content.Context
import android.util.Patterns
import me.didit.sdk.R
import me.didit.sdk.models.kyb.KybKeyPeopleFieldDescriptor
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.isRoleOffered

/** Roles whose parties must state their ownership when the session asks for it. */
private val OWNERSHIP_ROLES = setOf("ubo", "shareholder")

/**
 * Checks one party before it is saved or submitted and returns the errors keyed like the editor's
 * fields: "name", "role", "email", "ownership", "nationality" and the keys of the session's extra
 * fields. [ownershipRequired] makes the ownership of owners and shareholders mandatory.
 */
internal fun validateKeyPerson(
    context: Context,
    person: KybKeyPersonInput,
    roleSettings: List<KybRoleSettingRaw>?,
    ownershipRequired: Boolean,
    fields: List<KybKeyPeopleFieldDescriptor>,
): Map<String, String> {
    val errors = LinkedHashMap<String, String>()
    fun required(label: String) = context.getString(R.string.didit_kyb_validation_required, label)
    val isCompany = person.entityType == "company"

    val name = if (isCompany) person.companyName else person.fullName
    if (name.isNullOrBlank()) {
        errors["name"] = required(
            context.getString(if (isCompany) R.string.didit_kyb_editor_company_name else R.string.didit_kyb_editor_full_name),
        )
    }
    val roles = person.effectiveRoles.filter { isRoleOffered(it, roleSettings) }
    if (roles.isEmpty()) errors["role"] = required(context.getString(R.string.didit_kyb_editor_role))

    val email = person.email?.trim().orEmpty()
    if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        errors["email"] = context.getString(R.string.didit_kyb_validation_invalid_email)
    }

    val ownership = person.ownershipPercent
    if (ownership != null && (ownership.isNaN() || ownership < 0.0 || ownership > 100.0)) {
        errors["ownership"] = context.getString(R.string.didit_kyb_validation_invalid_ownership)
    } else if (ownership == null && ownershipRequired && roles.any { it in OWNERSHIP_ROLES }) {
        errors["ownership"] = required(context.getString(R.string.didit_kyb_editor_ownership))
    }

    if (person.nationality.isNullOrBlank()) {
        errors["nationality"] = required(
            context.getString(if (isCompany) R.string.didit_kyb_editor_country_of_incorporation else R.string.didit_kyb_editor_nationality),
        )
    }

    fields.filter { it.required }.forEach { field ->
        val value = when (field.key) {
            "position" -> person.position
            "phone_number" -> person.phoneNumber
            "date_of_birth" -> person.dateOfBirth
            "email" -> person.email
            "registration_number" -> person.registrationNumber
            else -> person.customFields?.get(field.key)?.toString()
        }
        if (value.isNullOrBlank() && field.key !in errors) errors[field.key] = required(keyPersonFieldLabel(context, field))
    }
    return errors
}

/** The label of an extra key-people field: the session's label, else the key in words ("date_of_birth" is "Date of birth"). */
internal fun keyPersonFieldLabel(context: Context, field: KybKeyPeopleFieldDescriptor): String =
    field.label?.takeIf { it.isNotBlank() }
        ?: field.key.replace('_', ' ').replaceFirstChar { it.uppercaseChar() }
