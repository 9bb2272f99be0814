package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * A bug falls 2 per move whatever its heading, and drifts sideways 1 per move along it.
 */
final class Bug {

	int x;
	int y;
	int state; // 1 crawling, 2 squashed, 0 gone
	Sprite sprite;
	// rows of the 4 x 4 sheet: heading down, left, right
	int[][] frames = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 } };
	int frameRow;
	int frameIndex;
	private int heading; // -1 left, 0 down, 1 right
	private int steps;

	Bug(BugGameScreen screen) {
	}

	final void spawn(Sprite sprite, int x, int y) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		state = 1;
		heading = 0;
		frameRow = 0;
		frameIndex = 0;
	}

	final void move() {
		if (state != 1) {
			return;
		}
		steps++;
		// A new heading is drawn only once every 20 moves.
		if (steps % 20 == 0) {
			// now and then it turns aside, or back down
			heading = GameUtils.rollChance(true) ? -1 : (GameUtils.rollChance(true) ? 1 : 0);
		}
		x += heading;
		// At either edge the step is undone and the bug heads straight down, so x stays within 0
		// to screenWidth minus the sprite width.
		if (x < 0 || x > GameUtils.screenWidth - sprite.getWidth()) {
			x -= heading;
			heading = 0;
		}
		frameRow = heading == 0 ? 0 : (heading < 0 ? 1 : 2);
		y += 2;
		// off the bottom it is gone, and costs a life unless it is the first kind
		if (y > GameUtils.screenHeight) {
			state = 0;
			if (sprite != BugGameScreen.bugSprites[0]) {
				BugGameScreen.loseLife();
			}
		}
	}
}
