/*
 * Renders a business-registration form as one Compose column of text fields, pickers and a date
 * dialog, all driven by a single immutable CompanyFormState. Every edit builds a copy of that
 * state and hands it to onStateChange, so the caller owns the data and recomposes the form with
 * the new value. KybFieldsConfig decides which optional fields appear and whether each is marked
 * required, and the country code decides the US state picker, the VAT field and the company-type
 * options. Each field's vertical position is written into fieldPositions under the same camelCase
 * key that the errors map uses, so a caller can scroll to a failing field. Modal pickers are
 * toggled by local remembered flags and are drawn after the column.
 */
package me.didit.sdk.features.kyb.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.document.components.CountrySelectionModal
import me.didit.sdk.features.kyb.KybCompanyTypeOption
import me.didit.sdk.features.kyb.KybCompanyTypeSelection
import me.didit.sdk.features.kyb.UsStatesKt.isUSCountry
import me.didit.sdk.features.kyb.kybCompanyTypeSelection
import me.didit.sdk.features.phone.components.PhoneCountryPicker
import me.didit.sdk.models.Country
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.models.kyb.KybRegistryFieldsKt.isEuVatCountry
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stateless with respect to the form data, because the values are read from state and changes only
 * leave through onStateChange as a full copy. onFieldEdited receives the camelCase key of the
 * field being touched before the new state is sent. errors and fieldPositions use those same
 * camelCase keys, while config is queried with snake_case keys, so a new field needs both
 * spellings kept in step. loadCompanyTypes is called with an upper-case country code, and at most
 * once per code while this composable stays in the tree.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun CompanyFormFields(
    state: CompanyFormState,
    onStateChange: (CompanyFormState) -> Unit,
    errors: Map<String, String> = emptyMap(),
    onFieldEdited: (String) -> Unit = {},
    enabled: Boolean = true,
    allowedCountries: List<String> = emptyList(),
    config: KybFieldsConfig = KybFieldsConfig.DEFAULT,
    loadCompanyTypes: suspend (String) -> List<KybCompanyTypeOption> = { emptyList() },
    fieldPositions: MutableMap<String, Int> = remember { LinkedHashMap() },
    modifier: Modifier = Modifier,
) {
    // Read once so the text-field placeholders and the incorporation-date placeholder text share
    // one colour.
    val placeholderColor = ThemeManager.placeholder
    // The border colours equal the container colour in every state, so the outline is invisible
    // and only the error variant shows a border. Disabled colours repeat the enabled ones, so a
    // disabled form looks the same and only refuses input.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = ThemeManager.pillText,
        unfocusedTextColor = ThemeManager.pillText,
        disabledTextColor = ThemeManager.pillText,
        focusedContainerColor = ThemeManager.surface2,
        unfocusedContainerColor = ThemeManager.surface2,
        disabledContainerColor = ThemeManager.surface2,
        cursorColor = ThemeManager.button1,
        focusedBorderColor = ThemeManager.surface2,
        unfocusedBorderColor = ThemeManager.surface2,
        disabledBorderColor = ThemeManager.surface2,
        focusedPlaceholderColor = placeholderColor,
        unfocusedPlaceholderColor = placeholderColor,
        disabledPlaceholderColor = placeholderColor,
    )
    // Same as the default colours, but with a red border.
    val errorFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = ThemeManager.pillText,
        unfocusedTextColor = ThemeManager.pillText,
        disabledTextColor = ThemeManager.pillText,
        focusedContainerColor = ThemeManager.surface2,
        unfocusedContainerColor = ThemeManager.surface2,
        disabledContainerColor = ThemeManager.surface2,
        cursorColor = ThemeManager.button1,
        focusedBorderColor = Color(0xFFEF4444),
        unfocusedBorderColor = Color(0xFFEF4444),
        disabledBorderColor = Color(0xFFEF4444),
        focusedPlaceholderColor = placeholderColor,
        unfocusedPlaceholderColor = placeholderColor,
        disabledPlaceholderColor = placeholderColor,
    )
    // Used only by the phone number field when it has no error; on error that field switches to
    // errorFieldColors like the others.
    val phoneFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = ThemeManager.pillText,
        unfocusedTextColor = ThemeManager.pillText,
        disabledTextColor = ThemeManager.pillText,
        focusedContainerColor = ThemeManager.surface2,
        unfocusedContainerColor = ThemeManager.surface2,
        disabledContainerColor = ThemeManager.surface2,
        cursorColor = ThemeManager.button1,
        focusedBorderColor = ThemeManager.surface2,
        unfocusedBorderColor = ThemeManager.surface2,
        disabledBorderColor = ThemeManager.surface2,
        focusedPlaceholderColor = ThemeManager.placeholder,
        unfocusedPlaceholderColor = ThemeManager.placeholder,
        disabledPlaceholderColor = ThemeManager.placeholder,
    )
    // Applied to every OutlinedTextField and to the date row's clip and border, so all fields
    // share the theme's button corner radius.
    val fieldShape = RoundedCornerShape(ThemeManager.radiusButton)

    // Picks the colours by the presence of the key alone, so any entry in errors, whatever its
    // message, gives the field a red border.
    fun colorsFor(key: String): TextFieldColors =
        if (errors.containsKey(key)) errorFieldColors else fieldColors

    // Only decides the marker passed to FieldLabel; nothing in this composable blocks submission
    // of an empty required field.
    fun required(key: String): Boolean = config.isRequired(key)

    // Takes the snake_case config key, for example "company_type", not the camelCase key used by
    // errors and fieldPositions.
    fun shown(key: String): Boolean = config.isShown(key)

    // Records the vertical position of a field so the form can scroll to it.
    fun Modifier.tracked(key: String): Modifier =
        onGloballyPositioned { coordinates ->
            fieldPositions[key] = coordinates.positionInParent().y.toInt()
        }

    // Each flag opens one modal or picker list; the composable sets them to true on a tap and back
    // to false on dismissal or selection.
    var showCountryPicker by remember { mutableStateOf(false) }
    var showStatePicker by remember { mutableStateOf(false) }
    var showPhoneCountryPicker by remember { mutableStateOf(false) }
    var showCurrencyPicker by remember { mutableStateOf(false) }
    var showCompanyTypePicker by remember { mutableStateOf(false) }
    // Records that "Other" was picked, which the stored companyType string alone cannot show,
    // because choosing Other may leave that string unchanged. It is reset to false when None, a
    // listed option or a new country is chosen, but not when the user types.
    var companyTypeOtherChosen by remember { mutableStateOf(false) }
    // A snapshot state map, so storing a loaded list recomposes the form and the picker appears
    // without any other trigger.
    val companyTypeOptionsByCountry =
        remember { mutableStateMapOf<String, List<KybCompanyTypeOption>>() }

    // Company type options are loaded once per country and cached.
    val companyTypeCountry = state.countryCode.trim().uppercase()
    // Part of the effect key, so hiding and then showing the company type field runs the effect
    // again, though the cache still prevents a second load for the same country.
    val isCompanyTypeShown = config.isShown("company_type")
    // Compose restarts this effect whenever the country or visibility changes and cancels a load
    // still running for the previous key, so a slow response for an old country is never stored.
    LaunchedEffect(companyTypeCountry, isCompanyTypeShown) {
        // Example: state.countryCode " de " becomes key "DE". The first visit loads the list;
        // switching to "FR" and back to "DE" finds "DE" already in the map and skips the call.
        if (isCompanyTypeShown && companyTypeCountry.isNotEmpty() &&
            !companyTypeOptionsByCountry.containsKey(companyTypeCountry)
        ) {
            // Whatever list comes back is cached, an empty one included, so a country with no
            // known types keeps showing the free-text field and is not asked again.
            companyTypeOptionsByCountry[companyTypeCountry] = loadCompanyTypes(companyTypeCountry)
        }
    }

    // Set by tapping the incorporation date row and cleared by the dialog's confirm, cancel and
    // dismiss paths.
    var showDatePicker by remember { mutableStateOf(false) }
    // End of today; later dates cannot be picked as incorporation date.
    val todayEndMillis = remember {
        // Built in the device's default time zone and remembered without keys, so the upper limit
        // is fixed when the form first composes.
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis
    }
    // Both parse and format run in UTC because the Material date picker selects days as
    // UTC-midnight millis. Formatting that value in UTC gives back the same calendar day, and
    // parsing the stored "yyyy-MM-dd" text in UTC gives the millis the picker expects.
    val dateFormatter = remember {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    // Rebuilt only when allowedCountries changes. Both branches sort by display name, so the modal
    // lists countries alphabetically.
    val countries = remember(allowedCountries) {
        if (allowedCountries.isEmpty()) {
            // Turns every ISO alpha-2 code into alpha-3 and then a Country; codes with no alpha-3
            // mapping are dropped by mapNotNull.
            Locale.getISOCountries()
                .mapNotNull { code -> CountryUtils.INSTANCE.alpha2ToAlpha3(code)?.let { Country.from(it) } }
                .sortedBy { it.name }
        } else {
            // Entries that Country.fromAny cannot resolve are dropped, so an allowed list made
            // only of unknown codes gives an empty picker.
            allowedCountries.mapNotNull { Country.fromAny(it) }.sortedBy { it.name }
        }
    }
    // Blank codes give null, which makes the country row show the "select country" prompt without
    // a flag. An unmapped code also gives null.
    val selectedCountry = remember(state.countryCode) {
        if (state.countryCode.isNotBlank()) {
            CountryUtils.INSTANCE.alpha2ToAlpha3(state.countryCode)?.let { Country.from(it) }
        } else {
            null
        }
    }
    // Reflects the country before any change, and the country picker's onSelect relies on this to
    // decide whether to clear region.
    val isUS = isUSCountry(state.countryCode)
    // All ISO alpha-2 codes, computed once; the phone picker is not limited by allowedCountries.
    val phoneCountries = remember { Locale.getISOCountries().toList() }

    // The modals below sit outside this column, so they do not take part in its spacing or its
    // field positions.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
    ) {
        // ── Company information ──
        CompanyFormSection(stringResource(R.string.didit_kyb_form_group_company))

        // Company name is always shown and always marked required. The inline onGloballyPositioned
        // does the same thing as tracked("companyName").
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                fieldPositions["companyName"] = coordinates.positionInParent().y.toInt()
            },
        ) {
            FieldLabel(stringResource(R.string.didit_kyb_field_company_name), true)
            // Like every text field here, onFieldEdited runs before onStateChange, so the caller
            // can clear the field's error before it sees the new value.
            OutlinedTextField(
                value = state.companyName,
                onValueChange = { value ->
                    onFieldEdited("companyName")
                    onStateChange(state.copy(companyName = value))
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                placeholder = {
                    Text(stringResource(R.string.didit_kyb_field_company_name_placeholder), fontSize = 14.sp)
                },
                singleLine = true,
                shape = fieldShape,
                colors = colorsFor("companyName"),
            )
            // Gets null when the field has no error entry.
            FieldError(errors["companyName"])
        }

        // Config key and position key differ in spelling, "alternative_names" versus
        // "alternativeNames", as in all optional fields.
        if (shown("alternative_names")) {
            Column(modifier = Modifier.tracked("alternativeNames")) {
                FieldLabel(
                    stringResource(R.string.didit_kyb_field_alternative_names),
                    required("alternative_names"),
                )
                OutlinedTextField(
                    value = state.alternativeNames,
                    onValueChange = { value ->
                        onFieldEdited("alternativeNames")
                        onStateChange(state.copy(alternativeNames = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            stringResource(R.string.didit_kyb_field_alternative_names_placeholder),
                            fontSize = 14.sp,
                        )
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("alternativeNames"),
                )
                FieldError(errors["alternativeNames"])
            }
        }

        if (shown("company_type")) {
            // Normalised the same way as the effect key. Until the load finishes, or when nothing
            // is cached, this is empty and the free-text field is shown instead of the picker.
            val companyTypeOptions =
                companyTypeOptionsByCountry[state.countryCode.trim().uppercase()] ?: emptyList()
            // Derives the current case from the stored text, the loaded options and the Other
            // flag; the when below covers the cases Option, Other and None.
            val companyTypeSelection =
                kybCompanyTypeSelection(state.companyType, companyTypeOptions, companyTypeOtherChosen)
            Column(modifier = Modifier.tracked("companyType")) {
                FieldLabel(stringResource(R.string.didit_kyb_field_company_type), required("company_type"))
                // The picker row appears only once options exist; a country with an empty list
                // gets just the free-text field.
                if (companyTypeOptions.isNotEmpty()) {
                    // "---" stands for no selection both here and as the first entry of the list.
                    val selectedLabel = when (companyTypeSelection) {
                        is KybCompanyTypeSelection.Option -> companyTypeSelection.option.label
                        KybCompanyTypeSelection.Other ->
                            stringResource(R.string.didit_kyb_field_company_type_other)
                        KybCompanyTypeSelection.None -> "---"
                    }
                    // Opens the picker list; enabled is passed through so a disabled form cannot
                    // open it.
                    PickerRow(selectedLabel, enabled, { showCompanyTypePicker = true })
                    if (showCompanyTypePicker) {
                        // Choosing "---" clears the stored type and the Other flag, which returns
                        // the selection to None.
                        val noneChoice = PickerChoice(
                            "---",
                            companyTypeSelection == KybCompanyTypeSelection.None,
                        ) {
                            companyTypeOtherChosen = false
                            onFieldEdited("companyType")
                            onStateChange(state.copy(companyType = ""))
                        }
                        // Each choice stores the option's value while showing its label, and it is
                        // flagged as current when it equals the derived Option selection.
                        val optionChoices = companyTypeOptions.map { option ->
                            PickerChoice(
                                option.label,
                                companyTypeSelection == KybCompanyTypeSelection.Option(option),
                            ) {
                                companyTypeOtherChosen = false
                                onFieldEdited("companyType")
                                onStateChange(state.copy(companyType = option.value))
                            }
                        }
                        // Choosing Other only sets the flag. The text is cleared only when a
                        // listed option was selected, so its value is not left in the free-text
                        // field, while text typed earlier is kept.
                        val otherChoice = PickerChoice(
                            stringResource(R.string.didit_kyb_field_company_type_other),
                            companyTypeSelection == KybCompanyTypeSelection.Other,
                        ) {
                            companyTypeOtherChosen = true
                            if (companyTypeSelection is KybCompanyTypeSelection.Option) {
                                onFieldEdited("companyType")
                                onStateChange(state.copy(companyType = ""))
                            }
                        }
                        // Order is fixed: "---" first, then the loaded options in the order
                        // returned, then Other last.
                        PickerList(listOf(noneChoice) + optionChoices + otherChoice, { showCompanyTypePicker = false })
                    }
                }
                // Adds a gap between the picker row and the free-text field, which appear together
                // only in the Other case.
                if (companyTypeSelection == KybCompanyTypeSelection.Other) {
                    Spacer(Modifier.height(8.dp))
                }
                // Free text when no options are known for the country, or "Other" was picked.
                if (companyTypeOptions.isEmpty() || companyTypeSelection == KybCompanyTypeSelection.Other) {
                    // Writes straight into companyType. The Other flag is not touched, so while
                    // Other is chosen, typed text stays in free-text mode.
                    OutlinedTextField(
                        value = state.companyType,
                        onValueChange = { value ->
                            onFieldEdited("companyType")
                            onStateChange(state.copy(companyType = value))
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                        placeholder = {
                            Text(
                                stringResource(R.string.didit_kyb_field_company_type_placeholder),
                                fontSize = 14.sp,
                            )
                        },
                        singleLine = true,
                        shape = fieldShape,
                        colors = colorsFor("companyType"),
                    )
                }
                FieldError(errors["companyType"])
            }
        }

        // Single-line free text with no filtering; any format rules are left to the caller's
        // validation through errors.
        if (shown("nature_of_business")) {
            Column(modifier = Modifier.tracked("natureOfBusiness")) {
                FieldLabel(
                    stringResource(R.string.didit_kyb_field_nature_of_business),
                    required("nature_of_business"),
                )
                OutlinedTextField(
                    value = state.natureOfBusiness,
                    onValueChange = { value ->
                        onFieldEdited("natureOfBusiness")
                        onStateChange(state.copy(natureOfBusiness = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            stringResource(R.string.didit_kyb_field_nature_of_business_placeholder),
                            fontSize = 14.sp,
                        )
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("natureOfBusiness"),
                )
                FieldError(errors["natureOfBusiness"])
            }
        }

        // ── Registration details ──
        CompanyFormSection(stringResource(R.string.didit_kyb_form_group_registration))

        // The country field is always shown and always marked required.
        Column(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                fieldPositions["countryCode"] = coordinates.positionInParent().y.toInt()
            },
        ) {
            FieldLabel(stringResource(R.string.didit_kyb_field_country), true)
            // A clickable Row stands in for a text field, with the same minimum height, radius and
            // surface colour, and no border even when the field has an error.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = DiditDimensions.buttonHeightMax)
                    .clip(RoundedCornerShape(ThemeManager.radiusButton))
                    .background(ThemeManager.surface2)
                    .clickable(enabled = enabled) {
                        // The edit notice is sent on tap, before any country is picked, and sent
                        // again from the modal's onSelect.
                        onFieldEdited("countryCode")
                        showCountryPicker = true
                    }
                    .padding(horizontal = DiditDimensions.spacingLG),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The flag view receives the lower-case alpha-2 code, so a country like "DE"
                    // is requested as "de".
                    if (selectedCountry != null) {
                        RemoteFlagView(selectedCountry.alpha2Code.lowercase(Locale.ROOT), 20.dp)
                    }
                    // A single line with ellipsis keeps long country names from pushing the arrow
                    // icon out of the row.
                    Text(
                        text = selectedCountry?.name
                            ?: stringResource(R.string.didit_kyb_search_select_country),
                        color = ThemeManager.pillText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
                    )
                }
                Icon(
                    Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ThemeManager.pillText,
                )
            }
            FieldError(errors["countryCode"])
        }

        // Shown only for the United States, and always marked required there; config is not
        // consulted for this field.
        if (isUS) {
            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldPositions["region"] = coordinates.positionInParent().y.toInt()
                },
            ) {
                FieldLabel(stringResource(R.string.didit_kyb_field_region), true)
                // enabled is passed so a disabled form cannot open the state modal.
                UsStateSelectorButton(state.region, { showStatePicker = true }, enabled = enabled)
                FieldError(errors["region"])
            }
        }

        // The label and placeholder come from KybCountryDocumentNames.fieldRes, which receives the
        // current country code, so both can change with the selected country.
        if (shown("registration_number")) {
            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldPositions["registrationNumber"] = coordinates.positionInParent().y.toInt()
                },
            ) {
                // The same fieldRes lookup is used for the label and, below, for the placeholder.
                FieldLabel(
                    stringResource(
                        KybCountryDocumentNames.fieldRes(
                            R.string.didit_kyb_field_registration_number,
                            state.countryCode,
                        ),
                    ),
                    required("registration_number"),
                )
                OutlinedTextField(
                    value = state.registrationNumber,
                    onValueChange = { value ->
                        onFieldEdited("registrationNumber")
                        onStateChange(state.copy(registrationNumber = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            stringResource(
                                KybCountryDocumentNames.fieldRes(
                                    R.string.didit_kyb_field_registration_number_placeholder,
                                    state.countryCode,
                                ),
                            ),
                            fontSize = 14.sp,
                        )
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("registrationNumber"),
                )
                FieldError(errors["registrationNumber"])
            }
        }

        // Uses the same per-country label and placeholder lookup as the registration number field.
        if (shown("tax_number")) {
            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldPositions["taxNumber"] = coordinates.positionInParent().y.toInt()
                },
            ) {
                FieldLabel(
                    stringResource(
                        KybCountryDocumentNames.fieldRes(R.string.didit_kyb_field_tax_number, state.countryCode),
                    ),
                    required("tax_number"),
                )
                OutlinedTextField(
                    value = state.taxNumber,
                    onValueChange = { value ->
                        onFieldEdited("taxNumber")
                        onStateChange(state.copy(taxNumber = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            stringResource(
                                KybCountryDocumentNames.fieldRes(
                                    R.string.didit_kyb_field_tax_number_placeholder,
                                    state.countryCode,
                                ),
                            ),
                            fontSize = 14.sp,
                        )
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("taxNumber"),
                )
                FieldError(errors["taxNumber"])
            }
        }

        // VAT number is only offered for EU countries.
        if (shown("vat_number") && isEuVatCountry(state.countryCode)) {
            // When config shows the VAT field but the country is not an EU VAT country, the field
            // is hidden while any vatNumber already in state stays there.
            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldPositions["vatNumber"] = coordinates.positionInParent().y.toInt()
                },
            ) {
                FieldLabel(stringResource(R.string.didit_kyb_field_vat_number), required("vat_number"))
                OutlinedTextField(
                    value = state.vatNumber,
                    onValueChange = { value ->
                        onFieldEdited("vatNumber")
                        onStateChange(state.copy(vatNumber = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(stringResource(R.string.didit_kyb_field_vat_number_placeholder), fontSize = 14.sp)
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("vatNumber"),
                )
                FieldError(errors["vatNumber"])
            }
        }

        // Both fields share one Row, and the position is recorded once under "incorporationDate"
        // for the Row, so a legalEntityIdentifier error scrolls to the same place.
        if (shown("incorporation_date") || shown("legal_entity_identifier")) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        fieldPositions["incorporationDate"] = coordinates.positionInParent().y.toInt()
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each half takes weight 1, so when only one of the two is shown it fills the
                // whole width.
                if (shown("incorporation_date")) {
                    Column(modifier = Modifier.weight(1f)) {
                        FieldLabel(
                            stringResource(R.string.didit_kyb_field_incorporation_date),
                            required("incorporation_date"),
                        )
                        // The date row draws its own border, so the red error border is applied
                        // here by hand instead of through colorsFor.
                        val dateBorderColor =
                            if (errors.containsKey("incorporationDate")) Color(0xFFEF4444) else ThemeManager.surface2
                        // A tappable Row rather than a text field, so the date can only be set
                        // through the picker dialog and never typed.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 56.dp)
                                .clip(fieldShape)
                                .background(ThemeManager.surface2)
                                .border(1.dp, dateBorderColor, fieldShape)
                                .clickable(enabled = enabled) {
                                    onFieldEdited("incorporationDate")
                                    showDatePicker = true
                                }
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Blank text shows the placeholder string in placeholderColor;
                            // otherwise the stored "yyyy-MM-dd" value is shown as is.
                            Text(
                                text = if (state.incorporationDate.isBlank()) {
                                    stringResource(R.string.didit_kyb_field_incorporation_date_placeholder)
                                } else {
                                    state.incorporationDate
                                },
                                modifier = Modifier.weight(1f),
                                color = if (state.incorporationDate.isBlank()) placeholderColor else ThemeManager.pillText,
                                fontSize = 14.sp,
                            )
                        }
                        FieldError(errors["incorporationDate"])
                    }
                }
                // Free text like the other fields; its position is the shared Row's
                // "incorporationDate" entry.
                if (shown("legal_entity_identifier")) {
                    Column(modifier = Modifier.weight(1f)) {
                        FieldLabel(
                            stringResource(R.string.didit_kyb_field_legal_entity_identifier),
                            required("legal_entity_identifier"),
                        )
                        OutlinedTextField(
                            value = state.legalEntityIdentifier,
                            onValueChange = { value ->
                                onFieldEdited("legalEntityIdentifier")
                                onStateChange(state.copy(legalEntityIdentifier = value))
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                            placeholder = {
                                Text(
                                    stringResource(R.string.didit_kyb_field_legal_entity_identifier_placeholder),
                                    fontSize = 14.sp,
                                )
                            },
                            singleLine = true,
                            shape = fieldShape,
                            colors = colorsFor("legalEntityIdentifier"),
                        )
                        FieldError(errors["legalEntityIdentifier"])
                    }
                }
            }
        }

        // Tracked under "locationOfRegistration" through the helper modifier.
        if (shown("location_of_registration")) {
            Column(modifier = Modifier.tracked("locationOfRegistration")) {
                FieldLabel(
                    stringResource(R.string.didit_kyb_field_location_of_registration),
                    required("location_of_registration"),
                )
                OutlinedTextField(
                    value = state.locationOfRegistration,
                    onValueChange = { value ->
                        onFieldEdited("locationOfRegistration")
                        onStateChange(state.copy(locationOfRegistration = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(
                            stringResource(R.string.didit_kyb_field_location_of_registration_placeholder),
                            fontSize = 14.sp,
                        )
                    },
                    singleLine = true,
                    shape = fieldShape,
                    colors = colorsFor("locationOfRegistration"),
                )
                FieldError(errors["locationOfRegistration"])
            }
        }

        // ── Address ──
        if (shown("legal_address")) {
            // The Address heading is inside the condition, so hiding legal_address removes the
            // whole section, heading included.
            CompanyFormSection(stringResource(R.string.didit_kyb_form_group_address))
            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldPositions["legalAddress"] = coordinates.positionInParent().y.toInt()
                },
            ) {
                FieldLabel(stringResource(R.string.didit_kyb_field_legal_address), required("legal_address"))
                // Multi-line with maxLines 3, so Enter adds a line instead of ending input; the
                // field scrolls once past three lines.
                OutlinedTextField(
                    value = state.legalAddress,
                    onValueChange = { value ->
                        onFieldEdited("legalAddress")
                        onStateChange(state.copy(legalAddress = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(stringResource(R.string.didit_kyb_field_legal_address_placeholder), fontSize = 14.sp)
                    },
                    singleLine = false,
                    maxLines = 3,
                    shape = fieldShape,
                    colors = colorsFor("legalAddress"),
                )
                FieldError(errors["legalAddress"])
            }
        }

        // ── Registered capital ──
        if (shown("registered_capital_amount") || shown("registered_capital_currency")) {
            // The heading appears when either capital field is shown. Neither capital field
            // records a position in fieldPositions.
            CompanyFormSection(stringResource(R.string.didit_kyb_form_group_capital))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (shown("registered_capital_amount")) {
                    Column(modifier = Modifier.weight(1f)) {
                        FieldLabel(
                            stringResource(R.string.didit_kyb_field_capital_amount),
                            required("registered_capital_amount"),
                        )
                        // The Decimal keyboard only affects the on-screen keyboard; any text,
                        // including pasted text, is still stored as is.
                        OutlinedTextField(
                            value = state.registeredCapitalAmount,
                            onValueChange = { value ->
                                onFieldEdited("registeredCapitalAmount")
                                onStateChange(state.copy(registeredCapitalAmount = value))
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                            placeholder = {
                                Text(
                                    stringResource(R.string.didit_kyb_field_capital_amount_placeholder),
                                    fontSize = 14.sp,
                                )
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            singleLine = true,
                            shape = fieldShape,
                            colors = colorsFor("registeredCapitalAmount"),
                        )
                        FieldError(errors["registeredCapitalAmount"])
                    }
                }
                if (shown("registered_capital_currency")) {
                    // Fixed 112 dp width, so the amount field beside it takes all remaining space.
                    Column(modifier = Modifier.width(112.dp)) {
                        FieldLabel(
                            stringResource(R.string.didit_kyb_field_capital_currency),
                            required("registered_capital_currency"),
                        )
                        // A blank currency is shown as "---".
                        PickerRow(
                            state.registeredCapitalCurrency.ifBlank { "---" },
                            enabled,
                            { showCurrencyPicker = true },
                        )
                        FieldError(errors["registeredCapitalCurrency"])
                    }
                }
            }
            // The currency list is drawn even when the currency field itself is hidden, as long as
            // the section is shown and the flag is set.
            if (showCurrencyPicker) {
                // Picking a code replaces registeredCapitalCurrency with it; the entry equal to
                // the current value is flagged as selected.
                val currencyChoices = COMMON_CURRENCIES.map { code ->
                    PickerChoice(code, code == state.registeredCapitalCurrency) {
                        onStateChange(state.copy(registeredCapitalCurrency = code))
                    }
                }
                PickerList(currencyChoices, { showCurrencyPicker = false })
            }
        }

        // ── Contact details ──
        if (shown("website") || shown("email") || shown("phone")) {
            // One heading covers the website/email row and the phone field, so it appears if any
            // one of the three is shown.
            CompanyFormSection(stringResource(R.string.didit_kyb_form_group_contact))
        }
        if (shown("website") || shown("email")) {
            // The position is recorded once under "website" for the whole Row, so an "email" error
            // has no position entry of its own.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        fieldPositions["website"] = coordinates.positionInParent().y.toInt()
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Uri and Email keyboard types below only change the soft keyboard; the values are
                // not checked here.
                if (shown("website")) {
                    Column(modifier = Modifier.weight(1f)) {
                        FieldLabel(stringResource(R.string.didit_kyb_field_website), required("website"))
                        OutlinedTextField(
                            value = state.website,
                            onValueChange = { value ->
                                onFieldEdited("website")
                                onStateChange(state.copy(website = value))
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                            placeholder = {
                                Text(stringResource(R.string.didit_kyb_field_website_placeholder), fontSize = 14.sp)
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                            singleLine = true,
                            shape = fieldShape,
                            colors = colorsFor("website"),
                        )
                        FieldError(errors["website"])
                    }
                }
                if (shown("email")) {
                    Column(modifier = Modifier.weight(1f)) {
                        FieldLabel(stringResource(R.string.didit_kyb_field_email), required("email"))
                        OutlinedTextField(
                            value = state.email,
                            onValueChange = { value ->
                                onFieldEdited("email")
                                onStateChange(state.copy(email = value))
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                            placeholder = {
                                Text(stringResource(R.string.didit_kyb_field_email_placeholder), fontSize = 14.sp)
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            singleLine = true,
                            shape = fieldShape,
                            colors = colorsFor("email"),
                        )
                        FieldError(errors["email"])
                    }
                }
            }
        }
        // Tracked as "phoneNationalNumber", matching the error key used by the number field.
        if (shown("phone")) {
            Column(modifier = Modifier.tracked("phoneNationalNumber")) {
                FieldLabel(stringResource(R.string.didit_kyb_field_phone), required("phone"))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The chip has no error border; errors for the phone are shown only on the
                    // number field and under the row.
                    Row(
                        modifier = Modifier
                            .heightIn(min = 56.dp)
                            .clip(RoundedCornerShape(ThemeManager.radiusButton))
                            .background(ThemeManager.surface2)
                            .clickable(enabled = enabled) { showPhoneCountryPicker = true }
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The flag and the calling code below both come from state; the picker
                        // only ever writes phoneCountryAlpha2Code.
                        RemoteFlagView(state.phoneCountryAlpha2Code.lowercase(Locale.ROOT), 20.dp)
                        // Example: a calling code of 44 in state is shown as "+44".
                        Text(
                            text = "+${state.phoneCountryCallingCode}",
                            color = ThemeManager.pillText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Icon(
                            Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = ThemeManager.pillText,
                        )
                    }
                    // Takes the remaining width after the country chip. It picks errorFieldColors
                    // or phoneFieldColors by hand instead of calling colorsFor.
                    OutlinedTextField(
                        value = state.phoneNationalNumber,
                        onValueChange = { value ->
                            onFieldEdited("phoneNationalNumber")
                            onStateChange(state.copy(phoneNationalNumber = value))
                        },
                        modifier = Modifier.weight(1f),
                        enabled = enabled,
                        placeholder = {
                            Text(stringResource(R.string.didit_kyb_field_phone_placeholder), fontSize = 14.sp)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true,
                        shape = fieldShape,
                        colors = if (errors.containsKey("phoneNationalNumber")) errorFieldColors else phoneFieldColors,
                    )
                }
                FieldError(errors["phoneNationalNumber"])
            }
        }

        // ── Control scheme ──
        if (shown("control_scheme")) {
            CompanyFormSection(stringResource(R.string.didit_kyb_form_group_control))
            Column(modifier = Modifier.tracked("controlScheme")) {
                FieldLabel(stringResource(R.string.didit_kyb_field_control_scheme), required("control_scheme"))
                // Shows at least 2 and at most 4 lines, and scrolls inside the field beyond that.
                OutlinedTextField(
                    value = state.controlScheme,
                    onValueChange = { value ->
                        onFieldEdited("controlScheme")
                        onStateChange(state.copy(controlScheme = value))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    placeholder = {
                        Text(stringResource(R.string.didit_kyb_field_control_scheme_placeholder), fontSize = 14.sp)
                    },
                    singleLine = false,
                    maxLines = 4,
                    minLines = 2,
                    shape = fieldShape,
                    colors = colorsFor("controlScheme"),
                )
                FieldError(errors["controlScheme"])
            }
        }

        Spacer(Modifier.height(DiditDimensions.spacingMD))
    }

    // The modals are composed after the form column, so they are not laid out inside it and do not
    // affect the recorded positions.
    if (showCountryPicker) {
        // Picking a country clears companyType and the Other flag, because the type options belong
        // to one country. Region is cleared only when the previous country was the US, since isUS
        // was computed before this change: leaving the US clears a stored state code, while moving
        // to the US keeps the current region.
        CountrySelectionModal(
            countries = countries,
            selectedCountry = selectedCountry,
            onSelect = { country: Country ->
                onFieldEdited("countryCode")
                companyTypeOtherChosen = false
                onStateChange(
                    state.copy(
                        countryCode = country.alpha2Code,
                        companyType = "",
                        region = if (isUS) "" else state.region,
                    ),
                )
                showCountryPicker = false
            },
            onDismiss = { showCountryPicker = false },
        )
    }

    // Only the chosen state's code is stored in region; closing is left to the third callback.
    if (showStatePicker) {
        UsStateSelectionModal(
            state.region,
            { value ->
                onFieldEdited("region")
                // Stores value.code rather than a display name, and the selector button reads the
                // same field back.
                onStateChange(state.copy(region = value.code))
            },
            { showStatePicker = false },
        )
    }

    // Selection only updates the alpha-2 code and sends no onFieldEdited notice; closing is done
    // through the dismiss callback.
    if (showPhoneCountryPicker) {
        PhoneCountryPicker(
            phoneCountries,
            state.phoneCountryAlpha2Code,
            { alpha2 -> onStateChange(state.copy(phoneCountryAlpha2Code = alpha2)) },
            { showPhoneCountryPicker = false },
        )
    }

    // The dialog and its state exist only while the flag is set, so each opening builds a fresh
    // picker state from the stored date.
    if (showDatePicker) {
        // Recomputed only when the stored date text changes.
        val initialDateMillis = remember(state.incorporationDate) {
            if (state.incorporationDate.isNotBlank()) {
                try {
                    // Text that fails to parse gives null through the catch, so the dialog opens
                    // with nothing selected instead of crashing.
                    dateFormatter.parse(state.incorporationDate)?.time
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
        // selectableDates limits days only; the year list is left open.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = initialDateMillis,
            selectableDates = object : SelectableDates {
                // Days after the end of the day the form first composed are disabled, so a future
                // incorporation date cannot be picked.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= todayEndMillis

                // Every year stays selectable, so the year list includes future years even though
                // their days are disabled.
                override fun isSelectableYear(year: Int): Boolean = true
            },
        )
        // Tapping outside, Cancel and OK all close the dialog; only OK can write a value.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        datePickerState.selectedDateMillis?.let { millis ->
                            onFieldEdited("incorporationDate")
                            // The picked UTC-midnight millis are formatted with the UTC
                            // "yyyy-MM-dd" formatter, giving the same day the user tapped. With no
                            // day selected, OK just closes without editing.
                            onStateChange(state.copy(incorporationDate = dateFormatter.format(Date(millis))))
                        }
                        showDatePicker = false
                    },
                ) {
                    // Uses the platform's own OK and Cancel strings, so the buttons follow the
                    // device language.
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            colors = DatePickerDefaults.colors(containerColor = ThemeManager.background),
        ) {
            // showModeToggle false hides the switch to text input, so dates are entered only by
            // tapping the calendar.
            DatePicker(
                state = datePickerState,
                showModeToggle = false,
                colors = DatePickerDefaults.colors(
                    containerColor = ThemeManager.background,
                    titleContentColor = ThemeManager.primary,
                    headlineContentColor = ThemeManager.primary,
                    weekdayContentColor = ThemeManager.secondary,
                    subheadContentColor = ThemeManager.secondary,
                    navigationContentColor = ThemeManager.primary,
                    yearContentColor = ThemeManager.onBackground,
                    disabledYearContentColor = ThemeManager.onBackground.copy(alpha = 0.38f),
                    currentYearContentColor = ThemeManager.panel,
                    selectedYearContentColor = ThemeManager.buttonText1,
                    selectedYearContainerColor = ThemeManager.panel,
                    dayContentColor = ThemeManager.onBackground,
                    disabledDayContentColor = ThemeManager.onBackground.copy(alpha = 0.38f),
                    selectedDayContentColor = ThemeManager.buttonText1,
                    selectedDayContainerColor = ThemeManager.panel,
                    todayContentColor = ThemeManager.panel,
                    todayDateBorderColor = ThemeManager.panel,
                    dividerColor = ThemeManager.secondary.copy(alpha = 0.2f),
                ),
            )
        }
    }
}
