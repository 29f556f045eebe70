package me.didit.sdk.core.integrity

/**
 * Builder for the signals evidence value. It wraps ``DeviceIntegrity``'s probes, which report
 * a tri-state value (``true`` / ``false`` / ``null`` = not evaluated), and serializes them into
 * a compact JSON string.
 */
object SignalsEvidence {
    /** Shared collector for this process; the serialized value is cached after the first build. */
    val process: Collector = Collector("4.16.2", reader = ::readProbes)

    /** Cached serialized evidence JSON string. */
    val processValue: String get() = process.evidence()

    data class Probes(
        val hooking: Boolean?,
        val emulator: Boolean?,
        val debugger: Boolean?,
        val rooted: Boolean?,
    )

    /** Both reductions of one probe pass: [evidence] for the wire, plus [legacy]. */
    class ProbeReading(
        val evidence: Probes,
        val legacy: Probes,
    )

    /** Probe reading plus the serialized evidence value. */
    class Collected(
        val evidence: String,
        val reading: ProbeReading,
    )

    /**
     * Coalesces concurrent first-time computation into one probe pass sharing the
     * serialized evidence value.
     */
    class Collector(
        private val sdkVersion: String,
        private val reader: () -> ProbeReading,
    ) {
        private var cached: String? = null

        // Sets the cache as a side effect; callers hold the lock.
        private fun build(reading: ProbeReading): String =
            serialize(reading.evidence, collector(sdkVersion), sdkVersion).also { cached = it }

        /** Run the probes and return the probe reading plus the evidence value. */
        fun collect(): Collected {
            // Lock only the read, so callers after the first build skip the lock but still run a
            // fresh probe pass; evidence stays the first serialized value.
            val snapshot = synchronized(this) { cached }
            if (snapshot != null) {
                // The cache only ever holds a value serialized from a real collector reading.
                return Collected(snapshot, reader())
            }
            // The probe pass runs under the lock, so concurrent first callers take turns; a later
            // one reuses the value cached by the first but keeps its own reading.
            return synchronized(this) {
                val reading = reader()
                Collected(cached ?: build(reading), reading)
            }
        }

        /** The serialized evidence value. Computed once. */
        @Synchronized
        fun evidence(): String = cached ?: build(reader())
    }

    private const val MAX_COLLECTOR_LENGTH = 24
    private const val MAX_VERSION_LENGTH = 16

    /** Sanitized probe collector name: `a`-prefixed, ASCII-only, length-capped. */
    fun collector(version: String): String =
        "a${ascii(version)}".take(MAX_COLLECTOR_LENGTH)

    /**
     * Keeps printable ASCII '!'..'~' minus quote and backslash, so the result sits inside a JSON
     * string without escaping; spaces and non-ASCII are dropped.
     */
    private fun ascii(text: String): String = buildString {
        for (ch in text) {
            if (ch in '!'..'~' && ch != '"' && ch != '\\') append(ch)
        }
    }

    /** One probe pass, reduced to both shapes. */
    fun readProbes(): ProbeReading {
        // Each probe runs once; both shapes come from the same answer.
        val hooking = DeviceIntegrity.hookingAnswer()
        val emulator = DeviceIntegrity.emulatorAnswer()
        val debugger = DeviceIntegrity.debuggerAnswer()
        val rooted = DeviceIntegrity.rootedAnswer()
        return ProbeReading(
            evidence = Probes(
                hooking = hooking.evidence,
                emulator = emulator.evidence,
                debugger = debugger.evidence,
                rooted = rooted.evidence,
            ),
            legacy = Probes(
                hooking = hooking.legacy,
                emulator = emulator.legacy,
                debugger = debugger.legacy,
                rooted = rooted.legacy,
            ),
        )
    }

    /** Serialize into the compact versioned wire value. Caps the collector and version fields. */
    fun serialize(probes: Probes, collector: String, version: String): String {
        // Sanitized again because callers may pass any collector string.
        val cv = ascii(collector).take(MAX_COLLECTOR_LENGTH)
        val hk = flag(probes.hooking)
        val em = flag(probes.emulator)
        val dbg = flag(probes.debugger)
        val rt = flag(probes.rooted)
        val sv = ascii(version).take(MAX_VERSION_LENGTH)
        // With all probes false and version "4.16.2":
        // {"v":2,"p":"android","cv":"a4.16.2","hk":0,"em":0,"dbg":0,"rt":0,"sv":"4.16.2"}.
        return "{" +
            "\"v\":2," +
            "\"p\":\"android\"," +
            "\"cv\":\"$cv\"," +
            "\"hk\":$hk,\"em\":$em,\"dbg\":$dbg,\"rt\":$rt," +
            "\"sv\":\"$sv\"" +
            "}"
    }

    /**
     * Not evaluated becomes JSON null, keeping all three states distinct.
     */
    private fun flag(value: Boolean?): String = when (value) {
        true -> "1"
        false -> "0"
        null -> "null"
    }
}
