/*
 * Full-screen game canvas that draws the play field between two banner strips and drives play from
 * keys and touches. A static state (0 paused, 1 running, 2 ready, 3 level up, 4 game over) is set
 * by the key and pointer handlers. That state picks which overlay paint draws over the background,
 * the BugGameScreen output, the banners and the back image. A three-slot selected array marks the
 * top banner, the play area or the bottom banner; moving the highlight pauses or resumes play, and
 * activating a banner requests a page through the MIDlet. restart must run before play, since it
 * sets the ready state and starts the controller.
 */
package com.velviren.essentials;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Player2;
import unnamed.GameUtils;
import unnamed.BugGameScreen;

public final class GameCanvas extends Canvas {

    /**
     * Seeded from GameUtils, then overwritten by the constructor with the canvas's real size once
     * full-screen mode is on.
     */
    private int height = GameUtils.screenHeight;
    private int width = GameUtils.screenWidth;
    public Midlet midlet;
    // images
    private static Image backgroundImage;
    /**
     * Static, so all instances share them; each constructor call reloads and rescales them.
     */
    private static Image pauseImage;
    private static Image readyImage;
    private static Image gameOverImage;
    private static Image levelUpImage;
    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    //selection stuff
    private int upKey = 1;
    private int downKey = 2;
    /**
     * One slot is meant to be true at a time: 0 is the top banner, 1 the play area, 2 the bottom
     * banner, and the middle starts selected.
     */
    private boolean[] selected = {
                false, true, false
            };
    // 0 paused, 1 running, 2 ready, 3 level up, 4 game over
    public static int state = 2;
    // menu navigation stuff
    private int index = 0;
    private int lastIndex = 2;// last index of selected
    /**
     * Painting and all input handling act only while this is 1; restart sets it back to 1.
     */
    private static int phase = 1;
    /**
     * Smaller and larger screen dimensions, so overlay sizes stay proportional whatever the
     * orientation.
     */
    private int shortSide;
    private int longSide;
    // GameCanvas controller
    private BugGameScreen controller;

    /**
     * Set once in the constructor; every input handler checks it first.
     */
    private boolean active;

    /**
     * Clears the true slot and sets its neighbour. From {false,true,false}, up gives
     * {true,false,false}, and up again wraps to {false,false,true}; down from the last slot wraps
     * to slot 0.
     */
    private void moveSelection(int direction) {
        // move selection to the previous item, wrapping around

        if (direction == upKey) {
            for (int counter = 0; counter <= lastIndex; counter++) {
                if (selected[counter]) {
                    selected[counter] = false;
                    if (counter != 0) {
                        selected[counter - 1] = true;
                    } else {
                        // Jumping past lastIndex ends the loop, so the wrapped-to last slot isn't
                        // visited and cleared in the same pass.
                        counter = lastIndex + 1;
                        selected[lastIndex] = true;

                    }
                } else {
                    selected[counter] = false;
                }

            }


        }
        // move selection to the next item, wrapping around
        if (direction == downKey) {
            // Walks backwards so the slot set at counter + 1 lies behind the loop and isn't moved
            // again.
            for (int counter = lastIndex; counter >= 0; counter--) {

                if (selected[counter]) {
                    selected[counter] = false;
                    if (counter != lastIndex) {
                        selected[counter + 1] = true;
                    } else {
                        counter = -1;
                        selected[0] = true;
                    }

                } else {
                    selected[counter] = false;
                }
            }
        }
    }

    /**
     * Used by touch handling to jump straight to a slot; an index outside 0..2 clears every slot.
     */
    private void selectOnly(int index) {
        for (int loop = 0; loop < selected.length; loop++) {
            if (loop == index) {
                selected[loop] = true;
            } else {
                selected[loop] = false;
            }
        }

    }

