/*
 * Renders the KYB key-people step in Compose and keeps its editable state in the coordinator's
 * key-people draft, not in local `remember`. It reads session, registry-check, loading and error
 * flows from the coordinator. Parties are seeded once from the session's prefilled parties or from
 * the registry check, then trimmed to the enabled UBO and shareholder roles. Role predicates split
 * the parties into three sections, and each party falls into exactly one of them. A bottom-sheet
 * editor adds a party or edits one matched by local id. Continue validates every party and either
 * highlights the first invalid one or submits the parties with an optional listed-company
 * declaration.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KeyPersonEditorDraft
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybDraftsKt.companyIdentity
import me.didit.sdk.features.kyb.components.EditorField
import me.didit.sdk.features.kyb.components.KeyPersonCard
import me.didit.sdk.features.kyb.components.KeyPersonEditor
import me.didit.sdk.features.kyb.components.PartySection
import me.didit.sdk.features.kyb.components.initialRoleFor
import me.didit.sdk.features.kyb.components.validateKeyPerson
import me.didit.sdk.models.kyb.KybBeneficialOwner
import me.didit.sdk.models.kyb.KybCheckResponse
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybKeyPersonRole
import me.didit.sdk.models.kyb.KybPrefilledParty
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.KybListedCompanyKt.isOwnerRequirementMet
import me.didit.sdk.models.kyb.isRoleEnabled
import me.didit.sdk.models.kyb.KybListedCompanyKt.isValidIsin
import me.didit.sdk.models.kyb.keyPeopleFieldDescriptors
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload
import me.didit.sdk.models.kyb.KybListedCompanyKt.buildListedCompanyDeclaration
import me.didit.sdk.models.kyb.KybListedCompanyKt.managesCompany
import me.didit.sdk.ui.components.DiditFlowRow
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.components.dashedBorder
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Key people review step: prefilled parties are shown in beneficial owner, shareholder and
 * representative sections, each party can be added or edited in a bottom-sheet editor, and an
 * optional listed-company declaration can replace the beneficial owner requirement.
 */
