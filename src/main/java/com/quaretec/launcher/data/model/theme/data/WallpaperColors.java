/*
 * Carries the colors derived from the wallpaper: single status bar, keypad background and keypad
 * text colors plus three color arrays. It can be built with defaults, copied, or sent through a
 * Parcel, where writeToParcel and the Parcel constructor use the same order: three ints, then the
 * vibrant, muted and all arrays.
 */
package com.quaretec.launcher.data.model.theme.data;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperColors implements Parcelable {
    public int statusBarTextColor = Color.WHITE;
    public int keypadBackgroundColor = 0xff010101;
    public int keypadTextColor = Color.WHITE;
    public int[] vibrantColors;
    public int[] mutedColors;
    public int[] allColors;

    public WallpaperColors() {
        // Starts with empty arrays, so a fresh instance holds no null arrays.
        vibrantColors = new int[0];
        mutedColors = new int[0];
        allColors = new int[0];
    }

    protected WallpaperColors(Parcel in) {
        statusBarTextColor = in.readInt();
        keypadBackgroundColor = in.readInt();
        keypadTextColor = in.readInt();
        vibrantColors = in.createIntArray();
        mutedColors = in.createIntArray();
        allColors = in.createIntArray();
    }

    public WallpaperColors(WallpaperColors that) {
        this.statusBarTextColor = that.statusBarTextColor;
        this.keypadBackgroundColor = that.keypadBackgroundColor;
        this.keypadTextColor = that.keypadTextColor;
        // The copy shares these array instances with the source, so writing an element through
        // either object shows in both.
        this.vibrantColors = that.vibrantColors;
        this.mutedColors = that.mutedColors;
        this.allColors = that.allColors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusBarTextColor);
        dest.writeInt(keypadBackgroundColor);
        dest.writeInt(keypadTextColor);
        dest.writeIntArray(vibrantColors);
        dest.writeIntArray(mutedColors);
        dest.writeIntArray(allColors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallpaperColors> CREATOR = new Creator<WallpaperColors>() {
        @Override
        public WallpaperColors createFromParcel(Parcel in) {
            return new WallpaperColors(in);
        }

        @Override
        public WallpaperColors[] newArray(int size) {
            return new WallpaperColors[size];
        }
    };
}
