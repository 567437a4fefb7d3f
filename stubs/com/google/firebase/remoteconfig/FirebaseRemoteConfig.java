// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (the real client only talks
// to Google's servers, which cannot be had here). Defaults come from the app's defaults XML
// (<defaultsMap><entry><key/><value/></entry>...). "The server" is a JSON object of key -> value:
// the file named by the system property naxi.remoteConfig, else the class-path resource
// firebase/remote_config.json. fetchAndActivate reads it on every call (there is no fetch
// throttling here) and fails its task when it cannot be read; the values activated last win over
// the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    public static final String SERVER_FILE_PROPERTY = "naxi.remoteConfig";
    static final String SERVER_RESOURCE = "firebase/remote_config.json";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig sInstance;

    private final Executor mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Map<String, String> mDefaults = Collections.emptyMap();
    private volatile Map<String, String> mActivated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Reads the defaults XML from the application's resources; the returned task is already
     * complete.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            mDefaults = readDefaults(applicationContext(), resourceId);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are only kept here, and nothing reads their minimum fetch interval, which
        // the real client uses to answer recent fetches from its cache.
        mSettings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Result true when the activated values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(mExecutor, () -> {
            Map<String, String> fetched = readServerValues();
            boolean changed = !fetched.equals(mActivated);
            mActivated = fetched;
            return changed;
        });
    }

    /**
     * Unlike the real client, which falls back to the default when the activated value matches
     * neither its true nor its false pattern, this stub returns false for any activated value that
     * does not match TRUE.
     */
    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    /**
     * Unlike the real client, which tries the default when the activated value does not parse as a
     * long, this stub returns 0 for such a value.
     */
    public long getLong(String key) {
        String value = getValue(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    private String getValue(String key) {
        String value = mActivated.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    private static Map<String, String> readServerValues() throws IOException {
        String path = System.getProperty(SERVER_FILE_PROPERTY);
        InputStream in = path != null
                ? new FileInputStream(path)
                : FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream(SERVER_RESOURCE);
        if (in == null) {
            throw new IOException("Remote config values not found: " + SERVER_RESOURCE);
        }
        Map<String, String> values = new HashMap<>();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (RuntimeException e) {
            throw new IOException("Remote config values could not be parsed", e);
        }
        return values;
    }

    private static Map<String, String> readDefaults(Context context, int resourceId) throws Exception {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key.trim(), value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        }
        return defaults;
    }

    /**
     * The running application, which the real client takes from FirebaseApp.
     */
    private static Context applicationContext() throws ReflectiveOperationException {
        Object application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null);
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        return (Context) application;
    }
}