@Composable
fun KeyPeopleConfirmationScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onBack: (() -> Unit)? = null,
) {
    // Only the continue button uses this scope, to launch the submit call.
    val scope = rememberCoroutineScope()
    val isLoading by coordinator.isLoading.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val sessionData by coordinator.sessionData.collectAsState()
    val kybCheck by coordinator.kybCheck.collectAsState()
    // keyPeople is the draft's own list and is mutated in place (clear, addAll, set, removeAt), so
    // every change below writes straight into the draft. The derivedStateOf sections further down
    // read this same list.
    val draft = coordinator.drafts.keyPeople
    val keyPeople = draft.parties

    // Each of these locals delegates to a mutable property reference of the draft. Reads and
    // writes such as `listedDeclared = it` go directly to the draft's field.
    var hasPrefilled by draft::hasPrefilled
    var listedDeclared by draft::listedDeclared
    var listedType by draft::listedType
    var listedExchange by draft::listedExchange
    var listedIsin by draft::listedIsin
    var listedParent by draft::listedParent
    var isinTouched by draft::isinTouched
    var declarationRestored by draft::declarationRestored

    // roleSettings is null until session data arrives, and isRoleEnabled decides what that means
    // for each role.
    val roleSettings = sessionData?.kybRoleSettings
    val uboEnabled = isRoleEnabled("ubo", roleSettings)
    val shareholderEnabled = isRoleEnabled("shareholder", roleSettings)

    // The sheet only shows while isEditorOpen is true and editor is non-null, so clearing all
    // three fields fully resets add or edit mode.
    fun closeEditor() {
        draft.isEditorOpen = false
        draft.editingPartyId = null
        draft.editor = null
    }

    // Returns -1 in add mode (no editing id), and also when the edited id no longer matches any
    // party, for example after role filtering dropped it.
    fun indexOfEditedParty(): Int {
        val editingPartyId = draft.editingPartyId ?: return -1
        return keyPeople.indexOfFirst { it.localId == editingPartyId }
    }

    // Returns -1 when the person is not in keyPeople; openEditEditor ignores that case.
    fun indexOfParty(person: KybKeyPersonInput): Int =
        keyPeople.indexOfFirst { it.localId == person.localId }

    // A null editingPartyId marks add mode, which makes onSubmit append instead of replacing.
    fun openAddEditor(section: PartySection) {
        draft.editingPartyId = null
        draft.editorSection = section
        draft.editor = KeyPersonEditorDraft(null, initialRoleFor(section))
        draft.isEditorOpen = true
    }

    // The guard is needed because callers pass indexOfParty results, which can be -1.
    fun openEditEditor(index: Int, section: PartySection) {
        if (index < 0) return
        val person = keyPeople[index]
        draft.editingPartyId = person.localId
        draft.editorSection = section
        draft.editor = KeyPersonEditorDraft(person, initialRoleFor(section))
        draft.isEditorOpen = true
    }

    // Keyed on Unit, so the session refresh for this step runs once when the screen enters
    // composition.
    LaunchedEffect(Unit) {
        coordinator.refreshSession("kyb_key_people")
    }

    // Drop parties whose roles are disabled, then seed once from the prefilled parties or the registry check.
    LaunchedEffect(sessionData?.kybPrefilledParties, kybCheck, roleSettings) {
        // The list is copied first, so the comparison below checks old against filtered contents
        // rather than the live list against itself.
        val current = keyPeople.toList()
        val filtered = current.filterPartiesForEnabledRoles(uboEnabled, shareholderEnabled)
        // The list is rewritten only when filtering removed a party or changed its roles, which
        // avoids needless state writes on every key change.
        if (filtered != current) {
            keyPeople.clear()
            keyPeople.addAll(filtered)
        }
        // Role filtering reruns whenever a key changes, but seeding happens at most once per
        // draft.
        if (hasPrefilled) return@LaunchedEffect

        val countryCode = sessionData?.kybCompany?.countryCode
        val prefilledParties = sessionData?.kybPrefilledParties
        val check = kybCheck
        // Prefilled parties win over the registry check; the check is used only when the prefilled
        // list is null or empty.
        val seeded = when {
            !prefilledParties.isNullOrEmpty() ->
                prefillFromPrefilledParties(prefilledParties, countryCode, uboEnabled, shareholderEnabled)
            check != null -> prefillFromKybCheck(check, countryCode, uboEnabled, shareholderEnabled)
            else -> emptyList()
        }
        // An empty seed leaves hasPrefilled false, so a later key change (for example kybCheck
        // arriving after the session) can still seed.
        if (seeded.isNotEmpty()) {
            val allowed = seeded.filterPartiesForEnabledRoles(uboEnabled, shareholderEnabled)
            // If the user has already added, edited or removed parties, seeded parties are
            // appended to theirs. Seeded parties whose company identity the user removed are
            // skipped. Otherwise the seed replaces the list.
            if (draft.partiesEdited) {
                keyPeople.addAll(allowed.filter { companyIdentity(it) !in draft.removedCompanies })
            } else {
                keyPeople.clear()
                keyPeople.addAll(allowed)
            }
            hasPrefilled = true
        }
    }

    // Resolve the edited party by id; if it was filtered out or removed, close the editor.
    val editedIndex = indexOfEditedParty()
    // True only in edit mode when the edited id has disappeared. In add mode editingPartyId is
    // null, so this stays false.
    val editedPartyIsGone = draft.editingPartyId != null && editedIndex < 0
    // The sheet is already hidden by the same condition in this composition; this effect then
    // clears the draft's editor fields.
    LaunchedEffect(editedPartyIsGone) {
        if (editedPartyIsGone && draft.isEditorOpen) {
            closeEditor()
        }
    }

    // The declaration only offsets the beneficial-owner requirement, so it is offered only when
    // the session allows it and UBOs are enabled.
    val allowListedDeclaration =
        sessionData?.kybKeyPeopleAllowListedCompanyDeclaration == true && uboEnabled
    val savedDeclaration = sessionData?.listedCompanyDeclaration

    // Restore a previously saved listed-company declaration once.
    LaunchedEffect(savedDeclaration) {
        // declarationRestored is set before the type check. A saved declaration with a null type
        // is therefore marked restored, fills nothing, and is never retried.
        if (!declarationRestored && savedDeclaration != null) {
            declarationRestored = true
            val savedType = savedDeclaration.type ?: return@LaunchedEffect
            listedDeclared = true
            listedType = savedType
            listedExchange = savedDeclaration.stockExchange.orEmpty()
            listedIsin = savedDeclaration.isin.orEmpty()
            listedParent = savedDeclaration.listedParentCompanyName.orEmpty()
        }
    }

    // Index of the first party that failed validation on continue; its card is highlighted.
    var highlightedIndex by remember { mutableStateOf(-1) }
    // validateKeyPerson takes the context, so the messages it returns can be built from string
    // resources.
    val context = LocalContext.current

    // No keys are passed to remember; the derived lists update because derivedStateOf re-reads
    // keyPeople.
    val uboParties by remember {
        derivedStateOf { keyPeople.filter { partyBelongsToSection(it, PartySection.UBO) } }
    }
    val shareholderParties by remember {
        derivedStateOf { keyPeople.filter { partyBelongsToSection(it, PartySection.SHAREHOLDER) } }
    }
    val representativeParties by remember {
        derivedStateOf { keyPeople.filter { partyBelongsToSection(it, PartySection.REPRESENTATIVE) } }
    }

    // A session threshold is converted with toInt; when absent, 25 and 10 percent are used. The
    // value is only shown in the section subtitles.
    val uboThreshold = sessionData?.kybUboOwnershipThreshold?.toInt() ?: DEFAULT_UBO_THRESHOLD
    val shareholderThreshold =
        sessionData?.kybShareholderOwnershipThreshold?.toInt() ?: DEFAULT_SHAREHOLDER_THRESHOLD

    // Picks the company or person field configuration by entityType and returns the first message
    // in the validation result, or null when the party is valid.
    fun validation(person: KybKeyPersonInput): String? {
        val ownershipRequired = sessionData?.kybKeyPeopleOwnershipRequired == true
        val fields = if (person.entityType == "company") {
            sessionData?.kybKeyPeopleCompanyFields
        } else {
            sessionData?.kybKeyPeoplePersonFields
        }
        return validateKeyPerson(
            context,
            person,
            roleSettings,
            ownershipRequired,
            keyPeopleFieldDescriptors(fields),
        ).values.firstOrNull()
    }

    // The requirement counts as met through a UBO party, through a declared listed company (type
    // and ISIN given) when the declaration is allowed, or through a party that manages the
    // company, as isOwnerRequirementMet decides.
    val ownerRequirementMet = isOwnerRequirementMet(
        uboEnabled,
        uboParties.isNotEmpty(),
        allowListedDeclaration && listedDeclared,
        listedType,
        listedIsin,
        keyPeople.any { managesCompany(it) },
    )
    // This checks the party's isRepresentative flag, not the representative section predicate near
    // the end of the file. Seeded parties all start with the flag false, so the user has to set it
    // on at least one party.
    val canContinue = ownerRequirementMet && keyPeople.any { it.isRepresentative }

    ScreenContainer(
        Modifier
            .fillMaxSize()
            .background(ThemeManager.background),
        20.dp,
    ) {
        KybStepHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            title = stringResource(R.string.didit_kyb_key_people_title),
            subtitle = stringResource(R.string.didit_kyb_key_people_subtitle),
            onBack = onBack,
        )

        // weight(1f) gives the scrolling sections the height left over after the header, banner
        // and button.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The UBO and shareholder sections disappear when their role is disabled; the
            // representative section is always shown.
            if (uboEnabled) {
                SectionBlock(
                    title = stringResource(R.string.didit_kyb_key_people_section_beneficial_owners),
                    subtitle = stringResource(
                        R.string.didit_kyb_key_people_section_beneficial_owners_subtitle,
                        uboThreshold,
                    ),
                    parties = uboParties,
                    allParties = keyPeople,
                    roleSettings = roleSettings,
                    activeIndex = highlightedIndex,
                    onEdit = { person -> openEditEditor(indexOfParty(person), PartySection.UBO) },
                    addLabel = stringResource(R.string.didit_kyb_key_people_add_beneficial_owner),
                    onAdd = { openAddEditor(PartySection.UBO) },
                )
            }

            if (allowListedDeclaration) {
                // The ISIN error appears only after the field has lost focus once and the current
                // value fails isValidIsin.
                ListedCompanyDeclaration(
                    declared = listedDeclared,
                    onDeclaredChange = { listedDeclared = it },
                    type = listedType,
                    onTypeChange = { listedType = it },
                    exchange = listedExchange,
                    onExchangeChange = { listedExchange = it },
                    isin = listedIsin,
                    onIsinChange = { listedIsin = it },
                    onIsinFocusLost = { isinTouched = true },
                    showIsinError = isinTouched && !isValidIsin(listedIsin),
                    parent = listedParent,
                    onParentChange = { listedParent = it },
                )
            }

            if (shareholderEnabled) {
                SectionBlock(
                    title = stringResource(R.string.didit_kyb_key_people_section_shareholders),
                    subtitle = stringResource(
                        R.string.didit_kyb_key_people_section_shareholders_subtitle,
                        shareholderThreshold,
                    ),
                    parties = shareholderParties,
                    allParties = keyPeople,
                    roleSettings = roleSettings,
                    activeIndex = highlightedIndex,
                    onEdit = { person -> openEditEditor(indexOfParty(person), PartySection.SHAREHOLDER) },
                    addLabel = stringResource(R.string.didit_kyb_key_people_add_shareholder),
                    onAdd = { openAddEditor(PartySection.SHAREHOLDER) },
                )
            }

            // Any party that is neither a UBO nor a shareholder lands here, including parties
            // whose roles are unknown strings.
            SectionBlock(
                title = stringResource(R.string.didit_kyb_key_people_section_representatives),
                subtitle = stringResource(R.string.didit_kyb_key_people_section_representatives_subtitle),
                parties = representativeParties,
                allParties = keyPeople,
                roleSettings = roleSettings,
                activeIndex = highlightedIndex,
                onEdit = { person -> openEditEditor(indexOfParty(person), PartySection.REPRESENTATIVE) },
                addLabel = stringResource(R.string.didit_kyb_key_people_add_representatives),
                onAdd = { openAddEditor(PartySection.REPRESENTATIVE) },
            )
        }

        ErrorBanner(message = errorMessage)

        // Disabled until the owner and representative rules hold and while a request is in flight;
        // the button also shows the loading state.
        KybPrimaryButton(
            text = stringResource(R.string.didit_common_action_continue),
            enabled = canContinue && !isLoading,
            loading = isLoading,
            onClick = {
                val invalid = keyPeople.firstOrNull { validation(it) != null }
                if (invalid != null) {
                    // The full-list index matches what SectionBlock computes for each card, so
                    // exactly that card is highlighted.
                    highlightedIndex = indexOfParty(invalid)
                } else {
                    highlightedIndex = -1
                    // Submission runs in the composition's scope; loading and error feedback come
                    // back through the coordinator's flows.
                    scope.launch {
                        // A blank type is passed as null. Whether a declaration is built at all
                        // depends on the allowed and declared flags handed in here.
                        val declaration = buildListedCompanyDeclaration(
                            allowListedDeclaration, listedDeclared, listedType?.takeIf { it.isNotBlank() }, listedExchange, listedIsin, listedParent,
                        )
                        // toList gives the payload a snapshot, so edits made while the request
                        // runs do not change it.
                        coordinator.submitKeyPeople(KybKeyPeopleSubmitPayload(keyPeople.toList(), listedCompanyDeclaration = declaration))
                    }
                }
            },
        )
    }

    // The local copy lets the null check below smart-cast the draft's editor property.
    val editor = draft.editor
    if (draft.isEditorOpen && !editedPartyIsGone && editor != null) {
        // Dismissing the sheet closes the editor exactly like the close action.
        SdkBottomSheet({ closeEditor() }) {
            // existing is null in add mode, because getOrNull(-1) returns null.
            KeyPersonEditor(
                draft = editor,
                section = draft.editorSection,
                roleSettings = roleSettings,
                existing = keyPeople.getOrNull(editedIndex), strictValidation = sessionData?.kybKeyPeopleOwnershipRequired == true,
                onSubmit = { person ->
                    if (editedIndex >= 0) {
                        // The party is replaced at its resolved index; the index comes from the
                        // current composition, where the id was just matched.
                        keyPeople[editedIndex] = person
                    } else {
                        // In add mode the new party is appended, so it shows up in whichever
                        // section its roles select.
                        keyPeople.add(person)
                    }
                    draft.partiesEdited = true
                    closeEditor()
                },
                onRemove = if (editedIndex >= 0) {
                    {
                        keyPeople.removeAt(editedIndex)
                        // partiesEdited switches later seeding from replace to append and makes
                        // seeding honour removed companies.
                        draft.partiesEdited = true
                        closeEditor()
                    }
                } else {
                    null
                },
                onClose = { closeEditor() },
            )
        }
    }
}