    GameCanvas(Midlet master) {
        this.midlet = master;
        // Full-screen mode goes first so getWidth and getHeight below report the whole display;
        // the results are also written back to GameUtils for other classes.
        setFullScreenMode(true);
        active = true;

        GameUtils.screenWidth = width = getWidth();
        GameUtils.screenHeight = height = getHeight();
        if (width < height) {
            shortSide = width;
            longSide = height;
        } else {
            shortSide = height;
            longSide = width;
        }
        // Screens under 220 pixels tall get the small bold font, others the large bold one.
        if(GameUtils.screenHeight<220){
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }else{
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

        controller = new BugGameScreen(this);

        // Each image loads in its own try block, so one missing resource only leaves that image
        // unset and the rest still load.
        try {
            backgroundImage = GameUtils.resample(Image.createImage("/images/game/g_background.png"), this.width,
                    this.height);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            // Pause, game-over and level-up overlays take 0.8333 of the short side by 0.3125 of
            // the long side; on a 240 by 320 screen that is 200 by 100.
            pauseImage = GameUtils.resample(Image.createImage("/images/game/pause.png"), (int) (shortSide * 0.8333333333333334), (int) (longSide * 0.3125));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            // The ready image is a square as wide as the short side.
            readyImage = GameUtils.resample(Image.createImage("/images/game/ready.png"), this.shortSide, this.shortSide);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            gameOverImage = GameUtils.resample(Image.createImage("/images/game/game_over.png"), (int) (shortSide * 0.8333333333333334), (int) (longSide * 0.3125));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            levelUpImage = GameUtils.resample(Image.createImage("/images/game/level_up.png"), (int) (shortSide * 0.8333333333333334), (int) (longSide * 0.3125));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the game in the ready state with the ready overlay, plays sound 2 and starts the
     * controller; showGamePage calls this each time the game is shown.
     */
    public final void restart() {
        state = 2;
        phase = 1;
        midlet.objsound.play(2);
        controller.start();

    }

    /**
     * When the canvas is hidden, any state but game over becomes paused, and all sound stops.
     */
    protected final void hideNotify() {
        super.hideNotify();
        if (state != 4) {
            pauseGame();
        }
        midlet.objsound.stopAll();

    }

    /**
     * Draws in layers: background, controller output, the two banners, the selection outline, the
     * back image, then at most one state overlay on top.
     */
    protected final void paint(Graphics g) {
        // background
        g.drawImage(backgroundImage, this.width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);


        if (phase == 1) {
            controller.paint(g);
        // Top banner is drawn with its bottom edge at bannerHeight, so it fills the strip from the
        // top of the screen; the fallback image is used while no ad image is set.
        if (Midlet.adImgV != null) {
            g.drawImage(Midlet.adImgV, 0, MainMenuCanvas.bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(MainMenuCanvas.adFallbackImage, 0, MainMenuCanvas.bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        // Bottom banner: top edge at height - bannerHeight, so it fills the last bannerHeight
        // pixels.
        if (Midlet.adImgV != null) {
            g.drawImage(Midlet.adImgV, 0, this.height - MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(MainMenuCanvas.adFallbackImage, 0, this.height - MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
        }

        // The select image outlines whichever banner is highlighted; nothing is outlined when the
        // play area (slot 1) is selected.
        if (selected[0]) {
            g.drawImage(MainMenuCanvas.selectImage, 0, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

        } else {
            if (selected[lastIndex]) {
                g.drawImage(MainMenuCanvas.selectImage, 0, this.height - MainMenuCanvas.bannerHeight, Graphics.BOTTOM | Graphics.LEFT);

            }
        }
        g.drawImage(MainMenuCanvas.backImage, this.width,
                this.height - MainMenuCanvas.backImage.getHeight(), Graphics.TOP | Graphics.RIGHT);

        // Ready is tested apart from the chain below, but only one overlay can match the single
        // state value.
        if (state == 2) {
            g.drawImage(readyImage, this.width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (state == 0) {
            g.drawImage(pauseImage, this.width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else if (state == 3) {
            g.drawImage(levelUpImage, this.width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);


        } else if (state == 4) {
            g.setColor(255, 255, 255);
            g.drawImage(gameOverImage, this.width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);

        }

        }
    }

    // repaint immediately
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * Leaves state 4 alone so a finished game stays over.
     */
    private void pauseGame() {
        if (state != 4) {
            state = 0;
            midlet.objsound.stopAll();

        }
    }

    /**
     * Only paused or ready play can resume; level up (3) and game over (4) stay put, and running
     * (1) doesn't replay the sound.
     */
    private void resumeGame() {
        if (state == 0 || state == 2) {
            state = 1;
            this.midlet.objsound.play(2);
        }
    }

    public final void keyPressed(int e) {
        if (active) {
            if (phase == 1) {
                // get rid of the ready screen
                if (state == 2) {
                    state = 1;
                    return;

                }

                switch (e) {

                    case -7:
                        this.exitToMenu();

                        break;

                    // -5 activates the highlighted slot: a banner requests its page and pauses,
                    // the play area restarts after game over or resumes otherwise.
                    case -5:
                        if (selected[0]) {
                            this.openFacebookPage();
                            pauseGame();
                        } else if (selected[lastIndex]) {
                            openFacebookFallback();
                            pauseGame();
                        } else if (selected[1]) {

                            if (state == 4) {
                                this.restart();

                            } else {
                                this.resumeGame();

                            }
                        }
                        break;

                    //^^^^^^^^^^^movement keys^^^^^^^^
                    case -2:
                        // Highlighting a banner pauses play, and moving back to the play area
                        // resumes it.
                        moveSelection(downKey);
                        if ((selected[0])||(selected[lastIndex])) {
                            pauseGame();
                        }
                        if (selected[1]) {
                            resumeGame();
                        }
                        break;
                    case -1:
                        moveSelection(this.upKey);
                        if ((selected[0])||(selected[lastIndex])) {
                            pauseGame();
                        }
                        if (selected[1]) {
                            resumeGame();
                        }
                        break;

                    // game keys, number pad or letters
                    case KEY_NUM2:
                    // Number-pad keys and the listed letters both drive the player, in every state
                    // except ready.
                    case 't':
                        Player2.moveUp();
                        break;
                    case KEY_NUM4:
                    case 'f':
                        Player2.moveLeft();
                        break;
                    case KEY_NUM5:
                    case 'g':
                        Player2.smash();
                        break;
                    case KEY_NUM6:
                    case 'h':
                        Player2.moveRight();
                        break;
                    case KEY_NUM8:
                    case 'b':
                        Player2.moveDown();
                        break;
                    default:
                        break;
                }



            }
        }
    }

    /**
     * Forwards releases to the player only while running.
     */
    public final void keyReleased(int e) {
        if (active) {
            if (phase == 1) {
                if (state == 1) {
                    Player2.keyReleased();
                }
            }
        }
    }

    /**
     * If the banner object's flag a is true, its method b is called instead of requesting the
     * page; otherwise the platform is asked to open the page, and a failed request is only
     * printed.
     */
    private void openFacebookPage() {
            if (midlet.vservAdBanner.a == true) {
                midlet.vservAdBanner.b();
                return;
            } else if (midlet.vservAdBanner.a == false) {

                try {
                    midlet.platformRequest("https://social.example/pages/example-studio");

                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();

                }

            }
    }
    private void openFacebookFallback() {
                if (midlet.vservAdBanner.a == true) {
                    midlet.vservAdBanner.b();
                    return;
                } else if (midlet.vservAdBanner.a == false) {

                    try {
                        midlet.platformRequest("https://social.example/pages/example-studio");

                    } catch (ConnectionNotFoundException ex) {
                        ex.printStackTrace();

                    }

                }

    }
    /**
     * showMidBillboard already sets state 0; pauseGame then also stops the sound.
     */
    public final void showAdThenPause() {
        this.midlet.showMidBillboard();
        pauseGame();
    }
    //TOUCH EVENTS MANAGMENT
    public final void pointerPressed(int x, int y) {
        if (active) {
            if (phase == 1) {
                if (state == 2) {
                    state = 1;
                    return;

                }
                // Touches inside the back image at the bottom right are left to pointerReleased;
                // any other touch is split by height into the two banner strips and the play area.
                if ((x <= this.width - MainMenuCanvas.backImage.getWidth())||(y <= this.height - MainMenuCanvas.backImage.getHeight())) {


                    if (y < MainMenuCanvas.bannerHeight) {
                       selectOnly(0);
                       // Reuses the -5 key path, so touching a banner acts like activating it with
                       // the keys.
                       keyPressed(-5);
                    } else if ( y >= this.height - MainMenuCanvas.bannerHeight) {
                       selectOnly(lastIndex);
                       keyPressed(-5);
                    }
                     else{

                // A touch on the play area after game over restarts; otherwise it resumes,
                // highlights the play area and smashes at the touch point.
                if (state == 4) {
                    this.restart();
                    return;
                } else {
                    this.resumeGame();
                    selectOnly(1);
                }

               controller.player.smashAt(x,y);
                    }

                }

            }
        }

    }

    /**
     * The back test is the exact complement of the one in pointerPressed, so a touch there exits
     * on release; exitToMenu sets state 0, so the player release below is skipped after an exit.
     */
    public final void pointerReleased(int x, int y) {
        if (active) {
            if (phase == 1) {
                //exit if back is pressed
                if ((x > this.width - MainMenuCanvas.backImage.getWidth())&&(y > this.height - MainMenuCanvas.backImage.getHeight())) {
                      exitToMenu();
                    }
                if (state == 1) {
                    Player2.pointerReleased();
                }
            }
        }
    }
    protected final void pointerDragged(int x, int y) {        
    }

    /**
     * Leaves state at 0; showGamePage later calls restart, which sets it to ready again.
     */
    private void exitToMenu() {

        state = 0;
        midlet.showMenu();
        midlet.objsound.stopAll();


    }
}
