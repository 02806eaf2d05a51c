package com.rp.snowrun;

import java.util.ArrayList;
import java.util.Collections;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;

/**
 * Text helpers for reading a level folder: its model file names, the ground part names, and the
 * words of settings.txt and dynagen.txt.
 *
 * settings.txt has one line per animated prop: the prop's file name, its rotation in degrees
 * around x, y and z, and its scale along x, y and z (30 is the model's own size), separated by
 * spaces, for example "REF_GIZMO_SWIM 0 180 0 30 30 30".
 */
public class txtfuncs {

	/** the dynagen.txt text being read, and where the next word starts in it */
	private String dynatext;
	private int dynapos;

	/** Ground parts are GROUND000, GROUND001, ...: the index padded to three digits. */
	public String padWithZeros(int i) {
		// 7 gives "007"; 1000 and above keep all their digits, e.g. "1000".
		return String.format("%03d", i);
	}

	/** The folder's own name: data/Levels/E1L1 gives E1L1. */
	public String stripDirs(String path) {
		// One trailing slash is dropped, so "data/Levels/E1L1/" also gives E1L1. A path with no
		// slash comes back whole.
		String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		return p.substring(p.lastIndexOf('/') + 1);
	}

	/** The parent folder with a trailing slash: data/Levels/E1L1 gives data/Levels/. */
	public String stripFilename(String path) {
		String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		// With no slash, lastIndexOf gives -1, so the result is "".
		return p.substring(0, p.lastIndexOf('/') + 1);
	}

	/** the folder last listed and its model names; Scene asks for one folder's names many times */
	private String listedDir;
	private ArrayList<String> names;

	/** The folder's model files (.mts or .obj), each base name once, sorted by name. */
	private ArrayList<String> modelNames(String dir) {
		// Cached by folder name. The same list object is returned each time, so a caller that
		// changes it changes the cache.
		if (dir.equals(listedDir)) return names;
		names = new ArrayList<String>();
		for (FileHandle file : Gdx.files.internal(dir).list()) {
			String ext = file.extension();
			// entries of sub-folders (listed by some asset managers) are not the folder's own
			if (file.path().substring(dir.length() + 1).contains("/")) continue;
			// ROCK.mts and ROCK.obj give ROCK once.
			if ((ext.equalsIgnoreCase("mts") || ext.equalsIgnoreCase("obj")) && !names.contains(file.nameWithoutExtension()))
				names.add(file.nameWithoutExtension());
		}
		// Sorted so index i means the same file on every call, whatever order list() returned.
		Collections.sort(names);
		listedDir = dir;
		return names;
	}

	public int getFileCount(String dir) {
		return modelNames(dir).size();
	}

	public String getFileName(String dir, int i) {
		return modelNames(dir).get(i);
	}

	/** The name without its trailing copy number: ROCK01 and ROCK_02 give ROCK. */
	public String stripTrailingNumbersAndTag(String name) {
		int end = name.length();
		while (end > 0 && Character.isDigit(name.charAt(end - 1))) end--;
		while (end > 0 && end < name.length() && (name.charAt(end - 1) == '_' || name.charAt(end - 1) == '.')) end--;
		return name.substring(0, end);
	}

	/** The words of the settings.txt line that names the prop, or null. */
	private String[] settingsLine(String settings, String name) {
		for (String line : settings.split("\n")) {
			String[] words = line.trim().split("\\s+");
			// Lines with fewer than seven words are skipped, and the first matching line wins.
			// trim() also drops a trailing '\r'.
			if (words.length >= 7 && words[0].equals(name)) return words;
		}
		return null;
	}

	private Vector3 vectorAt(String settings, String name, int first, float fallback) {
		String[] words = settingsLine(settings, name);
		if (words == null) return new Vector3(fallback, fallback, fallback);
		// A word that is not a number throws NumberFormatException.
		return new Vector3(Float.parseFloat(words[first]), Float.parseFloat(words[first + 1]), Float.parseFloat(words[first + 2]));
	}

	/** The prop's rotation in degrees; none when settings.txt has no line for it. */
	public Vector3 getAssociatedRotation(String settings, String name) {
		// Words 1-3 hold the rotation and words 4-6 the scale.
		return vectorAt(settings, name, 1, 0);
	}

	/** The prop's scale, 30 being its own size; 30 when settings.txt has no line for it. */
	public Vector3 getAssociatedScale(String settings, String name) {
		return vectorAt(settings, name, 4, 30);
	}

	/** The next whitespace-separated word of text on each call, "" at the end. */
	public String getNextDynafileString(String text, int unused) {
		// Compared by identity: only the same String object continues where it stopped. An equal
		// but different string starts again from 0.
		if (text != dynatext) {
			dynatext = text;
			dynapos = 0;
		}
		while (dynapos < text.length() && Character.isWhitespace(text.charAt(dynapos))) dynapos++;
		int start = dynapos;
		while (dynapos < text.length() && !Character.isWhitespace(text.charAt(dynapos))) dynapos++;
		// For "a  b" the calls give "a", "b", then "" on every call after.
		return text.substring(start, dynapos);
	}
}
