package dralalio.launcher.settings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPngTest {
    private static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(name)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void draw() throws Exception {
        LauncherApplication.from(RuntimeEnvironment.getApplication()).qualityGate.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        save(a.getWindow().getDecorView(), "/tmp/s/settings_root.png");
        a.controller.view.findViewById(R.id.weather_settings_button).performClick();
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        save(a.getWindow().getDecorView(), "/tmp/s/settings_weather.png");
    }
}
