/*
 * Checks the main menu through the emulator: the splash before it, moving and wrapping the
 * selection over eight items, the scrolling info page, taps on rows and banners, link requests,
 * and the vibration and sound switches, whose settings are stored and obeyed by the game. Each
 * test starts from the main menu with item 1 selected.
 */
package com.velviren.essentials;

import static com.velviren.essentials.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameUtils;
import unnamed.Settings;
import unnamed.SettingsStore;

public class MenuTest {
	static MainMenuCanvas menu;

	@BeforeClass
	public static void startTheGame() throws Exception {
		start();
		// start waited for the menu, so the current displayable is it.
		menu = (MainMenuCanvas) current();
	}

	@Before
	public void backToTheMenu() throws Exception {
		midlet.showMenu();
		menu.showMainMenu();
		waitFor("the menu is shown", () -> current() == menu);
	}

	static int selected() throws Exception {
		// Index of the first selected item, or -1 when none is.
		boolean[] selection = (boolean[]) get(menu, "selection");
		for (int i = 0; i < selection.length; i++) {
			if (selection[i]) {
				return i;
			}
		}
		return -1;
	}

	static int page() throws Exception {
		// MainMenuCanvas.state is a static page number: 1 for the main menu and 2 for the info
		// page in these tests.
		return (Integer) get(MainMenuCanvas.class, "state");
	}

	@Test
	public void startShowsTheSplashForItsFramesThenTheMenu() throws Exception {
		assertTrue(splashShown);
		// The splash stays for exactly 160 frames before the menu takes over.
		assertEquals(160, get(get(midlet, "loadingScreen"), "elapsedFrames"));
		assertEquals(Midlet.MENU_Display_Controller, Midlet.PRESENT);
		assertSame(MainMenuCanvas.adFallbackImage, Midlet.adImgV); // no ad network: the fallback banner
		SplashCanvas splash = new SplashCanvas(midlet); // the splash sets the screen size the others use
		assertEquals(splash.getWidth() + "x" + splash.getHeight(), GameUtils.screenWidth + "x" + GameUtils.screenHeight);
	}

	@Test
	public void upAndDownMoveTheSelectionOverTheEightItemsAndWrap() throws Exception {
		assertEquals(1, selected());
		key(-1);
		assertEquals(0, selected());
		key(-1);
		// Up from item 0 wraps to 7, and down from 7 wraps back to 0.
		assertEquals(7, selected());
		key(-2);
		assertEquals(0, selected());
		key(-2);
		key(-2);
		assertEquals(2, selected());
	}

	@Test
	public void infoShowsThePageThatScrollsAndGoesBack() throws Exception {
		key(-2);
		key(-5);
		assertEquals(2, page());
		Object info = get(menu, "infoPage");
		int offset = (Integer) get(info, "offset");
		// Scrolling down lowers the offset and scrolling up restores it; the soft key returns to
		// the main menu with Info still selected.
		key(-2);
		assertTrue((Integer) get(info, "offset") < offset);
		key(-1);
		assertEquals(offset, get(info, "offset"));
		key(-7);
		assertEquals(1, page());
		assertEquals(1, selected());
	}

	@Test
	public void aTapActivatesTheItemUnderIt() throws Exception {
		// Coordinates match the menu layout at the emulator's screen size.
		tap(88, 95); // the Info row
		assertEquals(2, page());
		tap(170, 215); // the back image
		assertEquals(1, page());
		tap(88, 145); // below the rows: nothing
		assertEquals(1, page());
		assertSame(menu, current());
		int asked = requests.size();
		tap(88, 10); // the top banner
		tap(88, 180); // Facebook
		tap(88, 210); // the bottom banner
		waitFor("three pages asked for", () -> requests.size() == asked + 3);
		tap(88, 60); // Play
		waitFor("the game is shown", () -> current() instanceof GameCanvas);
	}

	@Test
	public void linksAskTheHostToOpenThePage() throws Exception {
		int asked = requests.size();
		key(-1);
		key(-5); // the top banner
		key(-1);
		key(-5); // the bottom banner
		key(-1);
		key(-5); // Facebook
		waitFor("three pages asked for", () -> requests.size() == asked + 3);
		assertTrue(requests.lastElement().endsWith("https://www.facebook.com/pages/example-studio/1000000000000000"));
	}

	@Test
	public void theSwitchesFlipTheirIconAreKeptAndAreObeyed() throws Exception {
		assertTrue(Settings.isSoundOn());
		assertTrue(Settings.isVibrationOn());
		key(-2);
		key(-2);
		key(-2);
		int vibrated = vibrations;
		key(-5); // vibration off, after one last buzz
		assertEquals(vibrated + 1, vibrations);
		// The store keeps off and the icon state becomes 0.
		assertEquals("off", SettingsStore.load("VIBRATION"));
		assertEquals(0, get(menu, "vibrationState"));
		key(-5); // back on, without a buzz
		assertEquals(vibrated + 1, vibrations);
		assertTrue(Settings.isVibrationOn());

		key(-2);
		key(-5); // sound off
		assertEquals("off", SettingsStore.load("SOUND"));
		assertEquals(0, get(menu, "soundState"));
		Player music = (Player) get(midlet.objsound, "musicPlayer");
		// With sound off, opening the game must leave the music stopped.
		midlet.showGamePage();
		Thread.sleep(300);
		assertNotEquals(Player.STARTED, music.getState());
		// Resets the selection to item 1, so four steps down reach the sound switch again.
		backToTheMenu();
		key(-2);
		key(-2);
		key(-2);
		key(-2);
		key(-5); // sound on
		assertTrue(Settings.isSoundOn());
		midlet.showGamePage();
		waitFor("the music plays", () -> music.getState() == Player.STARTED);
	}
}
