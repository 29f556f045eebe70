/*
 * Provides a fixed list of US states plus DC and Puerto Rico, and converts between a country code
 * with an optional state and a combined search code such as "US-CA". buildSearchCountryCode joins
 * the two, splitSearchCountryCode takes them apart, usStateName looks up a name by code, and
 * searchUsStates filters the list by a typed query. Case is changed with Locale.ROOT throughout.
 */
package me.didit.sdk.features.kyb;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.EnumEntriesFactory;
import kotlin.Pair;
import unnamed.Intrinsics;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;

public final class UsStatesKt {
   private static final List<UsState> US_STATES = EnumEntriesFactory.listOf(new UsState[]{new UsState("AL", "Alabama"), new UsState("AK", "Alaska"), new UsState("AZ", "Arizona"), new UsState("AR", "Arkansas"), new UsState("CA", "California"), new UsState("CO", "Colorado"), new UsState("CT", "Connecticut"), new UsState("DE", "Delaware"), new UsState("DC", "District of Columbia"), new UsState("FL", "Florida"), new UsState("GA", "Georgia"), new UsState("HI", "Hawaii"), new UsState("ID", "Idaho"), new UsState("IL", "Illinois"), new UsState("IN", "Indiana"), new UsState("IA", "Iowa"), new UsState("KS", "Kansas"), new UsState("KY", "Kentucky"), new UsState("LA", "Louisiana"), new UsState("ME", "Maine"), new UsState("MD", "Maryland"), new UsState("MA", "Massachusetts"), new UsState("MI", "Michigan"), new UsState("MN", "Minnesota"), new UsState("MS", "Mississippi"), new UsState("MO", "Missouri"), new UsState("MT", "Montana"), new UsState("NE", "Nebraska"), new UsState("NV", "Nevada"), new UsState("NH", "New Hampshire"), new UsState("NJ", "New Jersey"), new UsState("NM", "New Mexico"), new UsState("NY", "New York"), new UsState("NC", "North Carolina"), new UsState("ND", "North Dakota"), new UsState("OH", "Ohio"), new UsState("OK", "Oklahoma"), new UsState("OR", "Oregon"), new UsState("PA", "Pennsylvania"), new UsState("RI", "Rhode Island"), new UsState("SC", "South Carolina"), new UsState("SD", "South Dakota"), new UsState("TN", "Tennessee"), new UsState("TX", "Texas"), new UsState("UT", "Utah"), new UsState("VT", "Vermont"), new UsState("VA", "Virginia"), new UsState("WA", "Washington"), new UsState("WV", "West Virginia"), new UsState("WI", "Wisconsin"), new UsState("WY", "Wyoming"), new UsState("PR", "Puerto Rico")});

   public static final List<UsState> getUS_STATES() {
      return US_STATES;
   }

   public static final String buildSearchCountryCode(String countryCode, String state) {
      Locale locale = Locale.ROOT;
      String cc = countryCode.toUpperCase(locale);
      // The state is appended only for a US code and a non-blank state, e.g. ("usa", "ca") gives
      // "US-CA" and ("de", "by") gives "DE". The state is not trimmed, so surrounding spaces stay.
      return isUSCountry(cc) && !StringsKt.isBlank(state) ? "US-".concat(state.toUpperCase(locale)) : cc;
   }

   public static final boolean isUSCountry(String countryCode) {
      String upper = countryCode.toUpperCase(Locale.ROOT);
      // An already combined code such as "us-ny" also counts as US.
      return upper.equals("US") || upper.equals("USA") || StringsJvmKt.startsWith(upper, "US-", false);
   }

   public static final Pair<String, String> splitSearchCountryCode(String searchCountryCode) {
      String normalized;
      if (searchCountryCode == null) {
         normalized = null;
      } else {
         normalized = StringsKt.trim(searchCountryCode).toString();
         normalized = normalized.toUpperCase(Locale.ROOT);
      }

      String cc = normalized;
      if (normalized == null) {
         cc = "";
      }

      // Anything not starting with "US-" is returned whole with an empty state, so plain "US"
      // gives ("US", ""), and null or blank input gives ("", ""). " us-ca " gives ("US", "CA").
      return !StringsJvmKt.startsWith(cc, "US-", false) ? new Pair(cc, "") : new Pair("US", StringsKt.substringAfter(cc, "US-"));
   }

   public static final String usStateName(String stateCode) {
      // Only exact codes match after upper-casing, so an unknown code or a name such as "Texas"
      // returns null.
      String code = stateCode.toUpperCase(Locale.ROOT);
      UsState match = null;
      for (UsState state : US_STATES) {
         if (Intrinsics.areEqual(state.getCode(), code)) {
            match = state;
            break;
         }
      }

      return match == null ? null : match.getName();
   }

   public static final List<UsState> searchUsStates(String input) {
      // A blank query returns the shared list itself. Otherwise a new list holds, in list order,
      // the states whose lower-cased name or code contains the query, e.g. "tx" matches Texas by
      // its code alone.
      String query = StringsKt.trim(input).toString().toLowerCase(Locale.ROOT);
      if (query.length() == 0) {
         return US_STATES;
      } else {
         List<UsState> matches = new ArrayList<>();
         for (UsState state : US_STATES) {
            String name = state.getName().toLowerCase(Locale.ROOT);
            if (StringsKt.contains(name, query, false)) {
               matches.add(state);
               continue;
            }

            String code = state.getCode().toLowerCase(Locale.ROOT);
            if (StringsKt.contains(code, query, false)) {
               matches.add(state);
            }
         }

         return matches;
      }
   }
}
