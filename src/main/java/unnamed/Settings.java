/*
 * Reads and flips the sound and vibration flags kept by SettingsStore. Only the text "off" counts
 * as off, so any other saved text, or none, reads as on.
 */
package unnamed;

public final class Settings {

	public static boolean isSoundOn() {
		return !SettingsStore.load("SOUND").equals("off");
	}

	public static boolean isVibrationOn() {
		return !SettingsStore.load("VIBRATION").equals("off");
	}

	public static void toggleSound() {
		SettingsStore.save("SOUND", isSoundOn() ? "off" : "on");
	}

	public static void toggleVibration() {
		SettingsStore.save("VIBRATION", isVibrationOn() ? "off" : "on");
	}
}
