/*
 * Plays levels end to end through Device: play(level) reaches Engine through the episode select
 * for E1L1 or the level select for E1L2 and keeps the scene, its minds and the player prop. Tests
 * then hold keys, swipe and step frames, checking the player's lane, height and travel along -z,
 * the ground height Engine records, coins, the chaser death, the pause and death dialog, stored
 * coins and distance, and what collisions do to the shared minds state.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	Device device;
	Scene scene;
	Minds minds;
	Prop player;

	@Before
	public void clearProgress() {
		Globals.ep1_max_coins = 0;
		Globals.cameback = false;
		// Two levels open, so the level select's tap on level 2 passes its level <= unlocked
		// check.
		Globals.ep1_unlocked_levels = 2;
		// a new process starts with no ground height; Engine.hide() clears it between levels
		Engine.CollisionReceiverGroundHeight = 0;
	}

	int coinsAtStart;

	/** From the main menu through the episode select (E1L1), or the level select (E1L2). */
	void play(int level) {
		device = Device.start().frames(260);
		if (level == 1) {
			device.tap(150, 167).frames(40).tap(160, 240).frames(3);
		} else {
			Globals.current_selected_episode = 1;
			device.game.setScreen(device.game.levelselect);
			// The top row's second box spans x 120 to 200 and y 310 to 390 counted upward; 130
			// from the top of 480 is 350 upward, inside it.
			device.tap(160, 130).frames(1);
		}
		// Taken once the level is loaded, so later counts are coins of this run.
		coinsAtStart = Globals.ep1_coin_total_count;
		scene = device.game.gamescreen.currscene;
		minds = scene.minds;
		player = scene.CollisionReceiver;
	}

	int coinsAtDeath, distanceAtDeath;

	/** Slows down until the chaser bites, then waits until the death dialog can be clicked. */
	void dieByTheChaser() {
		device.hold("S", 30);
		// Bounded at 1000 frames so a player who never dies fails the assert instead of looping
		// forever.
		for (int i = 0; i < 1000 && !minds.die; i++) device.frames(1);
		assertTrue(minds.die);
		coinsAtDeath = Globals.ep1_coin_total_count;
		distanceAtDeath = (int) minds.distance;
		device.waitMs(1600).frames(25);
	}

	@Test
	public void aPlainLevelLoadsItsPropsAndMindsAndRenders() {
		play(1);
		assertEquals("Engine", device.screen());
		assertTrue(scene.loaded);
		assertEquals(3, scene.GroundPartCount);
		assertTrue(player.mind instanceof Minds.GizmoMind);
		assertTrue(scene.findPropByName("REF_SHARK").mind instanceof Minds.SharkMind);
		assertTrue(scene.findPropByName("CAMERA").mind instanceof Minds.PlayerCamMind);
		// The wall's mind is the same object as the first entry of mind_list, which the collision
		// test reuses.
		assertSame(minds.mind_list[0], scene.findPropByName("WALL_SCNC").mind);
		assertTrue(scene.SceneMind instanceof Minds.SceneMind);
		device.frames(30);
		assertEquals("Engine", device.screen());
	}

	@Test
	public void thePlayerRunsAlongMinusZOnTheGroundAndSwipesMoveItOneLane() {
		play(1);
		float z = player.position.z;
		device.frames(30); // swipes count once the opening star burst is over
		assertTrue(player.position.z < z - 300);
		// The player rides 10 units above the ground height Engine records.
		assertEquals(Engine.CollisionReceiverGroundHeight + 10, player.position.y, 0.01f);
		// Lanes 0, 1 and 2 sit at x -170, 0 and 170; a right-to-left swipe moves from lane 1 to
		// lane 0.
		device.swipe(250, 240, 50, 240).frames(60);
		assertEquals(-170f, player.position.x, 0f);
		assertEquals(0, minds.player_pos_index_x);
		// the camera leans a few degrees with the player, and back to within 1 degree
		assertTrue(scene.Camera.direction.z < -0.98f);
		device.swipe(50, 240, 250, 240).frames(60);
		assertEquals(0f, player.position.x, 0f);
		assertEquals(1, minds.player_pos_index_x);
		assertEquals(-1f, scene.Camera.direction.z, 1.5e-4f);
		// An upward swipe jumps: over 40 above ground after 8 frames, back on it after 40 more,
		// with the camera upright and its direction still at right angles to up.
		device.swipe(160, 300, 160, 100).frames(8);
		assertTrue(player.position.y > Engine.CollisionReceiverGroundHeight + 40);
		device.frames(40);
		assertEquals(Engine.CollisionReceiverGroundHeight + 10, player.position.y, 0.01f);
		assertEquals(0f, scene.Camera.direction.dot(scene.Camera.up), 1e-4f);
		assertTrue(scene.Camera.direction.z < -0.99f);
		assertTrue(scene.Camera.up.y > 0.99f);
		device.swipe(160, 100, 160, 300).frames(1);
		assertTrue(minds.sliding);
	}

	@Test
	public void laneMovesStopAtTheEdges() {
		play(1);
		// From lane 1 the second left swipe has no lane to go to, and of three right swipes the
		// third is ignored at lane 2.
		device.frames(30).swipe(250, 240, 50, 240).frames(60).swipe(250, 240, 50, 240).frames(60);
		assertEquals(-170f, player.position.x, 0f);
		assertEquals(0, minds.player_pos_index_x);
		device.swipe(50, 240, 250, 240).frames(60).swipe(50, 240, 250, 240).frames(60).swipe(50, 240, 250, 240).frames(60);
		assertEquals(170f, player.position.x, 0f);
		assertEquals(2, minds.player_pos_index_x);
	}

	@Test
	public void theGroundIsFoundUnderEveryTriangleOfASlopedPart() {
		play(1);
		// GROUND001 rises from y 2 at z -3800 to y 200 at z -7800 in eight triangles
		while (player.position.z > -7700) {
			device.frames(1);
			if (player.position.z < -3900)
				assertEquals(2 + (-3800 - player.position.z) / 4000 * 198, Engine.CollisionReceiverGroundHeight, 6f);
		}
	}

	@Test
	public void coinsAddToTheEpisodeAndTheHudAndGoSoftAndTheWallHurts() {
		play(1);
		int before = Globals.ep1_coin_total_count;
		Prop coin = scene.findPropByName("COIN");
		while (player.position.z > -450) device.frames(1);
		assertEquals(before + 1, Globals.ep1_coin_total_count);
		// By z -450 one coin has been collected, and that coin goes soft.
		assertFalse(coin.is_hard);
		assertTrue(minds.do_coinmeter_flash);
		device.frames(80);
		assertEquals(before + 3, Globals.ep1_coin_total_count);
		assertFalse(minds.gizmoishurt);
		while (player.position.z > -2600) device.frames(1);
		assertTrue(minds.gizmoishurt);
		assertFalse(minds.die);
		assertFalse(scene.findPropByName("WALL_SCNC").is_hard);
	}

	@Test
	public void theChaserCatchesASlowPlayerAndTheDialogStoresCoinsAndDistance() {
		Globals.ep1_distance = 0;
		play(1);
		dieByTheChaser();
		// The chaser's position is 0 at death; Again puts it back to 2.
		assertEquals(0, minds.shark_position);
		assertTrue(minds.show_dialog);
		assertTrue(device.game.gamescreen.halt);
		assertEquals(coinsAtDeath, device.activity.getInt("coinse1"));
		assertEquals(distanceAtDeath, device.activity.getInt("diste1"));
		assertTrue(distanceAtDeath > 0);
	}

	@Test
	public void againAfterADeathResetsTheRunAndPlayGoesOn() {
		play(1);
		float startZ = player.position.z;
		dieByTheChaser();
		// (168, 427) is the dialog's Again button, which also resumes from the pause dialog.
		device.tap(168, 427).frames(1);
		assertFalse(minds.die);
		assertFalse(minds.show_dialog);
		assertEquals(0f, minds.SharkScore, 0f);
		assertEquals(2, minds.shark_position);
		assertEquals(11.5f, minds.velocity, 0f);
		assertEquals("data/Menus/icopause.png", minds.deathiconpath);
		assertTrue(scene.findPropByName("COIN").is_hard);
		assertFalse(device.game.gamescreen.halt);
		assertTrue(Math.abs(player.position.z - startZ) < 50);
		device.frames(10);
		assertTrue(player.position.z < startZ - 100);
	}

	@Test
	public void thePauseButtonOpensTheDialogAsPausedAndAgainResumes() {
		play(1);
		device.frames(20);
		// (30, 30) is the pause button during play.
		device.tap(30, 30);
		assertTrue(minds.show_dialog);
		assertEquals("Paused", ((Minds.SceneMind) scene.SceneMind).ddlg.cap);
		float z = player.position.z;
		device.frames(30);
		assertEquals(z, player.position.z, 0f);
		device.tap(168, 427).frames(1);
		assertFalse(minds.show_dialog);
		device.frames(10);
		assertTrue(player.position.z < z - 100);
		assertFalse(minds.die);
	}

	@Test
	public void quitThenOkGoesToTheMainMenuAndTheEpisodeSelectShowsTheStoredRun() {
		play(1);
		Minds.SharkMind shark = (Minds.SharkMind) scene.findPropByName("REF_SHARK").mind;
		Texture wall = scene.findPropByName("WALL_SCNC").texture;
		dieByTheChaser();
		// QUIT opens the dialog anew, so the prompt shows once the death timer has run again
		device.tap(85, 427).waitMs(1600);
		int coins = device.activity.getInt("coinse1"), distance = device.activity.getInt("diste1");
		// Coins match the death totals; the distance may only have grown.
		assertTrue(coins == coinsAtDeath && distance >= distanceAtDeath);
		device.tap(258, 410).frames(1);
		assertEquals("MainMenuScreenV", device.screen());
		// the level's textures went with it
		assertEquals(0, ((Minds.SceneMind) scene.SceneMind).paused.getTextureObjectHandle());
		assertEquals(0, shark.RunFrames[0].getTextureObjectHandle());
		assertEquals(0, wall.getTextureObjectHandle());
		// A value no run stores, so equality below proves the episode select reread the stored
		// coins.
		Globals.ep1_coin_total_count = -1;
		device.tap(150, 167).tap(150, 167).frames(40);
		assertEquals("EpisodeSelectScreenV", device.screen());
		assertEquals(coins, Globals.ep1_coin_total_count);
		assertEquals(distance, Globals.ep1_distance, 0f);
	}

	@Test
	public void aDynaGenLevelLoadsAndItsPartsFollowEachOther() {
		play(2);
		assertTrue(scene.isDynaGenScene);
		assertEquals(2, scene.DynaGenPartCount);
		assertTrue(player.mind instanceof Minds.GizmoMind);
		assertEquals(0, scene.CurrDynaGenPart);
		while (player.position.z > -2100) device.frames(1);
		// Past z -2100 part 1 is in use and the axis offset has moved to -2000.
		assertEquals(1, scene.CurrDynaGenPart);
		assertEquals(-2000f, Scene.DynaGenAxisOffset, 0f);
		assertEquals(3, Globals.ep1_coin_total_count - coinsAtStart);
		while (player.position.z > -4100) device.frames(1);
		// By z -4100 part 0 is back and its wall has hurt the player.
		assertEquals(0, scene.CurrDynaGenPart);
		assertTrue(minds.gizmoishurt);
		// past the wall's lane, the listed order 0 1 0 1 starts over
		device.swipe(250, 240, 50, 240);
		while (player.position.z > -10100) device.frames(1);
		assertEquals(1, scene.CurrDynaGenPart);
		assertFalse(minds.die);
	}

	/**
	 * A bare prop carrying only the given mind, enough for the collision calls.
	 */
	Prop prop(Mind mind) {
		Prop prop = new Prop();
		prop.mind = mind;
		return prop;
	}

	@Test
	public void whatThePlayersCollisionsDoWithTheOtherMinds() {
		play(1);
		Mind gizmo = player.mind;
		Vector3 at = new Vector3();
		Prop hook = prop(minds.new EnmFishhookMind());
		// (0, 0, -1) is the head-on case used throughout and (1, 0, 0) the side hit at the
		// blowfish; a hook catches the player and sets az to -1.
		gizmo.onCollisionWithProp(hook, at, 0, 0, -1);
		assertTrue(minds.caught);
		assertEquals(-1, minds.az);
		// With the struggle at its limit the next hook contact frees the player and the hook goes
		// soft.
		minds.hook_struggle = minds.hook_struggle_limit;
		gizmo.onCollisionWithProp(hook, at, 0, 0, -1);
		assertFalse(minds.caught);
		assertFalse(hook.is_hard);

		Prop zone = prop(minds.new TutCollAMind());
		// A tutorial zone shows the swipe-left image and does no harm.
		gizmo.onCollisionWithProp(zone, at, 0, 0, -1);
		assertTrue(minds.show_tut_image);
		assertSame(minds.SwipeLeftTex, minds.tutorial_image);
		assertFalse(minds.gizmoishurt);

		Minds.TreasureChestMind chest = minds.new TreasureChestMind();
		gizmo.onCollisionWithProp(prop(chest), at, 0, 0, -1);
		assertTrue(chest.open);

		Prop blowfish = prop(minds.new EnmBlowfishMind());
		gizmo.onCollisionWithProp(blowfish, at, 1, 0, 0);
		assertFalse(minds.die); // a side hit blocks only
		// Once blown up, a head-on blowfish kills and opens the dialog.
		minds.blowfish_blownup = true;
		gizmo.onCollisionWithProp(blowfish, at, 0, 0, -1);
		assertTrue(minds.die);
		assertTrue(minds.show_dialog);

		minds.resetGlobals();
		minds.gizmoishurt = true;
		gizmo.onCollisionWithProp(prop(minds.mind_list[0]), at, 0, 0, -1); // a wall, hit while hurt
		assertTrue(minds.die);

		minds.resetGlobals();
		// An electric jelly catches and stops, and the chaser bites within two frames, which sets
		// the shark-bait death icon.
		Minds.ElectroJellyVMind jelly = minds.new ElectroJellyVMind();
		gizmo.onCollisionWithProp(prop(jelly), at, 0, 0, -1);
		assertTrue(minds.caught);
		assertFalse(jelly.move);
		device.frames(2); // the chaser bites
		assertTrue(minds.die);
		assertEquals("data/Menus/icopausesharkbait.png", minds.deathiconpath);
	}
}
