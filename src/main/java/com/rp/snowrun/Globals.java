/*
 * Holds the game's progress, shop and display settings as package-level static fields with no
 * methods, so there is one shared copy that any class in the package reads and writes directly.
 * Per-episode values come in three parallel ep1, ep2 and ep3 sets. GuiElement picks a set with
 * current_selected_episode, and it draws perk pips and trophy icons from the level and flag fields
 * here. Nothing is reset or saved by this class itself.
 */
package com.rp.snowrun;

public class Globals {
	
	static boolean mute = false;
	static boolean has_shared = false;
	static boolean ep1_intro_done = false;
	static boolean ep2_intro_done = false;
	static boolean ep3_intro_done = false;
	/**
	 * These counts size the per-level arrays further down, so they must stay declared above them,
	 * because static initializers run top to bottom. Changing a count at run time does not resize
	 * arrays already built.
	 */
	static int ep1_level_count = 12;
	static int ep2_level_count = 12;
	static int ep3_level_count = 12;
	static int ep1_coin_total_count = 0;
	static int ep2_coin_total_count = 0;
	static int ep3_coin_total_count = 0;
	static int ep1_star_total_count = 10;
	static int ep2_star_total_count = 0;
	static int ep3_star_total_count = 0;
	static int ep1_score_total_count = 0;
	static int ep2_score_total_count = 0;
	static int ep3_score_total_count = 0;
	static int ep1_max_coins = 0;
	static int ep2_max_coins = 0;
	static int ep3_max_coins = 0;
	static int ep1_max_stars = 36;
	static int ep2_max_stars = 36;
	static int ep3_max_stars = 36;
	/**
	 * GuiElement's STAR and COIN elements read this selector. Only 1, 2 and 3 produce a text
	 * label; any other value draws the icon with no text.
	 */
	static int current_selected_episode = 1;
	static int current_selected_level = 1;
	static int ep1_unlocked_levels = 1;
	static int ep2_unlocked_levels = 1;
	static int ep3_unlocked_levels = 1;
	static boolean has_aedpack = true;
	static float ep1_distance = 0;
	static float ep2_distance = 0;
	static float ep3_distance = 0;
	/**
	 * Each array has one slot per level and is zero-filled when the class loads; with 12 levels
	 * the valid indices are 0 to 11.
	 */
	static int[] ep1_unlocked_stars = new int[ep1_level_count];
	static int[] ep2_unlocked_stars = new int[ep2_level_count];
	static int[] ep3_unlocked_stars = new int[ep3_level_count];
	static int[] ep1_unlocked_coins = new int[ep1_level_count];
	static int[] ep2_unlocked_coins = new int[ep2_level_count];
	static int[] ep3_unlocked_coins = new int[ep3_level_count];

	/**
	 * Perk levels are drawn as filled pips against a fixed row of five in GuiElement, so a level
	 * is at most 5.
	 */
	static int mightyworm_level = 1;
	static int lucky_catfish_level = 1;
	static int bottomfeeder_level = 1;
	static int coingreed_level = 1;
	static int stargreed_level = 1;
	static int slippery_level = 5;
	static int waterbomb_level = 5;
	static int treasurehunter_level = 1;
	/**
	 * When a has_ flag is false, GuiElement draws only the five empty pips for that perk, whatever
	 * its level. So a level only shows once the flag is true.
	 */
	static boolean has_mightyworm = false;
	static boolean has_lucky_catfish = false;
	static boolean has_bottomfeeder = false;
	static boolean has_coingreed = false;
	static boolean has_stargreed = false;
	static boolean has_slippery = false;
	static boolean has_treasurehunter = false;
	static boolean has_waterbomb = true;
	static boolean ep2unlocked = false;
	static boolean ep3unlocked = false;
	
	/**
	 * Each trophy flag decides whether the matching TROPHY1ICON to TROPHY6ICON element is drawn at
	 * full colour or dimmed to a quarter brightness.
	 */
	static boolean ep1trophy1 = false;
	static boolean ep1trophy2 = false;
	static boolean ep1trophy3 = false;
	static boolean ep1trophy4 = false;
	static boolean ep1trophy5 = false;
	static boolean ep1trophy6 = false;
	static boolean cameback = false;
	static boolean is_level_tester = false;
	static float player_ground_height = 65.0f;
static short animation_precision = 1;
static float deltay = 0;
static boolean engine_started = false;

}
