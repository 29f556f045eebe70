/*
 * Pairs an optional "from" string with an optional day count.
 */
package me.didit.sdk.features.bank.link

data class LinkHistory(val from: String?, val days: Int?)
