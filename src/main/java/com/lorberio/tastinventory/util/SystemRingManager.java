/*
 * Wraps Android's RingtoneManager. getAllRing builds one Ringtone per row of the manager's
 * ringtone cursor, and start and stop play a chosen Ringtone once at half volume or halt it.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;

import java.util.ArrayList;
import java.util.List;

public class SystemRingManager {

    /**
     * 查询出来手机中所有的铃声
     * @param context
     * @return
     */
    public static List<Ringtone> getAllRing(Context context) {
        List<Ringtone> list = new ArrayList<Ringtone>();
        RingtoneManager manager = new RingtoneManager(context);
        Cursor cursor = manager.getCursor();
        int size = cursor.getCount();
        // Positions 0 to count-1 match the cursor rows, and the cursor is closed only after every
        // Ringtone has been built.
        for (int i = 0; i < size; i++) {
            Ringtone r = manager.getRingtone(i);
            list.add(r);
        }
        cursor.close();
        return list;
    }

    /**
     * 播放铃声
     * @param ringtone
     */
    public static void start(Ringtone ringtone) {

        ringtone.setLooping(false);
        ringtone.setVolume(0.5f);
        //播放
        if (!ringtone.isPlaying()) {
            // The isPlaying check stops a second call from restarting a tone that is already
            // sounding.
            ringtone.play();
        }
    }

    /**
     * 停止播放
     * @param ringtone
     */
    public static void stop(Ringtone ringtone) {
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
}
