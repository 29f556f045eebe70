/*
 * Exception for a failed API call carrying the HTTP status, the message, an optional backend error
 * code and an optional parsed error body, with helpers that classify the status.
 */
package me.didit.sdk.core.network;

import com.google.gson.JsonObject;

/**
 * Carries the HTTP status code, the message, an optional error code
 * and the optional response body of a failed API call.
 */
public final class ApiException extends Exception {

    private final int statusCode;
    private final String message;
    private final String errorCode;
    private final JsonObject responseBody;

    public ApiException(int statusCode, String message) {
        this(statusCode, message, null, null);
    }

    public ApiException(int statusCode, String message, String errorCode, JsonObject responseBody) {
        super(message);
        this.statusCode = statusCode;
        // The message is kept here as well as passed to the superclass; getMessage returns this
        // copy.
        this.message = message;
        this.errorCode = errorCode;
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public JsonObject getResponseBody() {
        return responseBody;
    }

    public boolean isForbidden() {
        return statusCode == 403;
    }

    public boolean isIncorrectCode() {
        // Requires both status 400 and the exact message "Invalid OTP"; any other wording at 400
        // is not treated as an incorrect code.
        return statusCode == 400 && "Invalid OTP".equals(getMessage());
    }

    public boolean isRefusedCode() {
        // True for 400 or 403, so any exception for which isForbidden or isIncorrectCode holds
        // also satisfies this.
        int i = statusCode;
        return i == 400 || i == 403;
    }
}
