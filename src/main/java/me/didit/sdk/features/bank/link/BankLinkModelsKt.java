/*
 * Returns true when the trimmed string parses as a URI with an https scheme and a non-empty host;
 * any parse error gives false.
 */
package me.didit.sdk.features.bank.link;

import java.net.URI;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorHandlingKt;
import unnamed.TextComparison;
import unnamed.TextFunctions;

public final class BankLinkModelsKt {
    public static final boolean isHttpsAddress(@NotNull String str) {
        Object result;
        try {
            URI uri = new URI(TextFunctions.trim(str).toString());
            String host;
            // A relative address, or one with no host such as https:/path, fails the host check
            // and yields false.
            boolean isHttps = TextComparison.sameText(uri.getScheme(), "https") && (host = uri.getHost()) != null && host.length() != 0;
            result = Boolean.valueOf(isHttps);
        } catch (Throwable th) {
            result = ErrorHandlingKt.createFailure(th);
        }
        return ((Boolean) ((result instanceof Result.Failure) ? Boolean.FALSE : result)).booleanValue();
    }
}
