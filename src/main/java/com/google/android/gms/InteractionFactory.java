/*
 * Maps a ContextSnapshot onto a new ItemInteraction for one fixed item, copying the time,
 * location, motion activity and headphone fields. SnapshotToInteraction is an RxJava Func1, so it
 * fits into a map step after a snapshot stream.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import rx.functions.Func1;

/**
 * Holds SnapshotToInteraction, the snapshot-to-interaction mapping.
 */
public final class InteractionFactory {

    public static final class SnapshotToInteraction implements Func1 {
        /**
         * The item's identity is fixed at construction, so every snapshot passed in yields an
         * interaction for the same item.
         */
        final int type;
        final int subtype;
        final String packageName;
        final String identifier;

        public SnapshotToInteraction(String packageName, String identifier, int type) {

            this.packageName = packageName;
            this.identifier = identifier;
            this.type = type;
            // Interactions built here always have subtype 0.
            this.subtype = 0;
        }

        @Override
        public final Object call(Object o) {
            ItemInteraction interaction;
            // Throws ClassCastException for anything but a ContextSnapshot. temperature and
            // weatherConditions are not carried over.
            ContextSnapshot snapshot = (ContextSnapshot) o;
            interaction = new ItemInteraction(this.packageName, this.identifier, this.type, this.subtype);
            interaction.timestamp = snapshot.timestamp;
            interaction.hourOfDay = snapshot.hourOfDay;
            interaction.dayOfWeek = snapshot.dayOfWeek;
            // Geography
            interaction.locationLat = snapshot.locationLat;
            interaction.locationLng = snapshot.locationLng;
            // Motion Activity
            interaction.activityInVehicle = snapshot.activityInVehicle;
            interaction.activityOnBicycle = snapshot.activityOnBicycle;
            interaction.activityOnFoot = snapshot.activityOnFoot;
            interaction.activityRunning = snapshot.activityRunning;
            interaction.activityWalking = snapshot.activityWalking;
            interaction.activityStill = snapshot.activityStill;
            // Audio
            interaction.headphonesConnected = snapshot.headphonesConnected;
            return interaction;
        }
    }
}
