/*
 * Builds an ObjectAnimator that moves a PointF property of a target along a Path. It picks between
 * an implementation for API 21 and newer and a fallback for older releases when the class loads.
 */
package com.google.android.gms;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

/**
 * 兼容 Path动画
 */
final class this_ {

    private static edge aux;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            aux = new on();
        } else {
            aux = new hanging();
        }
    }

    static <T> ObjectAnimator aux(T target,
                                  Property<T, PointF> property, Path path) {
        return aux.aux(target, property, path);
    }
}
