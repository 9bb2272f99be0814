/*
 * Runs one play session of a falling-bug game: it keeps ten reusable Bug slots, fills the first
 * bugCount of them each wave, draws them with the player, and turns a hit into a dead bug, points
 * or the end of the game. start resets score, wave and lives, reads the stored high score, starts
 * a repeating timer once and spawns the first wave. Per-tick work is split into updateBugs,
 * advanceFrames and waveOver, which each walk only the first bugCount slots. Score, high score,
 * lives and the sprites are static, so every instance shares them and loseLife can be called
 * without an instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.velviren.essentials.GameCanvas;
import com.velviren.essentials.MainMenuCanvas;

public final class BugGameScreen {

	private int screenHeight;
	private int screenWidth;
	/**
	 * Length of the shorter screen side; every sprite size in loadImages is a fraction of it, so
	 * the art keeps its proportions in either orientation.
	 */
	int scale;
	int timerPeriod = 30; // repaint period in milliseconds
	private static int score;
	private static int highScore;
	private static String highScoreText;
	public static Sprite bugSprites[];
	public static Sprite deadBugSprite;
	private static Sprite lifeSprite;

	private static int wave = 1;
	/**
	 * Number of bug slots in use this wave; paint, advanceFrames, waveOver and updateBugs only
	 * touch bugs[0..bugCount-1].
	 */
	private static int bugCount = 1;

	/**
	 * One flag per life icon; loseLife clears them from the end, so the true entries always form a
	 * prefix that drawLives can stop at.
	 */
	private static boolean[] lives = { true, true, true, true, true };
	/**
	 * Makes the life sprite play all eight of its frames in order as advanceFrames steps it.
	 */
	private static int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private Timer timer;
	GameCanvas canvas;
	private Bug bugs[];
	public Player2 player;

	public BugGameScreen(GameCanvas canvas) {
		this.screenWidth = GameUtils.screenWidth;
		this.screenHeight = GameUtils.screenHeight;
		this.canvas = canvas;
		if (screenWidth < this.screenHeight) {
			scale = screenWidth;
		} else {
			scale = this.screenHeight;
		}
		// Fixed pool of ten bugs, the most any wave uses; spawn reuses these objects for each wave
		// instead of allocating new ones.
		bugs = new Bug[10];
		for (int i = 0; i < 10; i++) {
			bugs[i] = new Bug(this);
		}
		player = new Player2(this);
		loadImages();
	}

	public final void start() {
		score = 0;
		wave = 0;
		highScoreText = SettingsStore.load("HIGH_SCORE");
		if (highScoreText.length() == 0) {
			highScore = 0;
		} else {
			try {
				highScore = Integer.parseInt(highScoreText);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		for (int i = 0; i < lives.length; i++) {
			lives[i] = true;
		}
		// The timer is created only on the first start, so restarting a game reuses the running
		// FrameTask rather than stacking a second one at the same period.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new FrameTask(this), 100, timerPeriod);
		}
		// wave was set to 0 above, so this spawns wave 1.
		spawnBugs();
	}

	public final void spawnBugs() {
		wave++;
		// randomBetween excludes max, so this is an ordering of 1..4; type[k] - 1 picks one of the
		// four bug sprites and k cycles through the ordering, so each run of four bugs uses all
		// four kinds.
		int[] type = GameUtils.fillUniqueRandom(new int[4], 1, 5);
		int k = 0;

		// The branches differ only in bugCount: wave + 3 bugs up to wave 7, then 10 for every
		// later wave, e.g. wave 3 spawns 6. X values keep the sprite inside the screen width, and
		// Y values are distinct and above the top edge, so bugs enter from off screen at staggered
		// heights.
		if (wave == 1) {
			bugCount = 4;
			int[] bugX = GameUtils.fillUniqueRandom(new int[4], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 2) {
			bugCount = 5;
			int[] bugX = GameUtils.fillUniqueRandom(new int[5], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 3) {
			bugCount = 6;
			int[] bugX = GameUtils.fillUniqueRandom(new int[6], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 4) {
			bugCount = 7;
			int[] bugX = GameUtils.fillUniqueRandom(new int[7], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 5) {
			bugCount = 8;
			int[] bugX = GameUtils.fillUniqueRandom(new int[8], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 6) {
			bugCount = 9;
			int[] bugX = GameUtils.fillUniqueRandom(new int[9], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 7) {
			bugCount = 10;
			int[] bugX = GameUtils.fillUniqueRandom(new int[10], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 8) {
			bugCount = 10;
			int[] bugX = GameUtils.fillUniqueRandom(new int[10], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave == 9) {
			bugCount = 10;
			int[] bugX = GameUtils.fillUniqueRandom(new int[10], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		} else if (wave >= 10) {
			bugCount = 10;
			int[] bugX = GameUtils.fillUniqueRandom(new int[10], 0, screenWidth - bugSprites[0].getWidth());
			int[] bugY = GameUtils.fillUniqueRandom(new int[bugCount], -screenHeight, -bugSprites[0].getHeight());
			int j = 0;
			while (j < bugCount) {
				bugs[j].spawn(bugSprites[type[k] - 1],
						bugX[j], bugY[j]);
				j++;
				k++;
				if (k > 3) {
					k = 0;
				}
			}
		}
		// The player is reset at every new wave, after the bugs are placed.
		player.reset();
	}

	private void loadImages() {
		Image image = null;
		// Example with scale 240: bug frames become (int)(240 * spriteSize) = 37 px square, so
		// each 4x4 bug sheet is resampled to 148 x 148.
		final double spriteSize = 0.15625000000000003;
		final double scaleFactor = 0.06666666666666667;

		// The life sheet is one row of eight frames, each scaled to scale * scaleFactor on both
		// sides.
		lifeSprite = GameUtils.loadSprite("/images/game/life.png", 1, 8, (int) (scale * scaleFactor),
				(int) (scale * scaleFactor));
		lifeSprite.setFrameSequence(frameSequence);

		try {
			image = GameUtils.resample(Image.createImage("/images/game/bug_dead.png"), (int) (scale * spriteSize),
					(int) (scale * spriteSize));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		// A single-frame sprite shared by every dead bug.
		deadBugSprite = new Sprite(image, image.getWidth(), image.getHeight());

		bugSprites = new Sprite[4];
		// bugSprites[0] holds bug_1.png; paint ends the game when a bug of that kind is hit.
		for (int i = 0; i < 4; i++) {
			bugSprites[i] = GameUtils.loadSprite("/images/game/bug_" + (i + 1) + ".png", 4, 4, (int) (scale * spriteSize),
					(int) (scale * spriteSize));
		}
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < bugCount; i++) {
			Bug bug = bugs[i];

			// The bug sprites are shared by bugs of the same kind, so frame and position must be
			// set right before each paint; state 1 draws the crawling bug, state 2 the dead one at
			// the same place, and any other state draws nothing.
			if (bug.state == 1) {
				bug.sprite.setFrame(bug.frames[bug.frameRow][bug.frameIndex]);
				bug.sprite.setPosition(bug.x, bug.y);
				bug.sprite.paint(g);
			} else if (bug.state == 2) {
				deadBugSprite.setFrame(0);
				deadBugSprite.setPosition(bug.x, bug.y);
				deadBugSprite.paint(g);
			}

			// a live bug is hit when the player's centre lies inside it
			if (bugs[i].sprite.collidesWith(player.sprite, true)) {
				// The pixel-level collision is only a first test; the hit also needs player state
				// 1 and the bug still in state 1, so each bug is counted at most once.
				if (Player2.state == 1) {
					int centreX = Player2.x + player.sprite.getWidth() / 2;
					if (centreX >= bugs[i].x) {
						if (centreX <= bugs[i].x + bugs[i].sprite.getWidth()) {
							if (bugs[i].state == 1) {
								int centreY = Player2.y + player.sprite.getHeight() / 2;
								if (centreY >= bugs[i].y) {
									if (centreY <= bugs[i].y + bugs[i].sprite.getHeight()) {
										bugs[i].state = 2;
										canvas.midlet.objsound.play(3);
										// Hitting a bug of the first kind sets state 4, which the
										// code below draws as the final score screen, and saves a
										// new high score.
										if (bugs[i].sprite == bugSprites[0]) {
											GameCanvas.state = 4;
											canvas.midlet.objsound.stopAll();
											recordHighScore();
										} else {
											score += 5;
											// Each hit adds 5, so state 3 is set on every
											// twentieth scoring hit, e.g. at 100 and at 200.
											if (score % 100 == 0) {
												GameCanvas.state = 3;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		player.paint(g);
		drawLives(g);
		g.setColor(25, 25, 25);
		// The running score sits at the top beside the lives; in state 4 it is replaced by the
		// final score and high score along the bottom, with the high score right-aligned through
		// stringWidth.
		if (GameCanvas.state != 4) {
			int y = MainMenuCanvas.bannerHeight + lifeSprite.getHeight() / 2;
			g.drawString("SCORE :" + score, 1, y, Graphics.TOP | Graphics.LEFT);
		}
		if (GameCanvas.state == 4) {
			int scoreY = screenHeight - MainMenuCanvas.bannerHeight - canvas.font.getHeight();
			g.drawString("Your score:" + score, 0, scoreY, Graphics.TOP | Graphics.LEFT);
			g.drawString("High Score:" + highScore, screenWidth - canvas.font.stringWidth("High Score:" + highScore),
					scoreY, Graphics.TOP | Graphics.LEFT);
		}
	}

	private void drawLives(Graphics g) {
		// Starts where a full row of lives.length icons would end at the right edge, so lost lives
		// leave a gap on the right; e.g. width 240 and 16 px icons start at 160.
		int x = screenWidth - lives.length * lifeSprite.getWidth();
		int y = MainMenuCanvas.bannerHeight + lifeSprite.getHeight() / 2;
		int i = 0;
		while (i < lives.length) {
			if (!lives[i]) {
				break;
			}
			lifeSprite.setPosition(x, y);
			lifeSprite.paint(g);
			x += lifeSprite.getWidth();
			i++;
		}
	}

	private static void recordHighScore() {
		// Only a higher score is stored, as a decimal string under the same key that start reads.
		if (score > highScore) {
			highScore = score;
			SettingsStore.save("HIGH_SCORE", "" + highScore);
		}
	}

	public static void loseLife() {
		// lives[0] is the last flag to be cleared, so finding it false means every life is gone
		// and the game ends; with five lives, the sixth call ends it.
		if (!lives[0]) {
			GameCanvas.state = 4;
			recordHighScore();
		}
		// Clears the rightmost remaining life, e.g. [T,T,T,F,F] becomes [T,T,F,F,F].
		for (int i = lives.length - 1; i >= 0; i--) {
			if (lives[i]) {
				lives[i] = false;
				return;
			}
		}
	}

	final void advanceFrames() {
		for (int i = 0; i < bugCount; i++) {
			bugs[i].frameIndex++;
			// Walk frames cycle 0, 1, 2 within the bug's current frame row.
			if (bugs[i].frameIndex > 2) {
				bugs[i].frameIndex = 0;
			}
		}
		lifeSprite.nextFrame();
	}

	// the wave is over when none of its bugs still crawls
	final boolean waveOver() {
		for (int i = 0; i < bugCount; i++) {
			if (bugs[i].state == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Bugs move before the player updates.
	 */
	final void updateBugs() {
		for (int i = 0; i < bugCount; i++) {
			bugs[i].move();
		}
		player.update();
	}

}
