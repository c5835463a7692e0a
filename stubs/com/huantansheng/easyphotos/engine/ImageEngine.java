/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads a picked photo into an ImageView; the app hands its Glide-based engine in. */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
