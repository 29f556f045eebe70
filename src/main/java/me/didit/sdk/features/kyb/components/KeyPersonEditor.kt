/*
 * Renders a Compose form that adds or edits one key party, either a person or a company, from a
 * mutable draft, rebuilding the submitted KybKeyPersonInput on every recomposition and validating
 * it only when Save is tapped. KeyPersonEditor takes field descriptors from the caller or from
 * DiditSdk.sessionStepData and lays out inputs with EditorField, role chips from
 * keyPersonEditorRoles drawn with ChoiceChip, and a country picker modal. Errors live in a local
 * map keyed by field name. Save replaces that map with the validation result, and each edit
 * removes only its own key. initialRoleFor seeds a new draft's role, and roleLabel maps role codes
 * to string resources.
 */
package me.didit.sdk.features.kyb.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.document.components.CountrySelectionModal
import me.didit.sdk.features.kyb.KeyPersonEditorDraft
import me.didit.sdk.models.Country
import me.didit.sdk.models.kyb.KybKeyPeopleFieldDescriptor
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.isRoleOffered
import me.didit.sdk.models.kyb.keyPeopleFieldDescriptors
import me.didit.sdk.models.kyb.partyLinkState
import me.didit.sdk.ui.components.DiditFlowRow
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.VfAction
import me.didit.sdk.ui.components.VfButton
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * Shared add/edit form for a key person or company, with an optional inline remove.
 *
 * Field visibility follows [descriptors] when given, otherwise the session's
 * `kyb_key_people_fields` / `kyb_key_people_company_fields`.
 */
