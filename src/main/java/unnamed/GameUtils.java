/*
 * Static helpers for the game: random numbers in a half-open range, sets of distinct random
 * values, and a bilinear image scaler that loadSprite uses to size sprite sheets to the screen.
 * screenWidth and screenHeight hold the values that BugGameScreen's constructor reads.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameUtils {
	public static int white = 0xFFFFFF;

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Returns min..max-1 by dropping the sign of the remainder, e.g. min 1 and max 100 give 1..99;
	 * max must differ from min.
	 */
	private static int randomBetween(int min, int max) {
		int x = (new Random()).nextInt() % (max - min);
		if (x < 0)
			x = -x;
		return min + x;
	}

	public static boolean rollChance(boolean flag) {
		// True for 21..49, i.e. 29 of the 99 possible values.
		int y = randomBetween(1, 100);
		if (y > 20) {
			if (y < 50)
				return true;
		}
		return false;
	}

	/**
	 * Fills every slot with a value from [min, max) not used before, drawing again on a repeat;
	 * the range must hold at least values.length numbers for the loop to finish, and any exception
	 * returns the array as filled so far.
	 */
	public static int[] fillUniqueRandom(int values[], int min, int max) {
		try {
			int count = 0;
			boolean filling = true;
			boolean taken = false;
			int value = 0;
			Vector used = new Vector();
			used.addElement(values);
			while (filling) {
				value = randomBetween(min, max);
				Integer integer = new Integer(value);
				if (used.contains(integer))
					taken = true;
				if (taken) {
					taken = false;
				} else {
					values[count] = value;
					used.addElement(integer);
					count++;
				}
				if (count > values.length - 1)
					filling = false;
			}
		} catch (Exception exception) {
		}
		return values;
	}

	public static Image resample(Image input, int sizex, int sizey) {
		int inputpixels[] = new int[input.getHeight() * input.getWidth()];
		input.getRGB(inputpixels, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());
		int outputpixels[] = new int[sizex * sizey];
		int x = input.getWidth();
		int a[] = new int[sizex];
		// Positions are kept in sixteenths of a pixel; shift binds looser than minus, so this is
		// (x - 1) * 16, the last source column.
		int x_lim = x - 1 << 4;
		int i3 = 0;
		for (i3 = 0; i3 < sizex; i3++) {
			// Source position of output column i's centre, minus half a pixel, in sixteenths: e.g.
			// x 64, sizex 32 and i 0 give 512 / 32 - 8 = 8, i.e. 0.5 px.
			a[i3] = (((i3 << 1) + 1) * x << 3) / sizex - 8;
			if (a[i3] < 0)
				a[i3] = 0;
			else if (a[i3] > x_lim)
				a[i3] = x_lim;
		}

		int y = input.getHeight();
		int b[] = new int[sizey];
		int y_lim = y - 1 << 4;
		int i4 = 0;
		for (i4 = 0; i4 < sizey; i4++) {
			b[i4] = (((i4 << 1) + 1) * y << 3) / sizey - 8;
			if (b[i4] < 0)
				b[i4] = 0;
			else if (b[i4] > y_lim)
				b[i4] = y_lim;
		}

		int a0[] = new int[2];
		int a1[] = new int[2];
		int b0[] = new int[2];
		int b1[] = new int[2];
		for (int k = 0; k < sizey; k++) {
			int k3 = k * sizex;
			// Whole row and fraction f of the sample; weights 16 - f and f split it between two
			// rows, and the second row is used only when f is nonzero, which keeps the clamped
			// last row in range.
			a1[0] = b[k] >>> 4;
			b1[1] = b[k] & 0xf;
			b1[0] = 16 - b1[1];
			a1[1] = b1[1] != 0 ? a1[0] + 1 : a1[0];
			for (int i = 0; i < sizex; i++) {
				int k1 = 0;
				int k2 = 0;
				int j2 = 0;
				int l2 = 0;
				int j = 0;
				int i1 = 0;
				int l1 = 0;
				int l = 0;
				a0[0] = a[i] >>> 4;
				b0[1] = a[i] & 0xf;
				b0[0] = 16 - b0[1];
				a0[1] = b0[1] != 0 ? a0[0] + 1 : a0[0];
				for (int k5 = 0; k5 < 2; k5++)
					for (int k4 = 0; k4 < 2; k4++)
						if (b1[k5] != 0 && b0[k4] != 0) {
							int i2 = b0[k4] * b1[k5];
							l += i2;
							int i5 = inputpixels[a0[k4] + a1[k5] * input.getWidth()];
							int l5 = i5 >>> 24;
							if (l5 != 0) {
								l5 *= i2;
								l1 += l5;
								int k6 = i5 >>> 16 & 0xff;
								int j6 = i5 >>> 8 & 0xff;
								int i6 = i5 & 0xff;
								j += l5 * k6;
								i1 += l5 * j6;
								l2 += l5 * i6;
							}
						}

				// A fully transparent neighbourhood leaves the pixel at 0, transparent black.
				if (l1 > 0) {
					k2 = l1 / l;
					k1 = j / l1;
					j2 = i1 / l1;
					l2 /= l1;
				}
				outputpixels[i + k3] = k2 << 24 | k1 << 16 | j2 << 8 | l2;
			}
		}
		return Image.createRGBImage(outputpixels, sizex, sizey, true);
	}

	/**
	 * Scales the whole sheet so each frame is preScaleImageWidth by preScaleImageHeight, then cuts
	 * it into numImagesPerRow columns and numImagesPerColumn rows of frames.
	 */
	public static Sprite loadSprite(String resource, int numImagesPerColumn, int numImagesPerRow,
			int preScaleImageWidth, int preScaleImageHeight) {
		Image image = null;
		try {
			image = resample(Image.createImage(resource), preScaleImageWidth * numImagesPerRow,
					preScaleImageHeight * numImagesPerColumn);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Sprite(image, image.getWidth() / numImagesPerRow, image.getHeight() / numImagesPerColumn);
	}
}
