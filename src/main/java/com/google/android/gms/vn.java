package com.google.android.gms;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public abstract class vn {
    /**
     * Weak keys, so membership alone keeps no client alive; guard access by synchronizing on the
     * set.
     */
    private static final Set<vn> aux = Collections.newSetFromMap(new WeakHashMap());

    public interface con {
        void aux(Bundle connectionHint);

        void aux(int cause);
    }

    public interface nul {
        void aux(vb result);
    }

    public static final class aux {
        private int auX;
        private xt cOn;
        private final Context Con;
        private nul coN;
        private String aUX;
        private String AUX;
        private Looper CoN;
        /**
         * Negative means none; only values of 0 or more register the client with yv when built.
         */
        private int COn = -1;
        private vd cON = vd.aux();
        private vi.con<? extends anm, ann> CON = anj.aux;

        public final Set<Scope> Aux = new HashSet();

        public final Set<Scope> aux = new HashSet();
        private final Map<vi<?>, abq> con = new ArrayMap();
        public final Map<vi<?>, vi.aux> aUx = new ArrayMap();
        private final ArrayList<con> nul = new ArrayList<>();
        private final ArrayList<nul> Nul = new ArrayList<>();
        private boolean nUl = false;
        private Account AUx;
        private View AuX;

        public aux(Context context) {
            this.Con = context;
            // Defaults are the main looper, the package name and the context's class name.
            this.CoN = context.getMainLooper();
            this.aUX = context.getPackageName();
            this.AUX = context.getClass().getName();
        }

        // Builds one client per added API and registers the combined client.
        public final vn aux() {
            // Throws when no API was added.
            aau.Aux(!this.aUx.isEmpty(), "must call addApi() to add at least one API");
            ann options = ann.aux;
            // Uses the options added for anj.Aux if present, else the default ann.aux.
            if (this.aUx.containsKey(anj.Aux)) {
                options = (ann) this.aUx.get(anj.Aux);
            }
            abo clientSettings = new abo(this.AUx, this.aux, this.con, this.auX, this.AuX, this.aUX, this.AUX, options);
            Map map = clientSettings.AUx;
            ArrayMap apiFlags = new ArrayMap();
            ArrayMap apiClients = new ArrayMap();
            ArrayList<zg> callbacks = new ArrayList<>();
            for (vi<?> api : this.aUx.keySet()) {
                vi.aux apiOptions = this.aUx.get(api);
                // An API counts as present when the settings map has an entry for it; the same
                // flag goes to apiFlags and its callback.
                boolean inSettings = map.get(api) != null;
                apiFlags.put(api, Boolean.valueOf(inSettings));
                zg callback = new zg(api, inSettings);
                callbacks.add(callback);
                // One zg object is passed for both callback arguments.
                vi.com2 apiClient = ((vi.con) api.aux()).aux(this.Con, this.CoN, clientSettings, apiOptions, callback, callback);
                apiClients.put(api.Aux(), apiClient);
            }
            // The mode depends on every client, so it is computed only after the loop.
            int mode = wt.aux(apiClients.values());
            wt client = new wt(this.Con, new ReentrantLock(), this.CoN, clientSettings, this.cON, this.CON, apiFlags, this.nul, this.Nul, apiClients, this.COn, mode, callbacks);
            // The static set is shared by all builders, so adds are synchronized on it.
            synchronized (vn.aux) {
                vn.aux.add(client);
            }
            if (this.COn >= 0) {
                yv.aux(this.cOn).aux(this.COn, client, this.coN);
            }
            return client;
        }
    }

    public abstract void AUx();

    /**
     * Default implementations throw UnsupportedOperationException unless a subclass overrides
     * them.
     */
    public void aux(ym callbacks) {
        throw new UnsupportedOperationException();
    }

    public abstract void aux(nul listener);

    public abstract void Aux();

    public abstract void Aux(nul listener);

    public void Aux(ym callbacks) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean auX();

    public abstract vb aUx();

    public Looper aux() {
        throw new UnsupportedOperationException();
    }

    public void aux(int cause) {
        throw new UnsupportedOperationException();
    }

    public <A extends vi.nul, T extends yz<? extends vq, A>> T Aux(T call) {
        throw new UnsupportedOperationException();
    }

    public <A extends vi.nul, R extends vq, T extends yz<R, A>> T aux(T call) {
        throw new UnsupportedOperationException();
    }

    public abstract void aux(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
