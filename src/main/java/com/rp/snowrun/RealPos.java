/*
 * Maps screen pixels to a 320x480-style reference size by dividing by per-axis factors; call
 * setScreenMetrics before rX or rY.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;

class RealPos {

	float xfactor;
	float yfactor;
	
	public void setScreenMetrics(float width, float height)
	{
		// Screens no larger than the reference keep factor 1, so input passes through unchanged.
		if(Gdx.graphics.getWidth() > width){xfactor = Gdx.graphics.getWidth() / width;}else{xfactor = 1;}
		if(Gdx.graphics.getHeight() >  height){yfactor = Gdx.graphics.getHeight() / height;}else{yfactor = 1;}
	}
	
	public int rX(int input)
	{
		return Math.round(input / xfactor);
	}
	
	public int rY(int input)
	{
		return Math.round(input / yfactor);
	}
}
