/*
 * Copies each countdown value into coordinator state, allowing resend only when the value reaches
 * zero.
 */
package me.didit.sdk.features.phone

import me.didit.sdk.features.contact.ContactErrors

internal suspend fun PhoneCoordinator.startCountdownTimer(fromSeconds: Int) {
        ContactErrors.countDown(fromSeconds) {
            _countdown.value = it
            _canResend.value = (it == 0)
        }
    }
