/*
 * Reads per-session user details (id, name and email) from a JSON file named after the session in
 * a fixed directory. It returns the empty ue.aux when the file is missing or cannot be read or
 * parsed.
 */
package com.google.android.gms;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

final class tj {

    private static final Charset Aux = Charset.forName("UTF-8");

    final File aux;

    public tj(File directory) {
        this.aux = directory;
    }

    public final ue aux(String sessionId) {
        final File metaDataFile = Aux(sessionId);
        if (!metaDataFile.exists()) {
            return ue.aux;
        }

        JSONObject json = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(metaDataFile);
            final String metaDataString = azv.aux(in);
            json = new JSONObject(metaDataString);
            final String userId = aux(json, "userId");
            final String userName = aux(json, "userName");
            final String userEmail = aux(json, "userEmail");
            return new ue(userId, userName, userEmail);
        } catch (Exception e) {
            Fabric.aux();
            return ue.aux;
        }
        finally {
            azv.aux((Closeable) in);
        }


    }

    public final File Aux(String sessionId) {
        // The session id is joined directly with the suffix, so "abc" gives "abcuser.meta".
        return new File(aux, sessionId + "user.meta");
    }

    private static String aux(JSONObject json, String key) {
        // An explicit JSON null and a missing key both give Java null rather than the text "null".
        return !json.isNull(key) ? json.optString(key, null) : null;
    }
}
