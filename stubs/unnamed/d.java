// Stand-in for the ad SDK (obfuscated into package unnamed): the interstitial billboard.
// There is no ad to show here, so it goes straight on as the SDK does after one.
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class d {
	public d(MIDlet midlet, Hashtable prop) {
		Object showAt = prop.get("showAt");
		if ("start".equals(showAt)) {
			((k) midlet).constructorMainApp();
			((k) midlet).startMainApp();
		} else if ("mid".equals(showAt)) {
			((k) midlet).resumeMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
