/*
 * Immutable parcelable credential record. The constructor rejects a missing raw id or response and
 * fills an absent assertion or extension with empty defaults. equals and hashCode cover the same
 * eight fields, and writeToParcel emits them as numbered fields 1 to 8 inside one object header,
 * which CREATOR reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CredentialParcel extends ParcelableBase {
    public final AssertionData assertion;

    public final int code;

    public final boolean enabled;

    public final boolean hasExtension;
    public final RawIdData rawId;
    public final ResponseData response;
    public final String type;
    public final ClientExtension clientExtension;

    public static final Parcelable.Creator<CredentialParcel> CREATOR = new CredentialCreator(2);

    public CredentialParcel(RawIdData rawId,
                            ResponseData response,
                            String type,
                            boolean hasExtension,
                            int code,
                            AssertionData assertion,
                            ClientExtension clientExtension,
                            boolean enabled) {
        // Raw id and response are required; type, by contrast, is stored as given and may be null.
        DpUnits.requireNonNull(rawId);
        this.rawId = rawId;
        DpUnits.requireNonNull(response);
        this.response = response;
        this.type = type;
        this.hasExtension = hasExtension;
        this.code = code;
        // A null assertion or extension becomes an empty instance built from false and nulls, so
        // equals, hashCode and writeToParcel never see null in these two fields.
        this.assertion = assertion == null
                ? new AssertionData(false, null, null)
                : assertion;
        this.clientExtension = clientExtension == null
                ? new ClientExtension(false, null)
                : clientExtension;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialParcel)) return false;
        CredentialParcel that = (CredentialParcel) obj;
        // Compares exactly the fields that hashCode hashes, so equal objects hash alike.
        return EqualsHelper.areEqual(this.rawId, that.rawId)
                && EqualsHelper.areEqual(this.response, that.response)
                && EqualsHelper.areEqual(this.assertion, that.assertion)
                && EqualsHelper.areEqual(this.clientExtension, that.clientExtension)
                && EqualsHelper.areEqual(this.type, that.type)
                && this.hasExtension == that.hasExtension
                && this.code == that.code
                && this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        // The code and both booleans are boxed into the array, and Arrays.hashCode mixes all eight
        // values in the same order that equals lists them.
        return Arrays.hashCode(
                new Object[]{
                        this.rawId,
                        this.response,
                        this.assertion,
                        this.clientExtension,
                        this.type,
                        this.hasExtension,
                        this.code,
                        this.enabled
                }
        );
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position p returned here must be passed to finishObjectHeader at the end to close
        // this header; every field write belongs between the two calls.
        int p = SafeParcelWriter.beginObjectHeader(out, 20293);
        SafeParcelWriter.writeParcelable(out, 1, this.rawId, flags);
        SafeParcelWriter.writeParcelable(out, 2, this.response, flags);
        SafeParcelWriter.writeString(out, 3, this.type);
        // Each primitive field gets an explicit header with size 4 followed by one writeInt.
        // Booleans are stored as 1 for true and 0 for false.
        SafeParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(this.hasExtension ? 1 : 0);
        SafeParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(this.code);
        SafeParcelWriter.writeParcelable(out, 6, this.assertion, flags);
        SafeParcelWriter.writeParcelable(out, 7, this.clientExtension, flags);
        SafeParcelWriter.writeFieldHeader(out, 8, 4);
        out.writeInt(this.enabled ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(out, p);
    }
}
