/*
 * Flat record of a finished flow, held as nullable strings and wire values, built from a success
 * or an exit by the companion factories and turned back into a result by the result property.
 * Every result rebuilt this way is flagged as resumed.
 */
package me.didit.sdk.features.bank.link

internal data class BankLinkReplay(
    val kind: String,
    val linkId: String?,
    val connectionId: String?,
    val checkId: String?,
    val reason: String?,
    val step: String?,
    val mode: String?,
    val access: String?,
) {
    /**
     * Any kind other than "success" becomes an Exit. A missing linkId turns into an empty string,
     * and a reason matching no wire value falls back to FAILED.
     */
    val result: BankLinkResult
        get() =
            if (kind == "success") {
                BankLinkResult.Success(
                    BankLinkSuccess(
                        linkId = linkId.orEmpty(),
                        connectionId = connectionId,
                        checkId = checkId,
                        resumed = true,
                        mode = BankLinkMode.Companion.of(mode),
                        access = BankLinkAccess.Companion.of(access),
                    ),
                )
            } else {
                BankLinkResult.Exit(
                    BankLinkExit(
                        reason = BankLinkExitReason.entries.find { it.wire == reason } ?: BankLinkExitReason.FAILED,
                        step = step?.let { BankLinkStep.Companion.of(it) },
                        resumed = true,
                    ),
                )
            }

    companion object {
        /**
         * Exit records carry no connection or check id, but they keep the link id, mode and
         * access.
         */
        fun exit(
            exit: BankLinkExit,
            linkId: String?,
            mode: BankLinkMode,
            access: BankLinkAccess,
        ) = BankLinkReplay(
            kind = "exit",
            linkId = linkId,
            connectionId = null,
            checkId = null,
            reason = exit.reason.wire,
            step = exit.step?.wire,
            mode = mode.wire,
            access = access.wire,
        )

        /**
         * Success records store step "done", which result does not read when it rebuilds a
         * success.
         */
        fun success(success: BankLinkSuccess) = BankLinkReplay(
            kind = "success",
            linkId = success.linkId,
            connectionId = success.connectionId,
            checkId = success.checkId,
            reason = null,
            step = "done",
            mode = success.mode.wire,
            access = success.access.wire,
        )
    }
}
