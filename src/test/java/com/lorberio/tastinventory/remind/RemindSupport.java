package com.lorberio.tastinventory.remind;

import androidx.work.impl.WorkManagerImpl;

import com.lorberio.tastinventory.util.Constants;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Shared steps of the reminder and widget tests. */
final class RemindSupport {
    private RemindSupport() {
    }

    /**
     * Moves the default time zone so that the local clock reads 10:00 on today's date, whatever the
     * real time: a task at 11:00 is then always later today. Returns the zone to put back.
     */
    static TimeZone tenOClockToday() {
        TimeZone old = TimeZone.getDefault();
        Calendar now = Calendar.getInstance(old);
        long sinceTen = ((now.get(Calendar.HOUR_OF_DAY) - 10) * 60L + now.get(Calendar.MINUTE)) * 60_000L
                + now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND);
        TimeZone.setDefault(new SimpleTimeZone((int) (old.getOffset(now.getTimeInMillis()) - sinceTen), "TEN"));
        return old;
    }

    /** WorkManager keeps its instance in statics: start each test on its own application. */
    static void freshWorkManager() throws ReflectiveOperationException {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** MainActivity's version check goes to a port where nothing listens, so it ends in onError. */
    static void noServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            Constants.API_BASE_URL = "http://localhost:" + socket.getLocalPort();
        }
    }
}
