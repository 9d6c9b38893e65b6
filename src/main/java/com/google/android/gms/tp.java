package com.google.android.gms;

import java.io.File;
import java.util.Map;

/**
 * Exposes a native report directory as a {@link Report}.
 */
final class tp implements Report {
    private final File aux_3;

    public tp(File directory) {
        this.aux_3 = directory;
    }

    /**
     * Files are deleted before the directory, because File.delete fails on a non-empty directory.
     */
    @Override
    public final void AuX() {
        for (File file : aux_3.listFiles()) {
            Fabric.aux();
            new StringBuilder("Removing native report file at ").append(file.getPath());
            file.delete();
        }
        Fabric.aux();
        new StringBuilder("Removing native report directory at ").append(aux_3);
        aux_3.delete();
    }

    /**
     * This report has no map, file or identifier string. Those return null, and its type is always
     * Report.Type.NATIVE.
     */
    @Override
    public final Map<String, String> auX() {
        return null;
    }

    @Override
    public final String Aux() {
        return aux_3.getName();
    }

    @Override
    public final File[] AUx() {
        return aux_3.listFiles();
    }

    @Override
    public final int aUX() {
        return Report.Type.NATIVE;
    }

    @Override
    public final File aUx() {
        return null;
    }

    @Override
    public final String aux() {
        return null;
    }
}
