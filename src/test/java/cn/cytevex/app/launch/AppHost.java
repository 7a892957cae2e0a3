package cn.cytevex.app.launch;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the server stand-in on loopback, the application the platform holds
 * after the hot-fix host put its entry in place, the launcher intent from the manifest.
 */
public final class AppHost {

    static StubServer server;

    /**
     * Before the application is made: it builds its server API from the addresses. One server stand-in
     * serves the whole test JVM, since the app keeps its H5 addresses in static fields.
     */
    public static StubServer prepare() throws IOException {
        if (server == null) {
            server = StubServer.start(Integer.getInteger(StubPort.PORT, 0));
        }
        // Retrofit answers on the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // The JVM host has no native libraries for the image pipeline to load.
        SoLoader.setInTestMode();
        return server;
    }

    public static CytevexApplication application() {
        Application app = ActivityThread.currentApplication();
        RuntimeEnvironment.application = app;
        return (CytevexApplication) app;
    }

    static Intent launcher() {
        Application app = application();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, at most ms of real time. */
    public static boolean idleUntil(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
    }

    /** The texts of the visible views, one a line, indented by depth. */
    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        dump(activity.getWindow().getDecorView(), 1, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? ((TextView) v).getText().toString()
                : v instanceof ImageView && ((ImageView) v).getDrawable() != null ? "[image]" : "";
        if (!text.isEmpty()) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }
}
