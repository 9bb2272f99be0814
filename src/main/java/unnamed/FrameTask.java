/*
 * Runs one game tick on each timer call. In state 1 it moves the frames and bugs and respawns bugs
 * when a wave is over. In state 3 it counts ticks toward showAdThenPause.
 */
package unnamed;

import java.util.TimerTask;

import com.velviren.essentials.GameCanvas;

final class FrameTask extends TimerTask {

	private BugGameScreen screen;
	private int levelUpTicks;

	FrameTask(BugGameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (GameCanvas.state == 1) {
			screen.advanceFrames();
			screen.updateBugs();
			if (screen.waveOver()) {
				screen.spawnBugs();
			}
		}
		// the level-up image shows a moment, then the billboard
		if (GameCanvas.state != 3) {
			// Any state other than 3 restarts the count, so each stay in state 3 waits the full
			// time again.
			levelUpTicks = 0;
		} else if (++levelUpTicks * screen.timerPeriod >= 1500) {
			// With a timerPeriod of 50, the 30th tick in state 3 gives 30 * 50 = 1500 and fires
			// this call.
			screen.canvas.showAdThenPause();
		}
	}
}
