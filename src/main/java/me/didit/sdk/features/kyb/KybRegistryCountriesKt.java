/*
 * Picks the search country codes from the session. It returns the registry-enabled list when it is
 * non-empty, otherwise the accepted list (even an empty one), and an empty list when the session
 * or both lists are null.
 */
package me.didit.sdk.features.kyb;

import java.util.List;

import me.didit.sdk.models.session.SessionStepData;

import kotlin.collections.EmptyList;

public final class KybRegistryCountriesKt {
   public static final List<String> resolveKybCountryOptions(SessionStepData session) {
      List<String> enabledCountries = session == null ? null : session.getKybRegistryEnabledCountries();
      if (enabledCountries != null && !enabledCountries.isEmpty()) {
         return enabledCountries;
      }

      if (session != null) {
         List<String> acceptedCountries = session.getKybAcceptedCountries();
         if (acceptedCountries != null) {
            return acceptedCountries;
         }
      }

      return EmptyList.INSTANCE;
   }
}
