/*
 * Drives the menus through Device with taps, swipes, keys and frames, then checks the current
 * screen, the activities started, Globals and stored values. Before each test the coin maxima and
 * cameback flag are cleared and 260 frames run, and every test starts from the main menu.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Device device;

	@Before
	public void toTheMainMenu() {
		Globals.ep1_max_coins = 0;
		Globals.ep2_max_coins = 0;
		Globals.cameback = false;
		device = Device.start().frames(260);
	}

	@Test
	public void playSlidesTheMenuAwayToTheEpisodeSelect() {
		// Play starts a slide, so the screen changes only after further frames.
		device.tap(150, 167);
		assertEquals("MainMenuScreenV", device.screen());
		device.frames(25);
		assertEquals("EpisodeSelectScreenV", device.screen());
	}

	@Test
	public void shareCornerStartsShareFBAndTheRightZoneOpensTheSoundtrackLink() {
		ShadowActivity activity = shadowOf(device.activity);
		// The bottom-left corner starts ShareFB with a message that holds a link, from which
		// ShareFB cuts the address.
		device.tap(30, 455);
		Intent share = activity.getNextStartedActivity();
		assertEquals(ShareFB.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("facebookMessage").contains("https://"));
		device.tap(260, 300);
		Intent market = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().contains("point-of-no-return"));
		// No third activity was started.
		assertNull(activity.getNextStartedActivity());
	}

	@Test
	public void altLeftOpensTheQuitPromptWhoseCancelClosesItAndOkEndsTheProgram() {
		device.key("ALT_LEFT");
		assertTrue(device.game.mainmenu.do_quit_prompt);
		// (70, 400) is the prompt's cancel, (258, 410) its OK.
		device.tap(70, 400);
		assertFalse(device.game.mainmenu.do_quit_prompt);
		device.key("ALT_LEFT").tap(258, 410);
		// Runs the main looper's queued work before checking that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void episodeSelectShowsSavedCoinsAndDistanceAndTheBanner() {
		// Stored under the episode's keys and read into Globals when the episode select opens.
		device.activity.storeInt("coinse1", 42);
		device.activity.storeInt("diste1", 7);
		device.tap(150, 167).frames(25);
		assertEquals(42, Globals.ep1_coin_total_count);
		assertEquals(7f, Globals.ep1_distance, 0f);
		assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
	}

	@Test
	public void swipesMoveBetweenEpisodesAndALockedOneIgnoresTaps() {
		Globals.ep2_max_coins = 1000;
		device.tap(150, 167).frames(40);
		assertEquals(1, device.game.episodeselect.episode_in_view);
		// A right-to-left swipe shows the next episode, the reverse the previous one.
		device.swipe(250, 240, 50, 240).frames(5);
		assertEquals(2, device.game.episodeselect.episode_in_view);
		device.swipe(250, 240, 50, 240).frames(5);
		assertEquals(3, device.game.episodeselect.episode_in_view);
		// Episode 3 is locked here, so a centre tap keeps the select screen.
		device.tap(160, 240).frames(3);
		assertEquals("EpisodeSelectScreenV", device.screen());
		device.swipe(50, 240, 250, 240).frames(5);
		assertEquals(2, device.game.episodeselect.episode_in_view);
	}

	@Test
	public void onAWiderScreenTheCardsKeepTheirSpacingSoAPartPanSnapsToTheNextEpisode() {
		device.graphics.onSurfaceChanged(device.gl, 640, 960);
		device.game.setScreen(device.game.episodeselect);
		EpisodeSelectScreenV select = device.game.episodeselect;
		device.frames(1);
		// A pan of 600 lands on episode 2; the later pans of 350, under one spacing of 512, still
		// snap one episode either way.
		select.pan(0, 0, -600, 0);
		device.frames(1);
		assertEquals(2, select.episode_in_view);
		select.pan(0, 0, -350, 0);
		device.frames(1);
		assertEquals(3, select.episode_in_view);
		select.pan(0, 0, 350, 0);
		device.frames(1);
		assertEquals(2, select.episode_in_view);
		assertEquals(512f, select.ep2x - select.ep1x, 0f);
	}

	@Test
	public void backButtonAndBackKeyReturnToTheMainMenu() {
		// (30, 30) is the top-left back button.
		device.tap(150, 167).frames(40).tap(30, 30);
		assertEquals("MainMenuScreenV", device.screen());
		device.tap(150, 167).frames(40).key("BACK");
		assertEquals("MainMenuScreenV", device.screen());
	}

	@Test
	public void tapOnAnOpenEpisodeLoadsItsFirstLevelAndHidesTheBanner() {
		// A centre tap on open episode 1 loads E1L1 in Engine.
		device.tap(150, 167).frames(40).tap(160, 240).frames(3);
		assertEquals("Engine", device.screen());
		assertEquals(1, Globals.current_selected_episode);
		assertEquals("data/Levels/E1L1", device.game.gamescreen.DefaultPath);
		assertTrue(device.game.gamescreen.currscene.loaded);
		assertEquals(View.INVISIBLE, device.activity.adView.getVisibility());
	}
}
