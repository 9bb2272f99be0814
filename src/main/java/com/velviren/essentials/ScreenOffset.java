/*
 * Shows a screen-wide info image that scrolls vertically on key presses and returns to the main
 * menu on a key or a bottom-right tap. loadImages must run before paint draws the image.
 */
package com.velviren.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameUtils;

public final class ScreenOffset {
	MainMenuCanvas owner;
	Image image; 
	
	/**
	 * Y coordinate of the image's centre, since paint anchors with VCENTER.
	 */
	int offset = 0;
	
	public ScreenOffset (MainMenuCanvas owner) {
		this.owner = owner;
	}
	
	public final void centerOffset() {
		offset = GameUtils.screenHeight/2;
	}

	public final void loadImages() throws IOException {
		Image info = Image.createImage("/images/dashboard/info.png");
		// Scales to screen width and keeps the aspect ratio, e.g. 200x400 on a 240-wide screen
		// gives 240x480.
		image = GameUtils.resample(info, GameUtils.screenWidth, info.getHeight() * GameUtils.screenWidth / info.getWidth());
	}

	public final void paint(Graphics g) {
		g.drawImage(image, GameUtils.screenWidth/2, offset, Graphics.VCENTER | Graphics.HCENTER);
	}

	public final void keyReleased(int keyCode) {
		// Key -1 moves the image down a tenth of screen height, and -2 moves it up.
		if (keyCode == -1) {
			offset += GameUtils.screenHeight/10;
		} else if (keyCode == -2) {
			offset -= GameUtils.screenHeight/10;
		} else if (keyCode == -7) {
			owner.showMainMenu();
		}
	}

	public final void pointerReleased(int x, int y) {
		// The tap must land strictly inside a bottom-right rectangle the size of the back image.
		if (x > GameUtils.screenWidth - MainMenuCanvas.backImage.getWidth() && y > GameUtils.screenHeight - MainMenuCanvas.backImage.getHeight()) {
			owner.showMainMenu();
		}
	}
}
