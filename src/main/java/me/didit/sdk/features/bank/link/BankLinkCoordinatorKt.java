/*
 * Maps a bank-link UI state to the one screen to show. connectScreenOf checks flags first: not
 * found, session lost, ended, and a retryable redeem. It returns LOADING until both the link
 * summary and the session state exist. After that it picks a screen from the session status and
 * step, refined by UI flags such as entry seen, contract v2 and choosing another bank. screenOf
 * wraps it so that a renew link never lands on the picker. withListed is a separate helper that
 * updates a set of institution ids after a listing.
 */
package me.didit.sdk.features.bank.link;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.CollectionOperations;
import kotlin.collections.EmptyList;
import unnamed.Intrinsics;
import unnamed.SetOperations;
import unnamed.Unreachable;

public final class BankLinkCoordinatorKt {
    /**
     * Checks run in a fixed order, so an earlier flag wins: a state that is both not found and
     * session lost yields NOT_FOUND. Only the code after the two null checks reads server status
     * and step.
     */
    private static final BankLinkScreen connectScreenOf(BankLinkUiState bankLinkUiState) {
        if (bankLinkUiState.isNotFound()) {
            return BankLinkScreen.NOT_FOUND;
        }
        if (bankLinkUiState.isSessionLost()) {
            return BankLinkScreen.SESSION_LOST;
        }
        if (bankLinkUiState.isEnded()) {
            return BankLinkScreen.ENDED;
        }
        // A redeem that can be retried is shown as ENDED too, before any link or session data is
        // looked at.
        if (bankLinkUiState.getCanRetryRedeem()) {
            return BankLinkScreen.ENDED;
        }
        LinkSummary link = bankLinkUiState.getLink();
        // A missing link summary or a missing session state means data has not arrived, so LOADING
        // is returned rather than guessing a step.
        if (link == null) {
            return BankLinkScreen.LOADING;
        }
        LinkSessionState linkSessionState = bankLinkUiState.getState();
        if (linkSessionState == null) {
            return BankLinkScreen.LOADING;
        }
        // Computed before the mode check. MANAGE links stop here with RENEW_UNAVAILABLE, so only
        // CONNECT and RENEW links reach the step switch.
        boolean isRenew = link.getModeValue() == BankLinkMode.RENEW;
        if (link.getModeValue() == BankLinkMode.MANAGE) {
            return BankLinkScreen.RENEW_UNAVAILABLE;
        }
        LinkStatus statusValue = linkSessionState.getStatusValue();
        LinkStatus linkStatus = LinkStatus.COMPLETED;
        // Sessions that are not COMPLETED go through the step switch. A COMPLETED status skips it
        // and is handled after the switch.
        if (statusValue != linkStatus) {
            // Any status other than OPENED or CONNECTING is final, including UNKNOWN, and ends the
            // flow whatever the step is.
            if (linkSessionState.getStatusValue().isFinal()) {
                return BankLinkScreen.ENDED;
            }
            switch (linkSessionState.getStepValue()) {
                case CONSENT:
                    // The entry screen is shown first for this step; once entrySeen is set, the
                    // same step shows CONSENT.
                    if (bankLinkUiState.getEntrySeen()) {
                        return BankLinkScreen.CONSENT;
                    }
                    return BankLinkScreen.ENTRY;
                case REVIEW:
                    // Under contract v2 the entry screen also comes first for the REVIEW, SEGMENT
                    // and INSTITUTION steps.
                    if (bankLinkUiState.isContractV2() && !bankLinkUiState.getEntrySeen()) {
                        return BankLinkScreen.ENTRY;
                    }
                    if (bankLinkUiState.isChoosingAnotherBank()) {
                        return BankLinkScreen.PICKER;
                    }
                    if (!bankLinkUiState.getCanApprove()) {
                        // Without approval, a failed review consent sends the user to the picker;
                        // otherwise the screen waits on LOADING.
                        return bankLinkUiState.getReviewConsentFailed() ? BankLinkScreen.PICKER : BankLinkScreen.LOADING;
                    }
                    return BankLinkScreen.REVIEW;
                case BANK_START:
                    // A refusal to start at the bank falls back to the picker instead of the bank
                    // hop.
                    if (bankLinkUiState.getStartRefusal() != null) {
                        return BankLinkScreen.PICKER;
                    }
                    return BankLinkScreen.BANK_HOP;
                case SEGMENT:
                    if (bankLinkUiState.isContractV2() && !bankLinkUiState.getEntrySeen()) {
                        return BankLinkScreen.ENTRY;
                    }
                    return BankLinkScreen.SEGMENT;
                case INSTITUTION:
                    // The picker-or-hop branch is taken unless the state is v2 with the entry
                    // unseen and no recoverable failure. Example: v2, entry unseen, recoverable
                    // failure present gives PICKER. Non-v2 with a preset institution and no
                    // failures gives BANK_HOP.
                    if (!bankLinkUiState.isContractV2() || bankLinkUiState.getEntrySeen() || bankLinkUiState.getRecoverableFailure() != null) {
                        return (link.getInstitution() == null || bankLinkUiState.getPresetBankFailed() || bankLinkUiState.getRecoverableFailure() != null) ? BankLinkScreen.PICKER : BankLinkScreen.BANK_HOP;
                    }
                    return BankLinkScreen.ENTRY;
                case UNSUPPORTED:
                    if (bankLinkUiState.isChoosingAnotherBank()) {
                        return BankLinkScreen.PICKER;
                    }
                    if (bankLinkUiState.isReviewingOneTime()) {
                        return BankLinkScreen.CONFIRM_ONE_TIME;
                    }
                    return BankLinkScreen.UNSUPPORTED;
                case EMAIL:
                    return BankLinkScreen.EMAIL;
                case EMAIL_VERIFY:
                    return BankLinkScreen.EMAIL_CODE;
                case BANK_HOP:
                    // While the bank sheet is open or no re-check has run, the screen stays on
                    // BANK_HOP. After a re-check with the sheet closed, it shows PICKER when
                    // choosing another bank, else RETURNING.
                    return (bankLinkUiState.isBankSheetOpen() || !bankLinkUiState.getHasCheckedAgain()) ? BankLinkScreen.BANK_HOP : bankLinkUiState.isChoosingAnotherBank() ? BankLinkScreen.PICKER : BankLinkScreen.RETURNING;
                case ACCOUNTS:
                    return BankLinkScreen.ACCOUNTS;
                case CONFIRM_REUSE:
                    return BankLinkScreen.CONFIRM_REUSE;
                case CONFIRM_ONE_TIME_FALLBACK:
                    return BankLinkScreen.CONFIRM_ONE_TIME;
                case COLLECTING:
                    return bankLinkUiState.isFinishingInBackground() ? BankLinkScreen.FINISHING : BankLinkScreen.COLLECTING;
                case DONE:
                    // DONE with a first-sync error ends the flow. Otherwise RENEW links get
                    // RENEW_SUCCESS and CONNECT links get SUCCESS.
                    return firstSyncFailed(linkSessionState) ? BankLinkScreen.ENDED : receiptOf(isRenew);
                case ENDED:
                    return BankLinkScreen.ENDED;
                case RENEW:
                    // The renew screens appear only for RENEW links. A CONNECT link at the RENEW
                    // or RECONFIRM step gets RENEW_UNAVAILABLE.
                    return isRenew ? BankLinkScreen.RENEW_ENTRY : BankLinkScreen.RENEW_UNAVAILABLE;
                case RECONFIRM:
                    return isRenew ? BankLinkScreen.RENEW_CONFIRM : BankLinkScreen.RENEW_UNAVAILABLE;
                case UNKNOWN:
                    return BankLinkScreen.ENDED;
                default:
                    // Every BankLinkStep constant has a case above, so this branch runs only for a
                    // constant missing from the switch.
                    Unreachable.fail();
                    return null;
            }
        }
        // A completed session still at COLLECTING shows COLLECTING or FINISHING. At any other step
        // it shows the receipt, unless the first sync failed.
        if (linkSessionState.getStepValue() != BankLinkStep.COLLECTING) {
            return firstSyncFailed(linkSessionState) ? BankLinkScreen.ENDED : receiptOf(isRenew);
        }
        return bankLinkUiState.isFinishingInBackground() ? BankLinkScreen.FINISHING : BankLinkScreen.COLLECTING;
    }

