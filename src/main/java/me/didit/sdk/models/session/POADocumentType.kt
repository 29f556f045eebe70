package me.didit.sdk.models.session

import me.didit.sdk.R

/** A proof-of-address document type; [value] is the wire string. */
enum class POADocumentType(val value: String, val displayNameResId: Int, val iconResId: Int) {
    BANK_STATEMENT("bank_statement", R.string.didit_poa_doc_bank_statement, R.drawable.didit_ic_vf_doc_poa),
    UTILITY_BILL("utility_bill", R.string.didit_poa_doc_utility_bill, R.drawable.didit_ic_vf_doc_poa),
    GOVERNMENT_ISSUED_DOCUMENT("government_issued_document", R.string.didit_poa_doc_government_issued_document, R.drawable.didit_ic_vf_doc_poa),
    OTHER("other", R.string.didit_poa_doc_other, R.drawable.didit_ic_vf_doc_poa);

    companion object {
        fun from(value: String): POADocumentType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
