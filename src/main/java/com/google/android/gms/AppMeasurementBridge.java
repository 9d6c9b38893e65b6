/*
 * Reaches an AppMeasurement instance through reflection. create() loads the class with the
 * context's class loader, calls its static getInstance(Context) and looks up
 * logEventInternal(String, String, Bundle). If any step fails it returns null, so callers must
 * handle a null bridge. After that, logEvent invokes the cached Method on the cached instance.
 */
package com.google.android.gms;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public final class AppMeasurementBridge implements AnalyticsBridge {
    private final Object appMeasurement;
    private final Method logEventMethod;

    public static AnalyticsBridge create(Context context) {
        Class loadAppMeasurementClass = loadAppMeasurementClass(context);
        if (loadAppMeasurementClass == null) {
            return null;
        }
        Object instance = getInstance(context, loadAppMeasurementClass);
        if (instance == null) {
            return null;
        }
        Method findLogEventMethod = findLogEventMethod(loadAppMeasurementClass);
        if (findLogEventMethod == null) {
            return null;
        }
        return new AppMeasurementBridge(instance, findLogEventMethod);
    }

    private static Class loadAppMeasurementClass(Context context) {
        try {
            return context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception e) {
            return null;
        }
    }

    private static Object getInstance(Context context, Class appMeasurementClass) {
        try {
            // getInstance is invoked with the class object as receiver; for a static method,
            // reflection ignores the receiver.
            return appMeasurementClass.getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(appMeasurementClass, new Object[]{context});
        } catch (Exception e) {
            return null;
        }
    }

    private static Method findLogEventMethod(Class appMeasurementClass) {
        try {
            return appMeasurementClass.getDeclaredMethod("logEventInternal", new Class[]{String.class, String.class, Bundle.class});
        } catch (Exception e) {
            return null;
        }
    }

    private AppMeasurementBridge(Object appMeasurement, Method logEventInternalMethod) {
        this.appMeasurement = appMeasurement;
        this.logEventMethod = logEventInternalMethod;
    }

    public final void logFabricEvent(String eventName, Bundle bundle) {
        // Fabric events are logged under the fixed origin "fab".
        logEvent("fab", eventName, bundle);
    }

    public final void logEvent(String origin, String name, Bundle bundle) {
        try {
            // Any invocation failure, including an exception thrown inside the target method, is
            // swallowed without logging, so a lost event goes unnoticed.
            this.logEventMethod.invoke(this.appMeasurement, new Object[]{origin, name, bundle});
        } catch (Exception e) {
        }
    }
}
