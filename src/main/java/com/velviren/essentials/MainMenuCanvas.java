/*
 * Draws and drives the game's main menu on a full-screen canvas, with three image rows in the
 * centre, vibration and sound toggles in the bottom corners, a Facebook text link, and an ad strip
 * at the top and bottom of the screen. One boolean array marks the single highlighted entry. Key
 * presses move that mark and the fire key runs the entry, while taps first highlight the entry
 * under the finger and then replay the fire key. The static state switches between the menu and an
 * info page, which then receives paint, key and pointer events. The constructor loads images, and
 * onShow resets the highlight, copies the sound and vibration settings and sets the banner height
 * that paint and tap handling rely on.
 */
package com.velviren.essentials;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameUtils;
import unnamed.Settings;

public final class MainMenuCanvas extends Canvas implements CommandListener{
	
        private Midlet midlet;
	public static Image backImage;
        private Image backgroundImage;
        public static Image adFallbackImage;
        public static Image selectImage;
        /**
         * Info page object; paint, keyReleased and pointerReleased hand their work to it while
         * state is STATE_INFO.
         */
        private ScreenOffset infoPage;

    /**
     * Number of image rows in the centre of the menu; row i maps to selection index i+1, and this
     * count also sizes both image arrays.
     */
    private int itemCount = 3;
    private Image[] selectedItemImages = new Image[itemCount];
    private Image[] itemImages = new Image[itemCount];

    private Sprite profileSprite;
	private int screenHeight = GameUtils.screenHeight;
	private int screenWidth = GameUtils.screenWidth;
        /**
         * state is static, so the current page is shared by all instances of this class.
         */
        private static int STATE_MENU = 1;
        private static int STATE_INFO = 2;
        private static int state = STATE_MENU;

	/**
	 * Indices into selection, in the order the up and down keys step through them: 0 top ad strip,
	 * 1 to 3 the image rows, 4 vibration, 5 sound, 6 Facebook label, 7 bottom strip.
	 */
	private int adItem = 0;
	private int playItem = 1;
	private int infoItem = 2;
	private int exitItem = 3;
        private int vibrationItem = 4;
        private int soundItem = 5;
        private int facebookItem = 6;
        private int moreGamesItem = 7;

        private int menuX = 0;
        private int menuY = 0;
        private int DIRECTION_UP = 1;
        private int DIRECTION_DOWN = 2;
        /**
         * Vertical gap in pixels between image rows; rowCount is used only to centre the menu
         * block vertically.
         */
        private int itemSpacing = 5;
        private int rowCount = 4;

        //sound and vibration
        private int stateOn = 1;
        private int stateOff = 0;
        /**
         * Cached copies of the Settings flags, refreshed in onShow and after each toggle so paint
         * can pick sprite frames without querying Settings.
         */
        private int soundState = stateOn;

        private int vibrateOn = 1;
        private int vibrateOff = 0;
        private int vibrationState = vibrateOn;

        //selection objects
        private boolean[] selection = {false, true, false, false, false, false, false, false};
        /**
         * menuFont is never set on the Graphics; its height only positions the Facebook label and
         * its tap area.
         */
        private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        /**
         * Replaced in the constructor by a bold small font on screens under 220 pixels high and a
         * bold large font otherwise.
         */
        private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        private String facebookUrl = "https://www.facebook.com/pages/example-studio/1000000000000000";

	/**
	 * Set once the constructor has run; every input handler ignores events while it is false.
	 */
	private boolean running = false;
        private Alert exitAlert;
        private Command yesCommand, noCommand;

