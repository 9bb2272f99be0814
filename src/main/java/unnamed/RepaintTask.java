/*
 * On each timer tick, refreshes whichever of the splash, menu or game screen Midlet.PRESENT names;
 * a tick with any other value draws nothing.
 */
package unnamed;

import java.util.TimerTask;

import com.velviren.essentials.GameCanvas;
import com.velviren.essentials.MainMenuCanvas;
import com.velviren.essentials.Midlet;
import com.velviren.essentials.SplashCanvas;

public final class RepaintTask extends TimerTask {

	private SplashCanvas splash;
	private MainMenuCanvas menu;
	private GameCanvas game;

	public RepaintTask(Midlet midlet, SplashCanvas splash, MainMenuCanvas menu, GameCanvas game) {
		this.splash = splash;
		this.menu = menu;
		this.game = game;
	}

	// repaints the screen that is present
	public final void run() {
		if (Midlet.PRESENT == Midlet.LOADING_Display_Controller) {
			// serviceRepaints blocks until the queued paint has run, so a splash frame is finished
			// before the tick returns.
			splash.repaint();
			splash.serviceRepaints();
		} else if (Midlet.PRESENT == Midlet.MENU_Display_Controller) {
			menu.refreshScreen();
		} else if (Midlet.PRESENT == Midlet.GAME_Display_Controller) {
			game.refresh();
		}
	}
}
