package cn.cytevex.app.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Start command: mvn -B test -Dtest=StartApp. Builds the manifest's application, resumes the
 * launcher activity and follows the start (agreeing to the privacy dialog when it shows), printing
 * each screen's texts and saving it as target/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void start() throws Exception {
        Activity home = AppHost.start(StartApp::print);
        // the located home: its city, the address at the map's centre, the cars nearby
        AppHost.idleUntil(() -> false, 3000);
        print(home);
    }

    private static void print(Activity activity) throws IOException {
        System.out.println("== screen " + AppHost.screen(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        AppHost.draw(root, shot);
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