        /**
         * Moves the single true entry of selection one step along indices 0 to 7, wrapping at both
         * ends; for example, up from play (1) lands on the top strip (0), and up again lands on
         * the bottom strip (7).
         */
        private void moveSelection(int direction) {
            if (direction == DIRECTION_UP)
            {
                for (int i = 0; i <= moreGamesItem; i++) {
                    if (selection[i])
                    {

                        selection[i] = false;
                        if (i != 0){
                            selection[i-1] = true;
                        }
                        else{
                            // wrap around to the last item and stop the loop
                            selection[moreGamesItem] = true;
                            // Pushing i past the end stops the scan; otherwise the loop would
                            // reach index 7, find it now true and move it again to 6.
                            i = moreGamesItem + 1;
                        }
                    }
                    else{
                            selection[i] = false;
                    }
                }
            }
            if (direction == DIRECTION_DOWN)
            {
                // Scanning downward means the entry just set at i+1 has already been passed, so it
                // is not moved a second time.
                for (int i = moreGamesItem; i >= 0; i--) {
                    if (selection[i])
                    {

                        selection[i] = false;
                        if (i != moreGamesItem){
                            selection[i+1] = true;
                        }
                        else{
                            // wrap around to the first item and stop the loop
                            selection[0] = true;
                            // Ends the scan so index 0, just set, is not reached and moved on to
                            // 1.
                            i = -1;
                        }
                    }
                    else{
                        selection[i] = false;
                    }
                }
            }

        }

    /**
     * Makes item the only highlighted entry; an item outside 0 to 7 clears every entry.
     */
    private void selectItem(int item)
    {
        for (int i = 0; i < selection.length; i++) {
            if(i == item){
                selection[i] = true;
            }
            else
                selection[i] = false;
        }
    }

    /**
     * Height of each ad strip; static, set in onShow to 35 pixels on screens up to 240 high and 50
     * above that, and zero until onShow has run.
     */
    public static int bannerHeight;


