package com.brineno.riddlegenerator.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: the stand-in server on 127.0.0.1, then the manifest's launcher activity under
 * Robolectric with the app's Application; idles until the launcher has opened its next screen and
 * writes that screen to target/start-screen.png. Run: mvn -B -o test -Dtest=StartApp (surefire's
 * plain runs leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + app.server.baseUrl());
        Activity shown = app.launch();
        AppRun.await(() -> shown.getWindow().getDecorView().getWidth() > 0);
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen shown: " + shown.getClass().getName() + " -> target/start-screen.png");
    }
}
