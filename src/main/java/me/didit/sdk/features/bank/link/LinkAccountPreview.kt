package me.didit.sdk.features.bank.link

/**
 * Preview of an account the user confirms against: name, type, usage, currency and mask.
 */
public data class LinkAccountPreview(val name: String?, val type: String?, val usage: String?, val currency: String?, val mask: String?)
