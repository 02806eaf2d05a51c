/*
 * Keeps one selection per level of episode one and returns the level of the first rectangle
 * strictly containing a touch, with y flipped against 480, or -1 when none does.
 */
package com.rp.snowrun;

class selector {

	public selection [] selections = new selection[Globals.ep1_level_count];
	
	selector()
	{
	
		for(int i = 0; i < Globals.ep1_level_count; i++)
		{
			selections[i] = new selection();
		}
	}
	
	int findSelectedLevelByXY(int xp, int yp)
	{
		int result = -1;
		for (int i = 0; i < selections.length; i++)
		{
			if (xp > selections[i].x1 && xp < selections[i].x2 && 480-yp > selections[i].y1 && 480-yp < selections[i].y2)
			{
				result = selections[i].level;
				break;
			}
		}
		
		return result;
	}
	
	
}
