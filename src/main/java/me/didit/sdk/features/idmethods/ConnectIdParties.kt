package me.didit.sdk.features.idmethods

/**
 * Representative and beneficiary details for a ConnectID data-sharing request.
 */
internal data class ConnectIdParties(

    val representativeName: String,
    val beneficiaryName: String?,
    val beneficiaryLogoUrl: String?,
    val dataSharingDescription: String?,
)
