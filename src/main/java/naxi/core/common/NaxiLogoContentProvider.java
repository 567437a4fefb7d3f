package naxi.core.common;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Serves remote artwork under this app's own content:// authority, so media controllers (Android
 * Auto, System UI) that cannot or may not load web URLs get it through the app. The original URL
 * travels in the content URI as its single path segment.
 */
public class NaxiLogoContentProvider extends ContentProvider {

    public static final String AUTHORITY = "cubes.naxiplay.logo";
    private static final int TIMEOUT_MS = 15000;

    /**
     * An http(s) URL becomes content://cubes.naxiplay.logo/{encoded URL}; any other URI is returned
     * unchanged.
     */
    public static Uri mapUri(Uri uri) {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return uri;
        }
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath(uri.toString())
                .build();
    }

    private static String originalUrl(Uri uri) throws FileNotFoundException {
        String url = uri.getLastPathSegment();
        if (url == null) throw new FileNotFoundException("No artwork URL in " + uri);
        return url;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Downloads the artwork into a temporary file in the cache folder and hands out that file;
     * the file is deleted at once, and the open descriptor keeps its bytes readable.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String url = originalUrl(uri);
        File file = null;
        try {
            file = File.createTempFile("logo", null, getContext().getCacheDir());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new FileNotFoundException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } finally {
                connection.disconnect();
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            Tools.log("NaxiLogoContentProvider, " + url + ": " + e.getMessage());
            throw new FileNotFoundException(url + ": " + e.getMessage());
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        try {
            return URLConnection.guessContentTypeFromName(Uri.parse(originalUrl(uri)).getPath());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
