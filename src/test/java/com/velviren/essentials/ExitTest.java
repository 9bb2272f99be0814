/*
 * Checks the leave question from the menu: No returns to the menu, Yes ends the MIDlet, and a
 * fresh MIDlet started afterwards still reads the sound switch that was turned off before.
 */
package com.velviren.essentials;

import static com.velviren.essentials.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class ExitTest {

	static Alert askToLeave() throws Exception {
		// Relies on the menu's opening selection; two steps down then fire must land on the item
		// whose question has the title checked below.
		key(-2);
		key(-2);
		key(-5);
		waitFor("the question is shown", () -> current() instanceof Alert);
		assertEquals("Leave Game?", ((Alert) current()).getTitle());
		return (Alert) current();
	}

	@Test
	public void exitAsksFirstNoReturnsYesEndsTheMidletAndTheSwitchesLastTillItStartsAgain() throws Exception {
		MainMenuCanvas menu = (MainMenuCanvas) get(start(), "menuScreen");
		for (int i = 0; i < 4; i++) {
			key(-2);
		}
		key(-5); // sound off
		menu.showMainMenu();
		Alert question = askToLeave();
		display().commandAction((Command) get(menu, "noCommand"), question);
		waitFor("the menu is back", () -> current() == menu);
		menu.showMainMenu();
		question = askToLeave();
		display().commandAction((Command) get(menu, "yesCommand"), question);
		waitFor("the MIDlet has ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);

		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true); // started again
		waitFor("its menu is shown", () -> MIDletBridge.getCurrentMIDlet() instanceof Midlet
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MainMenuCanvas);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertEquals(0, get(get(MIDletBridge.getCurrentMIDlet(), "menuScreen"), "soundState"));
	}
}
