package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner (README's start command): starts the stand-in server, launches SplashActivity as the
 * Android host does, lets its countdown run, starts the screen it hands on to, prints its name and writes
 * a PNG of it to target/start.png; with -Dscreen=CLASS it shows that screen instead. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("api.server", server.url());
        Intent next = null;
        String wanted = System.getProperty("screen", "");
        if (wanted.isEmpty()) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int i = 0; i < 100 && next == null; i++) {
                AppTest.idle(100);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("Splash handed on to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        } else {
            // -Dscreen=<activity class>: that screen, started by an Intent over Main, the shell the app's
            // screens and tabs live under
            Robolectric.buildActivity(MainActivity.class).setup();
            next = new Intent().setClassName(RuntimeEnvironment.getApplication(), wanted);
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTest.idle(1000);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + " (picture: target/start.png)");
        server.stop();
    }
}
