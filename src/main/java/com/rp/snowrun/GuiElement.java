/*
 * Draws and hit-tests one menu widget, a rectangle whose x, y, width and height are multiplied by
 * its own RealPos xfactor and yfactor on screen. load() must run before draw(), since draw uses
 * the textures and font created there. draw() picks what to render from the numeric id, reading
 * perk, trophy, distance and coin values from Globals. Ids in the scrolling ranges follow a
 * vscroll offset driven by DieDialog.deltay while the screen is touched. is_clicked() turns a
 * touch point into this element's id or -1, using the same vscroll offset.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class GuiElement {

	/**
	 * draw tests ranges of these numbers (1 to 8, 11 to 27 and 39 to 50) to decide scrolling, so
	 * renumbering a constant can move it into or out of the scrolling list.
	 */
	public static int BG = 0;
	public static int PERK1 = 1;
	public static int PERK2 = 2;
	public static int PERK3 = 3;
	public static int PERK4 = 4;
	public static int PERK5 = 5;
	public static int PERK6 = 6;
	public static int PERK7 = 7;
	public static int PERK8 = 8;
	public static int QUIT = 9;
	public static int SHOP = 10;
	public static int PERK1UPGRADE = 11;
	public static int PERK2UPGRADE = 12;
	public static int PERK3UPGRADE = 13;
	public static int PERK4UPGRADE = 14;
	public static int PERK5UPGRADE = 15;
	public static int PERK6UPGRADE = 16;
	public static int PERK7UPGRADE = 17;
	public static int PERK8UPGRADE = 18;
	public static int ENDBAR = 19;
	public static int PERK1GREENSHIT = 21;
	public static int PERK2GREENSHIT = 22;
	public static int PERK3GREENSHIT = 23;
	public static int PERK4GREENSHIT = 24;
	public static int PERK5GREENSHIT = 25;
	public static int PERK6GREENSHIT = 26;
	public static int PERK7GREENSHIT = 27;	
	public static int THUMBNAIL = 28;	
	public static int TROPHY = 29;
	public static int TROPHY1ICON = 30;
	public static int TROPHY2ICON = 31;
	public static int TROPHY3ICON = 32;
	public static int TROPHY4ICON = 33;
	public static int TROPHY5ICON = 34;
	public static int TROPHY6ICON = 35;
	public static int SHAREFB = 36;
	public static int STAR = 37;	
	public static int COIN = 38;		
	public static int PERK1INFO = 39;
	public static int PERK2INFO = 40;
	public static int PERK3INFO = 41;
	public static int PERK4INFO = 42;
	public static int PERK5INFO = 43;
	public static int PERK6INFO = 44;
	public static int PERK7INFO = 45;
	public static int PERK8INFO = 46;
	public static int PERK8GREENSHIT = 50;
	public static int AGAIN = 100;
	
	BitmapFont font;
	
	Texture texture;
	/**
	 * This texture holds the empty pip in the GREENSHIT pip rows. For other ids it is still loaded
	 * when offpath is set, and it decides how is_clicked reads the y coordinate.
	 */
	Texture off;
	Texture selection;
	boolean clicked = false;
	float x, y, width, height;
	/**
	 * This offset builds up from DieDialog.deltay while the screen is touched. draw adds it to y
	 * for one frame and subtracts it again, and is_clicked puts it into the hit box.
	 */
	int vscroll = 0;
	float oldy = 0;
	int id;
	String path;
	String offpath;
	RealPos rp;
	SpriteBatch savedbatch;
	
	GuiElement(float _x, float _y, float w, float h, String _path, String _offpath, int _id) {
		x = _x;
		y = _y;
		width = w;
		height = h;
		path = _path;
		offpath = _offpath;
		id = _id;
		// Each element owns its own RealPos, set up with 320 by 480 metrics. Its xfactor and
		// yfactor scale every drawn rectangle, and its rX and rY convert touch coordinates.
		rp = new RealPos();
		rp.setScreenMetrics(320, 480);
	}
	
	/**
	 * Each call creates new Texture and BitmapFont objects. The font and selection textures are
	 * loaded for every element, even when path and offpath are null. Linear filtering keeps scaled
	 * drawing smooth.
	 */
	void load() {
		if (path!=null){
			texture = new Texture(Gdx.files.internal(path));
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		if (offpath!=null){
			off = new Texture(Gdx.files.internal(offpath));
			off.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffymedium.fnt"),
				Gdx.files.internal("data/Fonts/babykruffymedium.png"), false);
		selection = new Texture(Gdx.files.internal("data/Menus/select.png"));
		selection.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	void draw(SpriteBatch batch) {


		// Only scrolling ids take part. While touched, vscroll moves against deltay; if that step
		// leaves 0 to 256, the same step is added back. For example, vscroll 250 with deltay -10
		// gives 260, which is reverted to 250.
		if((id > 0 && id < 9) || (id > 10 && id < 28)|| (id >38 && id < 51)){
		if (Gdx.input.isTouched()) {
				vscroll -= DieDialog.deltay;
			}
			if(vscroll > 256 || vscroll < 0){
				vscroll += DieDialog.deltay;
			}
				// Culls the element when its scrolled y is below 43 or above screen height divided
				// by 1.5 times yfactor. For example, that limit is 320 for a 480-pixel screen with
				// yfactor 1. Returning here is fine because y has not been shifted yet.
				if(y + vscroll < 43 || y +vscroll > Gdx.graphics.getHeight() / (1.5 * rp.yfactor) ) return;
				// Ids from 38 up, except PERK8GREENSHIT, are culled by their scrolled position but
				// drawn at their unscrolled y. All other scrolling ids are shifted by vscroll for
				// this frame.
				if(id >=38 && id != PERK8GREENSHIT)
					;
				else y += vscroll;
		}
		if(path != null){
	
		if (id == PERK1 || id == PERK2 || id == PERK3 || id == PERK4 || id == PERK5
				|| id == PERK6 || id == PERK7 || id == PERK8 ) {
			// perk buttons draw nothing themselves
		}
		else if(id == PERK1GREENSHIT){
			// Each pip row draws five empty pips 20 units apart, then draws filled pips over them
			// up to the perk's level, but only if the perk is owned. For example, owned level 3
			// fills x, x+20 and x+40. The row ids do not follow field order: PERK1GREENSHIT shows
			// lucky_catfish and PERK2GREENSHIT shows mightyworm.
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.lucky_catfish_level; i++) {
				if(Globals.has_lucky_catfish)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK2GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.mightyworm_level; i++) {
				if(Globals.has_mightyworm)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK3GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.bottomfeeder_level; i++) {
				if(Globals.has_bottomfeeder)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK4GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.slippery_level; i++) {
				if(Globals.has_slippery)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK5GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.coingreed_level; i++) {
				if(Globals.has_coingreed)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK6GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.stargreed_level; i++) {
				if(Globals.has_stargreed)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK7GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.waterbomb_level; i++) {
				if(Globals.has_waterbomb)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == PERK8GREENSHIT){
			for (int i = 0; i < 5; i++) {
				batch.draw(off, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
			for (int i = 0; i < Globals.treasurehunter_level; i++) {
				if(Globals.has_treasurehunter)
					batch.draw(texture, (x + i * 20) * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			}
		}else if(id == TROPHY1ICON){
			// A locked trophy is drawn tinted to a quarter brightness. The tint stays on the batch
			// for every later draw, so it is reset to white straight after.
			if(!Globals.ep1trophy1)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == TROPHY2ICON){
			if(!Globals.ep1trophy2)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == TROPHY3ICON){
			if(!Globals.ep1trophy3)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == TROPHY4ICON){
			if(!Globals.ep1trophy4)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == TROPHY5ICON){
			if(!Globals.ep1trophy5)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == TROPHY6ICON){
			if(!Globals.ep1trophy6)batch.setColor(0.25f,0.25f,0.25f,1.f);
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			batch.setColor(1.f,1.f,1.f,1.f);
		}else if(id == STAR){
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			// The STAR element is labelled with the selected episode's distance. The text starts
			// at the icon's right edge, two thirds of the way up its height.
			if(Globals.current_selected_episode ==1)font.draw(batch, ": "+Globals.ep1_distance, rp.xfactor * (x + width), rp.yfactor * (y + (height/1.5f)));
			else if(Globals.current_selected_episode ==2)font.draw(batch, ": "+Globals.ep2_distance, rp.xfactor * (x + width), rp.yfactor * (y + (height/1.5f)));

			else if(Globals.current_selected_episode ==3)font.draw(batch, ": "+Globals.ep3_distance, rp.xfactor * (x + width), rp.yfactor * (y + (height/1.5f)));

		}else if(id == COIN){
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
			// The COIN element shows the selected episode's total coin count with an x prefix. The
			// text is placed at the icon's right edge and top.
			if(Globals.current_selected_episode ==1)font.draw(batch, "x"+Globals.ep1_coin_total_count, rp.xfactor * (x + width), rp.yfactor * (y + (height)));
			else if(Globals.current_selected_episode ==2)font.draw(batch, "x"+Globals.ep2_coin_total_count, rp.xfactor * (x + width), rp.yfactor * (y + (height)));

			else if(Globals.current_selected_episode ==3)font.draw(batch, "x"+Globals.ep3_coin_total_count, rp.xfactor * (x + width), rp.yfactor * (y + (height)));

		}
		else
			batch.draw(texture, x * rp.xfactor, y * rp.yfactor, width * rp.xfactor, height * rp.yfactor);
		savedbatch = batch;
		}
		// Undoes the y shift from above, so y keeps its layout value across frames. The condition
		// matches exactly the shifted ids: scrolling ids below 38, plus PERK8GREENSHIT.
		if(((id > 0 && id < 9) || (id > 10 && id < 28)|| (id >38 && id < 51)) && (id < 38 || id == PERK8GREENSHIT))
		y -=vscroll;
	}

	/**
	 * Returns id only when the converted touch point lies strictly inside the rectangle, and -1
	 * otherwise. A touch with any vertical drag delta counts as a scroll, not a click.
	 */
	int is_clicked(int xp, int yp) {
		int rX, rY;
		if (Gdx.input.getDeltaY() == 0) {
			Gdx.app.log("CLCIKED", xp+" "+yp);
			rX = rp.rX(xp);
			// Elements with neither texture path take yp as given. Textured elements flip it
			// against the screen height first, so the two kinds compare against different y
			// origins.
			if (path == null && offpath == null){
				rY = rp.rY(yp);
				}
			else{
				rY = rp.rY(Gdx.graphics.getHeight() - yp);
			}
			if (path == null && offpath == null) {
				if (rX * rp.xfactor <= x * rp.xfactor || rX * rp.xfactor >= (x + width) * rp.xfactor
						|| rY * rp.yfactor <= (y-vscroll) * rp.yfactor || rY * rp.yfactor >= (y -vscroll + height) * rp.yfactor)
					return -1;
			}
			else {
				
				// The textured hit box is moved up by vscroll, while the untextured one above is
				// moved down by it.
				if (rX * rp.xfactor <= x * rp.xfactor || rX * rp.xfactor >= (x + width) * rp.xfactor
						|| rY * rp.yfactor <= (y+vscroll) * rp.yfactor || rY * rp.yfactor >= (y + vscroll + height) * rp.yfactor)
					return -1;
			}
		} else
			return -1;
		return id;
	}
}
