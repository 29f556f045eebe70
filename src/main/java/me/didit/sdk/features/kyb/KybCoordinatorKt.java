/*
 * Sets the minimum company-name search length to 3 and decides when a failed registry search
 * should switch the user to manual entry.
 */
package me.didit.sdk.features.kyb;

import me.didit.sdk.core.network.ApiException;

import unnamed.SetOperations;
import unnamed.CollectionOperations;

public final class KybCoordinatorKt {
    public static final int KYB_COMPANY_NAME_MINIMUM_SEARCH_LENGTH = 3;

    public static final boolean kybSearchFailureFallsBackToManualEntry(Throwable error) {
        error.getClass();
        // Only an ApiException with one of the two listed codes returns true; any other throwable
        // maps to a null code, which the set does not contain.
        return CollectionOperations.contains((Iterable) SetOperations.setOf(new String[]{"kyb_registry_provider_unavailable", "kyb_registry_country_unsupported"}), error instanceof ApiException ? ((ApiException) error).getErrorCode() : null);
    }
}
