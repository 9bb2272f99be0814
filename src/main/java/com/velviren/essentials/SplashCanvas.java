/*
 * Shows a splash sequence on a full-screen canvas: a centred logo for the first half of a frame
 * budget, then a full-screen splash image, and then asks the midlet to show the menu. Each paint
 * call counts as one frame, so the timing depends on how often the canvas is repainted.
 */
package com.velviren.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameUtils;

public final class SplashCanvas extends Canvas {

    private Midlet midlet;
    private Image splashImage;
    private Image logoImage;
    private int screenHeight = GameUtils.screenHeight;
    private int screenWidth = GameUtils.screenWidth;
    /**
     * Frame budget in units of 1000/Midlet.GAME_SPEED paints; see paint.
     */
    private int totalFrames = 8;
    private int elapsedFrames = 0;

    public SplashCanvas(Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = GameUtils.screenWidth = getWidth();
        // The size is also stored in GameUtils, where the field initialisers of MainMenuCanvas
        // read it.
        screenHeight = GameUtils.screenHeight = getHeight();
       
        // loading splash images
        try {
            splashImage = GameUtils.resample(Image.createImage("/images/loading/splash_page.png"), screenWidth, screenHeight);
            // The logo is a square half the longer screen side; for example, 240x320 gives
            // 160x160.
            if(screenWidth < screenHeight){
               logoImage = GameUtils.resample(Image.createImage("/images/loading/logo.png"), screenHeight/2, screenHeight/2);
            }
            else{
                logoImage = GameUtils.resample(Image.createImage("/images/loading/logo.png"), screenWidth/2, screenWidth/2);
            }
        } catch (Exception ex) {
        }
        try
        {
            GameUtils.resample(Image.createImage("/images/loading/orientation.png"), screenHeight, screenWidth);
        }
        catch (IOException e )
        {
            e.printStackTrace();
        }
    }


    public final void paint(Graphics g) {

        //Draw background
        g.setColor(GameUtils.white);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Integer arithmetic runs left to right: if GAME_SPEED were 50, 1000/50*8/2 = 80 paints
        // show the logo, and the splash image follows until the count reaches 160.
        if(elapsedFrames < 1000/Midlet.GAME_SPEED * totalFrames/2){
            g.drawImage(logoImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        }else{
            g.drawImage(splashImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        }
        //SPLASH frames keep showing upto the last slot...
        if (elapsedFrames < 1000/Midlet.GAME_SPEED * totalFrames) {
            elapsedFrames++;

        } else {
            midlet.showMenu();
        }
    }
}
