package com.fentetix.secondcalender;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would (README: "Start the app"): AppTestCase starts the image host and
 * the lifecycle initializer, then this opens the launcher screen, waits for its images, and writes
 * a picture of it to target/home.png.
 */
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        Activity home = launch();
        idleUntil(() -> ((ImageView) home.findViewById(R.id.gamegif)).getDrawable() != null
                && ((ImageView) home.findViewById(R.id.gamegif2)).getDrawable() != null);
        System.out.println("Showing " + home.getClass().getName() + " in " + home.getApplication().getClass().getName());

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png");
    }
}
