package me.didit.sdk.signals

import java.util.Date

/**
 * One monitoring event. [category] and [actionType] make its type ("payment.deposit");
 * a blank [eventId] gets a random one when it is submitted, a null [occurredAt] and [timeZone]
 * are filled in when it is serialized (see DiditEventKt.toWireJson).
 */
data class DiditEvent(
    val category: DiditEventCategory,
    val actionType: String,
    val eventId: String? = null,
    val occurredAt: Date? = null,
    val timeZone: String? = null,
    val subject: DiditEventSubject? = null,
    val business: Map<String, Any?>? = null,
    val session: DiditEventSession? = null,
    val transactionContext: DiditEventTransactionContext? = null,
    val payload: Map<String, Any?>? = null,
    val customValues: Map<String, Any?>? = null,
)

/** The person the event is about. */
data class DiditEventSubject(
    val fullName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val country: String? = null,
)

/** The host session the event belongs to; [sequence] orders its events. */
data class DiditEventSession(
    val sessionId: String? = null,
    val sequence: Int? = null,
    val pageUrl: String? = null,
    val referrer: String? = null,
)

/** The payment an event refers to. */
data class DiditEventTransactionContext(
    val amount: Double? = null,
    val currency: String? = null,
    val direction: String? = null,
    val paymentReferenceId: String? = null,
)

/** The outcome of one submitted event; [error] is set for a rejected one. */
data class DiditEventResult(
    val eventId: String,
    val outcome: DiditEventOutcome,
    val eventUuid: String? = null,
    val status: String? = null,
    val score: Double? = null,
    val error: DiditEventException? = null,
)

/** What a [DiditSignals.flush] delivered, and how many events are still queued. */
data class DiditEventFlushResult(
    val accepted: Int,
    val replayed: Int,
    val rejected: Int,
    val pending: Int,
    val results: List<DiditEventResult>,
)
