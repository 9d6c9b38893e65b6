/*
 * Wraps a single FilesCollector reference, set at construction.
 */
package com.google.android.gms;

final class SessionFilesHolder {
    final FilesCollector filesCollector;

    SessionFilesHolder(FilesCollector filesCollector) {
        this.filesCollector = filesCollector;
    }
}
