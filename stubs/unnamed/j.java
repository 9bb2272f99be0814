// Stand-in for the ad SDK (obfuscated into package unnamed): the banner.
// There is no ad network here, so every request fails and the app draws its fallback banner.
package unnamed;

public final class j {
	public boolean a; // the ad has a click-through
	private f listener;

	public j(f listener) {
		this.listener = listener;
	}

	public void a_2() {
		listener.vservAdFailed(this);
	}

	public String a() {
		return "";
	}

	public Object a_4() {
		return null;
	}

	public void b() {
	}
}
