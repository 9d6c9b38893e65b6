/*
 * Builds a ContextSnapshot of the device's current situation: time, location, weather, headphone
 * state and detected activity. loadSnapshot wraps the work in Observable.fromCallable, so nothing
 * runs until subscription, and the blocking calls run on whatever thread the subscriber uses. It
 * connects an Awareness API client, waits for each snapshot query in turn, then disconnects. Any
 * Throwable is logged and replaced by a snapshot that holds only the time fields. fillTimeFields
 * turns the current calendar time into hour and weekday fractions.
 */
package com.google.android.gms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class ContextSampler {
    /**
     * Set during loadSnapshot; the catch block reads it to disconnect a client built before the
     * failure.
     */
    GoogleApiClient apiClient;
    final Context context;

    public ContextSampler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Collects all the pieces of context information that we are interested in and
     * returns a stream emitting a ContextSnapshot.
     */
    public static Observable<ContextSnapshot> loadSnapshot(final Context context) {
        // Asynchronous.
        return Observable.fromCallable(new Callable<ContextSnapshot>() {
            @Override
            public ContextSnapshot call() throws Exception {
                // Each subscription creates its own sampler, so concurrent snapshots do not share
                // a client.
                ContextSampler sampler = new ContextSampler(context);
                try {
                    final ContextSnapshot snapshot = new ContextSnapshot();
                    fillTimeFields(snapshot);
                    // Connect to Google Play Services
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(sampler.context);
                    Api<AwarenessOptions> api = Awareness.API;
                    Preconditions.checkNotNull(api, "Api must not be null");
                    // The Awareness API is added with null options and no scopes, which is all the
                    // snapshot queries below need.
                    builder.apis.put(api, null);
                    List noScopes = Collections.emptyList();
                    builder.allRequestedScopes.addAll(noScopes);
                    builder.requiredScopes.addAll(noScopes);
                    sampler.apiClient = builder.build();
                    // blockingConnect blocks the calling thread until the connection succeeds or
                    // fails. On failure no query runs and the snapshot keeps only its time fields.
                    if (sampler.apiClient.blockingConnect().isSuccess()) {
                        // Make all the queries that we need.
                        // Location.
                        if (ContextCompat.checkSelfPermission(sampler.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // Each await blocks, so the queries run one after another on the same
                            // thread.
                            LocationResult locationResult = Awareness.snapshotApi.getLocation(sampler.apiClient).await();
                            if (locationResult.getStatus().isSuccess()) {
                                Location location = locationResult.getLocation();
                                // locationLat and locationLng are boxed Floats, so they stay null
                                // when the permission or the query fails.
                                snapshot.locationLat = (float) location.getLatitude();
                                snapshot.locationLng = (float) location.getLongitude();
                            }
                        }
                        // The weather query is gated on the same fine-location permission as the
                        // location query.
                        if (ContextCompat.checkSelfPermission(sampler.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            WeatherResult weatherResult = Awareness.snapshotApi.getWeather(sampler.apiClient).await();
                            if (weatherResult.getStatus().isSuccess()) {
                                Weather weather = weatherResult.getWeather();
                                snapshot.temperature = weather.getTemperature(2);
                                snapshot.weatherConditions = weather.getConditions();
                            }
                        }
                        // Headphones
                        HeadphoneStateResult headphoneResult = Awareness.snapshotApi.getHeadphoneState(sampler.apiClient).await();
                        if (headphoneResult.getStatus().isSuccess()) {
                            // Only a state of exactly 1 counts as connected; any other value, or a
                            // failed query, leaves the field false.
                            snapshot.headphonesConnected = headphoneResult.getHeadphoneState().getState() == 1;
                        }
                        // Activity Information
                        DetectedActivityResult activityResult = Awareness.snapshotApi.getDetectedActivity(sampler.apiClient).await();
                        if (activityResult.getStatus().isSuccess()) {
                            ActivityRecognitionResult result = activityResult.getActivityRecognitionResult();
                            // Get the likely activities (range 0-100)
                            snapshot.activityInVehicle = (float) result.getActivityConfidence(0) / 100.0F;
                            snapshot.activityOnBicycle = (float) result.getActivityConfidence(1) / 100.0F;
                            snapshot.activityOnFoot = (float) result.getActivityConfidence(2) / 100.0F;
                            snapshot.activityRunning = (float) result.getActivityConfidence(8) / 100.0F;
                            snapshot.activityStill = (float) result.getActivityConfidence(3) / 100.0F;
                            snapshot.activityWalking = (float) result.getActivityConfidence(7) / 100.0F;
                        }
                        // Reached only on the success path, after every query has returned.
                        sampler.apiClient.disconnect();
                    }
                    return snapshot;
                } catch (Throwable e) {
                    Crashlytics.logException(e);
                    // A client that connected before the failure is disconnected here too.
                    if (sampler.apiClient != null) {
                        sampler.apiClient.disconnect();
                    }
                    // The fallback snapshot gets fresh time fields and default values elsewhere,
                    // so subscribers still receive a value instead of an error.
                    ContextSnapshot snapshot = new ContextSnapshot();
                    fillTimeFields(snapshot);
                    return snapshot;
                }
            }

        });
    }

    /**
     * Fill the time fields of the given ContextSnapshot.
     */
    public static boolean fillTimeFields(ContextSnapshot snapshot) {
        Calendar now = Calendar.getInstance();
        snapshot.timestamp = now.getTimeInMillis();
        // Fill fields of interaction with data.
        snapshot.hourOfDay = (now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 60.0F)) / 24.0F;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and the hour fraction is added before dividing by
        // 7. For example, Wednesday (4) at 18:30 gives (4 + 0.771) / 7 ≈ 0.682. The result runs
        // from 1/7 at Sunday midnight to just above 8/7 late on Saturday.
        snapshot.dayOfWeek = (now.get(Calendar.DAY_OF_WEEK) + snapshot.hourOfDay) / 7.0F;
        // Always returns true; the snapshot is filled in place.
        return true;
    }
}
