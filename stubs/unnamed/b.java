// Stand-in for the ad SDK (obfuscated into package unnamed): the app tracker, with nothing to send here.
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class b {
	public b(MIDlet midlet, Hashtable prop) {
	}
}
