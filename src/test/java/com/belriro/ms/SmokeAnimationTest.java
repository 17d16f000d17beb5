/*
 * Checks that the smoke screen's five pictures fade in one after another and wrap round to the
 * first. Robolectric's choreographer is paused, so frames are drawn only when the test moves the
 * main looper's clock by hand. advanceUntilShown steps that clock until a picture turns visible
 * and fails once its bound is passed. The test chains three such waits and checks in between that
 * the pictures not yet due are still gone.
 */
package com.belriro.ms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeAnimationTest {

    /**
     * Moves the clock one 16 ms frame at a time, as a paused choreographer draws one frame a move,
     * until the picture shows; the bound is the longest wait the cycle allows.
     */
    private static void advanceUntilShown(View image, long maxMillis) {
        // With a 2500 ms bound the loop takes at most 157 steps (moved 0 to 2496), so the clock
        // moves at most 2512 ms before the visibility check.
        for (long moved = 0; image.getVisibility() != View.VISIBLE && moved < maxMillis; moved += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    @Test
    public void theFivePicturesFadeRoundToTheFirstAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmokeAnimation.class);
        // The pictures fade into each other for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        SmokeAnimation smoke = Robolectric.buildActivity(SmokeAnimation.class, intent).setup().get();
        View[] images = {smoke.findViewById(R.id.image1), smoke.findViewById(R.id.image2),
                smoke.findViewById(R.id.image3), smoke.findViewById(R.id.image4), smoke.findViewById(R.id.image5)};
        assertEquals(View.VISIBLE, images[0].getVisibility());
        assertEquals(View.GONE, images[1].getVisibility());

        // Each picture fades in for 2 s, then the next one starts; the first fades out over 5 s.
        advanceUntilShown(images[1], 2500);
        assertEquals(View.GONE, images[2].getVisibility());
        // Once image2 shows, image3, image4 and image5 each need about 2 s, so 6500 ms covers all
        // three waits with room to spare.
        advanceUntilShown(images[4], 6500);
        // By then about 8 s have passed since the start, longer than the first picture's 5 s
        // fade-out, so it is hidden.
        assertEquals(View.GONE, images[0].getVisibility());
        // The cycle wraps: after the fifth picture the first fades in again.
        advanceUntilShown(images[0], 2500);
    }
}
