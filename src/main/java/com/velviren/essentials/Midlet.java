/*
 * MIDlet entry point that owns the splash, menu and game screens, the sound player and the repaint
 * timer, and switches the display between them. startApp only hands start-time ad properties to
 * unnamed.d; constructorMainApp builds the screens and must run before showMenu or showGamePage
 * use them. PRESENT records which screen is current so showMidBillboard can keep it in
 * vservDisplayableMidWrapper for resumeMainApp to restore. The ad callbacks store an image or text
 * for the screens to draw, with the menu's fallback image on failure.
 */
package com.velviren.essentials;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.f;
import unnamed.RepaintTask;
import unnamed.j;
import unnamed.k;
import unnamed.SoundPlayer;

public class Midlet extends MIDlet implements f, k {
    public static final int First_AD = 1;
    public static final int Second_AD = 2;
    public static int AD_STATE =First_AD;
   
   /**
    * Repaint period in milliseconds, read once when the timer task is scheduled; later changes
    * don't alter the period.
    */
   public static int GAME_SPEED = 50;
	
	private Timer timer;
	private SplashCanvas loadingScreen;
	private MainMenuCanvas menuScreen;
	private GameCanvas gameScreen;
		
	private String appId ="YOUR_APP_ID";
        private String zoneId ="YOUR_ZONE_ID";
        
        
        public static Image adImgV;
        public String strAdVser;
	public static boolean logic = true;
	public static final int LOADING_Display_Controller = 0;
	public static final int MENU_Display_Controller = 1;
	public static final int GAME_Display_Controller = 2;
	/**
	 * Set by showMenu, showGamePage and startMainApp.
	 */
	public static int PRESENT = LOADING_Display_Controller;
        public SoundPlayer objsound;
        
        public void startApp(){
        
        // start-up ad
        Hashtable prop=new Hashtable();
        // showMidBillboard and exitApp send the same keys, with showAt mid and end; the mid
        // request uses proceedTime 15.
        prop.put("zoneId",zoneId);
        prop.put("showAt","start");
        prop.put("viewMandatory","false");
        prop.put("proceedTime","30");
        new unnamed.d(this, prop);
			
	}

    public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void showMenu(){
		PRESENT = MENU_Display_Controller;
		menuScreen.onShow();
		Display d=Display.getDisplay(this);
		d.setCurrent(menuScreen);
	}
	public void showGamePage(){
		PRESENT = GAME_Display_Controller;
		// Resets the game to its ready state before the canvas becomes current.
		gameScreen.restart();
		Display d=Display.getDisplay(this);
		d.setCurrent(gameScreen);
	}
	
    public Displayable vservDisplayableMidWrapper;
    public j vservAdBanner;
   public void resumeMainApp() {
	   Display d = Display.getDisplay(this);
	   d.setCurrent(vservDisplayableMidWrapper);
	}

    public void vservAdReceived(Object ad) {
        
         // Only the types image and text are stored; any other type leaves both fields unchanged.
         if (((j) ad).a().equals("image"))
         {
               adImgV = (Image)((j) ad).a_4();
               
        }
        else if (((j) ad).a().equals("text"))
        {
            
                strAdVser = (String) ((j) ad).a_4();
               
                
        }
                }

    public void vservAdFailed(Object ad) {
        // The banners then draw the menu's fallback image.
        adImgV = MainMenuCanvas.adFallbackImage;
                }

                public void VadRequest() {
        vservAdBanner = new j(this);
        vservAdBanner.a_2();
                }

	public void constructorMainApp(){
		loadingScreen = new SplashCanvas(this);
		menuScreen = new MainMenuCanvas(this);
		gameScreen = new GameCanvas(this);
                objsound=new SoundPlayer(this);
		// The null check schedules the repaint task only once, first after 10 ms and then every
		// GAME_SPEED ms.
		if (timer == null) {
		    timer = new Timer();
		    timer.schedule( new RepaintTask(this, loadingScreen, menuScreen, gameScreen), 10, GAME_SPEED );
		}
	}
	public void startMainApp(){
		PRESENT = LOADING_Display_Controller;
                AD_STATE =First_AD;

		Display d=Display.getDisplay(this);
		d.setCurrent(loadingScreen);
        Hashtable prop=new Hashtable();
        prop.put("appId",appId);
		new unnamed.b(this, prop);

        vservAdBanner = new j(this);
        vservAdBanner.a_2();
	}
	public void showMidBillboard(){
		// Sets state 0 directly, so unlike pauseGame this also overrides game over (4).
		GameCanvas.state = 0;//pause when mobile wrapper occurs
		//temporarily holding original main page
    	if (PRESENT == MENU_Display_Controller) {
        	vservDisplayableMidWrapper = menuScreen;
    	}
    	else if (PRESENT == GAME_Display_Controller) {
        	vservDisplayableMidWrapper = gameScreen;
    	}
        else if (PRESENT == LOADING_Display_Controller) {
        vservDisplayableMidWrapper = loadingScreen;
			}

        Hashtable prop=new Hashtable();
        prop.put("zoneId",zoneId);
        prop.put("showAt","mid");
        prop.put("viewMandatory","false");
        prop.put("proceedTime","15");
        new unnamed.d(this, prop);
	}
	public void exitApp(){
		
		Hashtable prop=new Hashtable();
                prop.put("zoneId",zoneId);
        prop.put("showAt","end");
        prop.put("viewMandatory","false");
        prop.put("proceedTime","30");
         new unnamed.d(this, prop);

	}
	
}
