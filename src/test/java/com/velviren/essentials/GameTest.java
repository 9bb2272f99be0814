/*
 * Plays rounds of the bug game through the emulator and checks scores, lives, waves, pausing and
 * the stored high score through reflective field access. play goes through the menu to the ready
 * image and starts the round; bug parks every bug far above and moves one crawling bug to a chosen
 * spot, so each hit or escape is set up exactly. As asserted here, GameCanvas.state is 2 on the
 * ready image, 1 while crawling, 0 paused, 3 on the billboard and 4 at game over.
 */
package com.velviren.essentials;

import static com.velviren.essentials.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BugGameScreen;
import unnamed.Player2;
import unnamed.SettingsStore;

public class GameTest {
	static GameCanvas game;
	static Object screen;

	@BeforeClass
	public static void startTheGame() throws Exception {
		start();
		game = (GameCanvas) get(midlet, "gameScreen");
		screen = get(game, "controller");
	}

	/** From the menu, Play opens the game on the ready image; a key starts the round. */
	static void play() throws Exception {
		midlet.showMenu();
		((MainMenuCanvas) get(midlet, "menuScreen")).showMainMenu();
		// After showMainMenu the selection is item 1, the Play row, so fire opens the game.
		key(-5);
		waitFor("the game is ready", () -> current() == game && GameCanvas.state == 2);
		key(GameCanvas.KEY_NUM0);
		assertEquals(1, GameCanvas.state);
	}

	static int number(Object owner, String name) throws Exception {
		return (Integer) get(owner, name);
	}

	/** A crawling bug of the first kind, or of another, moved to (x, y); the others far above. */
	static Object bug(boolean firstKind, int x, int y) throws Exception {
		Object found = null;
		// Every bug goes to y -1000, out of reach and far from the bottom; if no crawling bug of
		// the wanted kind exists, found stays null and the set below fails.
		for (Object bug : (Object[]) get(screen, "bugs")) {
			set(bug, "y", -1000);
			// Kind is told by sprite identity against bugSprites[0], the same test Bug.move uses
			// to spare a life.
			if (found == null && number(bug, "state") == 1 && (get(bug, "sprite") == BugGameScreen.bugSprites[0]) == firstKind) {
				found = bug;
			}
		}
		set(found, "x", x);
		set(found, "y", y);
		return found;
	}

	@Test
	public void playOpensOnTheReadyImageAndAKeyStartsTheBugsCrawling() throws Exception {
		play();
		Object bug = ((Object[]) get(screen, "bugs"))[0];
		int y = number(bug, "y");
		waitFor("the bug crawls down", () -> number(bug, "y") > y);
		assertEquals(4, number(BugGameScreen.class, "bugCount"));
	}

	@Test
	public void theHandMovesWithTheKeysAndFollowsATap() throws Exception {
		play();
		bug(false, 0, -1000);
		int x = Player2.x, y = Player2.y;
		key(GameCanvas.KEY_NUM6);
		assertTrue(Player2.x > x);
		key('f');
		assertTrue(Player2.x < x + 1);
		key(GameCanvas.KEY_NUM8);
		assertTrue(Player2.y > y);
		key('t');
		assertTrue(Player2.y < y + 1);
		Sprite hand = ((Player2) get(screen, "player")).sprite;
		tap(40, 100);
		assertEquals(40, Player2.x + hand.getWidth() / 2);
		assertEquals(100, Player2.y + hand.getHeight() / 2);
		assertEquals(0, Player2.state);
	}

	@Test
	public void smashingABugScoresFiveAndOneOfTheFirstKindEndsTheRound() throws Exception {
		SettingsStore.save("HIGH_SCORE", "3");
		play();
		Sprite hand = ((Player2) get(screen, "player")).sprite;
		int handX = Player2.x + hand.getWidth() / 2, handY = Player2.y + hand.getHeight() / 2;
		int size = BugGameScreen.bugSprites[0].getHeight();
		// Places the bug so the hand centre sits 3 px above its bottom edge and centred across it:
		// with size 20 and hand centre (60, 100) the bug goes to (50, 83), bottom at 103.
		Object bug = bug(false, handX - size / 2, handY - size + 3);
		key(GameCanvas.KEY_NUM5);
		assertEquals(2, number(bug, "state"));
		assertEquals(5, number(BugGameScreen.class, "score"));
		assertEquals(1, GameCanvas.state);

		// A first-kind bug hit at the same relative point ends the round, and the score 5 beats
		// the stored 3.
		bug(true, 20, 80);
		tap(20 + size / 2, 80 + size - 3);
		assertEquals(4, GameCanvas.state);
		assertEquals("5", SettingsStore.load("HIGH_SCORE"));

		// Stored after the round, so the new round must reload it; lives are refilled, index 4
		// being the first one lost.
		SettingsStore.save("HIGH_SCORE", "40");
		key(-5); // fire at game over starts a new round
		assertEquals(2, GameCanvas.state);
		assertEquals(0, number(BugGameScreen.class, "score"));
		assertEquals(40, number(BugGameScreen.class, "highScore"));
		assertTrue(((boolean[]) get(BugGameScreen.class, "lives"))[4]);
	}

