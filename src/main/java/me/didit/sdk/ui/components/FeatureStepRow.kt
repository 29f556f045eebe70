package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * One step as an icon followed by its label, both tinted by [completed] (primary when completed,
 * surface1 otherwise). [useLargeIcon] gives iconLarge, spacingMD and a 16sp label together.
 * (FeatureStepRowKt.java, the compiled form of this file, stays out of the build as its second
 * copy.)
 */
@Composable
fun FeatureStepRow(
    featureType: FeatureType,
    completed: Boolean = false,
    useLargeIcon: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val tint = if (completed) ThemeManager.primary else ThemeManager.surface1
    val spacing = if (useLargeIcon) DiditDimensions.spacingMD else DiditDimensions.spacingSM
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
        // The icon starts from a plain Modifier, so the caller's modifier never reaches it.
        Icon(
            painterResource(getIconResId(featureType)),
            null,
            Modifier.size(if (useLargeIcon) DiditDimensions.iconLarge else DiditDimensions.iconMedium),
            tint = tint,
        )
        Text(
            localizedLabel(featureType),
            color = tint,
            style = DiditTypography.stepTitle.copy(fontSize = if (useLargeIcon) 16.sp else 14.sp),
        )
    }
}

/** The feature's name in the SDK language; AML, IP analysis and database validation show their value. */
@Composable
fun localizedLabel(type: FeatureType): String = when (type) {
    FeatureType.ID_VERIFICATION -> stringResource(R.string.didit_feature_id_verification)
    FeatureType.NFC -> stringResource(R.string.didit_feature_nfc)
    FeatureType.FACE, FeatureType.LIVENESS -> stringResource(R.string.didit_feature_face_verification)
    FeatureType.FACE_MATCH -> stringResource(R.string.didit_feature_face_match)
    FeatureType.AGE_ESTIMATION -> stringResource(R.string.didit_feature_age_estimation)
    FeatureType.PHONE, FeatureType.PHONE_VERIFICATION -> stringResource(R.string.didit_feature_phone_verification)
    FeatureType.EMAIL, FeatureType.EMAIL_VERIFICATION -> stringResource(R.string.didit_feature_email_verification)
    FeatureType.PROOF_OF_ADDRESS -> stringResource(R.string.didit_feature_proof_of_address)
    FeatureType.DOCUMENT_AI -> stringResource(R.string.didit_feature_documents)
    FeatureType.QUESTIONNAIRE -> stringResource(R.string.didit_feature_questionnaire)
    FeatureType.GEOLOCATION -> stringResource(R.string.didit_feature_location)
    FeatureType.BANK_VERIFICATION -> stringResource(R.string.didit_feature_bank_verification)
    FeatureType.SIGNATURE -> stringResource(R.string.didit_feature_signature)
    FeatureType.BUSINESS_VERIFICATION -> stringResource(R.string.didit_kyb_feature_label)
    FeatureType.KYB_REGISTRY, FeatureType.KYB_COMPANY_AML -> stringResource(R.string.didit_kyb_feature_company_data)
    FeatureType.KYB_DOCUMENTS -> stringResource(R.string.didit_kyb_feature_company_documents)
    FeatureType.KYB_KEY_PEOPLE -> stringResource(R.string.didit_kyb_feature_associated_parties)
    FeatureType.UNKNOWN -> stringResource(R.string.didit_feature_additional_verification)
    FeatureType.AML, FeatureType.IP_ANALYSIS, FeatureType.DATABASE_VALIDATION -> type.value
}

private fun getIconResId(type: FeatureType): Int = when (type) {
    FeatureType.ID_VERIFICATION -> R.drawable.didit_ic_feature_id_verification
    FeatureType.NFC -> R.drawable.didit_ic_feature_nfc
    FeatureType.FACE, FeatureType.LIVENESS -> R.drawable.didit_ic_feature_liveness
    FeatureType.FACE_MATCH -> R.drawable.didit_ic_feature_face_match
    FeatureType.AGE_ESTIMATION -> R.drawable.didit_ic_feature_age_estimation
    FeatureType.PHONE, FeatureType.PHONE_VERIFICATION -> R.drawable.didit_ic_feature_phone
    FeatureType.EMAIL, FeatureType.EMAIL_VERIFICATION -> R.drawable.didit_ic_feature_email
    FeatureType.PROOF_OF_ADDRESS -> R.drawable.didit_ic_feature_poa
    FeatureType.DOCUMENT_AI -> R.drawable.didit_ic_feature_kyb_documents
    FeatureType.QUESTIONNAIRE -> R.drawable.didit_ic_feature_questionnaire
    FeatureType.GEOLOCATION -> R.drawable.didit_ic_feature_location
    FeatureType.BANK_VERIFICATION -> R.drawable.didit_ic_feature_bank
    FeatureType.SIGNATURE -> R.drawable.didit_ic_feature_signature
    FeatureType.BUSINESS_VERIFICATION, FeatureType.KYB_REGISTRY, FeatureType.KYB_COMPANY_AML -> R.drawable.didit_ic_feature_kyb
    FeatureType.KYB_DOCUMENTS -> R.drawable.didit_ic_feature_kyb_documents
    FeatureType.KYB_KEY_PEOPLE -> R.drawable.didit_ic_feature_kyb_key_people
    FeatureType.UNKNOWN -> R.drawable.didit_ic_feature_additional_verification
    FeatureType.AML -> R.drawable.didit_ic_feature_aml
    FeatureType.IP_ANALYSIS -> R.drawable.didit_ic_feature_ip
    FeatureType.DATABASE_VALIDATION -> R.drawable.didit_ic_feature_data
}
