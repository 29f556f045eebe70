package me.didit.sdk.features.kyb.components

import androidx.annotation.StringRes

/**
 * A company-form field whose visibility and requirement come from the session: formKey is its
 * key in the form state and the error map, configKey its snake_case key in KybFieldsConfig.
 */
internal data class ConfigurableField(
    val formKey: String,
    val configKey: String,
    @StringRes val label: Int,
    val value: (CompanyFormState) -> String,
)
