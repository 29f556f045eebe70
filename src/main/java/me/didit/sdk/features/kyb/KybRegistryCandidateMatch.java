/*
 * Finds the first company search result whose registration number, or failing that whose name,
 * equals the typed one after both sides go through the same normalizer. Registration numbers keep
 * only ASCII letters and digits, upper-cased. Names are stripped of accents, lower-cased and split
 * into words, and legal-form suffixes are removed.
 */
package me.didit.sdk.features.kyb;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.didit.sdk.models.kyb.KybCompanySearchResult;

import unnamed.CollectionOperations;
import kotlin.Pair;
import unnamed.Intrinsics;
import unnamed.MapsKt;
import kotlin.text.Regex;
import unnamed.SetOperations;

public final class KybRegistryCandidateMatch {
   private static final int MIN_REGISTRATION_NUMBER_LENGTH = 5;
   private static final int MIN_NAME_LENGTH = 3;
   private static final Set LEGAL_FORM_TOKENS = SetOperations.setOf(new String[]{"ab", "ag", "aps", "as", "bv", "bvba", "co", "company", "corp", "corporation", "cv", "cva", "de", "doo", "eood", "gmbh", "inc", "incorporated", "kft", "kk", "limited", "llc", "llp", "lllp", "lp", "ltd", "ltda", "mbh", "nv", "ood", "oy", "oyj", "pjsc", "plc", "pte", "pty", "pvt", "sa", "sarl", "sas", "sro", "sl", "slu", "spa", "srl", "ug", "zrt"});
   // Letters that NFKD does not split into a base letter and a combining mark
   private static final Map UNDECOMPOSED_LETTERS = MapsKt.mapOf(new Pair[]{new Pair('\u00df', "ss"), new Pair('\u00e6', "ae"), new Pair('\u0153', "oe"), new Pair('\u00f8', "o"), new Pair('\u0111', "d"), new Pair('\u00f0', "d"), new Pair('\u0142', "l"), new Pair('\u00fe', "th"), new Pair('\u0131', "i")});
   private static final Regex DIACRITICS = new Regex("\\p{Mn}+");
   private static final Regex NOT_A_WORD = new Regex("[^\\p{L}\\p{N}]+");
   public static final int $stable = 8;
   public static final KybRegistryCandidateMatch INSTANCE = new KybRegistryCandidateMatch();

   private KybRegistryCandidateMatch() {
   }

   public final KybCompanySearchResult firstMatch(String companyName, String registrationNumber, List<KybCompanySearchResult> candidates) {
      // A number shorter than five normalized characters skips the number pass, e.g. "12-3"
      // becomes "123" and goes straight to the name pass.
      String needle = this.normalizeRegistrationNumber(registrationNumber);
      if (needle.length() >= 5) {
         for (KybCompanySearchResult candidate : candidates) {
            String candidateNumber = candidate.getRegistrationNumber();
            if (candidateNumber == null) {
               candidateNumber = "";
            }

            // The first candidate in list order wins. A null candidate number becomes empty and
            // cannot equal a needle of five or more characters.
            if (Intrinsics.areEqual(INSTANCE.normalizeRegistrationNumber(candidateNumber), needle)) {
               return candidate;
            }
         }
      }

      // The name pass runs only when no number matched. A name that normalizes to fewer than three
      // characters gives null.
      needle = this.normalizeName(companyName);
      if (needle.length() >= 3) {
         for (KybCompanySearchResult candidate : candidates) {
            if (Intrinsics.areEqual(INSTANCE.normalizeName(candidate.getName()), needle)) {
               return candidate;
            }
         }
      }

      return null;
   }

   public final String normalizeName(String name) {
      String decomposed = Normalizer.normalize(name, Normalizer.Form.NFKD);
      // NFKD splits an accented letter into a base letter and a combining mark, and removing
      // \p{Mn} drops the mark, so "Müller" becomes "muller".
      String stripped = DIACRITICS.replace(decomposed, "").toLowerCase(Locale.ROOT);
      StringBuilder letters = new StringBuilder(stripped.length());

      for (int i = 0; i < stripped.length(); i++) {
         char letter = stripped.charAt(i);
         // Letters that NFKD leaves whole are swapped one char at a time, so "Straße" becomes
         // "strasse".
         String replacement = (String)UNDECOMPOSED_LETTERS.get(letter);
         if (replacement == null) {
            replacement = String.valueOf(letter);
         }

         letters.append(replacement);
      }

      // Any run of characters that are neither letters nor digits separates words. Empty pieces
      // from leading or trailing separators are dropped.
      Iterable<String> parts = NOT_A_WORD.split(letters.toString(), 0);
      List<String> words = new ArrayList<>();
      for (String part : parts) {
         if (part.length() > 0) {
            words.add(part);
         }
      }

      // Single letters and legal-form suffixes are dropped unless nothing else is left
      List<String> significant = new ArrayList<>();
      for (String word : words) {
         if (word.length() > 1 && !LEGAL_FORM_TOKENS.contains(word)) {
            significant.add(word);
         }
      }

      // Example: "Acme Holdings GmbH" gives "acme holdings". "GmbH" alone gives "gmbh", because no
      // significant word is left.
      return CollectionOperations.joinToString(significant.isEmpty() ? words : significant, " ", null, null, null, 62);
   }

   public final String normalizeRegistrationNumber(String value) {
      String upper = value.toUpperCase(Locale.ROOT);
      StringBuilder digitsAndLetters = new StringBuilder();

      for (int i = 0; i < upper.length(); i++) {
         char c = upper.charAt(i);
         // The ranges are ASCII '0'..'9' and 'A'..'Z' (':' and '[' follow them), so non-ASCII
         // letters are dropped, e.g. "b 12.345-x" gives "B12345X".
         if (('0' <= c && c < ':') || ('A' <= c && c < '[')) {
            digitsAndLetters.append(c);
         }
      }

      return digitsAndLetters.toString();
   }
}
