/*
 * Runs the Highscores screen against a RankingServer on ap.endpointWs. The server is seeded with
 * 20 Chilean players, where player i has i*100 points. open waits until the list has an adapter,
 * because the ranking arrives from another thread. The tests check the order, the medals and
 * ranks, search, the record dialog, and what an unreachable server shows.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import Business.Highscore;
import Business.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class HighscoresTest {

	private final Aplicacao ap = (Aplicacao) RuntimeEnvironment.getApplication();
	private RankingServer server;
	private Highscores highscores;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = new RankingServer(ap.endpointWs);
		for (int i = 1; i <= 20; i++) {
			Highscore highscore = new Highscore();
			highscore.setActorId("player" + i);
			highscore.setPoints(i * 100);
			highscore.setNationality("Chile");
			// Records go in through Aplicacao, that is, over the same HTTP calls the game makes.
			ap.insertHighscore(highscore);
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open() throws InterruptedException {
		highscores = Robolectric.buildActivity(Highscores.class).setup().get();
		list = (ListView) highscores.findViewById(R.id.listView1);
		Wait.until(() -> list.getAdapter() != null);
	}

	private View row(int position) {
		// Builds a fresh row for the position from the adapter, so rows need not be on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String medal(View row) {
		// The medal is taken to be the last child of the row.
		ImageView medal = (ImageView) ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
		return highscores.getResources().getResourceEntryName(shadowOf(medal.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void listsHighestFirstWithMedalsThenRanks() throws InterruptedException {
		open();
		assertEquals(20, list.getCount());
		String[] medals = { "gold", "silver", "bronze" };
		for (int i = 0; i < 20; i++) {
			View row = row(i);
			// Highest first: position i holds player(20 - i) with (20 - i) * 100 points, so
			// position 0 is player20 with 2000.
			assertEquals("player" + (20 - i), text(row, android.R.id.text1));
			assertEquals("" + (20 - i) * 100, text(row, R.id.text3));
			if (i < 3) {
				assertEquals(medals[i], medal(row));
			} else {
				// From position 3 on, the rank shows as text, e.g. position 3 reads "4º".
				assertEquals((i + 1) + "º", text(row, android.R.id.text2));
			}
		}
	}

	@Test
	public void searchScrollsToThePlayerOrSaysNotFound() throws InterruptedException {
		open();
		((EditText) highscores.findViewById(R.id.searchPlayerText)).setText("player1");
		highscores.findViewById(R.id.searchPlayerButton).performClick();
		// player1 has the fewest points, so it sits at position 19, and the search must scroll it
		// into view without a toast.
		Wait.until(() -> list.getLastVisiblePosition() == 19);
		assertNull(ShadowToast.getLatestToast());

		((EditText) highscores.findViewById(R.id.searchPlayerText)).setText("nobody");
		highscores.findViewById(R.id.searchPlayerButton).performClick();
		assertEquals("Player not found. Try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedRowShowsThePlayersRecord() throws InterruptedException {
		open();
		// Row 1 is player19 with 1900 points.
		row(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog && dialog.isShowing());
		assertEquals("Player: player19", text(dialog.findViewById(R.id.LinStat), R.id.texto));
		assertEquals("Points: 1900", text(dialog.findViewById(R.id.LinStat), R.id.specialpoints));
		assertEquals("Nationality: Chile", text(dialog.findViewById(R.id.LinStat), R.id.specialreached));
		// The date is expected in the form Date.toString gives: a three-letter weekday and month
		// at the start and a four-digit year at the end.
		assertTrue(text(dialog.findViewById(R.id.LinStat), R.id.specialtries).matches("Date: \\w{3} \\w{3} .*\\d{4}"));
		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noServerShowsNoData() throws InterruptedException {
		// With the server stopped before the screen opens, the list stays empty and a toast
		// explains why.
		server.stop();
		open();
		assertEquals(0, list.getCount());
		assertEquals("No data to show. Check your internet connection.", ShadowToast.getTextOfLatestToast());
	}
}
