/*
 * Plays the Game screen on a cars board by clicking card views and checks scoring, levels, the
 * timer and the dialogs that end a game. start records which image resource each of the 20 cards
 * shows before they turn, then waits until card 0 shows "inte", the face-down image. partner and
 * other read those recorded faces so that a test can click a matching pair or a miss on purpose.
 * Time moves only through the main looper: idleSeconds advances its clock, and Wait.until sleeps
 * and idles until work from the game's other threads has landed.
 */
package principal.windowsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import Business.DialogChampion;
import Business.DialogExit;
import Business.DialogGameOver;
import Business.MyDialog2;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Aplicacao ap = (Aplicacao) RuntimeEnvironment.getApplication();
	private ActivityController<Game> controller;
	private Game game;
	/**
	 * Index i holds the resource that card i (view game(i+1)) showed during the preview; partner
	 * and other depend on it, so it is valid only after start.
	 */
	private final int[] faces = new int[20];

	/** Starts a cars board at the given level, keeps what each card shows and waits out the preview. */
	private void start(int level) throws InterruptedException {
		ap.imageTheme = "cars";
		ap.setLevel(level);
		// The screen is built through resume and also given window focus.
		controller = Robolectric.buildActivity(Game.class).setup().windowFocusChanged(true);
		game = controller.get();
		for (int i = 0; i < 20; i++) {
			faces[i] = face(i);
		}
		// The preview is over once card 0 shows the face-down image.
		Wait.until(() -> isDown(0));
	}

	private void idleSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private ImageView card(int i) {
		// Card i is looked up by resource name, so index 0 maps to view "game1" and index 19 to
		// "game20".
		return (ImageView) game.findViewById(game.getResources().getIdentifier("game" + (i + 1), "id", game.getPackageName()));
	}

	private int face(int i) {
		// The resource a drawable was created from tells which face the card is showing right now.
		return shadowOf(card(i).getDrawable()).getCreatedFromResId();
	}

	private boolean isDown(int i) {
		return game.getResources().getResourceEntryName(face(i)).equals("inte");
	}

	/**
	 * Scans the recorded faces for another card with the same image; an AssertionError means the
	 * board was not dealt in pairs.
	 */
	private int partner(int i) {
		for (int j = 0; j < 20; j++) {
			if (j != i && faces[j] == faces[i]) {
				return j;
			}
		}
		throw new AssertionError("card " + i + " has no pair");
	}

	/** The first card that is none of the given ones. */
	private int other(Integer... taken) {
		int i = 0;
		while (Arrays.asList(taken).contains(i)) {
			i++;
		}
		return i;
	}

	/**
	 * A matched pair loses its click listeners, so later steps of the loop skip both cards, and
	 * every pair is clicked exactly once.
	 */
	private void clearBoard() {
		for (int i = 0; i < 20; i++) {
			if (card(i).hasOnClickListeners()) {
				card(i).performClick();
				card(partner(i)).performClick();
			}
		}
	}

	private String text(TextView view) {
		return view.getText().toString();
	}

	private Dialog latestDialog(Class<?> type) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(type.isInstance(dialog) && dialog.isShowing());
		return dialog;
	}

	private String started() {
		return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void boardIsDealtInPairsOfTheThemeThenTurnedDown() throws InterruptedException {
		start(8);
		Set<Integer> distinct = new HashSet<Integer>();
		for (int i = 0; i < 20; i++) {
			partner(i);
			assertTrue(game.getResources().getResourceEntryName(faces[i]).startsWith("carsimagem"));
			assertTrue(isDown(i));
			distinct.add(faces[i]);
		}
		// 20 cards that each have a partner and show 10 distinct images make the board pairs of
		// the theme.
		assertEquals(10, distinct.size());
		// the cards grow to fill the 320 px wide screen, and the top bar takes their width
		assertEquals(320, 5 * card(0).getLayoutParams().width);
		assertEquals(320, game.findViewById(R.id.RelativeLayout3).getLayoutParams().width);
	}

	@Test
	public void pairScoresAndStaysUpWhileMissTurnsBack() throws InterruptedException {
		start(8);
		int a = 0, b = partner(0);
		card(a).performClick();
		card(b).performClick();
		// A single pair at level 8 is expected to be worth 20 points.
		assertEquals(20, ap.getPoints());
		assertEquals("20", text((TextView) game.findViewById(R.id.pontuacao)));
		assertEquals(faces[a], face(a));
		assertEquals(faces[b], face(b));
		assertFalse(card(a).hasOnClickListeners() || card(b).hasOnClickListeners());

		int c = other(a, b);
		// d leaves out c's partner, so c and d make a miss.
		int d = other(a, b, c, partner(c));
		card(c).performClick();
		card(d).performClick();
		// After one pair and one miss, totalTrys is 1, so the matched pair is not counted as a
		// try.
		assertEquals(1, ap.totalTrys);
		assertEquals(faces[d], face(d));
		// The missed cards turn back only after later work on the main looper, hence the wait; the
		// points stay at 20.
		Wait.until(() -> isDown(c) && isDown(d));
		assertEquals(20, ap.getPoints());
	}

	@Test
	public void flawlessBoardLevelsUpWithLevelAndPointsCarried() throws InterruptedException {
		start(7);
		clearBoard();
		Dialog dialog = latestDialog(MyDialog2.class);
		int points = ap.getPoints();
		assertTrue(points > 200);
		assertEquals("LEVEL UP!\nNext level: 8", text(((MyDialog2) dialog).getSpecialName()));
		assertEquals("Points: " + points, text(((MyDialog2) dialog).getSpecialPoints()));

		dialog.findViewById(R.id.dismis_dialog).performClick();
		// Dismissing the dialog recreates the screen. Idling runs that, so the old instance is
		// destroyed and controller.get() returns the new one, which shows level 8 with the same
		// points.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isDestroyed());
		game = controller.get();
		Wait.until(() -> text((TextView) game.findViewById(R.id.nivel)).equals("8"));
		assertEquals("" + points, text((TextView) game.findViewById(R.id.pontuacao)));
	}

	@Test
	public void lastLevelClearedMakesChampionThenInsert() throws InterruptedException {
		start(8);
		clearBoard();
		Dialog dialog = latestDialog(DialogChampion.class);
		// Game fills no level line on this dialog, so it shows no label for one
		assertEquals("", text(((DialogChampion) dialog).getSpecialReached()));
		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertEquals(Insert.class.getName(), started());
		assertTrue(game.isFinishing());
	}

	@Test
	public void timeOutIsGameOverToInsertOnlyWithPoints() throws InterruptedException {
		start(8);
		card(0).performClick();
		card(partner(0)).performClick();
		// The timer reads 16 after 5 seconds, so it starts at 21, and 25 seconds run it out.
		idleSeconds(25);
		Dialog dialog = latestDialog(DialogGameOver.class);
		assertEquals("Level reached: 8", text(((DialogGameOver) dialog).getSpecialReached()));
		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertEquals(Insert.class.getName(), started());
		assertTrue(game.isFinishing());

		// With zero points, the game over dialog only closes the screen and starts no Insert.
		ap.reset();
		start(8);
		idleSeconds(25);
		dialog = latestDialog(DialogGameOver.class);
		assertEquals("GAME OVER\nYou didn't win any point!", text(((DialogGameOver) dialog).getSpecialName()));
		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingDuringThePreviewRunsOneTimerOnceBack() throws InterruptedException {
		ap.imageTheme = "cars";
		ap.setLevel(8);
		// back before the preview ends
		controller = Robolectric.buildActivity(Game.class).setup().windowFocusChanged(true);
		game = controller.get();
		// After a full stop and restart during the preview, one timer must run: 5 seconds after
		// the preview take it from 21 to 16, not further.
		controller.pause().stop().restart().start().resume();
		Wait.until(() -> isDown(0));
		idleSeconds(5);
		assertEquals("16", text((TextView) game.findViewById(R.id.chronometer1)));
		assertNull(ShadowDialog.getLatestDialog());
		controller.pause().stop().destroy();

		// back after the preview has ended behind the stopped screen
		controller = Robolectric.buildActivity(Game.class).setup().windowFocusChanged(true);
		game = controller.get();
		controller.pause().stop();
		Wait.until(() -> isDown(0));
		controller.restart().start().resume();
		idleSeconds(25);
		// Only one dialog, the game over, may appear, so the preview that ended behind the stopped
		// screen started exactly one timer.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void exitAndBackPauseBehindTheExitDialog() throws InterruptedException {
		start(8);
		idleSeconds(5);
		game.findViewById(R.id.exitButton).performClick();
		Dialog dialog = latestDialog(DialogExit.class);
		// The timer pauses while the exit dialog is showing: 60 more seconds still leave 16.
		idleSeconds(60);
		assertTrue(dialog.isShowing());
		int left = Integer.parseInt(text((TextView) game.findViewById(R.id.chronometer1)));
		assertEquals(16, left);

		dialog.findViewById(R.id.dismis_dialog).performClick();
		assertFalse(dialog.isShowing());
		// Dismissing resumes it at the same rate: 14 seconds take 16 down to 2.
		idleSeconds(left - 2);
		assertEquals("2", text((TextView) game.findViewById(R.id.chronometer1)));

		// The back key opens the same exit dialog, and button1 ends the game into Insert.
		game.onBackPressed();
		dialog = latestDialog(DialogExit.class);
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(Insert.class.getName(), started());
		assertTrue(game.isFinishing());
	}
}