    public MainMenuCanvas(Midlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        // The screen size is written back to GameUtils and must be known before loadImages, which
        // scales every image from it.
        screenWidth = GameUtils.screenWidth = getWidth();
        screenHeight = GameUtils.screenHeight = getHeight();
        running = true;
        infoPage = new ScreenOffset(this);
        loadImages();
        menuX = screenWidth/2;
        // Centres a block of rowCount rows; for example, on a 320-pixel-high screen with rows
        // resampled to 40 pixels, totalLength is 4*40+3*5 = 175 and menuY is 160-87 = 73.
        int totalLength = rowCount*selectedItemImages[0].getHeight() + (rowCount-1)*itemSpacing;
        menuY = screenHeight/2 - totalLength/2;

        if(screenHeight < 220){
            smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }else{
            smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

	}

    /**
     * Returns the menu to its default look: play highlighted, toggles matching Settings, info page
     * offset recentred and banner height chosen from screen height.
     */
    public final void onShow() {
        selectItem(playItem);
        if(Settings.isSoundOn()){
            soundState = stateOn;
        }
        else{
            soundState = stateOff;
        }
        if(Settings.isVibrationOn()){
            vibrationState = vibrateOn;
        }
        else{
            vibrationState = vibrateOff;
        }
        infoPage.centerOffset();
        if(screenHeight <= 240){
            bannerHeight = 35;
        }else{
            bannerHeight = 50;
        }
        }
        /**
         * Scales every asset to fractions of the screen; for example, on 240x320 the back button
         * is requested at 50x30, the select bar at 240x3 and each menu row at 120x40 pixels.
         */
        private void loadImages() {
            // If any load throws IOException, the remaining loads in this block are skipped and
            // those images stay null.
            try {
                int height = (int)(0.09375*screenHeight);
                int width = (int)(0.20833333333333337*screenWidth);
                backgroundImage = GameUtils.resample(Image.createImage("/images/dashboard/menu_background.png"), screenWidth, screenHeight);
                backImage = GameUtils.resample(Image.createImage("/images/back.png"), width, height);                
                adFallbackImage = GameUtils.resample(Image.createImage("/images/loading/inapp.png"), screenWidth, 50);
                selectImage = GameUtils.resample(Image.createImage("/images/select.png"), screenWidth, (int)(0.01*screenHeight));
                profileSprite = GameUtils.loadSprite("/images/dashboard/profile.png",2,4,(int)(0.208*screenWidth),(int)(0.208*screenWidth));

                // Row image file names are numbered from 1, so row i loads mainmenu(i+1) and its
                // selected variant.
                for(int i = 0; i < itemCount; i++){
                    itemImages[i] = GameUtils.resample(Image.createImage("/images/dashboard/mainmenu"+(i+1)+".png"), (int)(0.5*screenWidth),(int)(0.125*screenHeight));
                }
                for(int i = 0; i < itemCount; i++){
                    selectedItemImages[i] = GameUtils.resample(Image.createImage("/images/dashboard/mainmenu"+(i+1)+"selected.png"), (int)(0.5*screenWidth),(int)(0.125*screenHeight));
                }
                infoPage.loadImages();

        } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Draws in layers: white fill and background, then either the menu or the info page, then both
     * ad strips, the highlight bar for a selected strip, and the back button in info state.
     */
    protected final void paint(Graphics g) {
        //Draw background
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backgroundImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);

        int x;
        int y;
        if(state == STATE_MENU){
            x = menuX;
            y = menuY;

            for(int i = 0; i < itemCount; i++){
                // Row i shows its selected image when selection[i+1] is set, since index 0 belongs
                // to the top strip.
                if(selection[i+1]){
                    g.drawImage(selectedItemImages[i], x, y, Graphics.TOP | Graphics.HCENTER);
                }
                else{
                    g.drawImage(itemImages[i], x, y, Graphics.TOP | Graphics.HCENTER);
                }
                g.setFont(smallFont);
                g.setColor(25, 25, 25);
                y += itemSpacing + selectedItemImages[i].getHeight();
            }
            // Both toggle icons sit directly above the bottom ad strip, vibration at the left edge
            // and sound at the right.
            y = GameUtils.screenHeight-bannerHeight-profileSprite.getHeight();
            // Sprite frames 0 to 3 serve vibration and 4 to 7 sound; within each group the
            // highlighted versions come two frames later and the off versions one frame later.
            if(selection[vibrationItem]){
                if(vibrationState == vibrateOn){
                    profileSprite.setFrame(2);
                    profileSprite.setPosition(0, y);
                    profileSprite.paint(g);
                }
                else{
                    profileSprite.setFrame(3);
                    profileSprite.setPosition(0, y);
                    profileSprite.paint(g);
                }
            }
            else{
                if(vibrationState == vibrateOn){
                    profileSprite.setFrame(0);
                    profileSprite.setPosition(0, y);
                    profileSprite.paint(g);
                }
                else{
                    profileSprite.setFrame(1);
                    profileSprite.setPosition(0, y);
                    profileSprite.paint(g);
                }
            }

            if(selection[soundItem]){
                if(soundState == stateOn){
                    profileSprite.setFrame(6);
                    profileSprite.setPosition(screenWidth-profileSprite.getWidth(), y);
                    profileSprite.paint(g);
                }
                else{
                    profileSprite.setFrame(7);
                    profileSprite.setPosition(screenWidth-profileSprite.getWidth(), y);
                    profileSprite.paint(g);
                }
            }
            else{
                if(soundState == stateOn){
                    profileSprite.setFrame(4);
                    profileSprite.setPosition(screenWidth-profileSprite.getWidth(), y);
                    profileSprite.paint(g);
                }
                else{
                    profileSprite.setFrame(5);
                    profileSprite.setPosition(screenWidth-profileSprite.getWidth(), y);
                    profileSprite.paint(g);
                }
            }
            // The label is white when highlighted and dark blue otherwise, drawn in smallFont,
            // which the row loop set last, but positioned by menuFont's height just above the
            // bottom strip.
            if(selection[facebookItem]){
                g.setColor(255, 255, 255);
                g.drawString("Facebook", screenWidth/2, screenHeight-bannerHeight-menuFont.getHeight()-5, Graphics.TOP | Graphics.HCENTER);

            }
            else{
                g.setColor(0, 0, 153);
                g.drawString("Facebook", screenWidth/2, screenHeight-bannerHeight-menuFont.getHeight()-5, Graphics.TOP | Graphics.HCENTER);
            }

            g.setColor(0xffffff);
        }else if(state == STATE_INFO){
            infoPage.paint(g);
        }
        // The top strip is anchored by its bottom edge at y = bannerHeight so it covers the band
        // from the top of the screen; Midlet.adImgV is used when present, otherwise the loaded
        // fallback image.
        if (Midlet.adImgV != null)
        {
            g.drawImage(Midlet.adImgV, 0, bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        else
        {
            g.drawImage(adFallbackImage, 0, bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (Midlet.adImgV != null)
        {
            g.drawImage(Midlet.adImgV, 0, screenHeight - bannerHeight, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.drawImage(adFallbackImage, 0, screenHeight - bannerHeight, Graphics.TOP | Graphics.LEFT);
        }
        // At most one highlight bar is drawn: along the top strip's lower edge for index 0, or
        // just above the bottom strip for index 7.
        if(selection[adItem]){
            g.drawImage(selectImage, 0, bannerHeight, Graphics.TOP | Graphics.LEFT);
        }
        else if(selection[moreGamesItem]){
            g.drawImage(selectImage, 0, screenHeight - bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        // The back button is pinned to the bottom-right corner, its right edge at the screen edge
        // and its top one image-height above the bottom.
        if(state == STATE_INFO)
                        g.drawImage(backImage, screenWidth, screenHeight - backImage.getHeight(), Graphics.RIGHT | Graphics.TOP);

    }

	/**
	 * repaint queues a paint and serviceRepaints waits until pending paints have finished, so the
	 * screen is current when this returns.
	 */
	public final void refreshScreen() {
	    repaint();
	    serviceRepaints();
	}

        /**
         * Plays sound 1 on every key press once running; navigation itself waits for keyReleased.
         */
        protected final void keyPressed(int keyCode) {
		if (running == true){
	    	midlet.objsound.play(1);
	    	Settings.isSoundOn();
	    	}

	}

    protected final void keyReleased(int keyCode) {
        if(running == true){
            if(state == STATE_MENU){
                // Codes -1 and -2 step the highlight up and down and -5 runs it; all other codes,
                // -7 included, do nothing.
                switch (keyCode) {
                    case -1:
                        moveSelection(DIRECTION_UP);
                        break;
                    case -2:
                        moveSelection(DIRECTION_DOWN);
                        break;
                    case -5:
                        //fire
                        activateSelection();
                        break;
                    case -7:
                        break;
                }
            }
            else if(state == STATE_INFO){
                // On the info page every released key goes to infoPage instead.
                infoPage.keyReleased(keyCode);
            }

        }
	    }
    /**
     * Vibrates and runs the highlighted entry; the checks follow index order, and the last one
     * stands apart, so index 7 is handled by openFacebookPage.
     */
    private void activateSelection()
    {
        midlet.objsound.vibrate(20);
        if (selection[adItem])
        {
            // When midlet.vservAdBanner.a is true, b() is called on it instead of opening the
            // page.
            if(midlet.vservAdBanner.a == true){
                midlet.vservAdBanner.b();
            }
            else{
                try
                {
                    /**
                     * A hyperlink using the HTTP protocol can be supplied to
                     * open an Internet browser. For example:
                     * "http://www.example.com". Supplying a telephone number will
                     * open the dialer. For example: "tel:5551234"
                     */
                    midlet.platformRequest("https://www.facebook.com/pages/example-studio/1000000000000000");
                }
                catch(ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else if (selection[playItem])
        {
            midlet.showGamePage();
        }
        else if (selection[infoItem])
        {
            // Switching state hands paint and input to infoPage; showMainMenu switches back.
            state = STATE_INFO;
            infoPage.centerOffset();

        }
        else if (selection[exitItem])
        {
              // The alert is rebuilt on each exit request; this canvas is passed to setCurrent as
              // the screen to show after the alert, and commandAction answers its Yes and No
              // commands.
              exitAlert = new Alert("Leave Game?", "Are you sure you want to exit?", null, AlertType.WARNING);
              yesCommand = new Command("Yes", Command.EXIT, 1);
              exitAlert.addCommand(yesCommand);
              noCommand = new Command("No", Command.SCREEN , 2);
              exitAlert.addCommand(noCommand);
              Display.getDisplay(midlet).setCurrent(exitAlert, this);
              exitAlert.setCommandListener(this);
        }
        else if (selection[soundItem])
        {
            // After toggling, the cached state is reread from Settings rather than flipped
            // locally, so it matches what Settings reports.
            Settings.toggleSound();
            if(Settings.isSoundOn()){
                soundState = stateOn;
            }
            else{
                soundState = stateOff;
            }
        }
        else if (selection[vibrationItem])
        {
            Settings.toggleVibration();
            if(Settings.isVibrationOn()){
                vibrationState = vibrateOn;
            }
            else{
                vibrationState = vibrateOff;
            }
        }
        else if (selection[facebookItem])
        {
            // Any exception from the request is caught and ignored, so a failed launch leaves the
            // menu as it was.
            try
            {
                /**
                 * A hyperlink using the HTTP protocol can be supplied to
                 * open an Internet browser. For example:
                 * "http://www.example.com". Supplying a telephone number will
                 * open the dialer. For example: "tel:5551234"
                 */
                midlet.platformRequest(facebookUrl);
            }
            catch(Exception ex)
            {

            }
        }
        if (selection[moreGamesItem])
        {
            openFacebookPage();
        }

    }
    /**
     * Same path as the top-strip entry: b() when midlet.vservAdBanner.a is true, otherwise the
     * page is requested and a ConnectionNotFoundException is only printed.
     */
    public final void openFacebookPage(){
        if(midlet.vservAdBanner.a == true){
            midlet.vservAdBanner.b();
        }
        else{
            try
            {
                midlet.platformRequest("https://www.facebook.com/pages/example-studio/1000000000000000");
            }
            catch(ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

/**
 * Gives vibration and sound feedback as soon as the screen is touched; the action itself waits for
 * pointerReleased.
 */
protected final void pointerPressed(int x, int y)
{
    if(running == true){
        midlet.objsound.vibrate(20);
        midlet.objsound.play(1);
    }

}
    /**
     * Maps a tap to an entry, highlights it with selectItem and then calls keyReleased(-5), so
     * taps share the fire-key path. The tests run in order: the Facebook strip between the icons
     * is checked before the bottom strip, and the icon areas are reached only for taps outside the
     * centre column.
     */
    protected final void pointerReleased(int x, int y)
    {
        if(running == true){
            if(state == STATE_MENU){
            if(y >= screenHeight - bannerHeight - menuFont.getHeight()-5 && y < screenHeight-bannerHeight
                    && x > profileSprite.getWidth() && x < screenWidth-profileSprite.getWidth()){
                selectItem(facebookItem);
                keyReleased(-5);
            }
            else if(y < bannerHeight){
                selectItem(adItem);
                keyReleased(-5);
            }
            else if(y >= screenHeight-bannerHeight){
                selectItem(moreGamesItem);
                keyReleased(-5);
            }
            else if(x > (screenWidth-selectedItemImages[0].getWidth())/2 && x < (screenWidth+selectedItemImages[0].getWidth())/2){
            // menu rows start at index 1 of the selection array
            int selectedItemNo = (y-menuY)/(selectedItemImages[0].getHeight()+itemSpacing)+1;
                    // With menuY 73 and 40-pixel rows, a tap at y=120 gives 47/45 = 1, plus 1 = 2,
                    // the info row; results outside 1 to itemCount are ignored.
                    if(selectedItemNo > 0 && selectedItemNo <= itemCount){
                        selectItem(selectedItemNo);
                        keyReleased(-5);
                    }
            }
            else if(y > screenHeight-bannerHeight-profileSprite.getHeight() && y < screenHeight-bannerHeight){
                if(x < profileSprite.getWidth()){
                    selectItem(vibrationItem);
                    keyReleased(-5);
                }
                else if(x > screenWidth-profileSprite.getWidth()){
                    selectItem(soundItem);
                    keyReleased(-5);
                }
            }
        }
        else if(state == STATE_INFO){
            infoPage.pointerReleased(x, y);
        }

        }

	}
	

    protected final void hideNotify() {
        super.hideNotify();
    }

    /**
     * Returns from the info page to the menu with play highlighted.
     */
    public final void showMainMenu(){
        selectItem(playItem);
        state = STATE_MENU;
    }

    /**
     * No shows this canvas again and Yes calls midlet.exitApp(); any other command is ignored.
     */
    public final void commandAction(Command command, Displayable displayable) {
        exitAlert.setCommandListener(this);
        if(command == noCommand)
        {
            Display.getDisplay(midlet).setCurrent(this);
        }
        else if(command == yesCommand)
        {
            midlet.exitApp();
        }
    }
}
