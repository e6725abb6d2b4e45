package com.drarivio.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parses server times and formats the time elapsed since them, up to the last recorded
 * current time.
 */
public class TimeUtils {

    private static final TimeUtils INSTANCE = new TimeUtils();

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private long currentTime = System.currentTimeMillis();

    private TimeUtils() {
    }

    public static TimeUtils get() {
        return INSTANCE;
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or null when it cannot be parsed.
     */
    public Long parseyyyyMMddhhmmss(String time) {
        if (time == null) {
            return null;
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Records the current time as the end of the spans getTimeFormatText measures, and returns it.
     */
    public long getCurrentSystemTime() {
        currentTime = System.currentTimeMillis();
        return currentTime;
    }

    /**
     * The span from the given time to the recorded current time, e.g. "1天2小时3分4秒"; leading
     * zero units are left out and a span under a second (or a future time) gives "0秒". A null
     * time gives an empty string.
     */
    public String getTimeFormatText(Long time) {
        if (time == null) {
            return "";
        }
        long seconds = Math.max(0, (currentTime - time) / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (sb.length() > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (sb.length() > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(seconds % 60).append("秒").toString();
    }
}