/**
 * A stateless form: every value and change is hoisted to the caller, which stores it in the draft.
 */
@Composable
private fun ListedCompanyDeclaration(
    declared: Boolean,
    onDeclaredChange: (Boolean) -> Unit,
    type: String,
    onTypeChange: (String) -> Unit,
    exchange: String,
    onExchangeChange: (String) -> Unit,
    isin: String,
    onIsinChange: (String) -> Unit,
    onIsinFocusLost: () -> Unit,
    showIsinError: Boolean,
    parent: String,
    onParentChange: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)) {
        // The whole row is the toggle target with checkbox semantics. This is why the Checkbox
        // below passes a null onCheckedChange, so a click is handled only once.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = declared,
                    enabled = true,
                    role = Role.Checkbox,
                    onValueChange = onDeclaredChange,
                )
                .padding(vertical = DiditDimensions.spacingXXS),
        ) {
            Checkbox(
                checked = declared,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = ThemeManager.button1,
                    uncheckedColor = ThemeManager.surface1,
                    checkmarkColor = Color.White,
                ),
            )
            Spacer(Modifier.width(DiditDimensions.spacingXS))
            Column(Modifier.padding(top = 2.dp)) {
                Text(
                    text = stringResource(R.string.didit_kyb_listed_company_checkbox),
                    color = ThemeManager.surface1,
                    style = FlowType.small,
                )
                Text(
                    text = stringResource(R.string.didit_kyb_listed_company_hint),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.small,
                )
            }
        }

        // Unchecking hides these fields but keeps their values in the draft. The declared flag
        // passed at submit decides whether they are used.
        if (declared) {
            val typeLabel = stringResource(R.string.didit_kyb_listed_company_type_label)
            // The label is set as content description on the chip row so assistive services can
            // announce what the chips choose.
            DiditFlowRow(
                8.dp,
                8.dp,
                Modifier.semantics(mergeDescendants = false) { contentDescription = typeLabel },
            ) {
                ListedCompanyTypeChips(type, onTypeChange).Content()
            }

            EditorField(
                label = stringResource(R.string.didit_kyb_listed_company_stock_exchange),
                value = exchange,
                onValueChange = onExchangeChange,
                error = null,
            )

            EditorField(
                label = stringResource(R.string.didit_kyb_listed_company_isin),
                value = isin,
                onValueChange = onIsinChange,
                error = if (showIsinError) {
                    stringResource(R.string.didit_kyb_listed_company_isin_invalid)
                } else {
                    null
                },
                onFocusLost = onIsinFocusLost,
            )

            // The parent company name is asked for only for the subsidiary type.
            if (type == "subsidiary_of_listed_company") {
                EditorField(
                    label = stringResource(R.string.didit_kyb_listed_company_parent),
                    value = parent,
                    onValueChange = onParentChange,
                    error = null,
                )
            }
        }
    }
}

