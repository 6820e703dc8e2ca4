/*
 * Carries an int of option flags across a Parcel. writeToParcel stores exactly one int and CREATOR
 * reads exactly one back, so both must change together. Equality and hashing use flags alone.
 */
package app.components;

import android.os.Parcel;
import android.os.Parcelable;

/** Option flags of the settings, carried in a SettingsInfo. */
public final class Options implements Parcelable {
    public static final Parcelable.Creator<Options> CREATOR = new Parcelable.Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in.readInt());
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };

    public final int flags;

    public Options(int flags) {
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Here flags is Parcelable's write flag, not the option value, which is this.flags.
        out.writeInt(this.flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && ((Options) o).flags == flags;
    }

    @Override
    public int hashCode() {
        return flags;
    }
}
