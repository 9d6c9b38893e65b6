/*
 * Holds the Context and FileStoreFactory that SetUpCollectorTask reads to build the event file
 * store and uploader.
 */
package com.google.android.gms;

import android.content.Context;

final class AnalyticsEnvironment {
    final Context context;
    final FileStoreFactory fileStoreFactory;

    public AnalyticsEnvironment(Context context, FileStoreFactory fileStoreFactory) {
        this.context = context;
        this.fileStoreFactory = fileStoreFactory;
    }
}
