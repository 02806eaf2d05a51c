/*
 * Holds one shop rectangle given in 320x480 reference units, optionally with a texture, and scales
 * it to the real screen for drawing and touch tests. Touch points are converted back to reference
 * units through RealPos and checked against the rectangle. A hit returns the element's id and a
 * miss returns -1. load must run before draw, since draw uses the texture it creates.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class ShopGuiElement {

	public static int BG = 0;
	public static int ITEM1 = 1;
	public static int ITEM2 = 2;
	public static int ITEM3 = 3;
	public static int ITEM4 = 4;
	public static int ITEM5 = 5;
	public static int ITEM6 = 6;
	public static int ITEM7 = 7;
	public static int ITEM8 = 8;
	public static int ITEM9 = 9;
	public static int ITEM10 = 10;
	public static int FREESTUFF = 11;
	public static int BACK = 12;
	
	float x,y,width,height;
	String path = null;
	String offpath = null;
	Texture texture;
	Texture off;
	BitmapFont font;
	RealPos rp;
	int id;
	
	ShopGuiElement(float _x, float _y, float w, float h, String _path, String _offpath, int _id)
	{
		
		x = _x;
		y = _y;
		width = w;
		height = h;
		path = _path;
		offpath = _offpath;
		id = _id;
		rp = new RealPos();
		// Factors exceed 1 only on screens larger than 320x480, so smaller screens draw at
		// reference size.
		rp.setScreenMetrics(320, 480);
	}
	
	void load()
	{
		if(path != null)
		{
			texture = new Texture(Gdx.files.internal(path));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if(offpath != null)
		{
			off = new Texture(Gdx.files.internal(offpath));
			off.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		//Get some nice fonts.
		font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffymedium.fnt"),
				Gdx.files.internal("data/Fonts/babykruffymedium.png"), false);
		
	}
	
	void draw(SpriteBatch batch)
	{
		batch.draw(texture,x*rp.xfactor,y*rp.yfactor,width*rp.xfactor,height*rp.yfactor);
	}
	
	int is_clicked(int xp, int yp)
	{
		int returnVal = -1;
		Gdx.app.log("CLCIKED", xp+" "+yp);
		xp = rp.rX(xp);
		// elements without textures use the raw touch y, textured ones flip it to bottom-up
		yp = ((offpath==null)&&(path==null))?rp.rY(yp):rp.rY(Gdx.graphics.getHeight()-yp);
		
		// Both sides use the same positive factor, so this is a strict bounds test and a point
		// exactly on an edge is a miss.
		if (xp*rp.xfactor > x*rp.xfactor && xp*rp.xfactor < (x+width)*rp.xfactor && yp*rp.yfactor > y*rp.yfactor && yp*rp.yfactor < (y+height)*rp.yfactor)
		{
			returnVal = id;
		}
		return returnVal;
	}
	
	
	
}
