/*
 * Reads a manifest-style XML stream into a ManifestInfo holding components, intent filters and
 * meta-data entries. Only start tags are handled. The last component and the last filter seen are
 * kept in local variables, so each filter attaches to the component opened before it, and each
 * action, category or data tag adds to the filter opened before it. Placeholders in names and
 * schemes are replaced with the host package name. Errors are logged and end the parse, keeping
 * whatever was collected so far, and the stream is closed in every case.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;
import com.vivo.unionsdk.SdkUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    public static ManifestInfo parse(Context context, InputStream is) {
        // Null input is the only case that returns null.
        if (is == null) {
            return null;
        }

        // These carry across tags because the XML nesting itself is not tracked.
        ComponentEntry componentEntry = null;
        IntentFilter intentFilter = null;

        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, StringCipher.decipher("", ""));
            int eventType = parser.getEventType();
            String tagName;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (StringCipher.decipher("", "").equals(tagName)) {
                            String activityName = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            if (!TextUtils.isEmpty(activityName)) {
                                activityName = activityName.replace(StringCipher.decipher("", ""), context.getPackageName());
                            }
                            componentEntry = new ActivityEntry(activityName);
                            // parseBoolean with a default of true makes a missing attribute count
                            // as true, so such an entry goes to the exported list and gets a theme
                            // lookup.
                            if (!SdkUtils.parseBoolean(parser.getAttributeValue(null, StringCipher.decipher("", "")), true)) {
                                manifestInfo.addActivity((ActivityEntry) componentEntry);
                            } else {
                                manifestInfo.addExportedActivity((ActivityEntry) componentEntry);
                                String themeStr = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                                int id = 0;
                                if (!TextUtils.isEmpty(themeStr)) {
                                    // Takes the text after the last separator; with no separator
                                    // lastIndexOf gives -1, so the whole string is used.
                                    // getIdentifier returns 0 for an unknown name, the same id
                                    // used when no theme is given.
                                    String themeName = themeStr.substring(themeStr.lastIndexOf(StringCipher.decipher("", "")) + 1, themeStr.length());
                                    if (!TextUtils.isEmpty(themeName)) {
                                        id = context.getResources().getIdentifier(themeName, StringCipher.decipher("", ""), StringCipher.decipher("", ""));
                                    }
                                }
                                ((ActivityEntry) componentEntry).setTheme(id);
                            }
                        } else if (StringCipher.decipher("", "").equals(tagName)) {
                            // Built as ActivityEntry so that later filters can attach to it, but
                            // recorded only when the flag parses as false.
                            componentEntry = new ActivityEntry(parser.getAttributeValue(null, StringCipher.decipher("", "")));
                            if (!SdkUtils.parseBoolean(parser.getAttributeValue(null, StringCipher.decipher("", "")), true)) {
                                manifestInfo.addReceiver((ActivityEntry) componentEntry);
                            }
                        } else if (StringCipher.decipher("", "").equals(tagName)) {
                            // A plain ComponentEntry, so a filter tag that follows is created but
                            // not attached to it.
                            componentEntry = new ComponentEntry(parser.getAttributeValue(null, StringCipher.decipher("", "")));
                            if (!SdkUtils.parseBoolean(parser.getAttributeValue(null, StringCipher.decipher("", "")), true)) {
                                manifestInfo.addService(componentEntry);
                            }
                        } else if (StringCipher.decipher("", "").equals(tagName)) {
                            intentFilter = new IntentFilter();
                            // For components that are not ActivityEntry the filter stays detached;
                            // its actions and categories are still collected and then dropped.
                            if (componentEntry instanceof ActivityEntry) {
                                ((ActivityEntry) componentEntry).addIntentFilter(intentFilter);
                            }
                        } else if (StringCipher.decipher("", "").equals(tagName)) {

                            // Depends on an earlier filter tag; without one intentFilter is null,
                            // the call throws, and the catch below ends the parse.
                            intentFilter.addAction(parser.getAttributeValue(null, StringCipher.decipher("", "")));
                        } else if (StringCipher.decipher("", "").equals(tagName)) {

                            intentFilter.addCategory(parser.getAttributeValue(null, StringCipher.decipher("", "")));
                        } else if (StringCipher.decipher("", "").equals(tagName)) {

                            String scheme = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            if (!TextUtils.isEmpty(scheme)) {
                                // Only non-empty schemes are added, after the same package
                                // placeholder replacement used for names.
                                scheme = scheme.replace(StringCipher.decipher("", ""), context.getPackageName());
                                intentFilter.addDataScheme(scheme);
                            }

                            String authorits = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            if (!TextUtils.isEmpty(authorits)) {
                                // The authority is added without a port.
                                intentFilter.addDataAuthority(authorits, null);
                            }

                            String dataPath = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            if (!TextUtils.isEmpty(dataPath)) {
                                // PATTERN_LITERAL does no wildcard matching, so the path must
                                // match exactly.
                                intentFilter.addDataPath(dataPath, PatternMatcher.PATTERN_LITERAL);
                            }

                        } else if (StringCipher.decipher("", "").equals(tagName)) {

                            componentEntry = new ComponentEntry(parser.getAttributeValue(null, StringCipher.decipher("", "")));
                            // Added with no exported check, unlike the other component kinds.
                            manifestInfo.addProvider(componentEntry);

                        } else if (StringCipher.decipher("", "").equals(tagName)) {

                            String name = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            String value = parser.getAttributeValue(null, StringCipher.decipher("", ""));
                            // For one specific name, the value from the manifest is replaced by a
                            // fixed string.
                            if (StringCipher.decipher("", "").equals(name)) {
                                value = String.valueOf(StringCipher.decipher("", ""));
                            }
                            manifestInfo.addMetaData(new MetaDataEntry(name, value));
                        }
                        break;
                    default:
                        break;
                }
                // End tags and text events fall through to here and are skipped.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Logging instead of rethrowing means a malformed stream yields a partial result
            // rather than an error.
            Logger.error(StringCipher.decipher("", ""), StringCipher.decipher("", ""), e);
        } finally {
            try {
                if (is != null) {
                    // Close failures are ignored so they cannot replace the result.
                    is.close();
                }
            } catch (IOException e) {
            }
        }

        return manifestInfo;
    }
}
