/*
 * Chooses the process-wide shortcut source by SDK level and turns a launcher item into an
 * Observable of ShortcutList. Contact items are built from contacts provider queries: an entry for
 * the com.whatsapp account when the contact has one with a phone number, then an SMS entry. That
 * list is combined with the premium flag; without premium, every entry is disabled and an upgrade
 * entry is appended. Other items take the first emitted shortcut map from the chosen source and
 * pick out the item's package. NoShortcutProvider is the inert source for old platforms.
 */
package com.google.android.gms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;
import com.quaretec.launcher.main.LauncherActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ShortcutProviders {
  /**
   * Set once by getProvider; later calls ignore their context argument.
   */
  private static ShortcutProvider provider;

  /**
   * Created once on first call. SDK 25+ uses LauncherAppsShortcutProvider, 23–24 uses ManifestShortcutProvider, and older versions use a source
   * that emits an empty map.
   */
  public static ShortcutProvider getProvider(Context context) {
    if (provider == null) {
      // The second null check inside the lock stops two threads that both saw null from building
      // two sources.
      synchronized (ShortcutProviders.class) {
        if (provider == null) {
          if (Build.VERSION.SDK_INT >= 25) {
            provider = new LauncherAppsShortcutProvider(context);
          } else if (Build.VERSION.SDK_INT >= 23) {
            provider = new ManifestShortcutProvider(context);
          } else {
            provider = new NoShortcutProvider();
          }
        }
      }
    }
    return provider;
  }

  /**
   * ContactItem items get contact entries for WhatsApp and SMS combined with a premium flag. Other items
   * get the cached shortcuts for item.packageName.
   */
  public static Observable<ShortcutList> getShortcutList(final Context context, final LauncherItem item) {
    // The queries and the upgrade label use the application context; ItemRepository and the
    // upgrade intent use the caller's context.
    final Context applicationContext = context.getApplicationContext();

    if (item instanceof ContactItem) {
      // combineLatest emits again whenever the premium flag changes, reusing the contact list that
      // fromCallable computed once. distinctUntilChanged drops repeated flag values.
      return Observable.combineLatest(
          ItemRepository.getInstance(context).proSubject.distinctUntilChanged().asObservable(),
          Observable.fromCallable(new Callable<ShortcutList>() {
            @Override
            public final ShortcutList call() throws Exception {
              ContactItem contact = (ContactItem) item;

              List<LegacyShortcutItem> items = new LinkedList<>();
              // The com.whatsapp entry is tried only for contacts that have a raw contact of that
              // account type, and it is added before the SMS entry.
              if (hasWhatsAppAccount(applicationContext, contact)) {

                String whatsAppNumber = null;
                // The first raw contact id of this contact under that account type; it is null if
                // there is none or the query returns no cursor.
                Long rawId = readFirstLong(
                    applicationContext.getContentResolver().query(
                        ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts._ID},
                        ContactsContract.RawContacts.CONTACT_ID + " =? AND " +
                            ContactsContract.RawContacts.ACCOUNT_TYPE + "= ? ",
                        new String[]{String.valueOf(contact.contactId), "com.whatsapp"},
                        null
                    ));

                if (rawId != null) {
                  whatsAppNumber = getPhoneNumber(applicationContext, rawId);
                }

                if (whatsAppNumber != null) {
                  LegacyShortcutItem whatsApp = new LegacyShortcutItem();
                  whatsApp.intentUri =
                      "intent://send/" + whatsAppNumber +
                          "#Intent;scheme=smsto;package=com.whatsapp;action=android.intent.action.SENDTO;end";
                  whatsApp.label = "WhatsApp";
                  // Keys come from the contact's label, so the entry matches the same keypad input
                  // as the contact itself.
                  whatsApp.keys = new KeypadKeyGenerator().generateKeys(contact.label);
                  whatsApp.packageName = "com.whatsapp";
                  whatsApp.createdWhen = System.currentTimeMillis();
                  whatsApp.modifiedWhen = System.currentTimeMillis();
                  whatsApp.identifier = whatsApp.intentUri;
                  items.add(whatsApp);
                }
              }

              String smsNumber = null;
              // Takes the first raw contact of any account, which can differ from the one found
              // above, so the SMS number can differ from the com.whatsapp number.
              Long rawId = readFirstLong(
                  applicationContext.getContentResolver().query(
                      ContactsContract.RawContacts.CONTENT_URI,
                      new String[]{ContactsContract.RawContacts._ID},
                      ContactsContract.RawContacts.CONTACT_ID + " =?",
                      new String[]{String.valueOf(contact.contactId)},
                      null
                  ));

              if (rawId != null) {
                smsNumber = getPhoneNumber(applicationContext, rawId);
              }

              if (smsNumber != null) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber));
                LegacyShortcutItem smsItem = new LegacyShortcutItem();
                // toUri(URI_INTENT_SCHEME) stores the whole intent as one string, which also
                // becomes the identifier.
                smsItem.intentUri = smsIntent.toUri(Intent.URI_INTENT_SCHEME);
                smsItem.label = "SMS";
                smsItem.keys = new KeypadKeyGenerator().generateKeys(contact.label);
                smsItem.packageName = "com.quaretec";
                smsItem.createdWhen = System.currentTimeMillis();
                smsItem.modifiedWhen = System.currentTimeMillis();
                smsItem.identifier = smsItem.intentUri;
                items.add(smsItem);
              }

              return new ShortcutList(items, false);
            }
          }),
          new Func2<Boolean, ShortcutList, ShortcutList>() {
            @Override
            public final ShortcutList call(Boolean isPremium, ShortcutList result) {
              // Only non-premium users with at least one entry get the locked list; an empty list
              // passes through unchanged, with no upgrade entry.
              if (!isPremium && result.hasItems()) {
                // Copies the list so that appending the upgrade entry leaves result.items
                // unchanged.
                List<LegacyShortcutItem> items = new ArrayList<>(result.items);
                // The upgrade entry's URI targets LauncherActivity with showUpgradeDialog set to
                // true and SINGLE_TOP.
                Intent intent = new Intent(context, LauncherActivity.class)
                    .putExtra("showUpgradeDialog", true)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                UpgradeShortcutItem upgrade = new UpgradeShortcutItem(intent.toUri(Intent.URI_INTENT_SCHEME),
                    applicationContext.getString(R.string.shortcut_upgrade_label));
                for (LegacyShortcutItem legacyShortcutItem : items) {
                  legacyShortcutItem.enabled = false;
                }
                items.add(upgrade);
                // The upgrade entry comes last, and pinnable is carried over from result.
                return new ShortcutList(items, result.pinnable);
              } else {
                return result;
              }
            }
          }
      );
    }

    // first() takes only the current map, so this emits once and completes instead of following
    // later shortcut changes.
    return getProvider(context)
        .observeShortcuts().first()
        .map(new Func1<Map<String, List<AppShortcutItem>>, ShortcutList>() {
          @Override
          public final ShortcutList call(Map<String, List<AppShortcutItem>> allShortcuts) {
            // A package with no entry gives a null list, which ShortcutList.hasItems() reports as empty. pinnable
            // comes from the source's isPinningSupported().
            List<AppShortcutItem> items = allShortcuts.get(item.packageName);
            return new ShortcutList(items, ShortcutProviders.getProvider(applicationContext).isPinningSupported());
          }
        });
  }

  /**
   * Reads column 0 of the first row as a long and closes a non-null cursor after reading; an empty
   * or null cursor gives null.
   */
  private static Long readFirstLong(Cursor cursor) {
    Long first = null;
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        first = cursor.getLong(0);
      }
      cursor.close();
    }
    return first;
  }

  private static String getPhoneNumber(Context context, long rawContactId) {
    String phoneNumber = null;
    // -1 counts as no raw contact and skips the query.
    if (rawContactId != -1) {
      Cursor cursor = context.getContentResolver().query(
          ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
          new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
          ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=?",
          new String[]{String.valueOf(rawContactId)},
          null
      );
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          // Column 1 is NUMBER and column 0 is _ID; only the first phone row of the raw contact is
          // used.
          phoneNumber = cursor.getString(1);
        }
        cursor.close();
      }
    }
    return phoneNumber;
  }

  private static boolean hasWhatsAppAccount(Context context, ContactItem contact) {
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
        new String[]{ContactsContract.RawContacts.ACCOUNT_TYPE},
        ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contact.contactId)}, null);

    boolean hasAccount = false;
    if (cursor != null) {
      // Scans the contact's raw contacts and stops at the first whose account type is
      // com.whatsapp.
      while (cursor.moveToNext()) {
        if ("com.whatsapp".equals(cursor.getString(0))) {
          hasAccount = true;
          break;
        }
      }

      cursor.close();
    }

    return hasAccount;
  }

  /**
   * Every operation does nothing, pinning is reported as unsupported, and the map is always empty,
   * so app items get a ShortcutList whose hasItems() is false.
   */
  static final class NoShortcutProvider implements ShortcutProvider {
    @Override
    public final boolean isPinningSupported() {
      return false;
    }

    @Override
    public final void startWatching() {
    }

    @Override
    public final void stopWatching() {
    }

    @Override
    public final void pinShortcut(AppShortcutItem item) {
    }

    @Override
    public final void unpinShortcut(AppShortcutItem item) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final Observable<Map<String, List<AppShortcutItem>>> observeShortcuts() {
      // just emits one value and completes, which suits the first() in getShortcutList.
      return Observable.just(Collections.<String, List<AppShortcutItem>>emptyMap());
    }
  }
}
