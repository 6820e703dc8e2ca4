package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for Play services' SafeParcelReader, whose served package lacks the members called here.
 * It reads the safe-parcel format: each field starts with a header int whose low 16 bits are the
 * field id and whose high 16 bits are the size, or 0xFFFF followed by an int holding the size.
 * An object starts with such a header of id 20293.
 */
public final class SafeParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private SafeParcelReader() {
    }

    /** Reads the size of the field whose header was read. */
    public static int y0pYqCCLRmkiibUU(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int Fq5FFMcxJw9YkFH6PkmbwDDL6KeiR(Parcel in) {
        int header = in.readInt();
        int size = y0pYqCCLRmkiibUU(in, header);
        int start = in.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return start + size;
    }

    /** Reads a Parcelable field; an empty field reads as null. */
    public static <T extends Parcelable> T fsJVQf0nmsSjFTfMjmQbzyC(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = y0pYqCCLRmkiibUU(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static boolean MAN0WGRfW8wNNikppUF30fo(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    public static int pcPAESs4VeMNgVRscqEf(Parcel in, int header) {
        return readInt(in, header);
    }

    /** Skips a field of an id the reader does not know. */
    public static void NytTYkHuwf1RxQTQI23LY38(Parcel in, int header) {
        int size = y0pYqCCLRmkiibUU(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    /** Checks that reading stopped at the object's end. */
    public static void qQuLWs05luOwdjiCIDDKga(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    private static int readInt(Parcel in, int header) {
        int size = y0pYqCCLRmkiibUU(in, header);
        if (size != 4) {
            throw new IllegalArgumentException("Expected size 4 got " + size);
        }
        return in.readInt();
    }
}
