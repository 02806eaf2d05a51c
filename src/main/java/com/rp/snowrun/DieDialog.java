/*
 * Builds a dialog from a fixed list of GuiElements, draws it through a SpriteBatch with a fade-in,
 * and maps a touch point to the id of the topmost element hit. The do_tophies flag switches both
 * drawing and hit-testing between the main list and the trophy list, and is_clicked is what
 * toggles it. Each draw advances the fade values and the cntdwn click lockout that is_clicked
 * checks. update and set_thumbnail swap element textures later on, disposing each old texture
 * before loading its replacement.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DieDialog {
	/**
	 * Element ids that is_clicked returns; BG marks elements that never take a click. The values
	 * 20 and 47 to 49 are not assigned.
	 */
	static public int BG = 0;
	static public int PERK1 = 1;
	static public int PERK2 = 2;
	static public int PERK3 = 3;
	static public int PERK4 = 4;
	static public int PERK5 = 5;
	static public int PERK6 = 6;
	static public int PERK7 = 7;
	static public int PERK8 = 8;
	static public int QUIT = 9;
	static public int SHOP = 10;
	static public int PERK1UPGRADE = 11;
	static public int PERK2UPGRADE = 12;
	static public int PERK3UPGRADE = 13;
	static public int PERK4UPGRADE = 14;
	static public int PERK5UPGRADE = 15;
	static public int PERK6UPGRADE = 16;
	static public int PERK7UPGRADE = 17;
	static public int PERK8UPGRADE = 18;
	static public int ENDBAR = 19;
	static public int PERK1GREENSHIT = 21;
	static public int PERK2GREENSHIT = 22;
	static public int PERK3GREENSHIT = 23;
	static public int PERK4GREENSHIT = 24;
	static public int PERK5GREENSHIT = 25;
	static public int PERK6GREENSHIT = 26;
	static public int PERK7GREENSHIT = 27;
	static public int THUMBNAIL = 28;
	static public int TROPHY = 29;
	static public int TROPHY1ICON = 30;
	static public int TROPHY2ICON = 31;
	static public int TROPHY3ICON = 32;
	static public int TROPHY4ICON = 33;
	static public int TROPHY5ICON = 34;
	static public int TROPHY6ICON = 35;
	static public int SHAREFB = 36;
	static public int STAR = 37;
	static public int COIN = 38;
	static public int PERK1INFO = 39;
	static public int PERK2INFO = 40;
	static public int PERK3INFO = 41;
	static public int PERK4INFO = 42;
	static public int PERK5INFO = 43;
	static public int PERK6INFO = 44;
	static public int PERK7INFO = 45;
	static public int PERK8INFO = 46;
	
	static public int PERK8GREENSHIT = 50;

	static public int AGAIN = 100;
	
	/**
	 * Declared above GuiElements so that the THUMBNAIL entry's initializer already sees this path
	 * rather than null.
	 */
	public String dieiconpath = "data/Menus/icopause.png";
	
	/**
	 * Order matters: draw paints these in array order, so later elements sit on top, and
	 * is_clicked scans from the end so the topmost hit wins. Entries with a null path are skipped
	 * by the constructor's load loop.
	 */
	GuiElement[] GuiElements = {
			new GuiElement(38,-179,256,8,		"data/Menus/endbar.png","data/Menus/endbar.png",ENDBAR),
			new GuiElement(10,0,300,490,		"data/Menus/diedialogscroll_bottom.png",null,BG),
			new GuiElement(35,90,245,280,		"data/Menus/busted.png",null,BG),
			new GuiElement(35,370,80,80,		dieiconpath,null,THUMBNAIL),
			new GuiElement(35,395,100,64,		null,null,QUIT),
			new GuiElement(200,395,100,64,		null,null,SHOP),
			new GuiElement(120,400,50,50,		"data/Menus/star.png",null,STAR),
			new GuiElement(131,375,24,24,		"data/Menus/coin.png",null, COIN),
			new GuiElement(136,395,64,64,		null,null,AGAIN),
	};
	GuiElement[] TrophyGuiElements = {
	};
	String cap = "Pause";
	boolean do_tophies = false;
	boolean backfromtrophies = false;
	int last_click = -1;
	/**
	 * Number of draws left during which is_clicked ignores input. It is set to 10 when leaving the
	 * trophy view and lowered by one on each draw.
	 */
	short cntdwn = 0;
	/**
	 * Vertical input delta, sampled at the start of each draw and shared statically.
	 */
	static public float deltay;
	/**
	 * Alpha ramps for the two views; each draw raises them until they reach 1.0.
	 */
	float	fadetotrohy = 0.0f;
	float	fadebacktodiedlg = 0.0f;
	
	DieDialog() {
		for(int i = 0; i < GuiElements.length;i++) {
			if(GuiElements[i].path != null) {
				GuiElements[i].load();
			}
		}
		for(int i = 0; i < TrophyGuiElements.length;i++) {
			if(TrophyGuiElements[i].path != null) {
				TrophyGuiElements[i].load();
			}
		}
		// Runs once here so that perk upgrade elements already show the textures for the current
		// perk levels.
		update();
	}
	
	void draw(SpriteBatch batch, float opacity) {
		deltay = Gdx.input.getDeltaY();
		// Return fade in steps of 0.25 gives alpha 0.25, 0.5, 0.75 and 1.0 over four draws; from
		// the fifth draw on, the caller's opacity applies.
		if(fadebacktodiedlg < 1.0f) {
			fadebacktodiedlg += 0.25f;
			batch.setColor(1, 1, 1, fadebacktodiedlg);
		}
		else {
			batch.setColor(1, 1, 1, opacity);
		}
		if(!do_tophies) {
			for(int i = 0; i < GuiElements.length;i++) {
				GuiElements[i].draw(batch);
			}
		}
		else {
			// The trophy fade adds 0.05 per draw, about 20 draws in all, and overrides the colour
			// set above while it runs.
			if(fadetotrohy < 1.0f) {
				fadetotrohy += 0.05f;
				batch.setColor(1, 1, 1, fadetotrohy);
			}
			for(int i = 0; i < TrophyGuiElements.length;i++) {
				if(TrophyGuiElements[i].path != null) {
					TrophyGuiElements[i].draw(batch);
				}
			}			
		}
		
		// Counting down here ties the click lockout to frames drawn rather than to elapsed time.
		if(cntdwn > 0) {
			cntdwn--;
		}
	}
	int is_clicked(int x, int y )	{
		if(cntdwn > 0) {
			return -1;
		}
		if(!do_tophies) {
			// Back-to-front scan: the last matching non-BG element wins. A BG hit is passed over,
			// so elements beneath it can still be found.
			for(int i = GuiElements.length-1; i >= 0 ;i--) {
				if(GuiElements[i].is_clicked(x, y) != -1 && GuiElements[i].id != BG) {
					// TROPHY flips into the trophy view and restarts its fade. It returns -1, so
					// the caller sees no action.
					if(GuiElements[i].is_clicked(x, y) == TROPHY) {
						do_tophies = !do_tophies;
						fadetotrohy = 0.0f;
						last_click = TROPHY;
						return -1;
					}
					last_click = GuiElements[i].is_clicked(x, y);
					return last_click;
				}
			}
		}
		else {
			for(int i = TrophyGuiElements.length-1; i >= 0 ;i--) {
				if(TrophyGuiElements[i].is_clicked(x, y) != -1 && GuiElements[i].id != BG) {
					// AGAIN from the trophy view returns to the main list, restarts the return
					// fade and blocks clicks for the next 10 draws.
					if(TrophyGuiElements[i].is_clicked(x, y) == AGAIN) {
						do_tophies = !do_tophies;
						backfromtrophies = true;
						last_click = AGAIN;
						cntdwn = 10;
						fadebacktodiedlg = 0.0f;
						return -1;
					}
					last_click = TrophyGuiElements[i].is_clicked(x, y);
					return last_click;
				}
			}
		}
		
		return -1;
	}
	/**
	 * For each perk upgrade element whose perk is owned, swaps in the texture numbered by that
	 * perk's level; for example, lucky_catfish_level 3 loads data/Menus/altupgradebutton3.png.
	 * Elements for perks not owned keep their current texture.
	 */
	void update() {
		for(int i = 0; i < GuiElements.length;i++) {
			if(GuiElements[i].id == PERK1UPGRADE) {
				if(Globals.has_lucky_catfish) {
					if(GuiElements[i].texture != null) {
						// The old texture is disposed first because a Texture holds native GPU
						// memory that garbage collection does not free.
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.lucky_catfish_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK2UPGRADE) {
				if(Globals.has_mightyworm) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.mightyworm_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK3UPGRADE) {
				if(Globals.has_bottomfeeder) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.bottomfeeder_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK4UPGRADE) {
				if(Globals.has_slippery) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.slippery_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK5UPGRADE) {
				if(Globals.has_coingreed) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.coingreed_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK6UPGRADE) {
				if(Globals.has_stargreed) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.stargreed_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK7UPGRADE) {
				if(Globals.has_waterbomb) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.waterbomb_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			else if(GuiElements[i].id == PERK8UPGRADE) {
				if(Globals.has_treasurehunter) {
					if(GuiElements[i].texture != null) {
						GuiElements[i].texture.dispose();
					}
					GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/altupgradebutton"+Globals.treasurehunter_level+".png"));
					GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
				}
			}
			
		}
	}
	void set_caption(String caption) {
		cap = caption;
	}
	
	/**
	 * Replaces the THUMBNAIL texture with the image at path, then picks the scroll overlay. A path
	 * containing icopause.png swaps the busted.png element to diedialogscroll_blank.png, and any
	 * other path restores busted.png. The element's path field keeps busted.png, so the
	 * contains("bust") test still finds it on later calls. The THUMBNAIL texture must already be
	 * loaded, since it is disposed without a null check.
	 */
	void set_thumbnail(String path) {
		for(int i = 0; i < GuiElements.length;i++) {
			if(GuiElements[i].id == THUMBNAIL) {
				GuiElements[i].texture.dispose();
				GuiElements[i].texture = new Texture(Gdx.files.internal(path));
				GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
			}
		}
		if(path.contains("icopause.png")) {
			for(int i = 0; i < GuiElements.length;i++) {
				if(GuiElements[i].id == BG) {
					if(GuiElements[i].path.contains("bust")) {
						GuiElements[i].texture.dispose();
						GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/diedialogscroll_blank.png"));
						GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
					}
				}
			}
		}
		else {
			for(int i = 0; i < GuiElements.length;i++) {
				if(GuiElements[i].id == BG) {
					if(GuiElements[i].path.contains("bust")) {
						GuiElements[i].texture.dispose();
						GuiElements[i].texture = new Texture(Gdx.files.internal("data/Menus/busted.png"));
						GuiElements[i].texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
					}
				}
			}			
		}
	}
}
