/*
 * Boots the real MIDlet once in headless MicroEmulator and shares it through static fields, so
 * every test class in the run drives the same instance. Input goes in as key and pointer events
 * with short sleeps around them. Outcomes are read by polling conditions and by reflective field
 * access. A proxy around the device counts vibrate calls, and a message listener collects the
 * texts the host is asked to open.
 */
package com.velviren.essentials;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** Runs the real MIDlet in MicroEmulator without a display, and plays it as a user would. */
final class Emulator {
	static Midlet midlet;
	static boolean splashShown;
	static int vibrations;
	static final Vector<String> requests = new Vector<String>(); // pages the host was asked to open

	static Midlet start() throws Exception {
		// Only the first call boots; later calls return the stored instance, even if it has since
		// ended.
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", Midlet.class.getName() });
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
			final Device device = DeviceFactory.getDevice();
			DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
					new Class[] { Device.class }, (proxy, method, args) -> {
						if (method.getName().equals("vibrate")) {
							vibrations++;
						}
						// Every device call is forwarded unchanged; vibrate is only counted first.
						return method.invoke(device, args);
					}));
			Message.addListener((level, title, text, error) -> requests.add(text));
			// Polls every 100 ms for at most 200 rounds, about 20 seconds, noting whether the
			// splash was ever current on the way to the menu.
			for (int i = 0; i < 200 && !(current() instanceof MainMenuCanvas); i++) {
				splashShown |= current() instanceof SplashCanvas;
				Thread.sleep(100);
			}
		}
		return midlet;
	}

	static Object current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void key(int code) throws InterruptedException {
		display().keyPressed(code);
		Thread.sleep(200); // held across a few frames
		display().keyReleased(code);
		Thread.sleep(100);
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		Thread.sleep(200);
		display().pointerReleased(x, y);
		Thread.sleep(100);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls up to 300 times at 50 ms, about 15 seconds, then checks once more so a timeout
		// fails with the given message.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, condition.call());
	}

	/** A field of the game, read through reflection: a Class for a static one. */
	static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner instanceof Class ? null : owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner instanceof Class ? null : owner, value);
	}

	private static Field field(Object owner, String name) throws Exception {
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
