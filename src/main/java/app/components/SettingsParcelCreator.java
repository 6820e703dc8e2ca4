package app.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SettingsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // Fields absent from the parcel keep these defaults.
        Options options = null;
        boolean swap = false;
        boolean isAnimator = false;
        int[] apps = null;
        int createdViaLaunch = 0;
        int end = SafeParcelReader.Fq5FFMcxJw9YkFH6PkmbwDDL6KeiR(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header carry the field id.
            switch ((char) 0xFFFF & header) {
                case 1:
                    options = SafeParcelReader.fsJVQf0nmsSjFTfMjmQbzyC(in, header, Options.CREATOR);
                    break;
                case 2:
                    swap = SafeParcelReader.MAN0WGRfW8wNNikppUF30fo(in, header);
                    break;
                case 3:
                    isAnimator = SafeParcelReader.MAN0WGRfW8wNNikppUF30fo(in, header);
                    break;
                case 4:
                    int size = SafeParcelReader.y0pYqCCLRmkiibUU(in, header);
                    int tmp = in.dataPosition();
                    // A zero-length field leaves apps null instead of an empty array.
                    if (size == 0) {
                        apps = null;
                    } else {
                        apps = in.createIntArray();
                        // Seeking to start plus size places the next read at the field's end,
                        // whatever the array read consumed.
                        in.setDataPosition(tmp + size);
                    }
                    break;
                case 5:
                    createdViaLaunch = SafeParcelReader.pcPAESs4VeMNgVRscqEf(in, header);
                    break;
                default:
                    // Ids other than 1 to 5 go to this branch.
                    SafeParcelReader.NytTYkHuwf1RxQTQI23LY38(in, header);
            }
        }
        SafeParcelReader.qQuLWs05luOwdjiCIDDKga(in, end);
        return new SettingsInfo(options, swap, isAnimator, apps, createdViaLaunch);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingsInfo[size];
    }
}
