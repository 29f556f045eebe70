package me.didit.sdk.features.kyb;

import java.util.Locale;

import me.didit.sdk.models.kyb.KybKeyPersonInput;

import kotlin.Pair;
import unnamed.Intrinsics;
import unnamed.StringsKt;

public final class KybDraftsKt {
   /**
    * Returns null unless the entity type is exactly "company" and both the registration number and
    * nationality are non-blank. Both are trimmed and upper-cased with Locale.ROOT, so " 12ab " and
    * "12AB" give the same Pair.
    */
   public static final Pair companyIdentity(KybKeyPersonInput input) {
      if (!Intrinsics.areEqual(input.getEntityType(), "company")) {
         return null;
      } else {
         String rawRegistrationNumber = input.getRegistrationNumber();
         String registrationNumber;
         if (rawRegistrationNumber == null) {
            registrationNumber = null;
         } else {
            registrationNumber = StringsKt.trim(rawRegistrationNumber).toString();
            registrationNumber = registrationNumber.toUpperCase(Locale.ROOT);
         }

         if (registrationNumber == null) {
            registrationNumber = "";
         }

         String rawNationality = input.getNationality();
         String country;
         if (rawNationality == null) {
            country = null;
         } else {
            country = StringsKt.trim(rawNationality).toString();
            country = country.toUpperCase(Locale.ROOT);
         }

         if (country == null) {
            country = "";
         }

         // Null and whitespace-only inputs both end up empty here, so a missing part yields null
         // rather than a half-filled pair.
         if (registrationNumber.length() != 0 && country.length() != 0) {
            return new Pair(registrationNumber, country);
         } else {
            return null;
         }
      }
   }
}
