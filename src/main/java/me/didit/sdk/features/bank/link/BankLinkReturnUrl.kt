package me.didit.sdk.features.bank.link

import java.net.URI
import java.net.URLDecoder

/**
 * A bank-redirect return deep link, parsed to recognise the bank return route
 * and to recover a `didit_resume` query param. Pure parsing, no Android/Compose dependencies.
 */
public data class BankLinkReturnUrl(
    val address: String,
    val isBankReturn: Boolean,
    val resumeCode: String?,
) {
    public companion object {
        private fun decode(s: String): String {
            if (!s.contains('%')) return s
            return try {
                URLDecoder.decode(s, "UTF-8")
            } catch (e: Throwable) {
                s
            }
        }

        private fun queryParameters(uri: URI?, s: String): Map<String, String> {
            val sources = if (uri != null) listOfNotNull(uri.rawQuery, uri.rawFragment)
            else s.substringAfter('?', "").split('#').filter { it.isNotEmpty() }
            val out = LinkedHashMap<String, String>()
            for (source in sources) {
                for (pair in source.split('&')) {
                    val eq = pair.indexOf('=')
                    val key = if (eq == -1) "" else pair.substring(0, eq)
                    if (key.isEmpty()) continue
                    out[key] = decode(pair.substringAfter('=', ""))
                }
            }
            return out
        }

        private fun routeOf(uri: URI?, s: String): String {
            if (uri == null) return s
            val path = "/" + (uri.host ?: "") + (uri.path ?: "")
            return Regex("//+").replace(path, "/")
        }

        /** Parse a return deep link; null when it is neither a bank return route nor carries a resume code. */
        public fun parse(s: String): BankLinkReturnUrl? {
            if (s.isEmpty()) return null
            val uri = try { URI(s) } catch (e: Throwable) { null }
            val resume = queryParameters(uri, s)["didit_resume"]?.takeIf { it.isNotEmpty() }
            val isBankReturn = routeOf(uri, s).startsWith("/bank/return") ||
                routeOf(uri, s).startsWith("/bank/return/")
            if (!isBankReturn && resume == null) return null
            return BankLinkReturnUrl(s, isBankReturn = isBankReturn, resumeCode = resume)
        }
    }
}
