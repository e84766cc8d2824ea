package com.sytera.agr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AtvActivityTest {
    @Test
    public void start() {
        ActivityController<AtvActivity> c = Robolectric.buildActivity(AtvActivity.class).setup();
        System.out.println("LISTENER " + c.get().getApplicationListener() + " sound " + ((com.sytera.libgdxparts.Game) c.get().getApplicationListener()).getSoundPlayer());
        c.get().finish();
        System.out.println("finishing");
        c.pause();
        System.out.println("paused");
    }
}
