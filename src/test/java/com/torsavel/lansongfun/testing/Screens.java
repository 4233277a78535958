package com.torsavel.lansongfun.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ll.wallpaper.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

public class Screens {

    /**
     * Starts the screen as a caller does, through its start method, and returns it created and
     * resumed.
     */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> start) {
        return build(screen, start).setup().get();
    }

    /**
     * The screen that the caller's start method asks for, not yet created.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> screen, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(screen, intent);
    }

    /**
     * Waits for the screen to close with RESULT_OK, and returns the saved file's path.
     */
    public static String savedPath(Activity screen) throws InterruptedException {
        Wait.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("path");
    }
}
