/*
 * Checks the Config screen through its radio buttons and dialogs. Sound and difficulty choices
 * must outlive the running application: a second Aplicacao, built on the same base context and
 * created anew, has to read them back. Choosing Hard or pressing the upgrade button opens a
 * purchase dialog instead; declining keeps Normal, and accepting opens the store page.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import Business.DialogExists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import principal.windowsfree.Aplicacao.Conj;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Aplicacao ap = (Aplicacao) RuntimeEnvironment.getApplication();
	private Config config;

	@Before
	public void setUp() {
		// Each test gets a new screen, so no earlier click carries over.
		config = Robolectric.buildActivity(Config.class).setup().get();
	}

	/**
	 * Returns the most recent dialog even when the click opened none, so callers use it only where
	 * a dialog is expected.
	 */
	private Dialog click(int id) {
		config.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void chosenSoundAndDifficultyAreWhatANewStartLoads() {
		click(R.id.SoundOff);
		assertEquals("Sound set OFF.", ShadowToast.getTextOfLatestToast());
		click(R.id.Easy);
		assertFalse(((RadioButton) config.findViewById(R.id.Normal)).isChecked());

		// This object imitates a new start of the app: its onCreate has to load what Config
		// stored, not the fields of the live ap.
		Aplicacao restarted = new Aplicacao() {
			{
				attachBaseContext(ap.getBaseContext());
			}
		};
		restarted.onCreate();
		assertFalse(restarted.getSound());
		assertEquals(Conj.EASY, restarted.dificuldade);
	}

	@Test
	public void hardAndUpgradeOfferTheStoreAndKeepTheDifficulty() {
		Dialog dialog = click(R.id.Hard);
		assertTrue(dialog instanceof DialogExists && dialog.isShowing());
		assertEquals("This mode is only available in full edition. Do you want to buy?",
				((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		// Declining must leave Hard unchecked, Normal checked and the difficulty at NORMAL.
		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(((RadioButton) config.findViewById(R.id.Hard)).isChecked());
		assertTrue(((RadioButton) config.findViewById(R.id.Normal)).isChecked());
		assertEquals(Conj.NORMAL, ap.dificuldade);

		// button2 opens the same kind of dialog; its button1 must send an ACTION_VIEW intent for
		// the store page.
		click(R.id.button2).findViewById(R.id.button1).performClick();
		Intent store = shadowOf(config).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=principal.windows", store.getDataString());
	}
}