    /**
     * True only when the status is COMPLETED and the error code equals first_sync_failed; a null
     * error gives false. A completed session can therefore still end on ENDED.
     */
    public static final boolean firstSyncFailed(LinkSessionState linkSessionState) {
        return linkSessionState.getStatusValue() == LinkStatus.COMPLETED && Intrinsics.areEqual((linkSessionState.getError() != null ? linkSessionState.getError().getCode() : null), "first_sync_failed");
    }

    private static final BankLinkScreen receiptOf(boolean z) {
        return z ? BankLinkScreen.RENEW_SUCCESS : BankLinkScreen.SUCCESS;
    }

    /**
     * Public entry point. A PICKER result is replaced with RENEW_UNAVAILABLE for RENEW links; a
     * null link or another mode keeps PICKER.
     */
    public static final BankLinkScreen screenOf(BankLinkUiState bankLinkUiState) {
        BankLinkScreen screen = connectScreenOf(bankLinkUiState);
        if (screen == BankLinkScreen.PICKER) {
            LinkSummary link = bankLinkUiState.getLink();
            if ((link != null ? link.getModeValue() : null) == BankLinkMode.RENEW) {
                return BankLinkScreen.RENEW_UNAVAILABLE;
            }
        }
        return screen;
    }

    // The ineligible ids after a listing: adds the ids of the listed institutions, then drops the ids
    // of those that can be selected.
    public static final Set<String> withListed(Set<String> set, List<LinkInstitution> list) {
        // A null listing is treated as empty, so the result is then the incoming set unchanged.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        ArrayList listedIds = new ArrayList();
        Iterator<LinkInstitution> it = list.iterator();
        while (it.hasNext()) {
            String id = it.next().getId();
            if (id != null) {
                listedIds.add(id);
            }
        }
        // Union of the incoming set with the listed ids; institutions whose id is null are
        // skipped.
        Set withIds = SetOperations.plus(set, (Iterable) CollectionOperations.toSet(listedIds));
        ArrayList unselectable = new ArrayList();
        // Collects the institutions that are selectable; their non-null ids are subtracted below.
        for (LinkInstitution institution : list) {
            if (institution.isSelectable()) {
                unselectable.add(institution);
            }
        }
        ArrayList unselectableIds = new ArrayList();
        Iterator unselectableIterator = unselectable.iterator();
        while (unselectableIterator.hasNext()) {
            String unselectableId = ((LinkInstitution) unselectableIterator.next()).getId();
            if (unselectableId != null) {
                unselectableIds.add(unselectableId);
            }
        }
        // Selectable ids are removed even if they were already in the incoming set. For example,
        // {a} with [b unselectable, a selectable] gives {b}.
        return SetOperations.minus(withIds, unselectableIds);
    }
}
