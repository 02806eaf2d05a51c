/*
 * Keeps a name-keyed cache of textures, with a third parallel array for each source path. Lookups
 * match names case-insensitively, return the first match and never read paths.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.Texture;

class DupliTex {

	String[] 		names = new String[2048];
	String[] 		paths = new String[2048];
	Texture[]	textures = new Texture[2048];

	int duplitex_count = 0;

	public void AddTex(String path, String name, Texture tex) {
		names[duplitex_count] = name;
		paths[duplitex_count] = path;
		textures[duplitex_count] = tex;
		duplitex_count++;
	}
	
	public boolean exists(String name) {
		for(int i = 0; i < duplitex_count;i++) {
			if(names[i].equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	Texture GetTex(String name) {
		for(int i = 0; i < duplitex_count;i++) {
			if(names[i].equalsIgnoreCase(name)) {
				return textures[i];
			}
		}
		return null;		
	}

}
