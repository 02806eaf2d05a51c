/*
 * Caches keyframed models by name in two parallel arrays of 2048. AddModel appends without
 * checking for duplicates, and the 2049th add overflows the array. Lookups compare names
 * case-insensitively, so the earliest matching name wins.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;

final class DupliMesh {

	String[] 		names = new String[2048];
	KeyframedModel[]	models = new KeyframedModel[2048];

	int duplimesh_count = 0;

	public void AddModel(String name, KeyframedModel model) {
		names[duplimesh_count] = name;
		models[duplimesh_count] = model;
		duplimesh_count++;
	}
	
	public boolean exists(String name) {
		for(int i = 0; i < duplimesh_count;i++) {
			if(names[i].equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	KeyframedModel GetModel(String name) {
		for(int i = 0; i < duplimesh_count;i++) {
			if(names[i].equalsIgnoreCase(name)) {
				return models[i];
			}
		}
		return null;		
	}

}