@Composable
internal fun KeyPersonEditor(
    existing: KybKeyPersonInput?,
    section: PartySection,
    roleSettings: List<KybRoleSettingRaw>?,
    strictValidation: Boolean,
    onSubmit: (KybKeyPersonInput) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onRemove: (() -> Unit)? = null,
    descriptors: List<KybKeyPeopleFieldDescriptor>? = null,
    isEdit: Boolean = existing != null,
    draft: KeyPersonEditorDraft = remember(existing) { KeyPersonEditorDraft(existing, initialRoleFor(section)) },
) {
    // Used for field labels and for the validation messages built inside the Save handler, where a
    // composable string lookup isn't available.
    val ctx = LocalContext.current
    // Save clears focus before validating, so the focused input leaves focus before errors are
    // shown.
    val focusManager = LocalFocusManager.current
    // Toggles the CountrySelectionModal drawn after the main column. Tapping the country field
    // sets it, and both picking a country and dismissing reset it.
    var showCountryPicker by remember { mutableStateOf(false) }

    // Per-field validation errors, cleared as the user edits.
    var errors by remember { mutableStateOf(emptyMap<String, String>()) }

    // Any entity type other than "company" is treated as a person. This one flag picks labels,
    // hides fields and decides which name field the payload fills.
    val isCompany = draft.entityType == "company"
    // Caller-supplied descriptors win. Otherwise the session's company or person field list is
    // used by entity type, and with no session data keyPeopleFieldDescriptors receives null.
    val fieldDescriptors = descriptors ?: run {
        val data = DiditSdk.sessionStepData
        keyPeopleFieldDescriptors(
            if (data != null) {
                if (isCompany) data.kybKeyPeopleCompanyFields else data.kybKeyPeoplePersonFields
            } else {
                null
            }
        )
    }
    // Filled datapoints the descriptors may omit, so saving an edit never drops them.
    val filledExtras = listOf("position", "phone_number", "date_of_birth")
        .filter { !draft.extraValues[it].isNullOrBlank() }
        .map { KybKeyPeopleFieldDescriptor(key = it) }
    // Nationality has its own picker; a company has no position or date of birth.
    val shownFields = (fieldDescriptors + filledExtras)
        .distinctBy { it.key }
        .filter { it.key != "nationality" && !(isCompany && it.key in listOf("position", "date_of_birth")) }

    // Accepts a comma decimal separator, so "12,5" becomes 12.5. Blank or non-numeric text yields
    // null, and the Save handler reports an error only when the text wasn't blank.
    val ownership = draft.ownership.replace(',', '.').toDoubleOrNull()
    // Roles for which isRoleOffered is false stay in draft.selectedRoles but are left out of the
    // payload's role and roles.
    val offeredRoles = draft.selectedRoles.filter { isRoleOffered(it, roleSettings) }

    // Skip is offered iff the person's roles can all be skipped.
    val canSkip = offeredRoles.isNotEmpty() &&
        offeredRoles.all { code -> roleSettings?.firstOrNull { it.role == code }?.allowSkip == true }

    // Custom fields typed in the form, merged over the ones the person already had.
    val existingCustomFields = existing?.customFields ?: emptyMap()
    // Position, phone number and date of birth go to dedicated payload fields, so every other
    // shown key becomes a custom field. A shown key with no typed value is stored as "" rather
    // than omitted.
    val formCustomFields = shownFields
        .filter { it.key !in listOf("position", "phone_number", "date_of_birth") }
        .associate { field ->
            val typed = draft.extraValues[field.key] ?: ""
            // Example: original 5 and typed "5" keeps the number 5, while typed "6" stores the
            // string "6". Fields typed here override same-named ones from existing.customFields in
            // the merge below.
            val original = existing?.customFields?.get(field.key)
            // An unchanged value keeps its original type.
            field.key to (if (original != null && original.toString() == typed) original else typed)
        }

    // Build the payload from the draft.
    val person = (existing ?: KybKeyPersonInput(entityType = draft.entityType)).copy(
        entityType = draft.entityType,
        fullName = if (isCompany) null else draft.name.trim(),
        companyName = if (isCompany) draft.name.trim() else null,
        role = offeredRoles.firstOrNull(),
        roles = offeredRoles,
        position = if (isCompany) null else draft.extraValues["position"]?.trim()?.ifBlank { null },
        dateOfBirth = if (isCompany) null else draft.extraValues["date_of_birth"]?.trim()?.ifBlank { null },
        registrationNumber = draft.registration.ifBlank { null },
        email = draft.email.trim().ifBlank { null },
        ownershipPercent = ownership,
        nationality = draft.nationality,
        phoneNumber = draft.extraValues["phone_number"]?.trim()?.ifBlank { null },
        customFields = existingCustomFields + formCustomFields,
        skipVerification = draft.skip && canSkip,
    ).normalizingCustomFields()

    // linkState is tri-state: null hides the context line, true shows the person text and, unless
    // the session turned e-mails off, the email hint; false shows the listed text.
    val linkState = partyLinkState(person, roleSettings, DiditSdk.sessionStepData?.kybNotifyPartiesByEmail)
    // Built from the full draft selection rather than offeredRoles, so the chips and the payload
    // are filtered separately.
    val visibleRoles = keyPersonEditorRoles(draft.selectedRoles, isCompany, roleSettings)

    // Computed once per composition. ISO alpha-2 codes are converted to alpha-3 through
    // CountryUtils, codes without a mapping are dropped, and the rest are sorted by display name.
    val countries = remember {
        Locale.getISOCountries()
            .mapNotNull { alpha2 -> CountryUtils.INSTANCE.alpha2ToAlpha3(alpha2)?.let { Country.from(it) } }
            .sortedBy { it.name }
    }
    // The draft normally holds an alpha-2 code from the picker. The fallback passes the raw value
    // to Country.from, the same lookup used with alpha-3 codes above. A null result leaves the
    // country text blank.
    val selectedCountry = Country.fromAlpha2(draft.nationality) ?: Country.from(draft.nationality)

    val nameLabel = stringResource(
        if (isCompany) R.string.didit_kyb_editor_company_name
        else R.string.didit_kyb_editor_full_name,
    )
    val countryLabel = stringResource(
        if (isCompany) R.string.didit_kyb_editor_country_of_incorporation
        else R.string.didit_kyb_editor_nationality,
    )
    val emailLabel = stringResource(
        if (isCompany) R.string.didit_kyb_editor_contact_email
        else R.string.didit_kyb_editor_email,
    )

    // The outer column stacks the scrolling form, which takes the remaining height, above a fixed
    // action area, so Save and Remove stay outside the scroll region.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(FlowColors.current.surface)
            .padding(horizontal = 20.dp),
    ) {
        // weight(1f) gives the scrollable form whatever height the button column leaves.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // In edit mode the title uses companyName, then fullName, then an empty string as
                // the name argument.
                Text(
                    if (!isEdit) stringResource(R.string.didit_kyb_editor_title_add)
                    else stringResource(
                        R.string.didit_kyb_editor_edit_name,
                        existing?.companyName ?: existing?.fullName ?: "",
                    ),
                    color = FlowColors.current.heading,
                    style = FlowType.titleSmall,
                    modifier = Modifier.weight(1f),
                )
                // A 44dp tap target around the 18dp close icon.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable(role = Role.Button, onClick = onClose),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.didit_ic_vf_x),
                        contentDescription = stringResource(R.string.didit_common_close),
                        modifier = Modifier.size(18.dp),
                        tint = FlowColors.current.textSubtle,
                    )
                }
            }

            // Context line — what the party is.
            if (isCompany || linkState != null) {
                // A company always gets the company text, whatever linkState is. For a person,
                // true picks the person text and false picks the listed text.
                Text(
                    stringResource(
                        if (isCompany) R.string.didit_kyb_editor_info_company
                        else if (linkState == true) R.string.didit_kyb_editor_info_person
                        else R.string.didit_kyb_editor_info_listed,
                    ),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.lede,
                )
            }

            // Person / Company toggle — only in the shareholders section.
            if (section == PartySection.SHAREHOLDER) {
                // Switching to person keeps the current roles. Switching to company collapses
                // them, and neither switch restores roles dropped earlier.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    RoleChip(
                        text = stringResource(R.string.didit_kyb_editor_entity_person),
                        selected = !isCompany,
                        onClick = { draft.entityType = "person" },
                    )
                    // Example: [director, ubo] becomes [ubo], and [director] alone becomes
                    // [shareholder], so a company never ends up with no role.
                    RoleChip(
                        text = stringResource(R.string.didit_kyb_editor_entity_company),
                        selected = isCompany,
                        onClick = {
                            draft.entityType = "company"
                            // A company keeps only its ownership roles.
                            val collapsed = draft.selectedRoles.filter { it == "ubo" || it == "shareholder" }
                            draft.selectedRoles = collapsed.ifEmpty { listOf("shareholder") }
                        },
                    )
                }
            }

            // Edits clear only the name error, and other field errors stay until Save runs again.
            EditorField(
                label = nameLabel,
                value = draft.name,
                onValueChange = { draft.name = it; errors = errors - "name" },
                error = errors["name"],
            )

            if (isCompany) {
                // Has no error slot and is sent untrimmed, unlike name and email, with blank
                // becoming null.
                EditorField(
                    label = stringResource(R.string.didit_kyb_editor_registration_number),
                    value = draft.registration,
                    onValueChange = { draft.registration = it },
                    error = null,
                )
            }

            EditorField(
                label = emailLabel,
                value = draft.email,
                onValueChange = { draft.email = it; errors = errors - "email" },
                error = errors["email"],
                keyboardType = KeyboardType.Email,
            )

            // A null notify setting counts as enabled here, because only an explicit false hides
            // the hint.
            if (linkState == true && !isCompany && DiditSdk.sessionStepData?.kybNotifyPartiesByEmail != false) {
                Text(
                    stringResource(R.string.didit_kyb_editor_email_hint),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.small,
                )
            }

            // Multi-select roles from the filtered list.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                VfLabel(stringResource(R.string.didit_kyb_editor_role))
                DiditFlowRow(
                    horizontalSpacing = 8.dp,
                    verticalSpacing = 8.dp,
                ) {
                    // Each tap toggles one code in the draft selection and clears the role error.
                    // A chip shows as selected only if its code is among the visible roles.
                    visibleRoles.forEach { code ->
                        RoleChip(
                            text = stringResource(roleLabel(code)),
                            selected = code in draft.selectedRoles,
                            onClick = {
                                draft.selectedRoles = if (code in draft.selectedRoles) draft.selectedRoles - code
                                else draft.selectedRoles + code
                                errors = errors - "role"
                            },
                        )
                    }
                }
                // Shown under all chips rather than next to a single chip.
                EditorError(errors["role"])
            }

            // Both fields are lambdas taking a Modifier, so the same content can render either
            // stacked or side by side without being written twice.
            val ownershipField: @Composable (Modifier) -> Unit = { fieldModifier ->
                EditorField(
                    label = stringResource(R.string.didit_kyb_editor_ownership),
                    value = draft.ownership,
                    onValueChange = { draft.ownership = it; errors = errors - "ownership" },
                    error = errors["ownership"],
                    keyboardType = KeyboardType.Decimal,
                    modifier = fieldModifier,
                )
            }
            // The whole column is the tap target that opens the picker. There is no typed input
            // for country, and its error shows inside this column.
            val countryField: @Composable (Modifier) -> Unit = { fieldModifier ->
                Column(
                    modifier = fieldModifier.clickable { showCountryPicker = true },
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(countryLabel, color = FlowColors.current.textSubtle, style = FlowType.rowText)
                    Text(selectedCountry?.name ?: "", color = FlowColors.current.text, style = FlowType.rowTitle)
                    EditorError(errors["nationality"])
                }
            }
            // Large font scales stack the two fields instead of sharing a row.
            if (LocalDensity.current.fontScale > 1.3f) {
                // Above a 1.3 font scale, each field takes the full width.
                ownershipField(Modifier.fillMaxWidth())
                countryField(Modifier.fillMaxWidth())
            } else {
                // Ownership gets a fixed 120dp and the country field takes the rest of the row.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    ownershipField(Modifier.width(120.dp))
                    countryField(Modifier.weight(1f))
                }
            }

            // Every shown field, including filled extras, gets a plain text input. Each edit
            // replaces draft.extraValues with a copy plus the new entry, then clears that field's
            // error.
            shownFields.forEach { f ->
                val label = keyPersonFieldLabel(ctx, f)
                EditorField(
                    label = label,
                    value = draft.extraValues[f.key] ?: "",
                    onValueChange = {
                        draft.extraValues = draft.extraValues + (f.key to it)
                        errors = errors - f.key
                    },
                    error = errors[f.key],
                    keyboardType = when {
                        // The phone key gets the phone keyboard before the descriptor type is
                        // checked. Unknown types fall back to text.
                        f.key == "phone_number" -> KeyboardType.Phone
                        f.type == "number" -> KeyboardType.Decimal
                        f.type == "email" -> KeyboardType.Email
                        else -> KeyboardType.Text
                    },
                )
            }

            // Shown only when every selected role allows skipping.
            if (canSkip) {
                // Shown only while canSkip holds, meaning at least one role is offered and every
                // offered role has allowSkip true in roleSettings.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // draft.skip can stay true after canSkip turns false, but the payload's
                    // skipVerification uses skip && canSkip, so it sends false in that case.
                    Checkbox(checked = draft.skip, onCheckedChange = { draft.skip = it })
                    Text(
                        stringResource(R.string.didit_kyb_editor_skip_verification),
                        color = FlowColors.current.text,
                        style = FlowType.small,
                    )
                }
            }
        }

        // The action area sits below the scroll region, with a 1dp divider line above the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(FlowColors.current.line),
            )
            // Validates the person already built from the draft, adds the ownership parse check,
            // and replaces the whole error map, which clears any earlier errors not found again.
            // onSubmit runs only when no error remains.
            VfButton(
                VfAction(
                    stringResource(R.string.didit_kyb_editor_save),
                    onClick = {
                        focusManager.clearFocus()
                        val found = validateKeyPerson(ctx, person, roleSettings, strictValidation, shownFields)
                            .toMutableMap()
                        // A non-blank ownership must parse as a number.
                        if (!draft.ownership.isBlank() && ownership == null) {
                            // Example: "abc" parses to null and gets this error, while an empty
                            // ownership adds nothing here.
                            found["ownership"] = ctx.getString(R.string.didit_kyb_validation_invalid_ownership)
                        }
                        errors = found
                        if (found.isEmpty()) onSubmit(person)
                    },
                ).apply { expandForText = true },
            )
            // Remove appears only when the caller passes onRemove. The callback runs directly,
            // with no confirmation step in this form.
            if (onRemove != null) {
                VfButton(
                    VfAction(
                        stringResource(R.string.didit_kyb_key_people_remove),
                        FlowButtonKind.QUIET,
                        onClick = onRemove,
                    ).apply { expandForText = true },
                )
            }
        }
    }

    // Drawn outside the form column. Picking a country stores its alpha-2 code, clears the
    // nationality error and closes the modal.
    if (showCountryPicker) {
        CountrySelectionModal(
            countries,
            selectedCountry,
            selectedCountry,
            { country ->
                draft.nationality = country.alpha2Code
                errors = errors - "nationality"
                showCountryPicker = false
            },
            { showCountryPicker = false },
        )
    }
}

