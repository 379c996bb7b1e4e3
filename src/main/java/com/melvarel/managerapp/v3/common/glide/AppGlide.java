/*
 * Fetches Glide's request manager for a context, cast to AppRequestManager; any other manager type
 * throws ClassCastException.
 */
package com.melvarel.managerapp.v3.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class AppGlide {
    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
