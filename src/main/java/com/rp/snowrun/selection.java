/*
 * Holds one level's episode, level number and selectable rectangle bounds.
 */
package com.rp.snowrun;

class selection {

	int episode;
	int level;
	int x1 = 0;
	int y1 = 0;
	int x2 = 0;
	int y2 = 0;
	
	
}
