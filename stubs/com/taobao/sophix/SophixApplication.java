// Stand-in for the Sophix hot-fix SDK host: creates the application named by @SophixEntry, passes it
// the lifecycle and puts it in the stub's place, as the platform's own application. No patching.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {

    private Application realApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            realApp = entryClass().getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApp, base);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the @SophixEntry application", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        replaceApplication();
        realApp.onCreate();
    }

    private Class<? extends Application> entryClass() {
        for (Class<?> c : getClass().getDeclaredClasses()) {
            SophixEntry entry = c.getAnnotation(SophixEntry.class);
            if (entry != null) {
                return entry.value();
            }
        }
        throw new IllegalStateException("no @SophixEntry in " + getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private void replaceApplication() {
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            if (field(thread, "mInitialApplication").get(thread) == this) {
                field(thread, "mInitialApplication").set(thread, realApp);
            }
            List<Application> all = (List<Application>) field(thread, "mAllApplications").get(thread);
            if (all != null && all.remove(this)) {
                all.add(realApp);
            }
            Context base = getBaseContext();
            Object loadedApk = field(base, "mPackageInfo").get(base);
            field(loadedApk, "mApplication").set(loadedApk, realApp);
            field(base, "mOuterContext").set(base, realApp);
        } catch (Exception e) {
            throw new IllegalStateException("cannot replace the application", e);
        }
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
