/*
 * Checks the text and file-name helpers that scene loading relies on, against the level folders
 * shipped with the game. It covers listing a folder's models by count and index, reading a model's
 * rotation and scale from settings.txt, walking the words of dynagen.txt, and shortening paths and
 * names.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

@RunWith(RobolectricTestRunner.class)
public class TxtfuncsTest {
	txtfuncs funcs = new txtfuncs();

	@Test
	public void readsALevelFoldersNamesSettingsAndDynagenWords() {
		// Started only so that Gdx.files exists for the file reads below.
		Device.start();
		String dir = "data/Levels/E1L1";
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < funcs.getFileCount(dir); i++) names.add(funcs.getFileName(dir, i));
		assertEquals(Arrays.asList("CAMERA", "COIN01", "COIN02", "COIN03", "GROUND", "GROUND000", "GROUND001", "GROUND002",
				"REF_GIZMO_SWIM", "REF_SHARK", "SKYBOX", "WALL_SCNC"), names);
		// a DynaGen scene folder: its parts' folders and dynagen.txt are not its models
		assertEquals(6, funcs.getFileCount("data/Levels/E1L2"));

		String settings = Gdx.files.internal(dir + "/settings.txt").readString();
		assertEquals(new Vector3(0, 180, 0), funcs.getAssociatedRotation(settings, "REF_SHARK"));
		assertEquals(new Vector3(45, 30, 15), funcs.getAssociatedScale(settings, "REF_SHARK"));
		// each call gives a new vector, which Scene then scales
		funcs.getAssociatedScale(settings, "REF_SHARK").scl(0);
		assertEquals(new Vector3(45, 30, 15), funcs.getAssociatedScale(settings, "REF_SHARK"));

		String dynagen = Gdx.files.internal("data/Levels/E1L2/dynagen.txt").readString();
		ArrayList<String> words = new ArrayList<String>();
		// Every call passes index 0, yet each returns the next word, so funcs keeps its place in
		// the text. An empty string ends the walk and is also what later calls return.
		for (String w = funcs.getNextDynafileString(dynagen, 0); w.length() > 0; w = funcs.getNextDynafileString(dynagen, 0))
			words.add(w);
		assertEquals(Arrays.asList("AXIS", "-Z", "/DynaGen0", "/DynaGen1", "/DynaGen0", "/DynaGen1"), words);
		assertEquals("", funcs.getNextDynafileString(dynagen, 0));
	}

	@Test
	public void namesOfGroundPartsFoldersAndPropCopies() {
		// Pads to three digits: 0 gives 000 and 12 gives 012.
		assertEquals("GROUND000", "GROUND" + funcs.padWithZeros(0));
		assertEquals("GROUND012", "GROUND" + funcs.padWithZeros(12));
		assertEquals("E1L1", funcs.stripDirs("data/Levels/E1L1"));
		assertEquals("data/Levels/", funcs.stripFilename("data/Levels/E1L1"));
		// Trailing digits are cut, along with an underscore before them. A name with no trailing
		// digits stays whole.
		assertEquals("ROCK", funcs.stripTrailingNumbersAndTag("ROCK01"));
		assertEquals("COIN", funcs.stripTrailingNumbersAndTag("COIN_02"));
		assertEquals("REF_ENM_FISHHOOK", funcs.stripTrailingNumbersAndTag("REF_ENM_FISHHOOK3"));
		assertEquals("REF_SCNX_FISHA", funcs.stripTrailingNumbersAndTag("REF_SCNX_FISHA"));
	}
}
