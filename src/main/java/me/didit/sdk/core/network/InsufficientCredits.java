package me.didit.sdk.core.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import okhttp3.Interceptor;
import okhttp3.Response;

import unnamed.EnumEntriesFactory;
import unnamed.Equality;
import unnamed.StringOps;

public final class InsufficientCredits implements Interceptor {

    public static final InsufficientCredits INSTANCE = new InsufficientCredits();
    public static final int $stable = 8;
    private static final String MESSAGE_PREFIX = "You don't have enough credits";
    private static final long MAX_BODY_BYTES = 65536L;

    private static final MutableSharedFlow<Unit> _refusals = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
    private static final SharedFlow<Unit> refusals = FlowKt.asSharedFlow(_refusals);

    private InsufficientCredits() {
    }

    public final SharedFlow<Unit> getRefusals() {
        return refusals;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int code = response.code();
        if (code == 403) {
            String body = response.peekBody(MAX_BODY_BYTES).string();
            if (matches(code, body)) {
                _refusals.tryEmit(Unit.INSTANCE);
            }
        }
        return response;
    }

    public final boolean matches(int code, String body) {
        if (code != 403) {
            return false;
        }
        if (body == null) {
            return false;
        }
        if (Equality.areEqual(ApiErrorCodes.INSTANCE.parse(body), "insufficient_credits")) {
            return true;
        }

        // Fall back to the first non-empty primitive among detail/error/message
        JsonObject root;
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return false;
        }
        String found = null;
        for (String key : EnumEntriesFactory.listOf(new String[]{"detail", "error", "message"})) {
            JsonElement element = root.get(key);
            JsonElement value = element == null ? null : (element.isJsonPrimitive() ? element : null);
            String str = value == null ? null : value.getAsString();
            if (str != null && str.length() != 0) {
                found = str;
                break;
            }
        }
        return found != null && StringOps.startsWith(found, MESSAGE_PREFIX, false);
    }
}