/**
 * One visual section: title, subtitle, a card per party of [parties] and a dashed-border add action.
 * Cards are matched against [allParties] by local id to decide which one is active.
 */
@Composable
private fun SectionBlock(
    title: String,
    subtitle: String,
    parties: List<KybKeyPersonInput>,
    allParties: List<KybKeyPersonInput>,
    roleSettings: List<KybRoleSettingRaw>?,
    activeIndex: Int,
    onEdit: (KybKeyPersonInput) -> Unit,
    addLabel: String,
    onAdd: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)) {
        Text(
            text = title,
            color = ThemeManager.primary,
            style = FlowType.rowTitle,
        )
        Text(
            text = subtitle,
            color = ThemeManager.surface1,
            style = FlowType.small,
        )
        // Each card's position in the full list is compared with activeIndex, which the caller
        // sets to a full-list index.
        parties.forEach { person ->
            val index = allParties.indexOfFirst { it.localId == person.localId }
            KeyPersonCard(
                person,
                { onEdit(person) },
                index == activeIndex,
                roleSettings = roleSettings,
            )
        }
        // The add action always shows after the cards, even when the section is empty.
        AddEntityPlaceholder(
            label = addLabel,
            onClick = onAdd,
        )
    }
}

@Composable
private fun AddEntityPlaceholder(
    label: String,
    onClick: () -> Unit,
) {
    // clip is applied before clickable, so the click indication is limited to the rounded shape
    // drawn by the dashed border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(ThemeManager.radiusPanel))
            .dashedBorder(
                color = FlowColors.current.lineStrong,
                cornerRadius = 14.dp,
                dashLength = 3.dp,
                gapLength = 3.dp,
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "+ $label",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = ThemeManager.accentText,
            style = FlowType.button,
        )
    }
}

