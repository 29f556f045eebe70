package me.didit.sdk.features.investigator;

/**
 * Exception wrapping an [InvestigatorFailure]; the message is the failure's name.
 */
public final class InvestigatorApiException extends Exception {

    public static final int $stable = 0;

    private final InvestigatorFailure failure;

    public InvestigatorApiException(InvestigatorFailure failure) {
        // The message is only the enum name, for example "REJECTED". Read the enum itself through
        // getFailure().
        super(failure.name());
        this.failure = failure;
    }

    public final InvestigatorFailure getFailure() {
        return this.failure;
    }
}
