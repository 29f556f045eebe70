package me.didit.sdk.signals;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import unnamed.i62;
import unnamed.ju1;

/** Wire serialization of events. */
public final class DiditEventKt {

    private static final com.google.gson.Gson wireGson =
            new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Drops the members whose value is null. */
    private static Map<String, Object> compact(i62... pairs) {
        // A pair whose value is null is dropped, so its key is left out of the output instead of
        // being written as null.
        java.util.ArrayList<i62> kept = new java.util.ArrayList<>();
        for (i62 pair : pairs) {
            String label = (String) pair.L;
            Object value = pair.M;
            i62 next = value != null ? new i62(label, value) : null;
            if (next != null) kept.add(next);
        }
        return ju1.W(kept);
    }

    private static String iso8601(Date date) {
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state. The
        // literal 'Z' is correct only because the zone is set to UTC next.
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
            subjectObj = compact(
                    new i62("full_name", subject.getFullName()),
                    new i62("email", subject.getEmail()),
                    new i62("phone", subject.getPhone()),
                    new i62("country", subject.getCountry())
            );
        }

        Map<String, Object> sessionObj = null;
        DiditEventSession session = event.getSession();
        if (session != null) {
            sessionObj = compact(
                    new i62("session_id", session.getSessionId()),
                    new i62("sequence", session.getSequence()),
                    new i62("page_url", session.getPageUrl()),
                    new i62("referrer", session.getReferrer())
            );
        }

        Map<String, Object> contextObj = null;
        DiditEventTransactionContext ctx = event.getTransactionContext();
        if (ctx != null) {
            contextObj = compact(
                    new i62("amount", ctx.getAmount()),
                    new i62("currency", ctx.getCurrency()),
                    new i62("direction", ctx.getDirection()),
                    new i62("payment_reference_id", ctx.getPaymentReferenceId())
            );
        }

        Object occurredAt = event.getOccurredAt();
        // A missing occurredAt becomes the time of serialization, not the time the event was
        // built.
        if (occurredAt == null) occurredAt = new Date();
        Object timeZone = event.getTimeZone();
        // A missing time zone becomes the device's default zone ID, read at serialization time.
        if (timeZone == null) timeZone = TimeZone.getDefault().getID();

        // getCategory() is dereferenced here, so an event with a null category throws before
        // anything is written.
        Map<String, Object> wire = compact(
                new i62("event_id", eventId),
                new i62("event_category", event.getCategory().getWireValue()),
                new i62("action_type", event.getActionType()),
                new i62("occurred_at", iso8601((Date) occurredAt)),
                new i62("time_zone", timeZone),
                new i62("subject", subjectObj),
                new i62("business", event.getBusiness()),
                new i62("session", sessionObj),
                new i62("transaction_context", contextObj),
                new i62("payload", event.getPayload()),
                new i62("custom_values", event.getCustomValues())
        );

        String json = wireGson.toJson(wire);
        return json;
    }
}
