// Stand-in for the ad SDK (obfuscated into package unnamed): how the SDK hands control back to the app.
package unnamed;

public interface k {
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