/** Fallback ownership thresholds (percent) used when the session does not provide them. */
private const val DEFAULT_UBO_THRESHOLD: Int = 25
private const val DEFAULT_SHAREHOLDER_THRESHOLD: Int = 10

/**
 * These sets are matched exactly by isUbo and isShareholder, while roleSectionEnabled lowercases
 * before comparing.
 */
private val UBO_ROLES: Set<String> = setOf("ubo")
private val SHAREHOLDER_ROLES: Set<String> = setOf("shareholder")

/**
 * Prefers the maximum share over the minimum, strips "%" and ">" and rounds to a whole percent.
 * For example "25%" gives 25 and "37.6" gives 38. Text that does not parse, or a value outside
 * 0..100 such as "150", gives 0.
 */
private fun ownershipFromPrefill(party: KybPrefilledParty): Int =
    (party.ownershipMaxShares ?: party.ownershipMinShares)
        ?.trim()
        ?.replace("%", "")
        ?.replace(">", "")
        ?.toDoubleOrNull()
        ?.takeIf { it in 0.0..100.0 }
        ?.let { kotlin.math.round(it).toInt() }
        ?: 0

/** Converts the owner's effective ownership to a whole percentage in 0..100; values up to 1 are read as fractions. */
private fun ownershipFromBO(bo: KybBeneficialOwner): Int {
    var value = bo.effectiveOwnershipPercent ?: return 0
    if (value.isNaN()) return 0
    // For example 0.3 becomes 30, 1.0 becomes 100 and 45.0 stays 45. A negative value such as -5
    // is scaled to -500 and then clamped to 0.
    if (value <= 1.0) value *= 100.0
    return kotlin.math.round(value).toInt().coerceIn(0, 100)
}

