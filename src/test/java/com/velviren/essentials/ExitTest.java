package com.velviren.essentials;

import static com.velviren.essentials.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	static Alert askToLeave() throws Exception {
		key(-2);
		key(-2);
		key(-5);
		waitFor("the question is shown", () -> current() instanceof Alert);
		assertEquals("Leave Game?", ((Alert) current()).getTitle());
		return (Alert) current();
	}

	@Test
	public void exitAsksFirstNoReturnsAndYesEndsTheMidlet() throws Exception {
		MainMenuCanvas menu = (MainMenuCanvas) get(start(), "menuScreen");
		Alert question = askToLeave();
		display().commandAction((Command) get(menu, "noCommand"), question);
		waitFor("the menu is back", () -> current() == menu);
		menu.showMainMenu();
		question = askToLeave();
		display().commandAction((Command) get(menu, "yesCommand"), question);
		waitFor("the MIDlet has ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
