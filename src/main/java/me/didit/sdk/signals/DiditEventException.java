/*
 * Checked exception carrying an error type, an optional Integer status, the ids of the affected
 * events and an optional map of error details. The five-argument constructor is the only one that
 * validates and stores fields. The two-argument form and the mask form delegate to it with
 * EmptyList.INSTANCE and null as defaults.
 */
package me.didit.sdk.signals;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;

/** A typed error for events that could not be delivered. */
public final class DiditEventException extends Exception {

    private final DiditEventErrorType type;
    private final Integer status;
    private final List<String> eventIds;
    private final Map<String, Object> errors;

    public DiditEventException(DiditEventErrorType type, String message,
                               Integer status, List<String> eventIds,
                               Map<String, ?> errors) {
        super(message);
        // type, message and eventIds must be non-null. status and errors may be null, so callers
        // of getStatus and getErrors must check for null.
        if (type == null) throw new NullPointerException("type");
        if (message == null) throw new NullPointerException("message");
        if (eventIds == null) throw new NullPointerException("eventIds");
        this.type = type;
        this.status = status;
        this.eventIds = eventIds;
        // The map is cast, not copied, so later changes to the caller's map show through
        // getErrors.
        this.errors = errors != null ? (Map<String, Object>) errors : null;
    }

    public DiditEventException(DiditEventErrorType type, String message) {
        this(type, message, null, EmptyList.INSTANCE, null);
    }

    public DiditEventException(DiditEventErrorType diditEventErrorType, String str, Integer num, List list, Map map, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 gives a null status, bit 8 gives EmptyList.INSTANCE for eventIds, and bit 16 gives null
        // errors. Type and message are always used as passed.
        this(diditEventErrorType, str, (mask & 4) != 0 ? null : num, (mask & 8) != 0 ? EmptyList.INSTANCE : list, (mask & 16) != 0 ? null : map);
    }

    public DiditEventErrorType getType() { return type; }
    public Integer getStatus() { return status; }
    public List<String> getEventIds() { return eventIds; }
    public Map<String, Object> getErrors() { return errors; }
}
