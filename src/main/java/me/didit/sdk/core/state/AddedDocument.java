/*
 * Immutable pairing of a document type and a front image, either of which may be null. Feature
 * tracking stores the staged capture and each completed document in this form.
 */
package me.didit.sdk.core.state;

import android.graphics.Bitmap;

import me.didit.sdk.models.DocumentType;

public final class AddedDocument {
   public static final int $stable = 8;
   private final DocumentType type;
   private final Bitmap front;

   public AddedDocument(DocumentType type, Bitmap front) {
      this.type = type;
      this.front = front;
   }

   public final Bitmap getFront() {
      return this.front;
   }

   public final DocumentType getType() {
      return this.type;
   }
}
