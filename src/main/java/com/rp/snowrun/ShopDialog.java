/*
 * Runs a shop screen made of a full-screen background, invisible touch zones and a rotating star
 * texture that zooms over everything. Each draw call first tests a fresh touch against the
 * elements from last to first, and a touch in the BACK zone sets a pending quit and restarts the
 * star effect. It then draws every textured element and advances the star effect by one step. The
 * owner polls quit(), which reports each pending quit once.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ShopDialog {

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
	
	/**
	 * Only BG has a texture; the others are hit zones in 320x480 reference units.
	 */
	ShopGuiElement GuiElements[] = new ShopGuiElement[]
	{
			new ShopGuiElement(0,0,320,480,"data/Menus/store.png",null,BG),
			new ShopGuiElement(241,65,64,32,null,null,ITEM1),
			new ShopGuiElement(241,159,64,32,null,null,ITEM2),
			new ShopGuiElement(241,246,64,32,null,null,ITEM3),
			new ShopGuiElement(241,335,64,32,null,null,ITEM4),
			new ShopGuiElement(241,514,64,32,null,null,ITEM5),
			new ShopGuiElement(260,0,64,55,null,null,FREESTUFF),
			new ShopGuiElement(0,0,64,64,null,null,BACK),
			
	};
	
	/**
	 * Starts true, so the star effect also plays when the shop first opens.
	 */
	boolean dostarfade = true;
	float fadezoom = 0;
	Sprite starfadesprite;
	Texture starfade;
	
	boolean postquit = false;
	
	ShopDialog()
	{
		for (int i=0;i<GuiElements.length;i++)
		{
			if (GuiElements[i].path != null)
			{
				GuiElements[i].load();
			}
		}
		starfade = new Texture(Gdx.files.internal("data/Menus/starfade.png"));
		starfade.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		starfadesprite = new Sprite(starfade,0,0,256,256);
		starfadesprite.setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		starfadesprite.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	void draw(SpriteBatch batch)
	{
		if (Gdx.input.justTouched())
		{
			for (int i=GuiElements.length-1;i>=0;i--)
			{
				if (GuiElements[i].is_clicked(Gdx.input.getX(),Gdx.input.getY()) != -1)
				{
					if (GuiElements[i].id == BACK)
					{
						postquit = true;
						dostarfade = true;
						starfadesprite.setScale(1.0f, 1.0f);
						starfadesprite.setRotation(0);
						fadezoom = 0f;
					}
				}
			}
		}
		
		for (int i=0;i<GuiElements.length;i++)
		{
			if (GuiElements[i].path != null)
			{
				GuiElements[i].draw(batch);
			}
		}
		
		// Sprite.scale adds to the current scale, so growth speeds up each frame; at 0.02 per
		// frame fadezoom reaches 20 after roughly 1000 frames.
		if(dostarfade)
		{
			starfadesprite.draw(batch);
			starfadesprite.scale(fadezoom);
			starfadesprite.rotate(fadezoom*5);
			fadezoom += 0.02f;
			if(fadezoom >= 20f){dostarfade = false;}
		}
		
	}
	
	/**
	 * Clears the flag on read, so one BACK touch yields exactly one true.
	 */
	boolean quit()
	{
		boolean returnVal = false;
		if (postquit)
		{
			postquit = false;
			returnVal = true;
		}
		return returnVal;
	}
	
	
}
