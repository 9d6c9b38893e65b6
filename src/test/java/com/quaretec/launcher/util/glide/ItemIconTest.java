/*
 * Checks how item icons load through the launcher's Glide loaders: an app entry, an intent or a
 * contact is loaded as a bitmap, and one pixel is compared against a flat colour. Before each
 * test, install registers the mail app with two activities and an icon pack that answers the
 * themes action, both backed by one Resources stub whose ids map to fixed colours and whose XML is
 * always APPFILTER. The test also reads IconDatabase through stored, so it checks both the cached
 * row and its rebuild when an app's modifiedWhen moves past the stored lastModified.
 */
package com.quaretec.launcher.util.glide;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.util.Xml;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.IconDatabase;
import com.google.android.gms.IconRenderer;
import com.google.android.gms.ContactItem;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.icon.data.ItemIcon;
import com.quaretec.launcher.settings.main.SettingsActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

/** Item icons load through the launcher's Glide loaders, from db_icons, the app or an icon pack. */
@RunWith(RobolectricTestRunner.class)
public class ItemIconTest {
    private static final String MAIL = "com.example.mail", PACK = "com.example.pack";
    /**
     * Only the Inbox activity is mapped to a pack drawable; Outbox falls back to the back image
     * and the 0.5 scale.
     */
    private static final String APPFILTER = "<resources><item component=\"ComponentInfo{" + MAIL + "/" + MAIL
            + ".Inbox}\" drawable=\"inbox\"/><iconback img1=\"back\"/><scale factor=\"0.5\"/></resources>";
    private final Context app = RuntimeEnvironment.getApplication();

