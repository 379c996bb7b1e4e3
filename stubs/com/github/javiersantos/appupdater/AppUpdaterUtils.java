// Stand-in for com.github.javiersantos:AppUpdater's AppUpdaterUtils (not served here), with the members
// ReleaseInfoProvider calls. JSON: reads the release info ({"latestVersion", "url", "releaseNotes"}) from the URL (or
// takes the text itself when it starts with '{') and tells whether it is newer than the installed version.
// GOOGLE_PLAY: the store page is not read here; the check fails with PLAY_STORE_NOT_FOUND.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class AppUpdaterUtils {
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private String json;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdaterUtils setUpdateJSON(String json) {
        this.json = json;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (updateFrom != UpdateFrom.JSON) {
            listener.onFailed(AppUpdaterError.PLAY_STORE_NOT_FOUND);
            return;
        }
        // No connectivity or URL check runs before the thread starts: the library fails at once
        // with NETWORK_NOT_AVAILABLE when offline and with JSON_URL_MALFORMED when the JSON source
        // is not a URL, while here being offline shows up only as an IOException from reading the
        // URL.
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                Update update = parse(json.trim().startsWith("{") ? json : read(json));
                boolean available = isNewer(update.getLatestVersion(), installedVersion());
                main.post(() -> listener.onSuccess(update, available));
            } catch (java.io.IOException e) {
                main.post(() -> listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE));
            } catch (Exception e) {
                main.post(() -> listener.onFailed(AppUpdaterError.JSON_ERROR));
            }
        }).start();
    }

    private String installedVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private static String read(String url) throws java.io.IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    static Update parse(String text) throws Exception {
        JSONObject object = new JSONObject(text);
        Object notes = object.opt("releaseNotes");
        String releaseNotes = null;
        if (notes instanceof JSONArray) {
            StringBuilder builder = new StringBuilder();
            JSONArray array = (JSONArray) notes;
            for (int i = 0; i < array.length(); i++) builder.append(i > 0 ? "\n" : "").append(array.getString(i));
            releaseNotes = builder.toString();
        } else if (notes != null) {
            releaseNotes = notes.toString();
        }
        String url = object.optString("url", "");
        return new Update(object.getString("latestVersion"), releaseNotes, url.isEmpty() ? null : new URL(url));
    }

    /** True when {@code latest} has a higher dotted number than {@code installed}. */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
