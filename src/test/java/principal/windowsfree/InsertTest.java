/*
 * Exercises the Insert screen, which logs in or registers a player with the ranking server and
 * then posts the game's points as a highscore. setUp starts a RankingServer and stores player
 * "ana" with a key from Insert.cryptPassword, a 50-point record from Portugal and 150 points, then
 * opens the screen. save types a nickname and password, clears old toasts and waits for a toast or
 * a started activity, because the server calls finish off the main thread. A successful save is
 * checked with savedToHighscores.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import Business.Actor;
import Business.Highscore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class InsertTest {

	private final Aplicacao ap = (Aplicacao) RuntimeEnvironment.getApplication();
	private RankingServer server;
	private Insert insert;

	@Before
	public void setUp() throws Exception {
		server = new RankingServer(ap.endpointWs);
		Actor actor = new Actor();
		actor.setPublic_id("ana");
		// The server is given the derived key, as the game sends it, so logging in as ana with
		// "secret" matches it.
		actor.setCryptedPassword(Insert.cryptPassword("ana", "secret"));
		actor.setNationality("Portugal");
		ap.insertActor(actor);
		ap.insertHighscore(highscore("ana", 50, "Portugal"));
		// 150 stored points show as "Points : 300", the doubled value that is also posted.
		ap.setPoints(150);
		insert = Robolectric.buildActivity(Insert.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Highscore highscore(String nick, int points, String nationality) {
		Highscore highscore = new Highscore();
		highscore.setActorId(nick);
		highscore.setPoints(points);
		highscore.setNationality(nationality);
		return highscore;
	}

	private Highscore recordOf(String nick) {
		// Fetches the ranking from the server and returns the nickname's record, or null when it
		// has none.
		for (Highscore highscore : ap.getAllRecordsOrdered()) {
			if (highscore.getActorId().equals(nick)) {
				return highscore;
			}
		}
		return null;
	}

	private void save(String nick, String password) throws InterruptedException {
		((EditText) insert.findViewById(R.id.caixaNick)).setText(nick);
		((EditText) insert.findViewById(R.id.playerPassword)).setText(password);
		// Clearing first keeps the wait below from ending on a toast left by an earlier save.
		ShadowToast.reset();
		insert.findViewById(R.id.gravaNick).performClick();
		// peekNextStartedActivity leaves the intent in place, so savedToHighscores can still take
		// it.
		Wait.until(() -> ShadowToast.getLatestToast() != null || shadowOf(insert).peekNextStartedActivity() != null);
	}

	private void savedToHighscores() {
		assertEquals(Highscores.class.getName(), shadowOf(insert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(insert.isFinishing());
		assertEquals(0, ap.getPoints());
	}

	@Test
	public void newPlayerIsCreatedWithItsHighscore() throws InterruptedException {
		assertEquals("Points : 300", ((TextView) insert.findViewById(R.id.finalPoints)).getText().toString());
		// The new player mode must show the nationality spinner and its label.
		insert.findViewById(R.id.newPlayerButton).performClick();
		Spinner spinner = (Spinner) insert.findViewById(R.id.spinner);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.VISIBLE, insert.findViewById(R.id.textView8).getVisibility());
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals("Brazil")) {
				spinner.setSelection(i);
			}
		}
		save("bia roc", "pw");
		savedToHighscores();
		// The space in "bia roc" is expected to be dropped, giving "biaroc".
		assertEquals("biaroc", ap.nickname);
		Actor actor = ap.getUser("biaroc");
		// the server keeps a key derived from the password, and checks it, never the password itself
		assertTrue(ap.login("biaroc", Insert.cryptPassword("biaroc", "pw")) && !ap.login("biaroc", "pw"));
		assertEquals("Brazil", actor.getNationality());
		Highscore highscore = ap.getAllRecordsOrdered().get(0);
		assertEquals("biaroc", highscore.getActorId());
		assertEquals(300, highscore.getPoints());
		assertEquals("Brazil", highscore.getNationality());
	}

	@Test
	public void knownPlayerWithRightPasswordUpdatesItsHighscore() throws InterruptedException {
		save("ana", "secret");
		savedToHighscores();
		// Still one record: the server keys highscores by player, so ana's 50 becomes 300 and
		// keeps her Portugal nationality.
		assertEquals(1, ap.getAllRecordsOrdered().size());
		assertEquals(300, recordOf("ana").getPoints());
		assertEquals("Portugal", recordOf("ana").getNationality());
	}

	@Test
	public void refusedSavesShowWhy() throws InterruptedException {
		save("ana", "wrong");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		// In login mode, a nickname the server does not know is refused.
		save("nobody", "secret");
		assertEquals("Player does not exist", ShadowToast.getTextOfLatestToast());
		// In new player mode, an existing nickname is refused and ana's record keeps its 50
		// points.
		insert.findViewById(R.id.newPlayerButton).performClick();
		save("ana", "other");
		assertEquals("Nickname already exists.", ShadowToast.getTextOfLatestToast());
		assertEquals(50, recordOf("ana").getPoints());

		server.stop();
		insert.findViewById(R.id.newPlayerButton).performClick();
		save("ana", "secret");
		assertEquals("Error. Check your internet connection", ShadowToast.getTextOfLatestToast());
		// After a failed call the points stay at 300 instead of being zeroed as they are after a
		// save.
		assertEquals(300, ap.getPoints());
	}

	@Test
	public void cancelResetsPointsAndLevel() {
		ap.setLevel(5);
		insert.findViewById(R.id.cancel).performClick();
		// Cancel sets the level back to 1 and the points to 0 before closing.
		assertEquals(1, ap.getLevel());
		assertEquals(0, ap.getPoints());
		assertTrue(insert.isFinishing());
	}
}
