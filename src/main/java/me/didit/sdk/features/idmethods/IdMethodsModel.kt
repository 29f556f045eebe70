package me.didit.sdk.features.idmethods

import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.CountryIdMethods
import me.didit.sdk.models.session.WalletProvider

/**
 * Pure resolution logic for the ID-method picker: which groups to render, where the
 * flow starts, and where it goes on success/failure.
 */
internal object IdMethodsModel {

    /** Lookup retry ceiling used when the backend omits `max_attempts`. */
    const val DEFAULT_LOOKUP_MAX_ATTEMPTS = 2
    /**
     * Attempt ceilings are clamped to 1..5, so a backend value of 0 still allows one attempt and a
     * value of 9 becomes 5.
     */
    private const val MIN_LOOKUP_MAX_ATTEMPTS = 1
    private const val MAX_LOOKUP_MAX_ATTEMPTS = 5

    /**
     * Never returns null: a missing or empty code, or a code absent from the map, yields a
     * document-only entry.
     */
    fun methodsForCountry(
        byCountry: Map<String, CountryIdMethods>?,
        countryCode: String?,
    ): CountryIdMethods {
        // An empty code is passed on as "" rather than looked up.
        if (countryCode.isNullOrEmpty()) return CountryIdMethods.documentOnly("")
        return byCountry?.get(countryCode) ?: CountryIdMethods.documentOnly(countryCode)
    }

    /** Whether the country offers ID lookup or a wallet with at least one provider. */
    fun hasNonDocumentMethod(
        byCountry: Map<String, CountryIdMethods>?,
        countryCode: String?,
    ): Boolean {
        val methods = methodsForCountry(byCountry, countryCode)
        return methods.idLookup.enabled ||
            (methods.wallet.enabled && methods.wallet.providers.isNotEmpty())
    }

    /** Whether the country row belongs on this screen. The entry and document chooser
     *  always show it; lookup screens only when the country picker is shown. */
    fun screenShowsCountryRow(screen: IdMethodScreen, showCountryPicker: Boolean): Boolean =
        when (screen) {
            IdMethodScreen.Entry,
            IdMethodScreen.DocumentChooser,
            -> true

            IdMethodScreen.LookupForm,
            IdMethodScreen.LookupSelfieIntro,
            IdMethodScreen.LookupSelfie,
            -> showCountryPicker

            else -> false
        }

    /**
     * Country codes the user may switch between: the server's roster, plus any country the
     * resolver knows about that actually carries a non-document method.
     */
    fun selectableCountryCodes(
        countryCodes: List<String>,
        byCountry: Map<String, CountryIdMethods>?,
    ): List<String> {
        // A set merges the server roster with resolver keys, so a code in both appears once.
        val codes = countryCodes.toMutableSet()
        byCountry?.keys?.forEach { code ->
            if (hasNonDocumentMethod(byCountry, code)) codes.add(code)
        }
        // Sorted by plain string order, so the result does not depend on map iteration order.
        return codes.sorted()
    }

    /**
     * When the selectable roster collapsed to one country and it carries no extra method,
     * that country becomes implicit and the user is never asked to pick one.
     */
    fun soleDocumentOnlyCountry(
        countryCodes: List<String>,
        byCountry: Map<String, CountryIdMethods>?,
    ): String? {
        // Zero or several selectable codes give null, so only a single code can be implicit.
        val only = selectableCountryCodes(countryCodes, byCountry).singleOrNull() ?: return null
        return only.takeUnless { hasNonDocumentMethod(byCountry, it) }
    }

    /** Clamped attempt ceiling; an explicit override wins over the backend value (same bounds either way). */
    fun lookupMaxAttempts(methods: CountryIdMethods, override: Int? = null): Int {
        // Precedence is override, then backend, then 2; e.g. override null and backend 7 gives 5
        // after clamping.
        val raw = override ?: methods.idLookup.maxAttempts ?: DEFAULT_LOOKUP_MAX_ATTEMPTS
        return raw.coerceIn(MIN_LOOKUP_MAX_ATTEMPTS, MAX_LOOKUP_MAX_ATTEMPTS)
    }

    /**
     * Strict comparison against the clamped ceiling; with a ceiling of 2, attempt 1 may retry and
     * attempt 2 may not.
     */
    fun canRetryLookup(
        methods: CountryIdMethods,
        attempt: Int,
        maxAttemptsOverride: Int? = null,
    ): Boolean = attempt < lookupMaxAttempts(methods, maxAttemptsOverride)

    /** Whether the method may fall back to document and there are document types to offer. */
    fun canFallBackToDocument(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        from: IdVerificationMethod,
    ): Boolean = fallbackToDocument(methods, from) && documentTypes.isNotEmpty()

    /** Whether the country configures document fallback for the given method. */
    fun fallbackToDocument(methods: CountryIdMethods, from: IdVerificationMethod): Boolean {
        // Document never falls back to itself.
        val fallback = when (from) {
            IdVerificationMethod.ID_LOOKUP -> methods.idLookup.fallbackToDocument
            IdVerificationMethod.WALLET -> methods.wallet.fallbackToDocument
            IdVerificationMethod.DOCUMENT -> false
        }
        // A per-method fallback flag is ignored when the country has document disabled.
        return fallback && methods.documentEnabled
    }

