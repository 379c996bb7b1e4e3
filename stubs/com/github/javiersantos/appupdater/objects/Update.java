// Stand-in for com.github.javiersantos:AppUpdater (not served here): one release as the release info names it.
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private final String latestVersion;
    private final String releaseNotes;
    private final URL urlToDownload;

    public Update(String latestVersion, String releaseNotes, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.releaseNotes = releaseNotes;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() { return latestVersion; }

    public String getReleaseNotes() { return releaseNotes; }

    public URL getUrlToDownload() { return urlToDownload; }
}