	@Test
	public void aBugOfAnotherKindOffTheBottomCostsALifeAndWithNoneLeftTheRoundEnds() throws Exception {
		play();
		boolean[] lives = (boolean[]) get(BugGameScreen.class, "lives");
		// At screenHeight - 1 the next move of 2 px takes the bug off the bottom; a first-kind bug
		// leaves without costing a life.
		bug(true, 0, unnamed.GameUtils.screenHeight - 1);
		Thread.sleep(200);
		assertTrue(lives[4]);
		bug(false, 0, unnamed.GameUtils.screenHeight - 1);
		waitFor("a life is lost", () -> !lives[4]);
		assertTrue(lives[3]);
		assertEquals(1, GameCanvas.state);

		// With every life gone, one more escape ends the round and the score 500 is stored as high
		// score.
		for (int i = 0; i < lives.length; i++) {
			lives[i] = false;
		}
		set(BugGameScreen.class, "score", 500);
		bug(false, 0, unnamed.GameUtils.screenHeight - 1);
		waitFor("the round ends", () -> GameCanvas.state == 4);
		assertEquals("500", SettingsStore.load("HIGH_SCORE"));
	}


	@Test
	public void aWaveOverBringsTheNextWithOneBugMoreUpToTen() throws Exception {
		play();
		Object[] bugs = (Object[]) get(screen, "bugs");
		for (int i = 1; i < 4; i++) {
			set(bugs[i], "state", 2);
		}
		Thread.sleep(200);
		assertEquals(4, number(BugGameScreen.class, "bugCount")); // one still crawls
		set(bugs[0], "state", 2);
		waitFor("the next wave", () -> number(BugGameScreen.class, "bugCount") == 5);
		set(BugGameScreen.class, "wave", 9);
		for (int i = 0; i < 5; i++) {
			set(bugs[i], "state", 0);
		}
		waitFor("the tenth wave", () -> number(BugGameScreen.class, "wave") == 10);
		assertEquals(10, number(BugGameScreen.class, "bugCount"));
	}

	@Test
	public void levelUpShowsTheBillboardThenWaitsPausedForFire() throws Exception {
		play();
		set(BugGameScreen.class, "score", 95);
		bug(false, 20, 80);
		int size = BugGameScreen.bugSprites[0].getHeight();
		tap(20 + size / 2, 80 + size - 3);
		assertEquals(3, GameCanvas.state);
		waitFor("the billboard has been and gone", () -> GameCanvas.state == 0);
		assertSame(game, midlet.vservDisplayableMidWrapper);
		assertSame(game, current());
		key(-5);
		assertEquals(1, GameCanvas.state);
	}

	@Test
	public void theBannersPauseTheFieldResumesAndHidingPauses() throws Exception {
		play();
		key(-2);
		assertEquals(0, GameCanvas.state);
		key(-1);
		assertEquals(1, GameCanvas.state);
		int asked = requests.size();
		// A second -1 pauses again; fire there asks the host for a page, and -2 goes back and
		// resumes, as the asserts trace.
		key(-1);
		assertEquals(0, GameCanvas.state);
		key(-5);
		waitFor("the page is asked for", () -> requests.size() == asked + 1);
		key(-2);
		assertEquals(1, GameCanvas.state);

		Player music = (Player) get(midlet.objsound, "musicPlayer");
		// Making another displayable current hides the canvas, which pauses the round and stops
		// the music; fire then resumes both.
		Display.getDisplay(midlet).setCurrent((Displayable) new Alert("A call")); // hides the game a moment
		waitFor("hiding pauses", () -> GameCanvas.state == 0 && music.getState() != Player.STARTED);
		Display.getDisplay(midlet).setCurrent(game);
		waitFor("the game is back", () -> current() == game);
		key(-5);
		assertEquals(1, GameCanvas.state);
		assertEquals(Player.STARTED, music.getState());
	}

	@Test
	public void theSoftKeyOrTheBackImageReturnsToTheMenu() throws Exception {
		play();
		key(-7);
		waitFor("the menu is shown", () -> current() instanceof MainMenuCanvas);
		assertEquals(0, GameCanvas.state);
		play();
		tap(game.getWidth() - 3, game.getHeight() - 3);
		waitFor("the menu is shown", () -> current() instanceof MainMenuCanvas);
	}
}
