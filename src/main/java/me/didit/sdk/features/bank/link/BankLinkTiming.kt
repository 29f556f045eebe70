package me.didit.sdk.features.bank.link

/** Polling/patience config. */
public data class BankLinkTiming(
    /** Poll interval (ms). Default 2000. */
    public val pollMs: Long = 2000,
    /** Patience before easing (ms). Default 60000. */
    public val slowAfterMs: Long = 60000,
    /** Eased interval (ms). Default 5000. */
    public val slowMs: Long = 5000,
    /** Give-up window (ms). Default 600000. */
    public val giveUpAfterMs: Long = 600000,
    /** Patience while collecting (ms). Default 90000. */
    public val collectingPatienceMs: Long = 90000,
    /** Account-search debounce (ms). Default 300. */
    public val searchDebounceMs: Long = 300,
)
