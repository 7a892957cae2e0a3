package cn.cytevex.app.launch;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the server stand-in on loopback, the application the platform holds
 * after the hot-fix host put its entry in place, the launcher intent from the manifest; while the app
 * runs, what the platform does and Robolectric does not: the user allows the permissions the app asks
 * for, the services the app starts are created and started, a screen opened over another pauses it
 * and, once finished, is destroyed, hands its result to the screen that asked for it and resumes the one
 * below; a start of a singleTask screen that is open reaches that one; the phone is one in China.
 */
public final class AppHost {

    static StubServer server;

    /**
     * Before the application is made: it builds its server API from the addresses. One server stand-in
     * serves the whole test JVM, since the app keeps its H5 addresses in static fields.
     */
    public static StubServer prepare() throws IOException {
        if (host != current()) {
            leave();
        }
        if (server == null) {
            server = StubServer.start(Integer.getInteger(StubPort.PORT, 0));
        }
        // Retrofit answers on the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // The JVM host has no native libraries for the image pipeline to load.
        SoLoader.setInTestMode();
        sounds();
        Microphone.playback();
        return server;
    }

    /** The platform plays the app's raw sounds (the scan screens' beep): its media player knows them. */
    private static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The platform creates the manifest's providers as the app starts; Robolectric only when one is first asked for. */
    private static void providers(Application app) {
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                app.getContentResolver().acquireContentProviderClient(p.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CytevexApplication application() {
        Application app = ActivityThread.currentApplication();
        RuntimeEnvironment.application = app;
        if (app != host) {
            leave();
            host = app;
            // a phone in China, as the app's users have
            RuntimeEnvironment.setQualifiers("+zh-rCN");
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            providers(app);
            ActivityThread.currentActivityThread().getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
                @Override
                public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                    askers.put(intent, who);
                    return null;
                }
            });
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPreCreated(Activity a, Bundle state) {
                    activities.forEach(AppHost::pause);
                }

                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                    activities.add(a);
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPostResumed(Activity a) {
                    platform();
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    activities.remove(a);
                }
            });
        }
        return (CytevexApplication) app;
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static Application host;
    private static final List<Activity> activities = new ArrayList<>();
    private static final Set<Activity> finished = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The screen that started each intent. */
    private static final Map<Intent, Context> askers = new IdentityHashMap<>();
    private static final Map<String, Bitmap> frames = new HashMap<>();
    private static final Set<SurfaceView> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** The app of the running test; none before its first test starts. */
    private static Application current() {
        ActivityThread thread = ActivityThread.currentActivityThread();
        return thread == null ? null : thread.getApplication();
    }

    /** The previous test's app is gone: its services end as the platform ends them. */
    private static void leave() {
        for (ServiceController<? extends Service> service : services.values()) {
            try {
                service.destroy();
            } catch (IllegalArgumentException gone) {
                // what it registered went with its app's platform
            }
        }
        services.clear();
        activities.clear();
        finished.clear();
        askers.clear();
        frames.clear();
        surfaces.clear();
        answered.clear();
        host = null;
    }

    /**
     * The platform's part: a permission request is allowed by the user as soon as it shows (one the
     * manifest doesn't declare is denied); each service the app started (startService, by class or by the
     * action of its intent-filter) is created once and handed each start command, and ends when the app
     * stops it or it stops itself. Stops are taken before starts: the app restarts a service by stopping
     * and starting it at once.
     */
    static void platform() {
        if (host != current()) {
            leave();
            return;
        }
        Intent asked;
        while ((asked = shadowOf(host).peekNextStartedActivity()) != null && REQUEST_PERMISSIONS.equals(asked.getAction())) {
            shadowOf(host).getNextStartedActivity();
            String[] names = asked.getStringArrayExtra(PERMISSION_NAMES);
            int[] granted = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                // one the manifest doesn't ask for is denied without asking the user
                granted[i] = declared(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                if (granted[i] == PackageManager.PERMISSION_GRANTED) {
                    shadowOf(host).grantPermissions(names[i]);
                }
            }
            shadowOf(asker()).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, granted));
        }
        Intent stopped;
        while ((stopped = shadowOf(host).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(component(stopped));
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent intent : shadowOf(host).getAllStartedServices()) {
            if (answered.add(intent)) {
                start(intent);
            }
        }
        services.values().removeIf(service -> {
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                return true;
            }
            return false;
        });
        for (Activity gone : new ArrayList<>(activities)) {
            if (gone.isFinishing() && finished.add(gone)) {
                back(gone);
            }
        }
    }

    /**
     * A screen finished, as the platform's activity stack takes it: it is paused, the screen that started
     * it for a result gets its result, the screen below it is resumed when no other screen shows over it,
     * and it is stopped and destroyed.
     */
    private static void back(Activity gone) {
        pause(gone);
        Context asker = askers.remove(gone.getIntent());
        if (requestCode(gone.getIntent()) >= 0 && activities.contains(asker) && !((Activity) asker).isFinishing()) {
            shadowOf((Activity) asker).receiveResult(gone.getIntent(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
        }
        int at = activities.indexOf(gone);
        Activity below = null;
        boolean covered = false;
        for (int i = 0; i < activities.size(); i++) {
            if (!activities.get(i).isFinishing()) {
                if (i < at) {
                    below = activities.get(i);
                } else {
                    covered = true;
                }
            }
        }
        ActivityController<?> screen = below == null ? null : OpenScreens.controller(below);
        if (!covered && screen != null && !below.isResumed()) {
            screen.resume();
        }
        ActivityController<?> closing = OpenScreens.controller(gone);
        if (closing != null) {
            closing.close();
        }
    }

    /**
     * The open screen a start of type reaches, as the platform's activity stack does for a singleTask
     * screen: the screens above it finish, it is handed the intent and resumed; null when none of type is
     * open or its launch mode is another.
     */
    public static <T extends Activity> T reach(Class<T> type, Intent intent) {
        if (host != current()) {
            return null;
        }
        Activity open = null;
        for (Activity a : activities) {
            if (a.getClass() == type && !a.isFinishing() && OpenScreens.controller(a) != null) {
                open = a;
            }
        }
        if (open == null || declared(type).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return null;
        }
        for (Activity above : new ArrayList<>(activities.subList(activities.indexOf(open) + 1, activities.size()))) {
            above.finish();
        }
        activities.forEach(AppHost::pause);
        ActivityController<?> screen = OpenScreens.controller(open);
        screen.newIntent(intent);
        platform();
        if (!open.isResumed()) {
            screen.resume();
        }
        return type.cast(open);
    }

    /** What the manifest declares of the screen; the platform opens none it doesn't declare. */
    public static ActivityInfo declared(Class<? extends Activity> type) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("the manifest declares no " + type.getName());
        }
    }

    /** Pauses a shown screen, through its controller. */
    private static void pause(Activity screen) {
        ActivityController<?> open = OpenScreens.controller(screen);
        if (screen.isResumed() && open != null) {
            open.pause();
        }
    }

    /** The request code the intent was started with (-1 without a result asked for), or -1 when no screen started it. */
    private static int requestCode(Intent intent) {
        try {
            Method asked = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            asked.setAccessible(true);
            Object target = asked.invoke(shadowOf(ActivityThread.currentActivityThread().getInstrumentation()), intent);
            Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (InvocationTargetException none) {
            return -1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean declared(String permission) {
        try {
            String[] asked = host.getPackageManager().getPackageInfo(host.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return asked != null && Arrays.asList(asked).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service an intent names, or the one whose intent-filter in the manifest takes its action. */
    private static String component(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo found = host.getPackageManager().resolveService(intent, 0);
        if (found == null) {
            throw new IllegalStateException("no service takes " + intent);
        }
        return found.serviceInfo.name;
    }

    /** The latest screen that asked for permissions: the one the permission dialog shows over. */
    private static Activity asker() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (shadowOf(activities.get(i)).getLastRequestedPermission() != null) {
                return activities.get(i);
            }
        }
        throw new IllegalStateException("a permission request without a screen");
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent) {
        try {
            String name = component(intent);
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, answered.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent launcher() {
        Application app = application();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A screen the start passes through, as it shows. */
    public interface Shown {
        void screen(Activity activity) throws Exception;
    }

    /**
     * A first start as a user makes it: the launcher screen, agreeing to the privacy terms, the splash,
     * then the home, which it returns; each screen goes to shown as it opens.
     */
    public static Activity start(Shown shown) throws Exception {
        Activity screen = open(launcher());
        shown.screen(screen);
        if (!screen.isFinishing()) {
            ((CheckBox) screen.findViewById(R.id.cb_read)).setChecked(true);
            screen.findViewById(R.id.tv_agree).performClick();
        }
        final Activity flash = open(shadowOf(screen).getNextStartedActivity());
        final Intent[] home = new Intent[1];
        idleUntil(() -> (home[0] = shadowOf(flash).getNextStartedActivity()) != null
                || flash.findViewById(R.id.btnSkip).isShown(), 5000);
        shown.screen(flash);
        idleUntil(() -> home[0] != null || (home[0] = shadowOf(flash).getNextStartedActivity()) != null, 15000);
        Activity opened = open(home[0]);
        shown.screen(opened);
        return opened;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return OpenScreens.open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Runs the main looper until the condition holds, at most ms of real time; its clock follows the time
     * that passes meanwhile, so what the app posts with a delay runs when it is due, and the screens are
     * drawn, as on a device.
     */
    public static boolean idleUntil(Callable<Boolean> done, long ms) throws Exception {
        long start = System.currentTimeMillis();
        long end = start + ms;
        long moved = 0;
        while (true) {
            platform();
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - start - moved));
            moved = now - start;
            frame();
            if (done.call()) return true;
            if (now > end) return false;
            Thread.sleep(50);
        }
    }

    /**
     * Draws every window shown (screens, dialogs, pop-ups) as the display does each frame, into a bitmap
     * of the window's size (one kept per size), so that what moves in draw (a drawer, a picker's wheel)
     * moves on under either graphics mode.
     */
    private static void frame() {
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                draw(window, frames.computeIfAbsent(window.getWidth() + "x" + window.getHeight(),
                        size -> Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                surfaces(window);
            }
        }
    }

    /** The display gives a surface view its surface once it shows (a camera preview starts then); Robolectric never does. */
    private static void surfaces(View v) {
        if (v instanceof SurfaceView && v.isShown() && surfaces.add((SurfaceView) v)) {
            SurfaceView view = (SurfaceView) v;
            shadowOf(view).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(view.getHolder()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Draws root into a bitmap of its size as the display does: at the frame's time (a view animation reads
     * it from its window; with no display it stays 0, so a slide with fill-before is drawn where it starts,
     * off the screen), without the views removed at their animation's end (Robolectric runs view animations
     * itself and clears them, which leaves such a view among its parent's disappearing children, drawn over
     * the rest), and, under native graphics, by its window's hardware renderer, as a phone does: each view
     * records on a canvas of its own size (a side bar spaces its letters by its canvas's height).
     */
    public static void draw(View root, Bitmap into) {
        dropDisappeared(root);
        into.eraseColor(Color.TRANSPARENT);
        HardwareRenderer renderer = null;
        try {
            Field attached = View.class.getDeclaredField("mAttachInfo");
            attached.setAccessible(true);
            Object info = attached.get(root);
            if (info != null) {
                Field time = info.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(info, SystemClock.uptimeMillis());
                Field threaded = info.getClass().getDeclaredField("mThreadedRenderer");
                threaded.setAccessible(true);
                renderer = (HardwareRenderer) threaded.get(info);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (renderer == null || !ShadowView.useRealGraphics()) {
            root.draw(new Canvas(into));
            return;
        }
        try (ImageReader reader = ImageReader.newInstance(into.getWidth(), into.getHeight(), PixelFormat.RGBA_8888, 1)) {
            renderer.setSurface(reader.getSurface());
            renderer.setContentRoot(root.updateDisplayListIfDirty());
            renderer.createRenderRequest().syncAndDraw();
            try (Image image = reader.acquireNextImage()) {
                into.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
            }
        }
    }

    private static void dropDisappeared(View v) {
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dropDisappeared(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The texts of the visible views, one a line, indented by depth. */
    public static String screen(Activity activity) {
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
