/*
 * Wraps three media players built from bundled resources: a select sound, an insect sound and MIDI
 * music, all prefetched up front so play can start them with little delay. play and vibrate do
 * nothing unless the matching setting is on, and stopAll halts all three players.
 */
package unnamed;

import com.velviren.essentials.Midlet;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

	private Player selectPlayer;
	private Player insectPlayer;
	private Player musicPlayer;
	private Midlet midlet;

	public SoundPlayer(Midlet midlet) {
		this.midlet = midlet;
		try {
			selectPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/select.wav"), "audio/x-wav");
			insectPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/insects.WAV"), "audio/x-wav");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		try {
			selectPlayer.prefetch();
			insectPlayer.prefetch();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		try {
			musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/insects.mid"), "audio/midi");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		try {
			musicPlayer.prefetch();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		// -1 makes the music repeat until it is stopped.
		musicPlayer.setLoopCount(-1);
	}

	public final void vibrate(int length) {
		if (Settings.isVibrationOn()) {
			// Vibrates for a fixed 20 ms.
			Display.getDisplay(midlet).vibrate(20);
		}
	}

	public final void play(int soundIndex) {
		if (Settings.isSoundOn()) {
			// Index 1 is the select sound, 2 the music and 3 the insect sound; any other value
			// plays nothing.
			if (soundIndex == 1) {
				try {
					selectPlayer.start();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
			if (soundIndex == 2) {
				try {
					musicPlayer.start();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
			if (soundIndex == 3) {
				try {
					insectPlayer.start();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void stopAll() {
		try {
			selectPlayer.stop();
			insectPlayer.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		// The music is stopped in its own try, so an exception from the first two stops does not
		// skip it.
		try {
			musicPlayer.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
}
