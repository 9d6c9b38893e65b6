/*
 * Holds one theme color as either a solid value or a two-color gradient, with an auto flag, and
 * turns it into a Drawable for drawing. The constructor used picks the type, and the copy
 * constructor, equals and hashCode each cover all five fields. The same five fields cross a Parcel
 * in a fixed order, written by writeToParcel and read back by the Parcel constructor that CREATOR
 * calls.
 */
package com.quaretec.launcher.data.model.theme.data;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.GradientFactory;

public class ThemeColor implements Parcelable {
    public static final int TYPE_SOLID = 0;
    public static final int TYPE_GRADIENT = 1;
    public int color;
    public boolean auto;
    public int type;
    public int gradientStartColor;
    public int gradientEndColor;

    public ThemeColor(ThemeColor that) {
        this.auto = that.auto;
        this.type = that.type;
        this.color = that.color;
        this.gradientStartColor = that.gradientStartColor;
        this.gradientEndColor = that.gradientEndColor;
    }

    public ThemeColor(int color) {
        type = TYPE_SOLID;
        this.color = color;
    }

    public ThemeColor(int startColor, int endColor) {
        type = TYPE_GRADIENT;
        // Color mirrors the start color, so getColor on a gradient returns its first color.
        this.color = startColor;
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemeColor that = (ThemeColor) o;

        if (auto != that.auto) return false;
        if (type != that.type) return false;
        if (color != that.color) return false;
        if (gradientStartColor != that.gradientStartColor) return false;
        return gradientEndColor == that.gradientEndColor;

    }

    @Override
    public int hashCode() {
        // Folds all five fields with the factor 31; for example auto false, type 0, color 5 and
        // both gradient ends 0 give 0, 0, 5, 155, then 4805.
        int result = auto ? 1 : 0;
        result = 31 * result + type;
        result = 31 * result + color;
        result = 31 * result + gradientStartColor;
        result = 31 * result + gradientEndColor;
        return result;
    }

    public int getColor() {
        return color;
    }

    /**
     * Solid maps to a ColorDrawable of color, gradient goes through GradientFactory with
     * gradientStartColor, and any other type value returns null, so callers have to handle a null
     * drawable.
     */
    public Drawable getDrawable() {
        Drawable drawable;
        if (type == TYPE_SOLID) {
            drawable = new ColorDrawable(color);
        } else if (type == TYPE_GRADIENT) {
            drawable = GradientFactory.createGradient(gradientStartColor);
        } else {
            drawable = null;
        }
        return drawable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below exactly: auto as one byte,
        // then type, color, start and end as ints.
        dest.writeByte(this.auto ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeInt(this.color);
        dest.writeInt(this.gradientStartColor);
        dest.writeInt(this.gradientEndColor);
    }

    protected ThemeColor(Parcel in) {
        this.auto = in.readByte() != 0;
        this.type = in.readInt();
        this.color = in.readInt();
        this.gradientStartColor = in.readInt();
        this.gradientEndColor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ThemeColor> CREATOR = new Parcelable.Creator<ThemeColor>() {
        @Override
        public ThemeColor createFromParcel(Parcel source) {
            return new ThemeColor(source);
        }

        @Override
        public ThemeColor[] newArray(int size) {
            return new ThemeColor[size];
        }
    };
}
