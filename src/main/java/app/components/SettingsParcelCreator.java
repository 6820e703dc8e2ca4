/*
 * Rebuilds a SettingsInfo from a Parcel in SafeParcel layout by reading the object header to find
 * where the data ends, then reading one field header at a time and dispatching on field ids 1 to
 * 5, skipping any other id. Fields absent from the parcel keep their defaults of null, false or 0.
 */
package app.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SettingsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        Options options = null;
        boolean swap = false;
        boolean isAnimator = false;
        int[] apps = null;
        int createdViaLaunch = 0;
        // The returned value is the end position of this object's data, and the loop stops once
        // reading reaches it.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    options = SafeParcelReader.createParcelable(in, header, Options.CREATOR);
                    break;
                case 2:
                    swap = SafeParcelReader.readBoolean(in, header);
                    break;
                case 3:
                    isAnimator = SafeParcelReader.readBoolean(in, header);
                    break;
                case 4:
                    // The int array is read by hand: a size of zero gives null, otherwise the
                    // array is created and the position is moved to start plus size, which steps
                    // past any bytes after the array.
                    int size = SafeParcelReader.readSize(in, header);
                    int start = in.dataPosition();
                    if (size == 0) {
                        apps = null;
                    } else {
                        apps = in.createIntArray();
                        in.setDataPosition(start + size);
                    }
                    break;
                case 5:
                    createdViaLaunch = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new SettingsInfo(options, swap, isAnimator, apps, createdViaLaunch);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingsInfo[size];
    }
}
