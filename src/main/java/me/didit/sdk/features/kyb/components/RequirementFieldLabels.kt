package me.didit.sdk.features.kyb.components

import me.didit.sdk.R

/**
 * Labels of the company facts a document is checked against (what was read, what was expected, what
 * is missing), in the order they are listed. Facts with other keys are not shown.
 */
internal val REQUIREMENT_FIELD_LABELS: Map<String, Int> = linkedMapOf(
    "company_name" to R.string.didit_kyb_field_company_name,
    "registration_or_tax" to R.string.didit_kyb_requirement_registration_or_tax,
    "registration_number" to R.string.didit_kyb_field_registration_number,
    "tax_number" to R.string.didit_kyb_field_tax_number,
    "vat_number" to R.string.didit_kyb_field_vat_number,
    "address" to R.string.didit_kyb_field_legal_address,
    "legal_address" to R.string.didit_kyb_field_legal_address,
    "incorporation_date" to R.string.didit_kyb_field_incorporation_date,
    "issue_date" to R.string.didit_kyb_requirement_issue_date,
    "legal_entity_identifier" to R.string.didit_kyb_field_legal_entity_identifier,
    "associated_parties" to R.string.didit_kyb_requirement_associated_parties,
)
