/*
 * Checks the main menu, MainActivity, through its buttons, dialogs and volume keys. The play
 * button opens a theme dialog, and each of its four buttons sets ap.imageTheme and starts Game.
 * Other buttons start Highscores and Config or show the About and Exit dialogs. The volume keys
 * move the static Game.atualSound within 0 to Game.maxSound. Each test gets a fresh menu, and
 * click returns the latest dialog.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity menu;
	private Aplicacao ap;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		menu = controller.get();
		ap = (Aplicacao) menu.getApplication();
	}

	private Dialog click(int button) {
		menu.findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private String started() {
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachThemeStartsGameWithItsImages() {
		int[] buttons = { R.id.cars, R.id.tvgames, R.id.sports, R.id.nationalflags };
		String[] themes = { "cars", "tvs", "sports", "national" };
		for (int i = 0; i < buttons.length; i++) {
			// The theme dialog closes after each choice, so every round opens it again.
			Dialog dialog = click(R.id.grava);
			dialog.findViewById(buttons[i]).performClick();
			assertEquals(themes[i], ap.imageTheme);
			assertEquals(Game.class.getName(), started());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void sportsUnderBrazilIsBrazilianFootball() {
		click(R.id.grava).findViewById(R.id.sports).performClick();
		assertEquals("sportsbr", ap.imageTheme);
	}

	@Test
	public void highscoresAndSettingsStartTheirScreens() {
		click(R.id.cancelar);
		assertEquals(Highscores.class.getName(), started());
		click(R.id.button3);
		// The full name is needed because the imported Robolectric Config annotation takes the
		// short name.
		assertEquals(principal.windowsfree.Config.class.getName(), started());
	}

	@Test
	public void aboutClosesWithItsButton() {
		Dialog about = click(R.id.Button01);
		assertTrue(about.isShowing());
		about.findViewById(R.id.dismis_dialog).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void exitDialogContinuesOrFinishesEveryActivity() {
		Dialog exit = click(R.id.button4);
		exit.findViewById(R.id.dismis_dialog).performClick();
		assertFalse(exit.isShowing());
		assertFalse(menu.isFinishing());

		// A second open menu; confirming exit on the first must finish both.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.button4).findViewById(R.id.button1).performClick();
		assertTrue(menu.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void volumeKeysSetTheSoundWithinItsRange() {
		// At maxSound, volume up keeps the level and still shows a toast with it.
		Game.atualSound = Game.maxSound;
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(Game.maxSound, Game.atualSound);
		assertEquals("Sound set to " + Game.maxSound, ShadowToast.getTextOfLatestToast());
		Game.atualSound = 0;
		// At 0, volume down stays at 0, and one volume up then gives 1.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, Game.atualSound);
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(1, Game.atualSound);
		// atualSound is static and outlives the test, so it is set back to 5 for whatever runs
		// next.
		Game.atualSound = 5;
	}
}