/** The role a new party starts with in [section]. */
internal fun initialRoleFor(section: PartySection): String = when (section) {
    // The Person/Company toggle above is shown only in the shareholder section.
    PartySection.UBO -> "ubo"
    PartySection.SHAREHOLDER -> "shareholder"
    PartySection.REPRESENTATIVE -> "director"
}

/** One person-editor role-checklist chip. */
@Composable
private fun RoleChip(text: String, selected: Boolean, onClick: () -> Unit) = ChoiceChip(
    text = text,
    selected = selected,
    role = Role.Checkbox,
    onClick = onClick,
)

/** Pill-shaped toggle chip, filled while [selected]. */
@Composable
internal fun ChoiceChip(text: String, selected: Boolean, role: Role, onClick: () -> Unit) {
    // toggleable reports a new value, but the handler ignores it and calls onClick, so the caller
    // alone decides the next state. The 44dp minimum height keeps the chip tappable.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) FlowColors.current.heading else FlowColors.current.surface)
            .border(
                1.dp,
                if (selected) FlowColors.current.heading else FlowColors.current.lineStrong,
                CircleShape,
            )
            .toggleable(value = selected, enabled = true, role = role, onValueChange = { onClick() })
            .heightIn(min = 44.dp)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check icon has no content description because toggleable already exposes the
        // selected state to accessibility.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.didit_ic_vf_check),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = FlowColors.current.surface,
            )
        }
        // Colors invert while selected, giving surface-colored text on the heading fill.
        Text(
            text,
            color = if (selected) FlowColors.current.surface else FlowColors.current.text,
            style = FlowType.quiet,
        )
    }
}