/**
 * Roles are coerced first and an empty list falls back to the coerced default. The first role
 * whose section is enabled wins; if none is enabled the first coerced role is still returned. For
 * example, with UBOs disabled, a list that coerces to ubo then director yields director.
 */
private fun selectPersonRole(roles: List<String>, isUboEnabled: Boolean, isShareholderEnabled: Boolean): String {
    val coerced = roles.map { coerceRoleForPerson(it) }
    val list = coerced.ifEmpty { listOf(coerceRoleForPerson(null)) }
    val firstAllowed = list.firstOrNull { roleSectionEnabled(it, isUboEnabled, isShareholderEnabled) }
    return firstAllowed ?: list.first()
}

/**
 * Without "shareholder" a company is a UBO even when UBOs are disabled. With both roles it is a
 * UBO only when shareholders are disabled and UBOs enabled. Every other case gives shareholder.
 */
private fun companyRoleFromRoles(roles: List<String>, isUboEnabled: Boolean, isShareholderEnabled: Boolean): String {
    if ("shareholder" !in roles) return "ubo"
    if ("ubo" in roles && !isShareholderEnabled && isUboEnabled) return "ubo"
    return "shareholder"
}

/**
 * Keeps only roles whose section is enabled, sets role to the first kept role, and drops the party
 * when none remain. Example: a company with only ubo, UBOs disabled and shareholders enabled
 * becomes a shareholder; a person with only ubo under the same settings is removed.
 */
