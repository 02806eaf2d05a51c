package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public final class Minds {

	/**
	 * Holds the scene's textures, sounds, dialogs and per-frame display state, and sets them up
	 * when the scene is created.
	 */
	class SceneMind implements Mind
	{
		Scene currscene;
		ShopDialog shopdlg;
		DieDialog ddlg;
		Timer deathtimer;
		
		AlertDialog nocoins;
		AlertDialog perkinfo;
		AlertDialog quitdlg;

		GizmoGame game;
		Engine gamescreen;

		float baseline_accelerometer;
		BitmapFont bigfont;
		BitmapFont smallfont;
		Texture blast_button;
		Sound boom;
		Sound comrade;
		Sound helpme;
		Music theme;
		Texture coin;
		Texture danger;
		Texture guage_bottom;
		Texture guage_max;
		Texture guage_mid;
		Texture guage_top;
		Texture paused;
		Texture pauze;
		Texture perk1icon;
		Texture perk2icon;
		Texture perk3icon;
		Texture perk4icon;
		Texture perk5icon;
		Texture perk6icon;
		Texture perk7icon;
		Texture perk8icon;
		Texture play;
		Texture radar_alert;
		Texture radar_beam;
		Texture radar_fine;
		Texture shakebottom;
		Texture shakemid;
		Texture shaketop;
		Texture sharkicon;
		Texture star;
		Texture starfade;
		Sprite starfadesprite;
		Texture tapblast;
		int curr_h;
		int curr_w;
		
		/**
		 * Together with guagemaxadder, a value stepped by 0.1 at a time.
		 */
		float guagemaxcolor=0.0f;
		float guagemaxadder=.1f;
		
		float perkicon_x=0.f;
		float coinscale=0.f;
		
		float prize_y=0.f;

		boolean show_alertdlg=false;
		boolean show_quitdlg=false;
		boolean show_perkinfo=false;
		boolean show_shop=false;
		boolean doonce=true;
		boolean accelerometer_present=false;
		boolean playonce1=false;
		boolean changethumb=true;
		boolean dostarfade=true;
		boolean dunce=false;

		float tutfade=0.f;
		float radar_angle=0.f;
		int showtutcnt=0;
		RealPos rp = new RealPos();
		short ignore=0;

		private OrthographicCamera camera2d;
		private SpriteBatch hudbatch;




		@Override
		public Mind newMind() {
			return new SceneMind();
		}

		@Override
		public void onCreate(Scene scene, Engine gs,Prop me, int id) 
		{
			
			gamescreen=gs;
			
			currscene=scene;
			
			// Clears any input receiver left from a previous scene so this scene starts with none.
			scene.setInputReceiver(null);
			
			ddlg = new DieDialog();
			
			nocoins = new AlertDialog("You don't have enough coins to buy this. Do you want some more coins?",true);
			quitdlg = new AlertDialog("Are you sure you want to quit and return to the main menu?",true);
			quitdlg.setImage(50, 300, 128, 128, "data/Menus/quiticon.png");
			// False here, unlike the other two dialogs, so this one is built without the second
			// option they take.
			perkinfo = new AlertDialog("They say thousands of years ago deep in the Himalayas there lived a warrior Catfish that was nearly immortal. This amulet made in his image will ressurect a warrior where he perishes up to NINE times",false);
			
			shopdlg = new ShopDialog();
			
			
			deathtimer = new Timer();
			// Expiration is given as 1500, presumably milliseconds, assuming Timer counts in ms.
			deathtimer.setExpiration(1500);
			 
			
			
			accelerometer_present=Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer); 
			// Read once at creation, so the accelerometer's resting X tilt becomes the zero point;
			// later tilt readings can be measured against it. Taken even when no accelerometer is
			// present.
			baseline_accelerometer=Gdx.input.getAccelerometerX();

			comrade = Gdx.audio.newSound(Gdx.files.internal("data/Sound/comrade.mp3"));
			helpme = Gdx.audio.newSound(Gdx.files.internal("data/Sound/helpme.mp3"));
			paused = new Texture(Gdx.files.internal("data/Menus/icopause.png"));
			
			if(Globals.current_selected_episode==1)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/ponrmono.mp3"));
			else
			if(Globals.current_selected_episode==2)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/HKTHEME.mp3"));
			else
			if(Globals.current_selected_episode==3)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/APTHEME.mp3"));
			
			// Only episodes 1 to 3 assign theme; any other value of
			// Globals.current_selected_episode leaves it null and these calls throw.
			theme.setVolume(0.5f);
			theme.play();
			
			// Positions are mapped against a fixed 320 by 480 layout regardless of the real screen
			// size.
			rp.setScreenMetrics(320.f,480.f);
			
		}
		float dangerfade=0.f;
		float ddlgfade=0.f;
		
		int click=0;
		
		float prize_fade=1.f;
		float fadezoom=0.f;
		
		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) 
		{
		
			
		}

		@Override
		public void onDestroy(Prop me) 
		{ 

		}

		@Override
		public String onGetDescriptor() {
			// Descriptor by which the engine matches this mind; the value applies it to every
			// scene.
			return ".ALLSCENES";
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

		}

		
	}


}
