/*
 * Credential exception whose type string must be non-empty. The two-argument constructor builds
 * that string by appending the error type's value to a fixed public-key DOM exception prefix.
 */
package unnamed;

public final class TypedCredentialException extends CredentialExceptionBase {
    public int mode;
    public final String type;

    public TypedCredentialException(CredentialErrorType errorType, String message) {
        // The prefix is non-empty, so this path always passes the length check.
        this("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(errorType.value), message, 1);
    }

    public TypedCredentialException(String type, CharSequence message, int mode) {
        super(message, type);
        this.mode = mode;
        this.type = type;
        if (type.length() > 0) {
        } else {
            Unreachable.fail("type must not be empty");
            throw null;
        }
    }

    @Override
    public final String getType() {
        // Both branches return the stored type, so mode does not change the result.
        switch (mode) {
            case 0: return type;
            default: return type;
        }
    }
}
