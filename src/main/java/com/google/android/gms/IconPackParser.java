/*
 * Reads an icon pack's appfilter from another installed package and fills lookup tables: component
 * keys to drawable IDs, a list of iconback IDs, an iconupon ID and a scale factor. The constructor
 * resolves the pack's Resources and parses at once. If the package is empty or anything throws,
 * parsing stops and whatever was read so far is kept; otherwise unset values stay at scale 1 and
 * iconUponId 0.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class IconPackParser {

    private final Context context;

    public final HashMap<String, Integer> iconIds;
    public final List<Integer> iconBackIds = new ArrayList<>(10);

    public int iconUponId = 0;
    public float scale = 1f;
    public final int targetDensity;
    public final int drawableDensity;
    public Resources resources;

    String packageName;

    public IconPackParser(Context context, int drawableDensity, String packageName) {
        this.context = context.getApplicationContext();
        this.drawableDensity = drawableDensity;
        this.packageName = packageName;
        this.iconIds = new HashMap<>();
        // Target density from IconRenderer, one bucket above the screen's.
        this.targetDensity = IconRenderer.getIconDensity(context);

        // A null or empty package skips parsing and leaves resources null.
        if (packageName != null && !TextUtils.isEmpty(this.packageName)) {
            try {
                this.resources = this.context.getPackageManager().getResourcesForApplication(this.packageName);
                this.parseAppFilter();
                return;
            } catch (Exception e) {
                return;
            }
        }

    }

    private void parseAppFilter() throws Exception {
        XmlPullParser parser;
        InputStream assetStream = null;
        // An appfilter.xml in the pack's assets root wins over an xml resource named appfilter.
        boolean hasAssetAppFilter = Arrays.asList(resources.getAssets().list("")).contains("appfilter.xml");

        if (hasAssetAppFilter) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            parser = factory.newPullParser();
            assetStream = resources.getAssets().open("appfilter.xml");
            parser.setInput(assetStream, "UTF-8");
        } else {
            // If no such resource exists the id is 0 and getXml throws, which the constructor
            // swallows.
            int parserId = resources.getIdentifier("appfilter", "xml", packageName);
            parser = resources.getXml(parserId);
        }

        // Parser loop
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                switch(tagName) {
                    case "item":
                        // Items whose component gives no unique identifier are skipped.
                        String uniqueKey = LauncherItem.getUniqueIdentifier(parser.getAttributeValue(null, "component"));
                        if (uniqueKey != null) {
                            String drawableName = parser.getAttributeValue(null, "drawable");
                            if (!TextUtils.isEmpty(drawableName)) {
                                int resourceId = resources.getIdentifier(drawableName,
                                        "drawable", packageName);
                                // Drawables that do not resolve (id 0) are left out; a later item
                                // with the same key overwrites an earlier one.
                                if (resourceId != 0)
                                    iconIds.put(uniqueKey, resourceId);
                            }
                        }
                        break;
                    case "scale":
                        try {
                            String factor = parser.getAttributeValue(null, "factor");
                            // Locale.US fixes the decimal point, so "0.85" reads as 0.85 on any
                            // device locale; a bad or missing factor keeps the previous scale.
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                            scale = numberFormat.parse(factor).floatValue();
                        } catch (Exception ignored) {
                        }
                        break;
                    case "iconback":
                        // Every attribute whose name starts with img, such as img1 and img2, adds
                        // its resolved drawable in attribute order.
                        for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                            String attrName = parser.getAttributeName(i);
                            if (attrName != null && attrName.startsWith("img")) {
                                String iconName = parser.getAttributeValue(null, attrName);
                                if (!TextUtils.isEmpty(iconName)) {
                                    int iconId = resources.getIdentifier(iconName,
                                            "drawable", packageName);
                                    if (iconId != 0)
                                        iconBackIds.add(iconId);
                                }
                            }
                        }
                        break;
                    case "iconupon":
                        try {
                            String uponName = parser.getAttributeValue(null, "img1");
                            // Only img1 is read; any exception is ignored and the earlier value
                            // kept.
                            iconUponId = resources.getIdentifier(uponName, "drawable", packageName);
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
            parser.next();
        }
        // The asset stream or the resource parser is released once the whole file is read.
        if (assetStream != null) {
            assetStream.close();
        } else {
            ((XmlResourceParser) parser).close();
        }
    }
}
