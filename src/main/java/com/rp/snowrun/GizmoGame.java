/*
 * Holds one instance of every screen, built when the game object is constructed, plus the OSLink
 * that screens use for saved values. In normal runs create() shows the logo screen, or the game
 * screen directly in level-tester mode. With isMTSExporter set, it instead converts the OBJ files
 * of one directory and exits.
 */
package com.rp.snowrun;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class GizmoGame extends Game implements ApplicationListener 
{
	Screen current_screen;
	MainMenuScreenV mainmenu = new MainMenuScreenV(this);
	EpisodeSelectScreenV episodeselect = new EpisodeSelectScreenV(this);
	LevelSelectScreenV levelselect = new LevelSelectScreenV(this);
	LogoScreenV logoscreen = new LogoScreenV(this);
	Engine gamescreen = new Engine(this);
	MTELogoScreenV mtelogoscreen = new MTELogoScreenV(this);
	
	/**
	 * When true, create() runs the exporter path and never shows a screen.
	 */
	boolean isMTSExporter = false;
	
	OSLink link;
	public GizmoGame(OSLink link)
	{
		this.link = link;
	}
	
	@Override
	public void create() 
	{
		if (isMTSExporter)
		{
			Loader loader = new Loader();
			String lastdirpath = Gdx.files.absolute("C:/MTS/last.dir").readString();
			// files is listed once and reused by the second loop, which therefore sees the
			// original OBJ files but not the conversion's output.
			FileHandle[] files = Gdx.files.absolute(lastdirpath).list();
			 
			// keep only the OBJ and TXT source files
			for(int i = 0; i < files.length; i++)
			{
				if(!files[i].extension().equalsIgnoreCase("OBJ") && !files[i].extension().equalsIgnoreCase("TXT"))
				{
					files[i].delete();
					Gdx.app.log("DEL", "Deleted file " + files[i].name());
				}
				else 
				{
					Gdx.app.log("EXT", files[i].extension());
				}
			}
			// convert objs to mtsdata
			try 
			{
				loader.convertObjToMTS(lastdirpath, false, true);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				// the sources stay when the conversion fails
				Gdx.app.exit();
				return;
			}
			 
			// clean up files again
			for(int i = 0; i < files.length; i++)
			{
				// On this pass the OBJ sources are deleted and the TXT files are kept.
				if(!files[i].extension().equalsIgnoreCase("MTS") && !files[i].extension().equalsIgnoreCase("TXT"))
				{
					files[i].delete();
				}
				else 
				{
					Gdx.app.log("EXT", files[i].extension());
				}
			}
			
			Gdx.app.exit();
		}
		else
		{
			current_screen = logoscreen;
			if (Globals.is_level_tester)
			{
				current_screen = gamescreen;
			}
			setScreen(current_screen);
		}
	}
	
	@Override
	public void dispose() 
	{
		// These calls reach the screen that is showing; in exporter mode there is none.
		if (getScreen() != null) getScreen().dispose();
	}
	
	@Override
	public void resize(int width, int height) 
	{
		super.resize(width, height);
	}
	
	@Override
	public void pause() 
	{
		super.pause();
	}
	
	@Override
	public void resume() 
	{
		// Forwards only to the game screen instead of calling super.resume(), so no other screen's
		// resume() is called from here.
		gamescreen.resume();
		Gdx.app.log("MTSLOG", "resume called on game");
	}


}
