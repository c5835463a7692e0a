/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.huantansheng.easyphotos.models.album.entity;

/** A picked photo: the path of its file. */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
