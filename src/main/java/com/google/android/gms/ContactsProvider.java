/*
 * Turns the device's visible contacts into type-2 items in ItemRepository. load combines a
 * debounced refresh signal with the contacts preferences stream. Each combination runs a contacts
 * query filtered by those preferences and replaces all type-2 items with the result. The result is
 * an empty map when contacts are disabled or the read permission is missing. startObserving
 * registers a ContentObserver that pushes into the refresh signal. stopObserving unregisters that
 * observer and drops the load subscription.
 */
package com.google.android.gms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public final class ContactsProvider implements ProviderRegistry.LifecycleCallbacks {
    Context context;
    final KeypadKeyGenerator keyGenerator;
    SerializedSubject<Boolean, Boolean> refreshSignal; // Flag for a full reload sequence.
    /**
     * Signals a refresh whenever the contacts change.
     */
    private final ContentObserver contactsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // Post true as a flag for a reload.
            refreshSignal.onNext(true);
        }
    };
    /**
     * Prevents registering the observer twice and unregistering one that was never registered.
     */
    private boolean registered = false;
    private CompositeSubscription subscriptions;

    public ContactsProvider(Context context) {
        this.context = context.getApplicationContext();
        subscriptions = new CompositeSubscription();
        // The initial value true gives combineLatest a trigger as soon as load subscribes, so the
        // first query runs after the one-second debounce without any contact change.
        refreshSignal = BehaviorSubject.create(true).toSerialized();
        keyGenerator = new KeypadKeyGenerator();
    }

    @Override
    public final void load() {
        // debounce merges bursts of changes: five onChange calls within one second produce a
        // single reload one second after the last call. combineLatest also runs the query again
        // whenever the preferences emit, and it emits nothing until both sources have emitted
        // once.
        subscriptions.add(Observable.combineLatest(refreshSignal.debounce(1, TimeUnit.SECONDS, Schedulers.computation()), // Time, Scheduler
                ContactsPreferences.getInstance(context).observable.asObservable(), // Contacts Preferences
                new Func2() {
                    @Override
                    public final Object call(Object trigger, Object preferences) {
                        ContactsPreferences prefs = (ContactsPreferences) preferences;
                        // Returning an empty map still reaches replaceItemsOfType, so disabling
                        // contacts clears every existing contact item.
                        if (!prefs.isContactsEnabled()) {
                            return Collections.emptyMap();
                        }
                        // Permission check.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            return Collections.emptyMap();
                        }
                        // Permission has been granted.
                        Map<String, LauncherItem> items = new HashMap<String, LauncherItem>();

                        // With both filters on, the clause becomes "IN_VISIBLE_GROUP = 1 AND (
                        // STARRED = 1 OR HAS_PHONE_NUMBER = 1)". The filters are joined with OR,
                        // so enabling both matches contacts that pass either one.
                        StringBuilder where = new StringBuilder();
                        where.append(ContactsContract.Contacts.IN_VISIBLE_GROUP).append(" = 1");
                        // If favorites (stars/phone filtering), append SQLite WHERE clauses.
                        List<String> filters = new LinkedList<String>();
                        if (prefs.isStarFilterEnabled()) {
                            filters.add(ContactsContract.Contacts.STARRED + " = 1");
                        }
                        if (prefs.isPhoneNumberFilterEnabled()) {
                            filters.add(ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1");
                        }
                        if (!filters.isEmpty()) {
                            where.append(" AND ( ");
                            for (int i = 0; i < filters.size(); i++) {
                                where.append(filters.get(i));
                                // The separator is added between filters and never after the last
                                // one.
                                if (i != filters.size() - 1) {
                                    where.append(" OR ");
                                }
                            }
                            where.append(")");
                        }

                        // The projection order fixes the cursor indexes 0 to 5 read below, so
                        // reordering these columns means changing those getters too.
                        Cursor cursor = context.getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI,
                                new String[]{// Columns
                                        ContactsContract.Contacts._ID, //Unique
                                        ContactsContract.Contacts.LOOKUP_KEY,
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.Contacts.STARRED,
                                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                                },
                                where.toString(),
                                null, null);
                        // A null cursor leaves the map empty, which then clears the contact items.
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(0);
                                String lookupKey = cursor.getString(1);
                                String label = cursor.getString(2);
                                boolean isStarred = cursor.getInt(3) == 1;
                                String photoUri = cursor.getString(4);
                                boolean hasPhone = cursor.getInt(5) == 1;
                                // Compute data.
                                String keys[] = keyGenerator.generateKeys(label);
                                // The lookup URI combines the row id with the lookup key, which
                                // lets the contact be found even if its id changes.
                                Uri contactUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
                                ContactItem contact = new ContactItem(lookupKey, id,
                                        photoUri, contactUri,
                                        label, keys, isStarred, hasPhone);
                                // Contacts with the same unique identifier overwrite each other in
                                // the map.
                                items.put(contact.getUniqueIdentifier(), contact);
                            }
                            cursor.close();
                        }
                        return items;
                    }
                }).subscribeOn(Schedulers.computation()).subscribe(new Action1() {
            @Override
            public final void call(Object o) {
                Map items = (Map) o;
                // The whole set of type-2 items is replaced by each emitted map.
                ItemRepository.getInstance(context).replaceItemsOfType(2, items);
            }
        }));
    }

    @Override
    public final void startObserving() {
        // Without the permission nothing is registered; a later call, made after the permission is
        // granted, registers then.
        if (!registered && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            context.getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
            registered = true;
        }
    }

    @Override
    public final void stopObserving() {
        if (registered) {
            registered = false;
            context.getContentResolver().unregisterContentObserver(contactsObserver);
        }
        // clear unsubscribes the load pipeline but leaves the CompositeSubscription usable, so a
        // later load can add a new one.
        subscriptions.clear();
    }

}