    /** Retry is allowed when the server asks for it, or when a provider error asks for a
     *  document fallback this country cannot offer, as long as attempts remain. */
    fun canRetryAfterAnswer(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        outcome: LookupOutcome,
        action: LookupNextAction,
        attempt: Int,
        maxAttemptsOverride: Int? = null,
    ): Boolean {
        // The second path covers a provider error that asks for a document fallback this country
        // cannot give; it is still bounded by the attempt ceiling.
        if (canRetryAfterLookup(methods, action, attempt, maxAttemptsOverride)) return true
        return outcome == LookupOutcome.PROVIDER_ERROR &&
            action == LookupNextAction.FALLBACK_TO_DOCUMENT &&
            !canFallBackToDocument(methods, documentTypes, IdVerificationMethod.ID_LOOKUP) &&
            canRetryLookup(methods, attempt, maxAttemptsOverride)
    }

    /** Honor server retry only while the last attempt stayed under the ceiling. */
    fun canRetryAfterLookup(
        methods: CountryIdMethods,
        action: LookupNextAction,
        attempt: Int,
        maxAttemptsOverride: Int? = null,
    ): Boolean = action == LookupNextAction.RETRY && canRetryLookup(methods, attempt, maxAttemptsOverride)

    /** Shows the failure screen while a retry or document fallback remains; declines otherwise. */
    fun screenAfterLookupFailure(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        attempt: Int,
        maxAttemptsOverride: Int? = null,
    ): IdMethodScreen =
        if (canRetryLookup(methods, attempt, maxAttemptsOverride) ||
            canFallBackToDocument(methods, documentTypes, IdVerificationMethod.ID_LOOKUP)
        ) {
            IdMethodScreen.LookupFailed
        } else {
            IdMethodScreen.Declined(IdVerificationMethod.ID_LOOKUP)
        }

    /**
     * Whether another usable method is available besides [from]. Coming-soon wallet
     * providers never count; within the wallet group itself, only a different usable
     * provider than [providerId] counts.
     */
    fun hasAlternativeMethod(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        from: IdVerificationMethod,
        providerId: String? = null,
        showCountryPicker: Boolean = false,
    ): Boolean {
        // With the country picker shown, switching country always counts as an alternative.
        if (showCountryPicker) return true
        return methodGroups(methods, documentTypes).any { group ->
            if (group.method != from) {
                // In other groups any document or lookup option counts; only coming-soon wallets
                // are excluded.
                group.options.any { !(it is MethodOption.Wallet && it.provider.isComingSoon) }
            } else {
                // Lookup and document are never alternatives to themselves; only the wallet group
                // can offer a different provider.
                group.method == IdVerificationMethod.WALLET &&
                    group.options.any {
                        it is MethodOption.Wallet && !it.provider.isComingSoon && it.provider.id != providerId
                    }
            }
        }
    }

    /** A single document group listing the given types, or nothing when there are none. */
    fun documentGroup(documentTypes: List<DocumentType>): List<MethodGroup> {
        if (documentTypes.isEmpty()) return emptyList()
        return listOf(MethodGroup(
            method = IdVerificationMethod.DOCUMENT,
            options = documentTypes.map { MethodOption.Document(it) },
            isAlternative = false,
        ))
    }

    /** Method groups the country can use, in screen order: wallet, document, then ID lookup. */
    fun methodGroups(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
    ): List<MethodGroup> {
        val groups = mutableListOf<MethodGroup>()
        // Disabled wallets or an empty provider list add no group; coming-soon providers are still
        // listed here.
        walletProviders(methods).takeIf { it.isNotEmpty() }?.let { providers ->
            groups.add(MethodGroup(
                method = IdVerificationMethod.WALLET,
                options = providers.map { MethodOption.Wallet(it) },
                isAlternative = false,
            ))
        }
        // Document is one method, never split into separate rows; it is hidden when it
        // only serves as a fallback for the other methods.
        if (methods.documentEnabled && !documentIsFallbackOnly(methods) && documentTypes.isNotEmpty()) {
            // isAlternative is false only for the first group added, so document is marked
            // alternative only when a wallet group precedes it.
            groups.add(MethodGroup(
                method = IdVerificationMethod.DOCUMENT,
                options = documentTypes.map { MethodOption.Document(it) },
                isAlternative = groups.isNotEmpty(),
            ))
        }
        // Lookup is always added last, after wallet and document.
        if (methods.idLookup.enabled) {
            groups.add(MethodGroup(
                method = IdVerificationMethod.ID_LOOKUP,
                options = listOf(MethodOption.IdLookup),
                isAlternative = groups.isNotEmpty(),
            ))
        }
        return groups
    }

