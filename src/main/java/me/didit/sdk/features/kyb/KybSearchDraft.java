/*
 * Holds the search form state: company name, registration number, US state and country, plus
 * whether the country was set automatically, and an initialized flag. The first five live in
 * snapshot state with one shared policy, so writes through the setters are seen by snapshot
 * readers. initialized is a plain field that snapshot readers do not track.
 */
package me.didit.sdk.features.kyb;

import me.didit.sdk.models.Country;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import unnamed.SnapshotPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class KybSearchDraft {
   public static final int $stable = 8;
   private final MutableState companyName$delegate;
   private final MutableState registrationNumber$delegate;
   private final MutableState usState$delegate;
   private final MutableState country$delegate;
   private final MutableState isCountryAutomatic$delegate;
   private boolean initialized;

   public KybSearchDraft() {
      SnapshotMutationPolicy policy = SnapshotPolicy.STRUCTURAL_EQUALITY;
      // The text fields start as empty strings, not null, so callers can read them without null
      // checks. Only country starts null.
      MutableState state = SnapshotStateKt.mutableStateOf("", policy);
      this.companyName$delegate = state;
      state = SnapshotStateKt.mutableStateOf("", policy);
      this.registrationNumber$delegate = state;
      state = SnapshotStateKt.mutableStateOf("", policy);
      this.usState$delegate = state;
      state = SnapshotStateKt.mutableStateOf(null, policy);
      this.country$delegate = state;
      // Starts false. isCountryAutomatic unboxes the stored Boolean, and the setter takes only a
      // primitive, so the state never holds null.
      state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
      this.isCountryAutomatic$delegate = state;
   }

   public final String getCompanyName() {
      return (String)this.companyName$delegate.getValue();
   }

   public final void setCompanyName(String companyName) {
      this.companyName$delegate.setValue(companyName);
   }

   public final String getRegistrationNumber() {
      return (String)this.registrationNumber$delegate.getValue();
   }

   public final void setRegistrationNumber(String registrationNumber) {
      this.registrationNumber$delegate.setValue(registrationNumber);
   }

   public final String getUsState() {
      return (String)this.usState$delegate.getValue();
   }

   /**
    * Stores the state code as given. buildSearchCountryCode upper-cases any state it receives.
    */
   public final void setUsState(String usState) {
      this.usState$delegate.setValue(usState);
   }

   public final Country getCountry() {
      return (Country)this.country$delegate.getValue();
   }

   public final void setCountry(Country country) {
      this.country$delegate.setValue(country);
   }

   public final boolean isCountryAutomatic() {
      return ((Boolean)this.isCountryAutomatic$delegate.getValue()).booleanValue();
   }

   public final void setCountryAutomatic(boolean countryAutomatic) {
      this.isCountryAutomatic$delegate.setValue(countryAutomatic);
   }

   public final boolean getInitialized() {
      return this.initialized;
   }

   public final void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }
}
