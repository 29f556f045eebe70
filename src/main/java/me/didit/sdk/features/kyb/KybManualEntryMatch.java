/*
 * Immutable state that decides whether to offer a registry company matching what the user typed by
 * hand. offer runs the shared matcher and carries over the last declined response id, decline
 * records an id and clears the offer, and formChanged resets both. Each returns a new instance.
 */
package me.didit.sdk.features.kyb;

import java.util.List;

import me.didit.sdk.models.kyb.KybCompanySearchResult;

import unnamed.Intrinsics;

public final class KybManualEntryMatch {
   public static final int $stable = 0;
   private final KybCompanySearchResult candidate;
   private final String declinedId;

   public KybManualEntryMatch() {
      this(null, null);
   }

   private KybManualEntryMatch(KybCompanySearchResult candidate, String declinedId) {
      this.candidate = candidate;
      this.declinedId = declinedId;
   }

   public final KybCompanySearchResult getCandidate() {
      return this.candidate;
   }

   /**
    * If the first match was declined, no later candidate is tried, and the result holds no offer.
    */
   public final KybManualEntryMatch offer(String companyName, String registrationNumber, List<KybCompanySearchResult> registryResults) {
      KybRegistryCandidateMatch matcher = KybRegistryCandidateMatch.INSTANCE;
      KybCompanySearchResult match = matcher.firstMatch(companyName, registrationNumber, registryResults);
      KybCompanySearchResult offered;
      if (match == null) {
         offered = null;
      } else {
         String responseId = match.getKybResponseId();
         // A candidate the user already declined is not offered again
         offered = Intrinsics.areEqual(responseId, this.declinedId) ? null : match;
      }

      return new KybManualEntryMatch(offered, this.declinedId);
   }

   /**
    * A new decline replaces any earlier declined id, so only the most recent one suppresses its
    * candidate.
    */
   public final KybManualEntryMatch decline(String kybResponseId) {
      return new KybManualEntryMatch(null, kybResponseId);
   }

   public final KybManualEntryMatch formChanged() {
      return new KybManualEntryMatch(null, null);
   }
}
