/*
 * Resolves the launcher activity through the package manager, builds it with Robolectric, drains
 * the main looper, then reads the decor view twice: as visible texts through Screens.texts and as
 * pixels drawn into a bitmap.
 */
package com.jallavio.lifequotes;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent, prints what the
 * screen shows and saves it as target/start.png. Not a test: run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits the match to this app; with no launcher activity in the manifest, home
        // is null and the next line throws.
        ResolveInfo home = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, home.activityInfo.name);
        // setup() runs the activity through create, start, resume and visible, with launch as its
        // getIntent().
        Activity activity = Robolectric.buildActivity(Class.forName(home.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Drains posted main-looper work so later screen updates show before reading.
        Screens.idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + home.activityInfo.name + ": " + Screens.texts(screen));
        // Sizes come from setup's layout pass; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