fun List<KybKeyPersonInput>.filterPartiesForEnabledRoles(
    isUboEnabled: Boolean,
    isShareholderEnabled: Boolean,
): List<KybKeyPersonInput> = mapNotNull { person ->
    val enabled = person.effectiveRoles.filter { roleSectionEnabled(it, isUboEnabled, isShareholderEnabled) }
    val effective = if (enabled.isEmpty() && person.entityType == "company" && isShareholderEnabled) {
        listOf("shareholder")
    } else {
        enabled
    }
    if (effective.isEmpty()) return@mapNotNull null
    person.copy(role = effective.first(), roles = effective)
}

/**
 * Case-insensitive. Null and unknown roles count as enabled, so such parties are never dropped
 * here.
 */
private fun roleSectionEnabled(role: String?, isUboEnabled: Boolean, isShareholderEnabled: Boolean): Boolean =
    when (role?.lowercase()) {
        "ubo" -> isUboEnabled
        "shareholder" -> isShareholderEnabled
        else -> true
    }

/**
 * A role known to KybKeyPersonRole keeps its canonical value and "investor" maps to ubo. Anything
 * else, including null, becomes director.
 */
private fun coerceRoleForPerson(role: String?): String {
    val normalized = role?.lowercase()
    KybKeyPersonRole.from(normalized.orEmpty())?.value?.let { return it }
    return if (normalized == "investor") "ubo" else "director"
}

/**
 * A blank or null primary falls back; a null fallback yields an empty string.
 */
private fun nationalityOr(primary: String?, fallback: String?): String =
    primary?.takeIf { it.isNotBlank() } ?: fallback.orEmpty()

/**
 * The company name comes first, then the full name, then first and last name joined. Each source
 * is used only when non-empty, and the result is trimmed.
 */
private fun nameFromPrefill(person: KybPrefilledParty): String {
    val fromParts = arrayOf(person.firstName, person.lastName)
        .filterNotNull()
        .joinToString(" ")
        .trim()
    return (person.companyName?.takeIf { it.isNotEmpty() }
        ?: person.fullName.takeIf { it.isNotEmpty() }
        ?: fromParts).trim()
}

/**
 * A prefilled party with no roles list falls back to its single role field, if present.
 */
private fun roleFromPrefill(person: KybPrefilledParty, isUboEnabled: Boolean, isShareholderEnabled: Boolean): String =
    selectPersonRole(
        roles = person.roles.ifEmpty { listOfNotNull(person.role) },
        isUboEnabled = isUboEnabled,
        isShareholderEnabled = isShareholderEnabled,
    )

/**
 * A non-blank name is used trimmed. Otherwise the non-blank first and last names are joined, which
 * can give an empty string.
 */
private fun fullNameForBO(bo: KybBeneficialOwner): String {
    bo.name.trim().takeIf { it.isNotBlank() }?.let { return it }
    return listOfNotNull(bo.firstName, bo.lastName)
        .filter { it.trim().isNotBlank() }
        .joinToString(" ")
        .trim()
}

/**
 * Every seeded party starts with isRepresentative false, and its ownership is the whole percentage
 * from ownershipFromPrefill.
 */
