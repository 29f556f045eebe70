package me.didit.sdk.models.kyb

import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.UUID

/** One associated party sent to POST /v1/kyb/key-people/. */
data class KybKeyPersonInput(
    @SerializedName("entity_type") val entityType: String = "person",
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("roles") val roles: List<String>? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("ownership_percent") val ownershipPercent: Double? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("custom_fields") val customFields: Map<String, Any?>? = null,
    @SerializedName("skip_verification") val skipVerification: Boolean = false,
    /** Added by the user (the applicant's side) rather than seeded from the registry. */
    @SerializedName("is_representative") val isRepresentative: Boolean = true,
    /** Identity of the party inside the screen; kept by copy(), never sent. */
    @Transient val localId: String = UUID.randomUUID().toString(),
) {
    /** The role list, or the single role when no list is given. */
    val effectiveRoles: List<String>
        get() = roles?.takeIf { it.isNotEmpty() } ?: listOfNotNull(role)

    /** An empty custom-field map is sent as absent. */
    fun normalizingCustomFields(): KybKeyPersonInput =
        if (customFields != null && customFields.isEmpty()) copy(customFields = null) else this
}

/** Per-role policy of the session (`kyb_role_settings`). */
data class KybRoleSettingRaw(
    @SerializedName("role") val role: String,
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("allow_skip") val allowSkip: Boolean = false,
    @SerializedName("require_verification") val requireVerification: Boolean = true,
)

/** A party prefilled by the backend, as sent (`prefilled_parties`). */
data class KybPrefilledPartyRaw(
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("roles") val roles: List<String>? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("ownership_min_shares") val ownershipMinShares: String? = null,
    @SerializedName("ownership_max_shares") val ownershipMaxShares: String? = null,
)

/** A prefilled party with its lists and names resolved. */
data class KybPrefilledParty(
    val entityType: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String,
    val companyName: String?,
    val role: String?,
    val roles: List<String>,
    val registrationNumber: String?,
    val email: String?,
    val nationality: String?,
    val position: String?,
    val ownershipMinShares: String?,
    val ownershipMaxShares: String?,
) {
    companion object {
        fun from(raw: KybPrefilledPartyRaw): KybPrefilledParty = KybPrefilledParty(
            entityType = raw.entityType ?: "person",
            firstName = raw.firstName,
            lastName = raw.lastName,
            fullName = raw.fullName?.trim().orEmpty(),
            companyName = raw.companyName,
            role = raw.role,
            roles = raw.roles.orEmpty(),
            registrationNumber = raw.registrationNumber,
            email = raw.email,
            nationality = raw.nationality,
            position = raw.position,
            ownershipMinShares = raw.ownershipMinShares,
            ownershipMaxShares = raw.ownershipMaxShares,
        )
    }
}

/** A party that was sent a verification link, as sent (`key_people_pending`). */
data class KeyPeoplePendingRaw(
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("ownership_percent") val ownershipPercent: Double? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("verification_link") val verificationLink: String? = null,
    @SerializedName("sub_flow") val subFlow: String? = null,
)

/** A pending party with its status resolved ("pending" when absent). */
data class KeyPeoplePending(
    val entityType: String?,
    val name: String,
    val position: String?,
    val role: String?,
    val ownershipPercent: Double?,
    val nationality: String?,
    val status: String,
    val verificationLink: String?,
    val subFlow: String?,
) {
    companion object {
        fun from(raw: KeyPeoplePendingRaw): KeyPeoplePending = KeyPeoplePending(
            entityType = raw.entityType,
            name = raw.name.orEmpty(),
            position = raw.position,
            role = raw.role,
            ownershipPercent = raw.ownershipPercent,
            nationality = raw.nationality,
            status = raw.status ?: "pending",
            verificationLink = raw.verificationLink,
            subFlow = raw.subFlow,
        )
    }
}

/** Statuses after which a party no longer waits on anyone. */
private val SETTLED_PARTY_STATUSES = setOf("verified", "approved", "declined", "in review", "in_review")

/** True while some party still has to complete its own verification. */
fun hasBlockingKeyPeople(pending: List<KeyPeoplePending>?): Boolean =
    pending.orEmpty().any { it.status.lowercase(Locale.ROOT) !in SETTLED_PARTY_STATUSES }

/** A role is enabled unless the session's role settings switch it off. */
fun isRoleEnabled(role: String, roleSettings: List<KybRoleSettingRaw>?): Boolean =
    roleSettings?.firstOrNull { it.role == role }?.enabled ?: true

/** A role can be chosen when it is a known role and enabled. */
fun isRoleOffered(role: String, roleSettings: List<KybRoleSettingRaw>?): Boolean =
    KybKeyPersonRole.from(role) != null && isRoleEnabled(role, roleSettings)

/**
 * Whether the party will get a verification link: null (nothing to say: a company, or no role yet),
 * true (a link goes to the person, by email unless the session turned that off) or false (the person
 * is only listed: skipped, or none of the roles asks for verification).
 */
fun partyLinkState(
    person: KybKeyPersonInput,
    roleSettings: List<KybRoleSettingRaw>?,
    notifyPartiesByEmail: Boolean?,
): Boolean? {
    if (person.entityType == "company") return null
    val roles = person.effectiveRoles
    if (roles.isEmpty()) return null
    val needsLink = !person.skipVerification && roles.any { role ->
        roleSettings?.firstOrNull { it.role == role }?.requireVerification ?: true
    }
    if (!needsLink) return false
    return true
}

/**
 * Reads the session's field list for key people: each entry is a field key, or an object with
 * `key`, `label`, `required` and `type`. Entries without a key are skipped.
 */
internal fun keyPeopleFieldDescriptors(fields: List<Any?>?): List<KybKeyPeopleFieldDescriptor> =
    fields.orEmpty().mapNotNull { entry ->
        when (entry) {
            is String -> entry.takeIf { it.isNotBlank() }?.let { KybKeyPeopleFieldDescriptor(key = it) }
            is Map<*, *> -> (entry["key"] as? String)?.takeIf { it.isNotBlank() }?.let { key ->
                KybKeyPeopleFieldDescriptor(
                    key = key,
                    label = entry["label"] as? String,
                    required = entry["required"] == true,
                    type = entry["type"] as? String,
                )
            }
            else -> null
        }
    }
