/*
 * Writes the settings as one framed object whose fields each carry an id. Fixed-size fields put
 * their size in the upper half of a one-int header. options and apps instead get a long header
 * whose size is patched in after their data is written. equals compares apps by content and
 * options through Options.equals.
 */
package app.components;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Settings written in the safe-parcel format that SettingsParcelCreator reads: fields 1 options,
 * 2 swap, 3 isAnimator, 4 apps, 5 createdViaLaunch; null fields are left out.
 */
public final class SettingsInfo implements Parcelable {
    public static final SettingsParcelCreator CREATOR = new SettingsParcelCreator();

    public final Options options;
    public final boolean swap;
    public final boolean isAnimator;
    public final int[] apps;
    public final int createdViaLaunch;

    public SettingsInfo(Options options, boolean swap, boolean isAnimator, int[] apps, int createdViaLaunch) {
        this.options = options;
        this.swap = swap;
        this.isAnimator = isAnimator;
        this.apps = apps;
        this.createdViaLaunch = createdViaLaunch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Opens the outer frame; the matching end call, made after every field, fills in its size.
        int start = begin(out, 20293);
        if (options != null) {
            int field = begin(out, 1);
            options.writeToParcel(out, flags);
            end(out, field);
        }
        // Short header with size 4 in the upper 16 bits and field id 2 in the lower; the int value
        // follows it.
        out.writeInt(4 << 16 | 2);
        out.writeInt(swap ? 1 : 0);
        out.writeInt(4 << 16 | 3);
        out.writeInt(isAnimator ? 1 : 0);
        if (apps != null) {
            int field = begin(out, 4);
            out.writeIntArray(apps);
            end(out, field);
        }
        out.writeInt(4 << 16 | 5);
        out.writeInt(createdViaLaunch);
        end(out, start);
    }

    /** Writes a header with a size to fill in later and returns where the field's data starts. */
    private static int begin(Parcel out, int id) {
        // An upper half of 0xFFFF marks a long header whose size sits in the next int; writing
        // zero reserves that slot.
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void end(Parcel out, int start) {
        int end = out.dataPosition();
        // For example, a header at 100 puts the size slot at 104 and the data at 108. After a
        // 4-byte field, end is 112, so 4 is written at 104 and the position returns to 112.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SettingsInfo)) {
            return false;
        }
        SettingsInfo other = (SettingsInfo) o;
        return Objects.equals(options, other.options) && swap == other.swap && isAnimator == other.isAnimator
                && Arrays.equals(apps, other.apps) && createdViaLaunch == other.createdViaLaunch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(options, swap, isAnimator, Arrays.hashCode(apps), createdViaLaunch);
    }
}
