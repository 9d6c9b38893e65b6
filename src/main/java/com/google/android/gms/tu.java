/*
 * Reads the contents of a log file through a lazily opened baf, returning either the bytes alone
 * or the bytes wrapped with their length in sl. The handle is opened on the first read and kept
 * until aUx closes and drops it. AUx closes the handle and then deletes the file.
 */
package com.google.android.gms;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class tu implements tf {

    private final File aux;
    private final int Aux;

    private baf aUx;

    public tu(File file) {
        this.aux = file;
        this.Aux = 65536;
    }

    @Override
    public final sl aux() {
        final aux contents = auX();
        return contents == null ? null : sl.aux(contents.aux, contents.Aux);
    }

    @Override
    public final byte[] Aux() {
        final aux contents = auX();
        return contents == null ? null : contents.aux;
    }

    private aux auX() {
        if (!this.aux.exists()) {
            return null;
        }

        // An open failure is logged and leaves the handle null, so the next read tries to open it
        // again.
        if (aUx == null) {
            try {
                aUx = new baf(this.aux);
            } catch (IOException e) {
                Fabric.aux();
                new StringBuilder("Could not open log file: ").append(this.aux);
            }
        }

        if (aUx == null) {
            return null;
        }

        final int[] readLength = new int[] {0};
        final byte[] b = new byte[aUx.aux()];

        try {
            // Each chunk baf reports is written into b at the running offset held in the
            // one-element array, which the anonymous class can update; chunks of 10 and 20 bytes
            // move the offset to 10 and then 30.
            aUx.aux(new baf.nul() {
                @Override
                public final void aux(InputStream in, int length) throws IOException {
                    try {
                        in.read(b, readLength[0], length);
                        readLength[0] += length;
                    } finally {
                        in.close();
                    }
                }
            });
        } catch (IOException e) {
            Fabric.aux();
        }

        // After a read error, the bytes gathered so far are still returned along with their count.
        return new aux(b, readLength[0]);

    }

    @Override
    public final void aUx() {
        azv.aux(aUx);
        aUx = null;
    }

    @Override
    public final void AUx() {
        aUx();
        this.aux.delete();
    }

    public final class aux {
        public final byte[] aux;
        public final int Aux;

        public aux(byte[] data, int length) {
            this.aux = data;
            this.Aux = length;
        }
    }
}
