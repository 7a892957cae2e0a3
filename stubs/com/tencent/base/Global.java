// Stand-in for the Tencent base library's Global: the running application's context and resources.
package com.tencent.base;

import android.content.Context;
import android.content.res.Resources;

public final class Global {
    private static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Resources getResources() {
        return getContext().getResources();
    }
}
