package me.didit.sdk.core.ml

/** A detection model's files could not be downloaded. */
class ModelUnavailableException(message: String, cause: Throwable? = null) : Exception(message, cause)