    /** The mail app's and the pack's resources: its own icon red, the pack's green on a blue back. */
    private final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), null) {
        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // Any name other than "inbox" gets id 3, so the back image and any other lookup share
            // one id.
            return name.equals("inbox") ? 2 : 3; // appfilter, back
        }

        @Override
        public XmlResourceParser getXml(int id) {
            // The id is ignored and a new parser is built on each call, so every read of the
            // appfilter starts at its first tag.
            XmlPullParser xml = Xml.newPullParser();
            try {
                xml.setInput(new StringReader(APPFILTER));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{XmlResourceParser.class}, (proxy, method, args) -> method.invoke(xml, args));
        }

        @Override
        public Drawable getDrawableForDensity(int id, int density) {
            // Id 1 is the icon set on every activity, so an app's own icon is red; the pack's
            // "inbox" id 2 is green.
            return new ColorDrawable(id == 1 ? Color.RED : Color.GREEN);
        }

        @Override
        public InputStream openRawResource(int id, TypedValue value) {
            // Any raw resource read, which here is the pack's back image, returns a blue PNG.
            return new ByteArrayInputStream(png(Color.BLUE));
        }
    };

    @Before
    public void install() {
        // These update times are the lastModified values the tests expect: 2000 for app icons,
        // 5000 for pack icons.
        install(MAIL, 2000, "Inbox", "Outbox");
        install(PACK, 5000, "Themes");
        // The pack's Themes activity is registered for this action; this is how the settings list
        // finds the installed pack.
        IntentFilter themes = new IntentFilter("org.adw.launcher.THEMES");
        themes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(PACK, PACK + ".Themes"), themes);
    }

    private void install(String pkg, long updated, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = updated;
        shadowOf(app.getPackageManager()).installPackage(info);
        for (String activity : activities) {
            // Icon id 1 makes every activity's own icon red through getDrawableForDensity.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + "." + activity)).icon = 1;
        }
        // Robolectric's package manager returns this Resources for the package, so the stub serves
        // both the mail app and the pack.
        ShadowPackageManager.resources.put(pkg, resources);
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return IconRenderer.encodePng(bitmap);
    }

    private static AppInfoEntry item(String activity) {
        AppInfoEntry item = new AppInfoEntry();
        item.packageName = MAIL;
        item.identifier = MAIL + "." + activity;
        // Matches the mail app's install time, so the first load stores a row with lastModified
        // 2000.
        item.modifiedWhen = 2000;
        return item;
    }

    /** Loads the model through Glide and returns the colour at (x, y) of a size-square, rounded per channel. */
    private int load(Object model, int size, int x, int y) throws Exception {
        Bitmap[] loaded = new Bitmap[1];
        Glide.with(app).load(model).asBitmap().into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                loaded[0] = bitmap;
            }
        });
        await(() -> loaded[0] != null);
        int c = loaded[0].getPixel(x, y);
        // Each channel becomes 0 or 255: values below 128 give 0 and the rest give 255, so 200
        // becomes 1 × 255 = 255. Blended or scaled pixels still match flat colours.
        return Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255);
    }

    private ItemIcon stored(String iconPack) {
        return IconDatabase.getInstance(app).getDao().query(ItemIcon.class)
                .withSelection("identifier = ? AND ifnull(iconPack, '') = ?", MAIL + ".Inbox", iconPack).get();
    }

    @Test
    public void appIconIsStoredAndReadBack() throws Exception {
        assertEquals(Color.RED, load(item("Inbox"), 48, 24, 24));
        ItemIcon icon = stored("");
        assertEquals(0, icon.itemType);
        assertEquals(2000, icon.lastModified);

        // Replacing the stored bytes with blue shows that the next load reads the database row
        // rather than rebuilding the icon.
        icon.icon = png(Color.BLUE);
        IconDatabase.getInstance(app).getDao().put(icon);
        // A size other than the first load's 48 keeps Glide from answering from the in-memory
        // result of that request.
        assertEquals(Color.BLUE, load(item("Inbox"), 32, 24, 24));

        // the app's update builds its icon again, stored over the old row
        AppInfoEntry updated = item("Inbox");
        updated.modifiedWhen = 3000;
        // A modifiedWhen of 3000 is newer than the stored 2000, so the icon is rebuilt from the
        // app in red.
        assertEquals(Color.RED, load(updated, 48, 24, 24));
        assertEquals(3000, stored("").lastModified);
        // The rebuilt icon replaces the old row instead of adding a second one.
        assertEquals(1, IconDatabase.getInstance(app).getDao().query(ItemIcon.class).withSelection("identifier = ?", MAIL + ".Inbox").list().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas draws bitmaps unscaled
    public void iconPackChangesTheIcon() throws Exception {
        // chosen in the settings' icon pack list, which offers the system icons and the installed pack
        PreferenceFragment settings = (PreferenceFragment) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference packs = (ListPreference) settings.findPreference(app.getString(R.string.setting_iconpack));
        // The list offers the system icons as the empty value and the installed pack by package
        // name.
        assertEquals("[, " + PACK + "]", Arrays.toString(packs.getEntryValues()));
        packs.getOnPreferenceChangeListener().onPreferenceChange(packs, PACK);

        // The pack maps Inbox to its green drawable, and the row stores the pack's update time.
        assertEquals(Color.GREEN, load(item("Inbox"), 48, 24, 24));
        assertEquals(5000, stored(PACK).lastModified);

        // an app that the pack does not draw gets its own icon, scaled by half, on the pack's back
        assertEquals(Color.RED, load(item("Outbox"), 48, 24, 24));
        // At scale 0.5 the 48-pixel icon covers 24 pixels on the back, so (24, 24) lies on the red
        // icon and (2, 2) on the blue back.
        assertEquals(Color.BLUE, load(item("Outbox"), 48, 2, 2));
    }

    @Test
    public void intentAndContactPhotoReachAnIcon() throws Exception {
        // The intent names the Inbox component, so it resolves to the same red app icon as the
        // entry.
        assertEquals(Color.RED, load(new Intent().setComponent(new ComponentName(MAIL, MAIL + ".Inbox")), 48, 24, 24));

        Uri photo = Uri.parse("content://com.android.contacts/contacts/7/photo");
        // The contact's photo URI is served from this stream, so the contact loads the blue PNG.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(Color.BLUE)));
        ContactItem contact = new ContactItem("lookup7", 7, photo.toString(), null, "Ann", new String[0], false, false);
        assertEquals(Color.BLUE, load(contact, 48, 24, 24));
    }
}
