/*
 * Lists the KYB screens. getEntries returns one list, built once from values() in declaration
 * order.
 */
package me.didit.sdk.features.kyb;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum KybScreen {
   SEARCH,
   RESULTS,
   CONFIRMATION,
   MANUAL_ENTRY,
   PROCESSING,
   DOCUMENTS,
   KEY_PEOPLE_CONFIRMATION,
   SENDING_LINKS,
   ASSOCIATED_PARTIES;

   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