/**
 * One labelled single-line input in a bordered box. [hint] is shown after the
 * input, [placeholder] while the value is empty, and [onFocusLost] runs when
 * the input loses focus it had.
 */
@Composable
internal fun EditorField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    error: String?,
    keyboardType: KeyboardType = KeyboardType.Text,
    modifier: Modifier = Modifier,
    hint: String? = null,
    optional: Boolean = false,
    placeholder: String? = null,
    onFocusLost: (() -> Unit)? = null,
) {
    // Tracks whether this input has held focus, so onFocusLost runs only after a real
    // focus-to-unfocus change and not on an unfocused report that comes before any focus.
    var hadFocus by remember { mutableStateOf(false) }
    // Shared by the input text and the placeholder so both line up with the same font and size.
    val textStyle = FlowType.rowTitle
        .copy(fontWeight = FontWeight.Medium)
        .copy(color = FlowColors.current.text)
    Column(modifier = modifier) {
        // The border switches to the danger color whenever error is non-null.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    if (error == null) FlowColors.current.lineStrong else FlowColors.current.danger,
                    RoundedCornerShape(14.dp),
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    label,
                    modifier = Modifier.weight(1f),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.rowText,
                )
                // The optional marker sits at the end of the label row and has no effect on
                // validation here.
                if (optional) {
                    Text(
                        stringResource(R.string.didit_kyb_form_optional),
                        color = FlowColors.current.textSubtle,
                        style = FlowType.rowText,
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .weight(1f)
                        .semantics { contentDescription = label }
                        .onFocusChanged { state ->
                            if (state.isFocused) {
                                hadFocus = true
                            } else if (hadFocus) {
                                hadFocus = false
                                onFocusLost?.invoke()
                            }
                        },
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    singleLine = true,
                    cursorBrush = SolidColor(FlowColors.current.accent),
                    decorationBox = { innerTextField ->
                        Box {
                            // The placeholder is drawn in the same Box beneath the inner text
                            // field, and only while the value is empty.
                            if (value.isEmpty() && placeholder != null) {
                                Text(placeholder, color = FlowColors.current.textSubtle, style = textStyle)
                            }
                            innerTextField()
                        }
                    },
                )
                // Trailing text drawn after the input on the same line. It isn't part of the
                // editable value.
                hint?.let {
                    Text(
                        it,
                        color = FlowColors.current.textSubtle,
                        style = FlowType.rowTitle.copy(fontWeight = FontWeight.Medium),
                    )
                }
            }
        }
        // Sits outside the bordered box, directly under it.
        EditorError(error)
    }
}

