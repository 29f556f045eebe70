/*
 * Declares the actions a signature flow can take as one interface: opening a document, selecting
 * and editing fields, adopting a signature, entering a code, giving consent, signing and
 * declining. Only getAdoptDraft returns a value; all other operations return nothing. The nested
 * DefaultImpls holds static fallbacks that take the actions instance as their first argument and
 * do nothing with it.
 */
package me.didit.sdk.features.signature;

public interface SignatureActions {
    void adopt(SignatureAdoption adopted);

    void backFromCode();

    void backFromReview();

    void backFromSummary();

    void clearCodeError();

    void continueToNextStep();

    void decline();

    void dismissAdopt();

    void dismissDecline();

    /**
     * Here and in selectField and toggleField, a field is addressed by a string uid. moveField and
     * nextField take no uid, so which field they act on is left to the implementation.
     */
    void editField(String uid, String value);

    void editSignerName(String name);

    /**
     * This is the only member that returns data. Its default helper returns null, so a caller that
     * may reach that helper must handle a missing draft.
     */
    SignatureAdoptDraft getAdoptDraft();

    void lastCodeExpired();

    void moveField(int offset);

    void nextField();

    void openAdopt();

    void openDecline();

    void openDocument(int index);

    void resendCode();

    void retry();

    void retryDocument();

    void reviewAgain();

    void selectField(String uid);

    void setFinalConsent(boolean consent);

    /**
     * It takes two separate flags rather than one, so an implementation can tell which of the two
     * confirmations was given.
     */
    void signDocument(boolean accepted, boolean confirmed);

    void signSimple();

    void signWithCode();

    void startReview();

    void submitCode(String code);

    void toggleField(String uid);

    /**
     * Every helper here has an empty body, and getAdoptDraft returns null, so an implementation
     * that delegates to them turns each action into a no-op.
     */
    public static final class DefaultImpls {
        public static void openDocument(SignatureActions signatureActions, int index) {
        }

        public static void editSignerName(SignatureActions signatureActions, String name) {
        }

        public static void signDocument(SignatureActions signatureActions, boolean accepted, boolean confirmed) {
        }

        public static void reviewAgain(SignatureActions signatureActions) {
        }

        public static void signSimple(SignatureActions signatureActions) {
        }

        public static void startReview(SignatureActions signatureActions) {
        }

        public static void backFromReview(SignatureActions signatureActions) {
        }

        public static void backFromSummary(SignatureActions signatureActions) {
        }

        public static void backFromCode(SignatureActions signatureActions) {
        }

        public static void resendCode(SignatureActions signatureActions) {
        }

        public static void lastCodeExpired(SignatureActions signatureActions) {
        }

        public static void clearCodeError(SignatureActions signatureActions) {
        }

        public static void signWithCode(SignatureActions signatureActions) {
        }

        public static void decline(SignatureActions signatureActions) {
        }

        public static void continueToNextStep(SignatureActions signatureActions) {
        }

        public static void retry(SignatureActions signatureActions) {
        }

        public static void retryDocument(SignatureActions signatureActions) {
        }

        public static void setFinalConsent(SignatureActions signatureActions, boolean consent) {
        }

        public static void openDecline(SignatureActions signatureActions) {
        }

        public static void dismissDecline(SignatureActions signatureActions) {
        }

        public static void openAdopt(SignatureActions signatureActions) {
        }

        public static void dismissAdopt(SignatureActions signatureActions) {
        }

        public static void nextField(SignatureActions signatureActions) {
        }

        public static void moveField(SignatureActions signatureActions, int offset) {
        }

        /**
         * Returns null instead of a draft, so callers of the default must be ready for no draft at
         * all.
         */
        public static SignatureAdoptDraft getAdoptDraft(SignatureActions signatureActions) {
            return null;
        }

        public static void adopt(SignatureActions signatureActions, SignatureAdoption adopted) {
        }

        public static void submitCode(SignatureActions signatureActions, String code) {
        }

        public static void selectField(SignatureActions signatureActions, String uid) {
        }

        public static void toggleField(SignatureActions signatureActions, String uid) {
        }

        public static void editField(SignatureActions signatureActions, String uid, String value) {
        }
    }
}
