/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** Gets the picked photos, or onCancel when nothing was picked. */
public interface SelectCallback {
    void onResult(ArrayList<Photo> photos, boolean isOriginal);

    void onCancel();
}
