package principal.windowsfree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work of the game's own threads and tasks has come back to it. */
class Wait {

	static void until(BooleanSupplier done) throws InterruptedException {
		for (int tries = 0; tries < 500 && !done.getAsBoolean(); tries++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
