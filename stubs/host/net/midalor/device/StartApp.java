/*
 * Fails the test at the first script line that names no action.
 */
package net.midalor.device;

import com.telleria.sokobangarden.RunningGame;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the launcher activity on the host (Device), driven by the script that -Dscript names,
 * with the game's screen and layer printed after each action. Runs only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run () throws Exception {
		RunningGame app = RunningGame.start();
		app.device.run(Paths.get(System.getProperty("script")), app::state);
	}
}