/** Field-level error line. */
@Composable
internal fun EditorError(error: String?) {
    // A null error renders nothing, so no space is reserved below the field.
    if (error != null) {
        Text(
            text = error,
            color = FlowColors.current.dangerText,
            style = FlowType.small,
        )
    }
}

/**
 * Roles offered in the multi-select: the static roles, then the server-enabled
 * ones, then any already selected, each once and only if offered. A company
 * can only hold `ubo` / `shareholder`.
 */
internal fun keyPersonEditorRoles(
    selectedRoles: List<String>,
    isCompany: Boolean,
    roleSettings: List<KybRoleSettingRaw>?,
): List<String> {
    // Fixed roles always come first in this order, whatever roleSettings contains.
    val base = listOf("ubo", "shareholder", "director", "authorized_signatory", "secretary", "other")
    // Only enabled settings add roles. A base role still appears unless isRoleOffered rejects it.
    val enabled = (roleSettings ?: emptyList()).filter { it.enabled }.map { it.role }
    // Example: enabled [trustee, director] and selected [founder] give the base list, then
    // trustee, then founder, with director kept at its base position by distinct().
    val ordered = (base + enabled + selectedRoles).distinct()
    return ordered.filter {
        (!isCompany || it == "ubo" || it == "shareholder") && isRoleOffered(it, roleSettings)
    }
}

/**
 * Unknown codes fall back to the "other" label, so a role code not listed here is shown as Other.
 */
@StringRes
internal fun roleLabel(value: String): Int = when (value) {
    "ubo" -> R.string.didit_kyb_role_ubo
    "shareholder" -> R.string.didit_kyb_role_shareholder
    "director" -> R.string.didit_kyb_role_director
    "authorized_signatory" -> R.string.didit_kyb_role_authorized_signatory
    "founder" -> R.string.didit_kyb_role_founder
    "chairman" -> R.string.didit_kyb_role_chairman
    "secretary" -> R.string.didit_kyb_role_secretary
    "representative" -> R.string.didit_kyb_role_representative
    "trustee" -> R.string.didit_kyb_role_trustee
    "protector" -> R.string.didit_kyb_role_protector
    "settlor" -> R.string.didit_kyb_role_settlor
    "beneficiary" -> R.string.didit_kyb_role_beneficiary
    "non_executive_director" -> R.string.didit_kyb_role_non_executive_director
    "legal_advisor" -> R.string.didit_kyb_role_legal_advisor
    else -> R.string.didit_kyb_role_other
}
