/*
 * Declares the user intents a bank-linking screen can raise: search and country choice, credential
 * entry, account review and lookup, statement or deposit fallback, amount confirmation, leaving a
 * result, and skipping. UI code holds a BankActions and calls these methods from taps and input,
 * and the implementation decides what state or navigation follows. DefaultImpls supplies static
 * bodies that take the receiver as their first argument. None of them act; at most they reject
 * null object arguments, so an implementation that delegates to them turns an intent into a no-op.
 */
package me.didit.sdk.features.bank.ui;

import java.util.Map;

import me.didit.sdk.features.bank.BankDepositInput;
import me.didit.sdk.features.bank.BankInstitution;
import me.didit.sdk.features.bank.BankStatement;

public interface BankActions {
    void goToIntro();
    void goToPicker();
    void updateQuery(String query);
    void retrySearch();
    void loadSuggestions();
    void openCountries();
    void selectCountry(String id);
    void selectAccount(String id);
    void select(BankInstitution institution);
    void submitCredentials(Map<String, String> values);
    void retrySameBank();
    void openOtherWays();
    void leaveOtherWays();
    void leaveAccountForm();
    void reviewAccount(Map<String, String> values);
    void continueToBank();
    void openAccountLookup();
    void editAccount();
    void cancelAccountCheck();
    void confirmHolder(boolean isAccountHolder);
    void goBackFromAccounts();
    void submitAccount();
    void confirmAccount();
    void backToPicker();
    void openFallback(String error);
    void uploadStatement(BankStatement statement);
    void sendDeposits(BankDepositInput input);
    void leaveFallback();

    /**
     * Both amounts arrive as the raw strings the user typed; nothing in this contract parses or
     * validates them.
     */
    void confirmAmounts(String amount1, String amount2);

    void continueAfterResult();

    void skip();

    /**
     * Static fallbacks that ignore the actions receiver. Object parameters are checked for null
     * and primitives are not checked at all, so a delegating implementation fails fast on null
     * input and otherwise does nothing.
     */
    final class DefaultImpls {
        public static void goToIntro(BankActions actions) {}

        public static void goToPicker(BankActions actions) {}

        public static void updateQuery(BankActions actions, String query) {
            // Calling getClass() throws NullPointerException when query is null. That check is the
            // only work this body does.
            query.getClass();
        }

        public static void retrySearch(BankActions actions) {}

        public static void loadSuggestions(BankActions actions) {}

        public static void openCountries(BankActions actions) {}

        public static void selectCountry(BankActions actions, String id) {
            id.getClass();
        }

        public static void selectAccount(BankActions actions, String id) {
            id.getClass();
        }

        public static void select(BankActions actions, BankInstitution institution) {
            institution.getClass();
        }

        public static void submitCredentials(BankActions actions, Map<String, String> values) {
            values.getClass();
        }

        public static void retrySameBank(BankActions actions) {}

        public static void openOtherWays(BankActions actions) {}

        public static void leaveOtherWays(BankActions actions) {}

        public static void leaveAccountForm(BankActions actions) {}

        public static void reviewAccount(BankActions actions, Map<String, String> values) {
            values.getClass();
        }

        public static void continueToBank(BankActions actions) {}

        public static void openAccountLookup(BankActions actions) {}

        public static void editAccount(BankActions actions) {}

        public static void cancelAccountCheck(BankActions actions) {}

        /**
         * This body has no check, because a boolean argument can never be null.
         */
        public static void confirmHolder(BankActions actions, boolean isAccountHolder) {}

        public static void goBackFromAccounts(BankActions actions) {}

        public static void submitAccount(BankActions actions) {}

        public static void confirmAccount(BankActions actions) {}

        public static void backToPicker(BankActions actions) {}

        public static void openFallback(BankActions actions, String error) {
            error.getClass();
        }

        public static void uploadStatement(BankActions actions, BankStatement statement) {
            statement.getClass();
        }

        public static void sendDeposits(BankActions actions, BankDepositInput input) {
            input.getClass();
        }

        public static void leaveFallback(BankActions actions) {}

        /**
         * amount1 is checked before amount2, so when both are null the failure points at amount1.
         */
        public static void confirmAmounts(BankActions actions, String amount1, String amount2) {
            amount1.getClass();
            amount2.getClass();
        }

        public static void continueAfterResult(BankActions actions) {}

        public static void skip(BankActions actions) {}
    }
}
