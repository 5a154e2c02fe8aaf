/*
 * Drives the Champions screen under Robolectric and checks how it stores a nickname's points
 * through the application object, Aplicacao, that all screens share. Each scenario calls save,
 * which resets the application, stores half the points and opens a fresh screen that types and
 * saves a nickname. It then calls savedToHighscores, which expects the Highscores screen to start,
 * Champions to finish and the points to be back to zero. The second scenario saves a nickname
 * twice, so that the replace dialog appears and both of its buttons can be checked.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import Business.DialogExists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChampionsTest {

	private final Aplicacao ap = (Aplicacao) RuntimeEnvironment.getApplication();
	private Champions champions;

	/** Saves the given points under the nickname typed in a new Champions screen. */
	private void save(int points, String nick) {
		ap.reset();
		// The screen is expected to show double the stored points, so setPoints(100) must read
		// "Points : 200"; the points passed in must be even for this to hold.
		ap.setPoints(points / 2);
		champions = Robolectric.buildActivity(Champions.class).setup().get();
		assertEquals("Points : " + points, ((TextView) champions.findViewById(R.id.championPontos)).getText().toString());
		((EditText) champions.findViewById(R.id.championNick)).setText(nick);
		champions.findViewById(R.id.saveChampion).performClick();
	}

	private void savedToHighscores() {
		assertEquals(Highscores.class.getName(), shadowOf(champions).getNextStartedActivity().getComponent().getClassName());
		assertTrue(champions.isFinishing());
		assertEquals(0, ap.getPoints());
	}

	@Test
	public void newNicknameIsSavedAndABlankOneAsEmpty() {
		// The spaces in "jo ao" are expected to be dropped, so the record is found under "joao".
		save(200, "jo ao");
		savedToHighscores();
		assertEquals(200, ap.getPointsNick("joao"));
		// A nickname of only spaces is expected to be saved under "Empty", and a nickname never
		// saved reads 0.
		save(400, "  ");
		savedToHighscores();
		assertEquals(400, ap.getPointsNick("Empty"));
		assertEquals(0, ap.getPointsNick("nobody"));
	}

	@Test
	public void savedNicknameIsReplacedOrKeptAsChosen() {
		save(200, "joao");
		save(600, "joao");
		// Saving "joao" again must not overwrite the record at once; a DialogExists comparing the
		// old and new points comes first.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogExists && dialog.isShowing());
		assertEquals("The nickname joao already exists,\ndo you want to replace it?\nOld record's points : 200\nNew record's points : 600",
				((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		// button1 accepts the replacement, so the record becomes 600; dismis_dialog below keeps
		// the old 600 against the new 1000.
		dialog.findViewById(R.id.button1).performClick();
		savedToHighscores();
		assertEquals(600, ap.getPointsNick("joao"));

		save(1000, "joao");
		ShadowDialog.getLatestDialog().findViewById(R.id.dismis_dialog).performClick();
		savedToHighscores();
		assertEquals(600, ap.getPointsNick("joao"));
	}
}
