/*
 * Holds the editable state of a key-people step: the list of party inputs, the editor (whether it
 * is open, which party id and section it targets, and its draft), the listed-company declaration
 * fields, three plain flags and a set of removed companies. Every field except the three flags and
 * the removed set lives in a snapshot state object, so a write through a setter is seen by
 * snapshot readers. The flags and the set are ordinary Java fields, and writes to them are not
 * tracked. The getters and setters only read or write, and the class enforces no order among them.
 */
package me.didit.sdk.features.kyb;

import java.util.LinkedHashSet;
import java.util.Set;

import me.didit.sdk.features.kyb.components.PartySection;

import kotlin.Pair;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.SnapshotMutationPolicy;
import unnamed.SnapshotPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class KybKeyPeopleDraft {
   public static final int $stable = 8;
   /**
    * Snapshot-observed list. getParties hands out this instance, so callers add, remove and
    * replace entries in place; there is no setter.
    */
   private final SnapshotStateList<me.didit.sdk.models.kyb.KybKeyPersonInput> parties;
   private final MutableState isEditorOpen$delegate;
   /**
    * Null when no existing party is being edited. The class does not link it to isEditorOpen, so
    * each is set separately.
    */
   private final MutableState editingPartyId$delegate;
   private final MutableState editorSection$delegate;
   private final MutableState editor$delegate;
   /**
    * The three flags below are plain fields, not snapshot state, so changing them does not by
    * itself notify snapshot readers.
    */
   private boolean partiesEdited;
   private boolean declarationRestored;
   private boolean hasPrefilled;
   /**
    * In the listed-company fields, listedType starts null, the three text fields start as empty
    * strings, and listedDeclared and isinTouched start false.
    */
   private final MutableState listedDeclared$delegate;
   private final MutableState listedType$delegate;
   private final MutableState listedExchange$delegate;
   private final MutableState listedIsin$delegate;
   private final MutableState listedParent$delegate;
   private final MutableState isinTouched$delegate;
   /**
    * LinkedHashSet keeps insertion order and holds each equal Pair once. The getter exposes
    * this same set, so callers change it in place.
    */
   private final Set<Pair> removedCompanies = new LinkedHashSet<>();

   public KybKeyPeopleDraft() {
      this.parties = new SnapshotStateList<>();
      // One policy object is passed to every mutableStateOf call in this constructor.
      SnapshotMutationPolicy policy = SnapshotPolicy.STRUCTURAL_EQUALITY;
      MutableState state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
      this.isEditorOpen$delegate = state;
      this.editingPartyId$delegate = SnapshotStateKt.mutableStateOf(null, policy);
      // The section defaults to REPRESENTATIVE even while the editor is closed and no party id is
      // set.
      state = SnapshotStateKt.mutableStateOf(PartySection.REPRESENTATIVE, policy);
      this.editorSection$delegate = state;
      state = SnapshotStateKt.mutableStateOf(null, policy);
      this.editor$delegate = state;
      state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
      this.listedDeclared$delegate = state;
      this.listedType$delegate = SnapshotStateKt.mutableStateOf(null, policy);
      state = SnapshotStateKt.mutableStateOf("", policy);
      this.listedExchange$delegate = state;
      state = SnapshotStateKt.mutableStateOf("", policy);
      this.listedIsin$delegate = state;
      state = SnapshotStateKt.mutableStateOf("", policy);
      this.listedParent$delegate = state;
      state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
      this.isinTouched$delegate = state;
   }

   public final SnapshotStateList<me.didit.sdk.models.kyb.KybKeyPersonInput> getParties() {
      return this.parties;
   }

   public final boolean isEditorOpen() {
      return ((Boolean)this.isEditorOpen$delegate.getValue()).booleanValue();
   }

   /**
    * The boolean is boxed into the state and the getter unboxes it. This relies on the state never
    * holding null, which holds because it starts as FALSE and this setter only takes a primitive.
    */
   public final void setEditorOpen(boolean open) {
      this.isEditorOpen$delegate.setValue(open);
   }

   public final String getEditingPartyId() {
      return (String)this.editingPartyId$delegate.getValue();
   }

   public final void setEditingPartyId(String editingPartyId) {
      this.editingPartyId$delegate.setValue(editingPartyId);
   }

   public final PartySection getEditorSection() {
      return (PartySection)this.editorSection$delegate.getValue();
   }

   public final void setEditorSection(PartySection section) {
      this.editorSection$delegate.setValue(section);
   }

   public final KeyPersonEditorDraft getEditor() {
      return (KeyPersonEditorDraft)this.editor$delegate.getValue();
   }

   public final void setEditor(KeyPersonEditorDraft editor) {
      this.editor$delegate.setValue(editor);
   }

   public final boolean getPartiesEdited() {
      return this.partiesEdited;
   }

   public final void setPartiesEdited(boolean partiesEdited) {
      this.partiesEdited = partiesEdited;
   }

   public final boolean getDeclarationRestored() {
      return this.declarationRestored;
   }

   public final void setDeclarationRestored(boolean declarationRestored) {
      this.declarationRestored = declarationRestored;
   }

   public final boolean getHasPrefilled() {
      return this.hasPrefilled;
   }

   public final void setHasPrefilled(boolean hasPrefilled) {
      this.hasPrefilled = hasPrefilled;
   }

   public final boolean getListedDeclared() {
      return ((Boolean)this.listedDeclared$delegate.getValue()).booleanValue();
   }

   public final void setListedDeclared(boolean listedDeclared) {
      this.listedDeclared$delegate.setValue(listedDeclared);
   }

   public final String getListedType() {
      return (String)this.listedType$delegate.getValue();
   }

   public final void setListedType(String listedType) {
      this.listedType$delegate.setValue(listedType);
   }

   public final String getListedExchange() {
      return (String)this.listedExchange$delegate.getValue();
   }

   public final void setListedExchange(String listedExchange) {
      this.listedExchange$delegate.setValue(listedExchange);
   }

   public final String getListedIsin() {
      return (String)this.listedIsin$delegate.getValue();
   }

   public final void setListedIsin(String listedIsin) {
      this.listedIsin$delegate.setValue(listedIsin);
   }

   public final boolean getIsinTouched() {
      return ((Boolean)this.isinTouched$delegate.getValue()).booleanValue();
   }

   public final void setIsinTouched(boolean isinTouched) {
      this.isinTouched$delegate.setValue(isinTouched);
   }

   public final String getListedParent() {
      return (String)this.listedParent$delegate.getValue();
   }

   public final void setListedParent(String listedParent) {
      this.listedParent$delegate.setValue(listedParent);
   }

   public final Set<Pair> getRemovedCompanies() {
      return this.removedCompanies;
   }
}