private fun prefillFromPrefilledParties(
    parties: List<KybPrefilledParty>,
    countryCode: String?,
    isUboRoleEnabled: Boolean,
    isShareholderRoleEnabled: Boolean,
): List<KybKeyPersonInput> {
    if (parties.isEmpty()) return emptyList()
    return parties.map { person ->
        val ownership = ownershipFromPrefill(person).toDouble()
        if (person.entityType == "company") {
            KybKeyPersonInput(
                entityType = "company",
                role = companyRoleFromRoles(person.roles, isUboRoleEnabled, isShareholderRoleEnabled),
                roles = person.roles.filter { it == "ubo" || it == "shareholder" }
                    .ifEmpty { null },
                companyName = nameFromPrefill(person),
                registrationNumber = person.registrationNumber.orEmpty(),
                email = person.email.orEmpty(),
                ownershipPercent = ownership,
                nationality = nationalityOr(person.nationality, countryCode),
                isRepresentative = false,
            )
        } else {
            KybKeyPersonInput(
                entityType = "person",
                fullName = nameFromPrefill(person),
                role = roleFromPrefill(person, isUboRoleEnabled, isShareholderRoleEnabled),
                roles = person.roles.ifEmpty {
                    // With no roles list, the single selected role stands in, so the roles list is
                    // never empty for a person.
                    listOf(roleFromPrefill(person, isUboRoleEnabled, isShareholderRoleEnabled))
                }.map { coerceRoleForPerson(it) },
                position = person.position.orEmpty(),
                email = person.email.orEmpty(),
                ownershipPercent = ownership,
                nationality = nationalityOr(person.nationality, countryCode),
                isRepresentative = false,
            )
        }
    }
}

/**
 * isRepresentative is defined as neither of the other two, so the three sections partition the
 * parties.
 */
private fun partyBelongsToSection(person: KybKeyPersonInput, section: PartySection): Boolean = when (section) {
    PartySection.UBO -> isUbo(person)
    PartySection.SHAREHOLDER -> isShareholder(person)
    PartySection.REPRESENTATIVE -> isRepresentative(person)
}

private fun isUbo(person: KybKeyPersonInput): Boolean =
    person.effectiveRoles.any { it in UBO_ROLES }

/** Companies that are not UBOs always count as shareholders. */
private fun isShareholder(person: KybKeyPersonInput): Boolean {
    // A company that is a UBO is shown only as a UBO, even when it also holds the shareholder
    // role.
    if (isUbo(person)) return false
    if (person.entityType == "company") return true
    return person.effectiveRoles.any { it in SHAREHOLDER_ROLES }
}

/**
 * This is the section predicate; it does not read the party's isRepresentative flag that
 * canContinue checks.
 */
private fun isRepresentative(person: KybKeyPersonInput): Boolean =
    !isUbo(person) && !isShareholder(person)

/** Seeds key people from the registry check: active officers (never with ownership) and active beneficial owners. */
private fun prefillFromKybCheck(
    kybCheck: KybCheckResponse,
    countryCode: String?,
    isUboRoleEnabled: Boolean,
    isShareholderRoleEnabled: Boolean,
): List<KybKeyPersonInput> = buildList {
    // Only active officers are used. They carry no ownership, and a blank name becomes null.
    kybCheck.officers.filter { it.isActive }.forEach { officer ->
        this += KybKeyPersonInput(
            entityType = "person",
            fullName = officer.name.trim().takeIf { it.isNotBlank() },
            role = coerceRoleForPerson(officer.role),
            position = officer.designation,
            ownershipPercent = 0.0,
            nationality = nationalityOr(officer.nationality, countryCode),
            isRepresentative = false,
        )
    }
    // Only active beneficial owners are used. Companies get an empty registration number and take
    // their nationality from the company's country code.
    kybCheck.beneficialOwners.filter { it.isActive }.forEach { bo ->
        val isCompany = bo.entityType == "company"
        val percent = ownershipFromBO(bo)
        val name = fullNameForBO(bo)

        if (isCompany) {
            this += KybKeyPersonInput(
                entityType = "company",
                role = companyRoleFromRoles(bo.roles, isUboRoleEnabled, isShareholderRoleEnabled),
                companyName = name.ifBlank { bo.name },
                registrationNumber = "",
                email = bo.email.orEmpty(),
                ownershipPercent = percent.toDouble(),
                nationality = countryCode.orEmpty(),
                isRepresentative = false,
            )
        } else {
            this += KybKeyPersonInput(
                entityType = "person",
                fullName = name,
                role = selectPersonRole(
                    bo.roles.ifEmpty { listOf("ubo") },
                    isUboRoleEnabled,
                    isShareholderRoleEnabled,
                ),
                roles = bo.roles.ifEmpty { listOf("ubo") }.map { coerceRoleForPerson(it) },
                email = bo.email.orEmpty(),
                ownershipPercent = percent.toDouble(),
                nationality = countryCode.orEmpty(),
                isRepresentative = false,
            )
        }
    }
}
