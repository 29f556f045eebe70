/*
 * Process-wide tracking of completed verification features. Each step maps to a feature key, and
 * completions are counted per key. A document capture is staged by documentCaptured and moved into
 * the added-documents list on the next document completion. reset clears all of it.
 */
package me.didit.sdk.core.state;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.didit.sdk.core.utils.SdkLogger;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.models.session.SessionCurrentStep;

import unnamed.Unreachable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import unnamed.CollectionOperations;

public final class FeatureTrackingState {
   private static final String DOCUMENT = "document";
   /**
    * Target width in pixels for stored document thumbnails; the height follows the source aspect
    * ratio.
    */
   public static final int THUMBNAIL_WIDTH_PX = 192;
   /**
    * Pending capture waiting for the next document completion; null when nothing is staged.
    */
   private static AddedDocument capturedDocument;
   /**
    * Completion count per feature key. Insertion order keeps keys in the order they were first
    * completed.
    */
   private static final Map<String, Integer> completedCounts = new LinkedHashMap<>();
   /**
    * Replaced with a new list on each addition, never modified in place.
    */
   private static List<AddedDocument> addedDocuments = EmptyList.INSTANCE;
   public static final int $stable;
   public static final FeatureTrackingState INSTANCE;

   private FeatureTrackingState() {
   }

   public final void documentCaptured(DocumentType type, Bitmap front) {
      Bitmap thumbnail;
      if (front != null) {
         // Integer aspect scaling. For example, a 1000×600 front gives 600·192/1000 = 115 (115.2
         // truncated). The width is clamped to 1 to avoid dividing by zero, and the result is
         // clamped to at least 1 pixel.
         int scaledHeight = front.getHeight() * 192;
         int width = front.getWidth();
         int height = scaledHeight / (width < 1 ? 1 : width);
         thumbnail = Bitmap.createScaledBitmap(front, 192, height < 1 ? 1 : height, true);
      } else {
         thumbnail = null;
      }

      // A null type keeps the staged type, and a null image keeps the staged thumbnail. This way,
      // separate calls that each carry one part merge into one capture.
      DocumentType docType = type;
      if (type == null) {
         AddedDocument current = capturedDocument;
         if (current != null) {
            docType = current.getType();
         }
      }

      Bitmap docFront = thumbnail;
      if (thumbnail == null) {
         AddedDocument current = capturedDocument;
         if (current != null) {
            docFront = current.getFront();
         }
      }

      capturedDocument = new AddedDocument(docType, docFront);
   }

   public final List<AddedDocument> getAddedDocuments() {
      return addedDocuments;
   }

   /**
    * Returns 0 for a feature key that has no recorded completions.
    */
   public final int getCompletedCount(SessionCurrentStep step) {
      step.getClass();
      String type = this.getFeatureType(step);
      Integer stored = completedCounts.get(type);
      int count;
      if (stored != null) {
         count = stored;
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * Several steps share a key. For example, OCR and OCR_BACK both map to "document", so each
    * completes separately and counts toward the same total. An enum value not listed here throws.
    */
   public final String getFeatureType(SessionCurrentStep step) {
      step.getClass();
      switch (step) {
         case OCR:
         case OCR_BACK:
            return DOCUMENT;
         case LIVENESS:
         case FACE:
         case FACE_MATCH:
            return "face";
         case AGE_ESTIMATION:
            return "ageEstimation";
         case PHONE:
         case PHONE_VERIFICATION:
            return "phone";
         case EMAIL:
         case EMAIL_VERIFICATION:
            return "email";
         case PROOF_OF_ADDRESS:
            return "proofOfAddress";
         case DOCUMENT_AI:
            return "documentAi";
         case QUESTIONNAIRE:
            return "questionnaire";
         case GEOLOCATION:
            return "location";
         case BANK_VERIFICATION:
            return "bankVerification";
         case SIGNATURE:
            return "signature";
         case NFC:
            return "nfc";
         case KYB_REGISTRY:
         case KYB_COMPANY_AML:
            return "kybRegistry";
         case KYB_DOCUMENTS:
            return "kybDocuments";
         case KYB_KEY_PEOPLE:
            return "kybKeyPeople";
         case FINISHED:
         case UNKNOWN:
         case AML:
         case DATABASE_VALIDATION:
         case IP_ANALYSIS:
            return "unknown";
         default:
            Unreachable.throwNoWhenBranchMatched();
            return null;
      }
   }

   public final void incrementCompleted(SessionCurrentStep step) {
      step.getClass();
      String type = this.getFeatureType(step);
      Map<String, Integer> counts = completedCounts;
      Integer stored = counts.get(type);
      int current;
      if (stored != null) {
         current = stored;
      } else {
         current = 0;
      }

      counts.put(type, current + 1);
      // Only document completions consume the staged capture. If nothing was staged, an all-null
      // entry is added, so the list length always equals the document count since the last reset.
      if (Intrinsics.areEqual(type, "document")) {
         List<AddedDocument> documents = addedDocuments;
         AddedDocument document = capturedDocument;
         if (document == null) {
            document = new AddedDocument(null, null);
         }

         addedDocuments = CollectionOperations.plusItems(documents, document);
         capturedDocument = null;
      }

      if (SdkLogger.INSTANCE.isEnabled()) {
         Log.i("DiditSDK", "[FeatureTracking] Completed " + type + ": count=" + completedCounts.get(type));
      }

   }

   /**
    * Clears counts, the staged capture and the document list together, which keeps the
    * count-to-list correspondence intact.
    */
   public final void reset() {
      completedCounts.clear();
      capturedDocument = null;
      addedDocuments = EmptyList.INSTANCE;
      if (SdkLogger.INSTANCE.isEnabled()) {
         Log.d("DiditSDK", "[FeatureTracking] Reset all tracking state");
      }

   }

   static {
      // The singleton is created in the static initializer, after the static fields above have
      // been initialised.
      INSTANCE = new FeatureTrackingState();
      $stable = 8;
   }
}
