/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album is the system picker (ACTION_GET_CONTENT, image/*), started from a headless fragment
 * so no manifest entry is needed; the picked image is copied into the app's cache dir and handed
 * back as a Photo with that path. The camera is a device this stand-in has not: it reports cancel.
 */
public class EasyPhotos {

    public static Builder createCamera(Activity activity, boolean useSystemCamera) {
        return new Builder(activity, false);
    }

    public static Builder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new Builder(activity, true);
    }

    public static class Builder {
        private final Activity activity;
        private final boolean album;

        Builder(Activity activity, boolean album) {
            this.activity = activity;
            this.album = album;
        }

        /** Where a camera photo would be shared from; the stand-in takes no camera photos. */
        public Builder setFileProviderAuthority(String authority) {
            return this;
        }

        public void start(SelectCallback callback) {
            if (!album) {
                callback.onCancel();
                return;
            }
            PickFragment fragment = new PickFragment();
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "easyphotos").commitNow();
        }
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST = 0x4550;
        SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), REQUEST);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST) return;
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            File copy = uri != null ? copyToCache(uri) : null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (copy == null) {
                callback.onCancel();
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(copy.getPath()));
            callback.onResult(photos, false);
        }

        private File copyToCache(Uri uri) {
            File file = new File(requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return file;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
