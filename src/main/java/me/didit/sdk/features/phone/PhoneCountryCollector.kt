package me.didit.sdk.features.phone

import me.didit.sdk.models.session.PhoneAllowedChannels

// Applies a detected country unless the user picked one or already typed a number.
internal suspend fun PhoneCoordinator.emit(value: String?, phoneAllowedChannels: PhoneAllowedChannels?) {
        if (value != null && !userSelectedCountry && _phoneNumber.value.isEmpty()) {
            val allowed = phoneAllowedChannels
            // With no channel restrictions any detected country is accepted; otherwise a
            // disallowed country is silently ignored.
            if (allowed == null || allowed.isCountryAllowed(value)) {
                applyCountry(value, phoneAllowedChannels)
            }
        }
    }
