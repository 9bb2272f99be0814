/*
 * Controls one hand sprite that moves while a key is held or jumps to a tap, with state 1 marking
 * a smash. Position, direction and state are static, so the static key handlers change them
 * without an instance, while update and paint apply them to the sprite. reset centres the hand and
 * clears both the motion and the smash.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Player2 {

	public static int state; // 1 while smashing
	public static int x;
	public static int y;
	private static int directionX;
	private static int directionY;
	private int speed;
	public Sprite sprite;

	public Player2(BugGameScreen screen) {
		// With a scale of 240 this gives 37.5, which truncates to a 37-pixel square.
		int size = (int) (screen.scale * 0.15625000000000003); // sized like the bugs
		sprite = GameUtils.loadSprite("/images/game/hand.png", 1, 1, size, size);
		// Pixels moved per update: a scale of 240 gives 240 / 60 + 1 = 5. The +1 keeps the speed
		// at least 1 when the scale is under 60.
		speed = screen.scale / 60 + 1;
	}

	public final void reset() {
		x = (GameUtils.screenWidth - sprite.getWidth()) / 2;
		y = (GameUtils.screenHeight - sprite.getHeight()) / 2;
		sprite.setPosition(x, y);
		state = 0;
		directionX = 0;
		directionY = 0;
	}

	// moves in the held direction, kept on the screen
	public final void update() {
		x = Math.max(0, Math.min(GameUtils.screenWidth - sprite.getWidth(), x + directionX * speed));
		y = Math.max(0, Math.min(GameUtils.screenHeight - sprite.getHeight(), y + directionY * speed));
	}

	public final void paint(Graphics g) {
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	private static void move(int dx, int dy) {
		directionX = dx;
		directionY = dy;
	}

	public static void moveUp() {
		move(0, -1);
	}

	public static void moveLeft() {
		move(-1, 0);
	}

	public static void moveRight() {
		move(1, 0);
	}

	public static void moveDown() {
		move(0, 1);
	}

	public static void smash() {
		state = 1;
	}

	public static void keyReleased() {
		// Releasing any key both stops movement and ends the smash.
		move(0, 0);
		state = 0;
	}

	public static void pointerReleased() {
		state = 0;
	}

	// a tap centres the hand there and smashes
	public final void smashAt(int tapX, int tapY) {
		x = tapX - sprite.getWidth() / 2;
		y = tapY - sprite.getHeight() / 2;
		sprite.setPosition(x, y);
		state = 1;
	}
}
