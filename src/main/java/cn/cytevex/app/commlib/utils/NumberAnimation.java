/*
 * Animates a TextView counting up from 0 to a target number, shown with two decimals. splitFloats
 * precomputes the values, refreshTextView shows the first at once, and a RefreshRunnable posts
 * itself on the view to show each next value after a fixed delay. The running map holds at most
 * one animation per view, so starting a new one cancels the old, and its weak keys do not keep
 * views alive.
 */
package cn.cytevex.app.commlib.utils;

import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NumberAnimation {

    /**
     * Default step count and delay in milliseconds; minIncrementFloat is both the smallest step
     * and the threshold below which no animation runs.
     */
    protected static int parts = 50;
    protected static long intervalTime = 10;
    protected static float minIncrementFloat = 0.01f;

    private static final Map<TextView, RefreshRunnable> running = new WeakHashMap<>();

    private static void cancelRunning(TextView tv) {
        RefreshRunnable r = running.remove(tv);
        if (r != null) {
            tv.removeCallbacks(r);
        }
    }

    public static void animRefresh(TextView tv, float num) {
        animRefresh(tv, num, parts, intervalTime);
    }

    public static void animRefresh(TextView tv, float num, int parts, long intervalTime) {
        cancelRunning(tv);
        // Targets at or below 0.01, including zero and negatives, are written directly without
        // animating.
        if (num == 0 || num <= minIncrementFloat) {
            tv.setText(formatFloatToString(num, 2));
        } else {
            Set<Float> floats = splitFloats(num, parts);
            refreshTextView(tv, floats, intervalTime);
        }
    }

    private static void refreshTextView(TextView tv, Set<Float> floats, long time) {
        if (tv != null && floats.size() != 0) {
            Iterator<Float> iterator = floats.iterator();
            String f = formatFloatToString(iterator.next(), 2);
            tv.setText(f);
            RefreshRunnable runnable = new RefreshRunnable(tv, iterator, time);
            running.put(tv, runnable);
            tv.postDelayed(runnable, time);
        }
    }

    private static Set<Float> splitFloats(float num, int parts) {
        Set<Float> floats = new LinkedHashSet<>();
        // The step is rounded to four decimals; Locale.ROOT makes the decimal separator a dot,
        // which Float.parseFloat needs.
        float incrementF = Float.parseFloat(String.format(Locale.ROOT, "%.4f", num / parts));
        if (incrementF < minIncrementFloat) {
            // When the step is too small, the part count is recomputed so each step is about 0.01.
            floats = splitFloats(num, (int) (num / minIncrementFloat));
        } else {
            float sumF = 0;
            // For 10 over 50 parts the step is 0.2: the first pass adds 0 and 0.2, the middle ones
            // add up to about 9.8, and the last adds exactly 10. Repeated float sums can drift, so
            // the exact target is put last. The linked set keeps order and drops duplicates.
            for (int i = 0; i < parts; i++) {
                if (i == 0) {
                    floats.add(0f);
                    sumF += incrementF;
                    floats.add(sumF);
                } else if (i == parts - 1) {
                    floats.add(num);
                } else {
                    sumF += incrementF;
                    floats.add(sumF);
                }
            }
        }
        return floats;
    }

    static class RefreshRunnable implements Runnable {
        TextView tv;
        Iterator<Float> iterator;
        long time;

        public RefreshRunnable(TextView tv, Iterator<Float> iterator, long time) {
            this.tv = tv;
            this.iterator = iterator;
            this.time = time;
        }

        @Override
        public void run() {
            if (iterator.hasNext()) {
                String f = formatFloatToString(iterator.next(), 2);
                tv.setText(f);
                tv.postDelayed(this, time);
            } else if (running.get(tv) == this) {
                running.remove(tv);
            }
        }
    }

    public static String formatFloatToString(float f, int b) {
        return String.format("%." + b + "f", f);
    }
}
