/*
 * Draws a message box and hit-tests touches on its buttons. The constructor loads both background
 * textures and a font chosen by text length. draw paints the background, the wrapped text and an
 * optional picture set by setImage. The check methods test touches against fixed OK and Cancel
 * rectangles, and the okcancel flag picks both the background and which rectangles apply. dispose
 * releases both textures, the font and any image.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AlertDialog {

	String text;
	boolean okcancel; // true if both OK and Cancel are shown
	BitmapFont font;
	Texture alertok;
	Texture alertcancelok;
	
	int imgx,imgy,imgw,imgh;
	RealPos rp = new RealPos();
	RealPos2 rp2 = new RealPos2();
	
	
	AlertDialog(String txt, boolean ok_can)
	{
		
		alertok = new Texture(Gdx.files.internal("data/Menus/allertdialog_ok_v.png"));
		alertok.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		alertcancelok = new Texture(Gdx.files.internal("data/Menus/allertdialog_ok_cancel_v.png"));
		alertcancelok.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Texts under 80 characters get the white font drawn at 0.45 scale, while 80 or more use
		// the small font at full scale, so a 79-character message and an 80-character one look
		// quite different.
		if (txt.length() < 80)
		{
			font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffywhite.fnt"),Gdx.files.internal("data/Fonts/babykruffywhite.png"),false);
		}
		else
		{
			font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffysmall.fnt"),Gdx.files.internal("data/Fonts/babykruffysmall.png"),false);
		}
		
		rp.setScreenMetrics(320,480);
		rp2.setScreenMetrics(320,480,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		text = txt;
		okcancel = ok_can;	
	}
	
	void draw(SpriteBatch xb)
	{
		
		// getWidth() is an int, so the divisions by 12 and 6 truncate: a 480-pixel-wide screen
		// gives x 40 and width 400, centring the box. The two-button variant starts lower, at
		// height/20 instead of height/12.
		if (!okcancel)
			xb.draw(alertok,Gdx.graphics.getWidth()/12,Gdx.graphics.getHeight()/12,Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/6,Gdx.graphics.getHeight()/1.05f);
		else
			xb.draw(alertcancelok,Gdx.graphics.getWidth()/12,Gdx.graphics.getHeight()/20,Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/6,Gdx.graphics.getHeight()/1.05f);
			
		
		if (text.length() < 80)
		{
		font.setScale(0.45f*rp.xfactor, 0.45f*rp.yfactor);
		}
		else
		{
			font.setScale(rp.xfactor, rp.yfactor);
		}
		
		if (image != null)
		{
			
			// Wrap width is the screen width minus width/3.5, about 343 pixels on a 480-wide
			// screen, and the text's top is raised by imgh scaled by rp.yfactor.
			font.drawWrapped(xb, text,imgx*rp.xfactor,Gdx.graphics.getHeight()-imgy*rp.yfactor + imgh*rp.yfactor,Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/3.5f);
			// draw image
			xb.draw(image,Gdx.graphics.getWidth()/1.5f-imgw*rp.xfactor,imgy*rp.yfactor,128*rp.xfactor,128*rp.yfactor);

		}
		else
		{
			font.drawWrapped(xb, text,50*rp.xfactor,300*rp.yfactor,Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/3.5f);
		} 
	}
	
	
	boolean checkOkClicked(int x, int y)
	{
		if (!okcancel)
		{
			float xv = 214*rp.xfactor;
			float yv = 240*rp.yfactor;
			float xv2 = 260*rp.xfactor;
			float yv2 = 280*rp.yfactor; // this is bottom right of touch area
			// Both sides carry the same factor, so with a positive rp.xfactor this is 214 < x <
			// 260 and 240 < y < 280, with the edges excluded.
			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		else return false;	
		}
		else
		{
			float xv = 390*rp.xfactor;
			float yv = 240*rp.yfactor;
			float xv2 = 422*rp.xfactor;
			float yv2 = 280*rp.yfactor; // this is bottom right of touch area
			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		else return false;	
		}
	}
	
	boolean checkCancelClicked(int x, int y)
	{
		if (okcancel)
		{
			float xv = 74*rp.xfactor;
			float yv = 240*rp.yfactor;
			float xv2 = 100*rp.xfactor;
			float yv2 = 280*rp.yfactor; // this is bottom right of touch area
			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		else return false;	
		}	
	// Single-button dialogs have no Cancel area, so any touch misses.
	return false;
	}
	
	boolean alt_checkOkClicked(int real_x, int real_y)
	{
		// Raw touch coordinates pass through rp.rX and rp.rY first, and these rectangles (y from
		// 380 to 420 or 425) differ from the ones in checkOkClicked.
		int x = rp.rX(real_x);
		int y = rp.rY(real_y);
		if (!okcancel)
		{
			float xv = 130*rp.xfactor;
			float yv = 380*rp.yfactor;
			float xv2 = 180*rp.xfactor;
			float yv2 = 420*rp.yfactor; // this is bottom right of touch area
		
			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		else return false;	
		}
		else
		{
			float xv = 227*rp.xfactor;
			float yv = 380*rp.yfactor;
			float xv2 = 290*rp.xfactor;
			float yv2 = 425*rp.yfactor; // this is bottom right of touch area

			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		else return false;	
		}
	}
	
	boolean alt_checkCancelClicked(int real_x, int real_y)
	{
		int x = rp.rX(real_x);
		int y = rp.rY(real_y);
		if (okcancel)
		{
			float xv = 43*rp.xfactor;
			float yv = 380*rp.yfactor;
			float xv2 = 100*rp.xfactor;
			float yv2 = 420*rp.yfactor; // this is bottom right of touch area
		
			if (x*rp.xfactor > xv && x*rp.xfactor < xv2 && y*rp.yfactor > yv && y*rp.yfactor < yv2)
			return true;
		}	
		// This is reached on every miss, including when no Cancel button is shown, and logs the
		// converted coordinates.
		Gdx.app.log("XYPOS","X,Y = "+x+","+y);
		return false;
	}

	void dispose()
	{
		alertok.dispose();
		alertcancelok.dispose();
		font.dispose();
		if (image != null)
			image.dispose();
	}

	Texture image = null;
	void setImage(int x, int y, int w, int h, String file)
	{
		// Disposing the previous image first keeps repeated calls from leaving the old texture
		// allocated.
		if (image != null)
			image.dispose();
		image = new Texture(Gdx.files.internal(file));
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imgx = x;
		imgy = y;
		imgw = w;
		imgh = h;
	}

}
