package com.velviren.essentials;

import javax.microedition.lcdui.Image;

import unnamed.n;

public final class ScreenOffset {
	MainMenuCanvas owner;
	Image image; 
	
	int offset = 0;
	
	public ScreenOffset (MainMenuCanvas owner) {
		this.owner = owner;
	}
	
	public final void centerOffset() {
		offset = n.c/2;
	}
}
