package com.norrinia.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinia.chat.view.AdvSimple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import app.chat.main.manager.TipsManager;

/**
 * The start: the app in its host, Robolectric. The App comes from the manifest and the launcher
 * activity goes through create, start and resume as a launcher would; once the server's answers
 * have been handled, the texts on its screen are printed and the screen is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // visible() attaches the window, so the decor view gets a size to draw into.
        AdvSimple activity = Robolectric.buildActivity(AdvSimple.class).create().start().resume().visible().get();
        // The server's config and index answers arrive on the main looper; initAds comes after both.
        for (int i = 0; i < 250 && null == TipsManager.getInstance().adEventListener; i++) {
            // Each pass runs what is queued, then waits 20 ms. 250 passes allow about 5 s, after
            // which it goes on even without the answers.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more pass for work queued by the last answer.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The decor view must have been laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    private static void printTexts(View view) {
        // Only texts shown on screen are printed, depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
