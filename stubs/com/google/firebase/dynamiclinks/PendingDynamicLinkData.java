// Stands in for PendingDynamicLinkData of com.google.firebase:firebase-dynamic-links (not served): the link a
// dynamic link carries, the one member LinkActivity reads.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
