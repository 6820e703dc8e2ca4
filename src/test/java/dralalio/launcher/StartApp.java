/*
 * Resolves this package's ACTION_MAIN/CATEGORY_LAUNCHER activity from the manifest, starts it
 * through Robolectric under the application the test runner creates, draws its window into a
 * bitmap and saves that as a PNG. The run uses native graphics and a 360×640 dp xhdpi screen, so
 * the drawn pixels reflect that configuration. The static method can also be called from other
 * tests with their own output file.
 */
package dralalio.launcher;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn test -Pstart): launches the manifest's launcher activity through the
 * app's real LauncherApplication and writes its screen to a PNG, whose path it prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        File png = drawLauncherActivity(new File("target/start/home.png"));
        System.out.println("Home screen: " + png.getAbsolutePath());
    }

    /**
     * Throws if no launcher activity resolves, if the resolved class is not an Activity, or if the
     * PNG cannot be written. Returns the file that was passed in.
     */
    public static File drawLauncherActivity(File png) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // asSubclass throws ClassCastException when the manifest's launcher class does not extend
        // Activity.
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launch intent is handed to the activity, so it starts the way a launcher tap would
        // deliver it.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Running pending main-looper work first lets posted layout and loading steps finish
        // before the screen is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws if either
        // side is zero, which happens when the view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/start when it is missing; getParentFile is non-null here because
        // the path has a directory part.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
