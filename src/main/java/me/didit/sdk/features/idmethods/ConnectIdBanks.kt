package me.didit.sdk.features.idmethods

/** The ConnectID bank picker's list: loading, loaded (with the bank chosen, if any), or failed. */
sealed interface ConnectIdBanks {
    data object Loading : ConnectIdBanks

    data class Ready(val banks: List<ConnectIdBank>, val chosen: String? = null) : ConnectIdBanks

    data object Failed : ConnectIdBanks
}
