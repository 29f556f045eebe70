package me.didit.sdk.core.ml

/** The native detector runtime cannot be loaded on this device. */
class DetectorRuntimeUnavailableException(message: String, cause: Throwable? = null) : Exception(message, cause)
