package cn.cytevex.app.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.cytevex.app.R;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start command: mvn -B test -Dtest=StartApp. Builds the manifest's application, resumes the
 * launcher activity and follows the start (agreeing to the privacy dialog when it shows), printing
 * each screen's texts and saving it as target/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.open(AppHost.launcher());
        print(screen);
        if (!screen.isFinishing()) {
            ((CheckBox) screen.findViewById(R.id.cb_read)).setChecked(true);
            screen.findViewById(R.id.tv_agree).performClick();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        final Activity flash = AppHost.open(next);
        final Intent[] home = new Intent[1];
        AppHost.idleUntil(() -> (home[0] = shadowOf(flash).getNextStartedActivity()) != null
                || flash.findViewById(R.id.btnSkip).isShown(), 5000);
        print(flash);
        AppHost.idleUntil(() -> home[0] != null || (home[0] = shadowOf(flash).getNextStartedActivity()) != null, 15000);
        assertNotNull(home[0]);
        print(AppHost.open(home[0]));
    }

    private static void print(Activity activity) throws IOException {
        System.out.println("== screen " + AppHost.screen(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