    /**
     * True when document is configured as a fallback only and another usable method
     * exists: ID lookup, or a wallet provider that is not `coming_soon`.
     */
    fun documentIsFallbackOnly(methods: CountryIdMethods): Boolean {
        // Document is hidden only while another usable method exists, so it is never hidden when
        // it would leave nothing usable; coming-soon wallets do not count.
        if (!methods.documentFallbackOnly) return false
        return methods.idLookup.enabled || walletProviders(methods).any { !it.isComingSoon }
    }

    /** Every option of all groups, in group order. */
    fun allOptions(groups: List<MethodGroup>): List<MethodOption> = groups.flatMap { it.options }

    /** The lone method when there is nothing to choose between; the picker otherwise. */
    fun initialScreen(
        groups: List<MethodGroup>,
        showCountryPicker: Boolean = false,
    ): IdMethodScreen? {
        // No options, or more than one, opens the picker.
        val only = allOptions(groups).singleOrNull() ?: return IdMethodScreen.Entry
        return when (only) {
            is MethodOption.IdLookup -> screenForOption(only)
            // Only a sole, usable wallet may skip the picker. Driver-gated providers
            // (UAE Pass / BankID CZ) must offer "use a document instead".
            is MethodOption.Wallet -> {
                val gated = UaePass.isWallet(only.provider.id) || BankIdCz.isWallet(only.provider.id)
                // Switching countries must always offer the picker.
                if (only.provider.isComingSoon || gated || showCountryPicker) {
                    IdMethodScreen.Entry
                } else {
                    screenForOption(only)
                }
            }
            // A sole document option has no method screen of its own.
            is MethodOption.Document -> null
        }
    }

    /** Tapping an option opens that method's own screen. */
    fun screenForOption(option: MethodOption): IdMethodScreen = when (option) {
        is MethodOption.Wallet -> IdMethodScreen.WalletLaunch(option.provider.id)
        is MethodOption.IdLookup -> IdMethodScreen.LookupForm
        is MethodOption.Document -> IdMethodScreen.Entry
    }

    // -- Verdict routing ----------------------------------------------------------------

    /**
     * Routes a completed lookup using both the backend `next_action` and the typed
     * `outcome`. Complete and decline finish the flow; otherwise the failure screen is
     * shown while a retry or document fallback remains, and the method is declined when not.
     */
    fun screenAfterLookup(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        action: LookupNextAction,
        attempt: Int,
        maxAttemptsOverride: Int? = null,
        outcome: LookupOutcome = LookupOutcome.NO_MATCH,
    ): IdMethodDestination = when (action) {
        // Both finish the flow; neither reaches the failure or declined screens.
        LookupNextAction.COMPLETE, LookupNextAction.DECLINE -> IdMethodDestination.Complete
        else ->
            if (canRetryAfterAnswer(methods, documentTypes, outcome, action, attempt, maxAttemptsOverride) ||
                canFallBackToDocument(methods, documentTypes, IdVerificationMethod.ID_LOOKUP)
            ) {
                IdMethodDestination.Screen(IdMethodScreen.LookupFailed)
            } else {
                IdMethodDestination.Screen(IdMethodScreen.Declined(IdVerificationMethod.ID_LOOKUP))
            }
    }

    /**
     * Routes a completed wallet attempt using both the backend `next_action` and the typed
     * `outcome`. Document fallback is offered only when the country allows it for wallets.
     */
    fun screenAfterWallet(
        methods: CountryIdMethods,
        documentTypes: List<DocumentType>,
        action: WalletNextAction,
        providerId: String,
        outcome: WalletOutcome = WalletOutcome.FAILED,
        message: String? = null,
    ): IdMethodDestination = when (action) {
        WalletNextAction.COMPLETE, WalletNextAction.DECLINE -> IdMethodDestination.Complete
        WalletNextAction.WAIT -> IdMethodDestination.Screen(IdMethodScreen.WalletWaiting(providerId))
        // Wallet retries carry no attempt count here, unlike lookup.
        WalletNextAction.RETRY ->
            IdMethodDestination.Screen(IdMethodScreen.WalletFailed(providerId, WalletFailure.of(outcome), message))
        // When fallback is possible this shows the same failure screen as RETRY; otherwise the
        // wallet is declined for this provider.
        WalletNextAction.FALLBACK_TO_DOCUMENT ->
            if (canFallBackToDocument(methods, documentTypes, IdVerificationMethod.WALLET)) {
                IdMethodDestination.Screen(IdMethodScreen.WalletFailed(providerId, WalletFailure.of(outcome), message))
            } else {
                IdMethodDestination.Screen(IdMethodScreen.Declined(IdVerificationMethod.WALLET, providerId))
            }
    }

    /** Screen shown when the wallet could not be started. */
    fun screenAfterWalletStartFailure(providerId: String): IdMethodScreen =
        IdMethodScreen.WalletFailed(providerId, WalletFailure.NOT_STARTED)

    /** The country's wallet providers, or none when wallets are disabled. */
    fun walletProviders(methods: CountryIdMethods): List<WalletProvider> =
        if (!methods.wallet.enabled) emptyList() else methods.wallet.providers
}
