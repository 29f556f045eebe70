/*
 * Turns a DiditEvent into one JSON object string. The nested subject, session and transaction
 * context objects are built first, then the top-level map, each through compact so that null
 * members are omitted. A single shared Gson instance writes the result.
 */
package me.didit.sdk.signals;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Wire serialization of events. */
public final class DiditEventKt {

    /**
     * serializeNulls only matters for nulls inside values passed through as they are, such as the
     * payload or custom_values maps, because compact already removes null members.
     * disableHtmlEscaping keeps characters such as < and & literal instead of writing unicode
     * escapes.
     */
    private static final com.google.gson.Gson wireGson =
            new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Drops the members whose value is null. */
    private static Map<String, Object> compact(Pair... pairs) {
        java.util.ArrayList<Pair> kept = new java.util.ArrayList<>();
        for (Pair pair : pairs) {
            String label = (String) pair.getFirst();
            Object value = pair.getSecond();
            Pair next = value != null ? new Pair(label, value) : null;
            if (next != null) kept.add(next);
        }
        // Kotlin's toMap keeps insertion order, so wire keys come out in the order they were
        // passed; a repeated label would keep its last value.
        return MapsKt.toMap((Iterable) kept);
    }

    private static String iso8601(Date date) {
        // A new formatter is made on each call so that no SimpleDateFormat, which holds mutable
        // state, is shared between threads. The zone is forced to UTC so the literal Z is correct;
        // for example, the epoch formats as 1970-01-01T00:00:00.000Z.
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        fmt.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    /** Serializes an event to its wire JSON object. */
    public static String toWireJson(DiditEvent event, String eventId) {
        Map<String, Object> subjectObj = null;
        DiditEventSubject subject = event.getSubject();
        if (subject != null) {
            // A subject that is present but has all four fields null still yields an empty map,
            // which is written as {} rather than omitted.
            subjectObj = compact(
                    new Pair("full_name", subject.getFullName()),
                    new Pair("email", subject.getEmail()),
                    new Pair("phone", subject.getPhone()),
                    new Pair("country", subject.getCountry())
            );
        }

        Map<String, Object> sessionObj = null;
        DiditEventSession session = event.getSession();
        if (session != null) {
            sessionObj = compact(
                    new Pair("session_id", session.getSessionId()),
                    new Pair("sequence", session.getSequence()),
                    new Pair("page_url", session.getPageUrl()),
                    new Pair("referrer", session.getReferrer())
            );
        }

        Map<String, Object> contextObj = null;
        DiditEventTransactionContext ctx = event.getTransactionContext();
        if (ctx != null) {
            contextObj = compact(
                    new Pair("amount", ctx.getAmount()),
                    new Pair("currency", ctx.getCurrency()),
                    new Pair("direction", ctx.getDirection()),
                    new Pair("payment_reference_id", ctx.getPaymentReferenceId())
            );
        }

        // Missing values fall back to the current time and the device's default zone id, so
        // occurred_at and time_zone are always written.
        Object occurredAt = event.getOccurredAt();
        if (occurredAt == null) occurredAt = new Date();
        Object timeZone = event.getTimeZone();
        if (timeZone == null) timeZone = TimeZone.getDefault().getID();

        Map<String, Object> wire = compact(
                new Pair("event_id", eventId),
                new Pair("event_category", event.getCategory().getWireValue()),
                new Pair("action_type", event.getActionType()),
                new Pair("occurred_at", iso8601((Date) occurredAt)),
                new Pair("time_zone", timeZone),
                new Pair("subject", subjectObj),
                new Pair("business", event.getBusiness()),
                new Pair("session", sessionObj),
                new Pair("transaction_context", contextObj),
                new Pair("payload", event.getPayload()),
                new Pair("custom_values", event.getCustomValues())
        );

        String json = wireGson.toJson(wire);
        return json;
    }
}
