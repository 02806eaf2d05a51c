/*
 * Drives the game from launch through its first screens and into a level using frames, taps and
 * keys, and reads the current Screen by its class name after each step. Level select is checked
 * both on a locked level, where a tap changes nothing, and on an open one, which loads its scene
 * from a path built from episode and level.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsBothLogosThenTheMainMenuWithItsMusic() {
		Device device = Device.start();
		assertEquals("LogoScreenV", device.screen());
		// Each logo screen lasts 130 frames, so 260 frames in all reach the main menu.
		device.frames(130);
		assertEquals("MTELogoScreenV", device.screen());
		device.frames(130);
		assertEquals("MainMenuScreenV", device.screen());
		assertTrue(device.game.mainmenu.theme.isPlaying());
		// pause reaches the screen shown, whose quit prompt closes
		device.key("ALT_LEFT");
		device.game.pause();
		assertFalse(device.game.mainmenu.do_quit_prompt);
		device.game.resize(320, 480);
		device.frames(1);
		assertEquals("MainMenuScreenV", device.screen());
	}

	@Test
	public void levelSelectStartsAnOpenLevelAndIgnoresALockedOne() {
		// These are static values that level select reads. They are set before start, so episode 1
		// shows two open levels.
		Globals.current_selected_episode = 1;
		Globals.ep1_unlocked_levels = 2;
		Device device = Device.start().frames(260);
		device.game.setScreen(device.game.levelselect);
		device.tap(255, 130); // level 3, locked
		assertEquals("LevelSelectScreenV", device.screen());
		device.tap(160, 130); // level 2
		assertEquals("Engine", device.screen());
		assertEquals(2, Globals.current_selected_level);
		assertEquals("data/Levels/E1L2", device.game.gamescreen.DefaultPath);
		assertTrue(device.game.gamescreen.currscene.loaded);
	}

	@Test
	public void levelSelectBackButtonAndBackKeyReturnToTheEpisodeSelect() {
		Device device = Device.start().frames(260);
		device.game.setScreen(device.game.levelselect);
		device.tap(30, 30);
		assertEquals("EpisodeSelectScreenV", device.screen());
		device.game.setScreen(device.game.levelselect);
		device.key("BACK");
		assertEquals("EpisodeSelectScreenV", device.screen());
	}
}
