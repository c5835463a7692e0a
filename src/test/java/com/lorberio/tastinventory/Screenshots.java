/*
 * Renders an activity's decor view into an ARGB_8888 bitmap of the view's current size and writes
 * it out as a PNG, creating the parent folders first. It returns the bitmap so callers can check
 * it further.
 */
package com.lorberio.tastinventory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: draws an activity's decor view into a bitmap and writes it as PNG. */
public final class Screenshots {
    private Screenshots() {}

    public static Bitmap save(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because Bitmap.createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
