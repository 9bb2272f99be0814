// Stand-in for the ad SDK (obfuscated into package unnamed): the banner's listener.
package unnamed;

public interface f {
	void vservAdReceived(Object ad);

	void vservAdFailed(Object ad);
}
