/*
 * Rebuilds objects from an Android Parcel, taking the result type and the wire layout from the
 * type code. Two layouts appear. Cases 0 to 2, 5 to 8 and 10 to 16 read values in a fixed
 * positional order or hand the parcel to the target's constructor, so the read order must match
 * the writer exactly. The other cases read a bounded object: ParcelReader.readObjectEnd gives an
 * end position, a loop reads one header int per field and dispatches on its low 16 bits, unknown
 * ids go to skipField, and ParcelReader.checkEnd gets the end once the loop stops.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

// One creator shared by several parcelable types; the type selects which one is built.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Codes 0 to 28 each select their own layout. Every other value, negative ones included,
     * reaches the AccountRecord branch in both createFromParcel and newArray.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Reads one object starting at the parcel's current position. In the bounded layouts, a field
     * id that never appears keeps the value set before the loop, so those initial values are the
     * defaults for absent fields. A field id that appears twice keeps the last value read.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        // Shared by cases 9, 22 and 25 for their typed-list field. Because it is a local, it
        // starts as null on each call, so an absent list field is passed on as null.
        ArrayList list = null;
        switch (i) {
            case 0: {
                // The int payload is read before the Intent's presence marker, so the writer must
                // emit them in that order. A marker of 0 gives a null Intent. Any nonzero marker
                // makes Intent.CREATOR read the Intent that follows.
                int readInt = parcel.readInt();
                Intent intent = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new IntentHolder(intent, readInt);
            }
            // Cases 1, 2, 8 and 13 leave all reading to the target's own constructor, which
            // receives the parcel at its current position.
            case 1:
                return new TypedItem(parcel);
            case 2:
                return new TypedEntry(parcel);
            case 3: {
                // The bounded loop runs while the position is below end. The (char) cast keeps the
                // low 16 bits of each header as the field id; for example, a header of 0x00080001
                // selects field 1.
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            flag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            // A header with an unlisted id goes to skipField instead of ending the
                            // read, so extra fields in the parcel do not stop decoding.
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Reached once the position is at or past end. A record with no fields gives
                // BooleanFlag(false).
                ParcelReader.checkEnd(parcel, end);
                return new BooleanFlag(flag);
            }
            case 4: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Fields 1, 5 and 6 default to an empty string, while field 4 defaults to null. An
                // absent field 4 therefore reaches ExtrasRecord as null, and an absent field 1, 5
                // or 6 as a non-null string.
                String firstString = "";
                String thirdString = "";
                String fourthString = "";
                Bundle firstBundle = null;
                Bundle secondBundle = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            firstBundle = ParcelReader.readBundle(parcel, header);
                            break;
                        case 3:
                            secondBundle = ParcelReader.readBundle(parcel, header);
                            break;
                        case 4:
                            secondString = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            thirdString = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            fourthString = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The arguments follow field ids 1 to 6 in order, so the bundles sit between the
                // first and second strings.
                return new ExtrasRecord(firstString, firstBundle, secondBundle, secondString, thirdString, fourthString);
            }
            case 5:
                // Cases 5, 14, 15 and 16 each read one unframed primitive: 4 bytes for the int and
                // float cases and 8 bytes for the long case.
                return new IntValue(parcel.readInt());
            case 6: {
                // StringRecord is filled after construction, first the string and then the int, so
                // the writer must emit them in that order.
                StringRecord stringRecord = new StringRecord();
                stringRecord.value = parcel.readString();
                stringRecord.code = parcel.readInt();
                return stringRecord;
            }
            case 7: {
                ListRecord listRecord = new ListRecord();
                listRecord.key = null;
                listRecord.value = new ArrayList<>();
                listRecord.typed = new ArrayList<>();
                // These eight reads must match the writer's order exactly: two string lists, a
                // TypedItem array, an int, a string, a string list, a TypedEntry list, then a
                // StringRecord list. Any reordering shifts every later read.
                listRecord.defaultValue = parcel.createStringArrayList();
                listRecord.allowed = parcel.createStringArrayList();
                listRecord.items = parcel.createTypedArray(TypedItem.CREATOR);
                listRecord.position = parcel.readInt();
                listRecord.key = parcel.readString();
                listRecord.value = parcel.createStringArrayList();
                listRecord.typed = parcel.createTypedArrayList(TypedEntry.CREATOR);
                listRecord.strings = parcel.createTypedArrayList(StringRecord.CREATOR);
                return listRecord;
            }
            case 8:
                return new ParcelItem(parcel);
            case 9: {
                // Field 1 fills the shared list with ExtrasRecord items built through
                // ExtrasRecord.CREATOR. Field 4 is a ResultReceiver. Any field left out reaches
                // GetCredentialRequest as null.
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                String string = null;
                ResultReceiver receiver = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            list = ParcelReader.readTypedList(parcel, header, ExtrasRecord.CREATOR);
                            break;
                        case 2:
                            bundle = ParcelReader.readBundle(parcel, header);
                            break;
                        case 3:
                            string = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            receiver = (ResultReceiver) ParcelReader.readParcelable(parcel, header, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new GetCredentialRequest(list, bundle, string, receiver);
            }
            case 10: {
                // The IntentSender is required: if readParcelable returns null,
                // Objects.requireNonNull throws NullPointerException. The Intent read after it may
                // be null.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(readParcelable);
                IntentSender sender = (IntentSender) readParcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // Java evaluates arguments left to right. The first readInt therefore becomes the
                // third constructor argument and the second readInt the fourth, so swapping the
                // writer's two ints swaps them here.
                return new hg1(sender, intent, parcel.readInt(), parcel.readInt());
            }
            case 11: {
                // The name and every key and value must be non-null, or requireNonNull throws.
                // After the name, an int count gives the number of key and value string pairs that
                // follow.
                String name = parcel.readString();
                Objects.requireNonNull(name);
                int count = parcel.readInt();
                // A negative count makes the LinkedHashMap constructor throw
                // IllegalArgumentException. A count of zero gives an empty map.
                LinkedHashMap linkedHashMap = new LinkedHashMap(count);
                for (int index = 0; index < count; index++) {
                    String key = parcel.readString();
                    Objects.requireNonNull(key);
                    String value = parcel.readString();
                    Objects.requireNonNull(value);
                    // LinkedHashMap keeps the parcel's pair order. A repeated key keeps its first
                    // position but takes the later value, so pairs (a,1), (b,2), (a,3) give {a=3,
                    // b=2}.
                    linkedHashMap.put(key, value);
                }
                return new StringMapRecord(name, linkedHashMap);
            }
            case 12: {
                // FlagRecord's constructor reads its own part first. The trailing int is read only
                // afterwards, so it must be the last value written.
                FlagRecord flagRecord = new FlagRecord(parcel);
                flagRecord.intValue = parcel.readInt();
                return flagRecord;
            }
            case 13:
                return new ParcelImpl(parcel);
            case 14:
                return new FloatValue(parcel.readFloat());
            case 15:
                return new IntBox(parcel.readInt());
            case 16:
                return new LongValue(parcel.readLong());
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Cases 17 and 18 share one layout, an optional PendingIntent as field 1, and
                // differ only in the wrapper they return. An absent field 1 gives a wrapper around
                // null.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new PendingIntentWrapper(pendingIntent);
            }
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Same layout as case 17, wrapped in PendingIntentHolder instead.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new PendingIntentHolder(pendingIntent);
            }
            case 19: {
                // Cases 19 and 20 keep no fields. Every header, whatever its id, goes to skipField
                // until end, and the returned record carries nothing from the parcel.
                int end = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.checkEnd(parcel, end);
                return new EmptyRecordA();
            }
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.checkEnd(parcel, end);
                return new EmptyRecordB();
            }
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                // ConfigRecord takes ids 1, 2 and 3 in order. The two ints default to 0 and the
                // bundle to null.
                int firstInt = 0;
                int secondInt = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            bundle = ParcelReader.readBundle(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ConfigRecord(firstInt, secondInt, bundle);
            }
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                int intField = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            // Field 2 fills the shared list with SettingsRecord items built
                            // through SettingsRecord.CREATOR. If field 2 is absent, ArrayRecord
                            // receives null.
                            list = ParcelReader.readTypedList(parcel, header, SettingsRecord.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ArrayRecord(intField, list);
            }
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new IntentRecord(firstInt, secondInt, intent);
            }
            case 24: {
                int end = ParcelReader.readObjectEnd(parcel);
                // GoogleSignInAccount takes twelve values in the same order as field ids 1 to 12.
                // Field 6 is a Uri, field 8 the only long and field 10 a Scope list; every other
                // id after 1 is a string.
                int intField = 0;
                long longField = 0;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                Uri uri = null;
                String fifthString = null;
                String sixthString = null;
                ArrayList scopes = null;
                String seventhString = null;
                String eighthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            firstString = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            secondString = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            thirdString = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            fourthString = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            fifthString = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            longField = ParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            sixthString = ParcelReader.readString(parcel, header);
                            break;
                        case 10:
                            scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            seventhString = ParcelReader.readString(parcel, header);
                            break;
                        case 12:
                            eighthString = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new GoogleSignInAccount(intField, firstString, secondString, thirdString, fourthString, uri, fifthString, longField, sixthString, scopes, seventhString, eighthString);
            }
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                // The constructor arguments follow field ids 1 to 10 in order. The exception is
                // field 9's list, taken from the shared variable, which passes through
                // GoogleSignInOptions.b before it is handed on. The three booleans default to
                // false.
                ArrayList scopes = null;
                Account account = null;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                int intField = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            thirdFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            firstString = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            secondString = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            list = ParcelReader.readTypedList(parcel, header, ConfigRecord.CREATOR);
                            break;
                        case 10:
                            thirdString = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new GoogleSignInOptions(intField, scopes, account, firstFlag, secondFlag, thirdFlag, firstString, secondString, GoogleSignInOptions.b(list), thirdString);
            }
            case 26: {
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList<String> strings = null;
                String string = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // A zero size marks a null list.
                            int size = ParcelReader.readSize(parcel, header);
                            // The start position is saved so that the field can be left by its
                            // declared size.
                            int dataPosition = parcel.dataPosition();
                            if (size != 0) {
                                strings = parcel.createStringArrayList();
                                // Jumping to start plus size places the reader just past the field
                                // by the size from its header, however many bytes
                                // createStringArrayList consumed. For example, size 40 read at
                                // position 100 resumes reading at 140.
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            } else {
                                strings = null;
                                break;
                            }
                        case 2:
                            string = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // StringListRecord takes the string, field 2, before the list, field 1, which is
                // the reverse of field order.
                return new StringListRecord(string, strings);
            }
            case 27: {
                // ContainerRecord receives an int, a ParcelElement and a ParcelRef from ids 1 to
                // 3, each object built through its own CREATOR. A missing object arrives as null.
                int end = ParcelReader.readObjectEnd(parcel);
                int intField = 0;
                ParcelElement parcelElement = null;
                ParcelRef parcelRef = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            parcelElement = (ParcelElement) ParcelReader.readParcelable(parcel, header, ParcelElement.CREATOR);
                            break;
                        case 3:
                            parcelRef = (ParcelRef) ParcelReader.readParcelable(parcel, header, ParcelRef.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ContainerRecord(intField, parcelElement, parcelRef);
            }
            case 28: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                long firstLong = 0;
                long secondLong = 0;
                // fifthInt, which is field 9, defaults to -1 rather than 0. A SettingsRecord
                // written without field 9 therefore ends up with -1 as its last argument.
                int fifthInt = -1;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            firstLong = ParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            secondLong = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            firstString = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            secondString = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            fourthInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            fifthInt = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The constructor order matches field ids 1 to 9, not the order in which the
                // locals are declared: three ints, two longs, two strings, then ids 8 and 9.
                return new SettingsRecord(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, fifthInt);
            }
            default: {
                // Any type above 28 or below 0 reads an AccountRecord. Ids 1 and 3 are ints, id 2
                // an Account and id 4 a GoogleSignInAccount, all passed in id order.
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                Account account = null;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 3:
                            secondInt = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            signInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new AccountRecord(firstInt, account, secondInt, signInAccount);
            }
        }
    }

    /**
     * Returns an array of length i whose element type matches, case for case, what
     * createFromParcel builds for the same code, so the two switches must change together. A
     * negative i throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IntentHolder[i];
            case 1:
                return new TypedItem[i];
            case 2:
                return new TypedEntry[i];
            case 3:
                return new BooleanFlag[i];
            case 4:
                return new ExtrasRecord[i];
            case 5:
                return new IntValue[i];
            case 6:
                return new StringRecord[i];
            case 7:
                return new ListRecord[i];
            case 8:
                return new ParcelItem[i];
            case 9:
                return new GetCredentialRequest[i];
            case 10:
                return new hg1[i];
            case 11:
                return new StringMapRecord[i];
            case 12:
                return new FlagRecord[i];
            case 13:
                return new ParcelImpl[i];
            case 14:
                return new FloatValue[i];
            case 15:
                return new IntBox[i];
            case 16:
                return new LongValue[i];
            case 17:
                return new PendingIntentWrapper[i];
            case 18:
                return new PendingIntentHolder[i];
            case 19:
                return new EmptyRecordA[i];
            case 20:
                return new EmptyRecordB[i];
            case 21:
                return new ConfigRecord[i];
            case 22:
                return new ArrayRecord[i];
            case 23:
                return new IntentRecord[i];
            case 24:
                return new GoogleSignInAccount[i];
            case 25:
                return new GoogleSignInOptions[i];
            case 26:
                return new StringListRecord[i];
            case 27:
                return new ContainerRecord[i];
            case 28:
                return new SettingsRecord[i];
            default:
                return new AccountRecord[i];
        }
    }
}
