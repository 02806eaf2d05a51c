package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public final class Minds {

	// data
	
	Texture prize_1star;
	Texture prize_2star;
	Texture prize_1000coins;
	Texture prize_250coins;
	Texture prize_jackpot;
	Texture EpisodeUnlocked;
	Texture SwipeLeftTex;
	Texture SwipeRightTex;
	Texture SwipeUpTex;
	Texture SwipeDownTex;

	boolean moving_left = false;
	boolean moving_right = false;
	boolean moving_up = false;
	boolean moving_down = false;
	boolean move = false;
	boolean show_dialog = false;
	boolean die = false;
	boolean show_perk1 = false;
	boolean show_perk4 = false;
	
	boolean show_perk = false;
	
	int currframe= 0;
	String deathiconpath = "data/Menus/icopause.png";

	// Scene scripts

	class SharkMind implements Mind
	{
		Sound bitesound;
		Sound aw;
		Sound come;
		Sound leak;
		Scene currscene = null;
		boolean bite;
		boolean jump;
		KeyframedModelFast shark_full;
		KeyframedModelFast shark_half;
		Prop gizmoprop;
		Prop meprop;
		float xp;
		float zp;

		static final int SharkSwimAnimStart = 0;
		static final int SharkSwimAnimStop = 16;
		static final int SharkBiteAnimStart = 16;
		static final int SharkBiteAnimStop = 30;
		
		Texture RunFrames[]= new Texture[18];

		short cnt=0;
		boolean flipy=true;
		boolean ponce = false;
		boolean pince = false;
		
		float jumpadd=0;
		
		public SharkMind(){
			bite = false;
			jump = false;
		}
		
		@Override
		public Mind newMind()
		{
			return new SharkMind();
		}
		
		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {
			
		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {
			currscene = scene;
			me.no_culling = true;
			me.fastmodel.setAnimationByIndex(0);
			bitesound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/sharkbite.mp3"));			
			leak = Gdx.audio.newSound(Gdx.files.internal("data/Sound/leak.mp3"));	
			come = Gdx.audio.newSound(Gdx.files.internal("data/Sound/come.mp3"));
			aw = Gdx.audio.newSound(Gdx.files.internal("data/Sound/aw.mp3"));
			shark_full = me.fastmodel;
			RunFrames[0] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0001.png"), false);
			RunFrames[0].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[1] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0003.png"), false);
			RunFrames[1].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[2] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0005.png"), false);
			RunFrames[2].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[3] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0007.png"), false);
			RunFrames[3].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[4] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0009.png"), false);
			RunFrames[4].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[5] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0011.png"), false);
			RunFrames[5].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[6] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0013.png"), false);
			RunFrames[6].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[7] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0015.png"), false);
			RunFrames[7].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[8] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0017.png"), false);
			RunFrames[8].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[9] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0019.png"), false);
			RunFrames[9].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[10] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0021.png"), false);
			RunFrames[10].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[11] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0023.png"), false);
			RunFrames[11].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[12] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0025.png"), false);
			RunFrames[12].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[13] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0027.png"), false);
			RunFrames[13].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			RunFrames[14] = new Texture(Gdx.files.internal("data/Textures/FBIRUN_0029.png"), false);
			RunFrames[14].setFilter(TextureFilter.Linear, TextureFilter.Linear);	
			// Slot 15 is left empty on purpose. The run loop in onRender wraps before reaching it,
			// and only slot 16 is used outside that loop.
			RunFrames[16] = new Texture(Gdx.files.internal("data/Textures/FBIARREST_0001.png"), false);
			RunFrames[16].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			me.is_hard = false;
		}

		@Override
		public void onDestroy(Prop me) {
		}

		@Override
		public String onGetDescriptor() {
			return "REF_SHARK";
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			// Trigger 256 only plays the two sounds and does not start a bite. Every other value
			// starts the bite, and 1 also sets jump.
			if (trigger == 256)
			{
				aw.play();
				come.play(1);
			}
			else
			{
			bite = true;
			// The animation is jumped to frame 16, where the bite range starts
			// (SharkBiteAnimStart). This assumes meprop was set in onSceneLoaded before any
			// trigger arrives; otherwise it is null here.
			meprop.anim_time = 16 * meprop.animation.frameDuration;
         	gizmoprop = from;
         	
         	if (trigger == 1)
         	{
         		jump = true;
         	}
         	
			// ponce lets the sound play once per bite. It is cleared only in onReset, so later
			// triggers stay silent until the scene resets.
			if (!Globals.mute && !ponce)
			{
				if (flipy)
					leak.play(1.0f);
				else
         			bitesound.play(1.0f);
				
				// The two sounds take turns, one per bite, but flipy is not reset in onReset, so
				// the order carries across resets.
				flipy = !flipy;
			
				ponce = true;
			}
			}
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			// currframe is never advanced in the shown code, so it stays 0 unless set elsewhere;
			// the reset at 15 keeps it inside the 15 loaded run frames, indices 0 to 14.
			if (currframe >=15) currframe = 0;
			
			if (jump || bite){
				// draw the arrest frame
				currframe = 16;
				gl.glEnable(GL10.GL_BLEND);
				RunFrames[currframe].bind();
         		me.fastmodel.render();
				gl.glDisable(GL10.GL_BLEND);
         		}
			else
			{
				gl.glEnable(GL10.GL_BLEND);
				// While running, the sprite is drawn at 60% opacity. The colour is restored to
				// opaque afterwards so later draws are not tinted.
				gl.glColor4f(1f, 1f, 1f, 0.6f);
				RunFrames[currframe].bind();
         		me.fastmodel.render();
         		gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glDisable(GL10.GL_BLEND);

			}
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			meprop = me;
		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			if (bite) 
         	{
				// jumpadd starts at 0 and only decreases, so this test always passes. With delta
				// 1/60, jumpadd drops by 2.5 each frame.
				if (jumpadd < 5.0)
         		{
					jumpadd -= 150*delta;
         		}  	

				// The shark moves only for the first 11 updates of a bite. After that xp and zp
				// stay frozen at the last position. cnt is a short and keeps counting, so after
				// 32767 updates it wraps to a negative value and movement would start again.
				if (cnt < 11){				
					// jumpadd is negative, so subtracting a quarter of it moves x in the positive
					// direction, and the step grows each frame. For example, jumpadd -5 gives x +=
					// 1.25.
					me.position.x   -=  jumpadd/4;
					zp = me.position.z;
					xp = me.position.x;
				}
	      		cnt++;
				// The translate uses the frozen xp with a fixed z offset of 15. zp is recorded but
				// not used here.
				gl.glTranslatef(xp, me.position.y, (me.position.z+15));			
				// These are shared flags on the outer class. Setting die also makes
				// SceneMind.onFling ignore swipes.
				die = true;
				deathiconpath = "data/Menus/icopausesharkbait.png";
				show_dialog = true;
				
         	}
         	else
         	{
         		gl.glTranslatef(me.position.x, me.position.y, me.position.z);			
         	}
		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public void onReset() {
			bite = false;
			jump = false;
			jumpadd = 0;
			cnt=0;
			ponce = false;
		}		
	}
	
	
	class ShoalAMind implements Mind
	{
		float x_trans=0f,x_scale=0.5f;
		float lr=1;
		boolean backwards = false;
		
		short cnt=0;
		
		public ShoalAMind(){
			
		}
		
		@Override
		public Mind newMind()
		{
			return new ShoalAMind();
		}
		
		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {
			
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {
			
		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {
			me.fastmodel.setAnimationByName(me.animation.name);
         				
		}

		@Override
		public void onDestroy(Prop me) {
			
		}

		@Override
		public String onGetDescriptor() {
			return "REF_SCNX_SHOALA";
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			me.texture.bind();
         	me.fastmodel.render();
         				
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			
		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			// play the animation back and forth
			if (!backwards){
	            // The animation turns around two frames before either end, so anim_time stays
	            // inside [0, totalDuration] even with a large delta.
	            if (me.anim_time >  me.animation.totalDuration-me.animation.frameDuration*2)
	               backwards=true;
			}
	         else 
	         {
	            if (me.anim_time < me.animation.frameDuration*2)
	               backwards = false;
	         }
			
			if (backwards)
            {
               me.anim_time -= delta;
            }
            else
            {
               me.anim_time+= delta;
            }
			// z moves at half the rate of x, so the shoal drifts diagonally.
			gl.glTranslatef(x_trans,0, x_trans/2);
		    // When lr is -1 the shoal is drawn turned 180 degrees about y, so it faces the way it
		    // moves. This is reapplied every frame because the matrix is rebuilt each time.
		    if (lr == -1) gl.glRotatef(180,0,1,0);
			// The scale follows anim_time, so the shoal grows and shrinks as the animation plays
			// forward and back. At anim_time 0 the scale would be 0 on x and y.
			gl.glScalef(me.anim_time/2,me.anim_time/2,1);

         	// Every 1000 updates lr flips sign and x_trans reverses direction. At 60 fps that is
         	// about 16.7 seconds per leg, drifting 1000 units each way.
         	if (cnt==1000){
         		gl.glRotatef(180,0,lr,0);
         		lr = -lr;
         		cnt=0;
         	}
		   	x_trans+= lr;
		   	
		   	cnt++;
		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public void onReset() {
			x_trans=0f;
			x_scale=0.5f;
			lr=1;
			cnt=0;
			backwards = false;
		}		
	}

	class SceneMind implements Mind
	{
	
		boolean show_alertdlg = false;
		boolean show_quitdlg = false;
		boolean show_perkinfo = false;
		boolean show_shop = false;
		
		boolean doonce=true;
		
		boolean accelerometer_present = false;
		
		BitmapFont smallfont, bigfont;
		
		boolean playonce1=false, changethumb = true;
		
		Scene currscene;
		Texture star;
		Texture starfade;
		Sprite starfadesprite;
		Texture tapblast;
		Texture coin;
		Texture pauze;
		Texture play;
		Texture danger;
		Texture guage_bottom;
		Texture guage_top;
		Texture guage_max;
		Texture guage_mid;
		Texture radar_fine;
		Texture radar_beam;
		Texture radar_alert;
		Texture sharkicon;
		Texture blast_button;
		Texture shakebottom;
		Texture shakemid;
		Texture shaketop;
		boolean dostarfade = true;
		
		float guagemaxcolor = 0.0f;
		float guagemaxadder = 0.1f;
		float dangerfade = 0f;
		float ddlgfade = 0f;
		float perkicon_x = 0f;
		float coinscale = 0f;
		float prize_y = 0f;
		float prize_fade = 1f;
		float fadezoom = 0f;
		float radar_angle=0f;
				
		private SpriteBatch hudbatch;
		private OrthographicCamera camera2d;
		int curr_w, curr_h;
		
		public SceneMind(){
			doonce = true;
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			Random rand = new Random();
			int r;
			
			currscene = scene;
			
			star = new Texture(Gdx.files.internal("data/Menus/star.png"));
			star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			coin = new Texture(Gdx.files.internal("data/Menus/coin.png"));
			coin.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pauze = new Texture(Gdx.files.internal("data/Menus/pauze.png")); 
			pauze.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			play = new Texture(Gdx.files.internal("data/Menus/play.png")); 
			play.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			danger = new Texture(Gdx.files.internal("data/Menus/dangerhud.png")); 
			danger.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			sharkicon = new Texture(Gdx.files.internal("data/Menus/sharkicon.png")); 
			sharkicon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			guage_bottom = new Texture(Gdx.files.internal("data/Menus/guage_bottom.png")); 
			guage_bottom.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			guage_top = new Texture(Gdx.files.internal("data/Menus/guage_top.png")); 
			guage_top.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			guage_max = new Texture(Gdx.files.internal("data/Menus/speedguage_maxed.png")); 
			guage_max.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			guage_mid = new Texture(Gdx.files.internal("data/Menus/guage_mid.png")); 
			guage_mid.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			radar_fine = new Texture(Gdx.files.internal("data/Menus/radar_fine.png")); 
			radar_fine.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			radar_alert = new Texture(Gdx.files.internal("data/Menus/radar_danger.png")); 
			radar_alert.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			radar_beam = new Texture(Gdx.files.internal("data/Menus/radar_light.png")); 
			radar_beam.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			prize_1000coins = new Texture(Gdx.files.internal("data/Menus/treasure_1000coins.png")); 
			prize_1000coins.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			prize_250coins = new Texture(Gdx.files.internal("data/Menus/treasure_250coins.png")); 
			prize_250coins.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			prize_1star = new Texture(Gdx.files.internal("data/Menus/treasure_1star.png")); 
			prize_1star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			prize_2star = new Texture(Gdx.files.internal("data/Menus/treasure_2star.png")); 
			prize_2star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			prize_jackpot = new Texture(Gdx.files.internal("data/Menus/treasure_jackpot.png")); 
			prize_jackpot.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			EpisodeUnlocked = new Texture(Gdx.files.internal("data/Menus/epunlocked.png")); 
			EpisodeUnlocked.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			blast_button = new Texture(Gdx.files.internal("data/Menus/bombbutton.png")); 
			blast_button.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			tapblast = new Texture(Gdx.files.internal("data/Menus/tapblast.png")); 
			tapblast.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			shakebottom = new Texture(Gdx.files.internal("data/Menus/shakeicon.png")); 
			shakebottom.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			shakemid = new Texture(Gdx.files.internal("data/Menus/shakeicon_mid.png")); 
			shakemid.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			shaketop = new Texture(Gdx.files.internal("data/Menus/shakeicon_top.png")); 
			shaketop.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			SwipeLeftTex = new Texture(Gdx.files.internal("data/Menus/swipe_left.png")); 
			SwipeLeftTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			SwipeRightTex = new Texture(Gdx.files.internal("data/Menus/swipe_right.png")); 
			SwipeRightTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			SwipeUpTex = new Texture(Gdx.files.internal("data/Menus/swipe_up.png")); 
			SwipeUpTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			SwipeDownTex = new Texture(Gdx.files.internal("data/Menus/swipe_down.png")); 
			SwipeDownTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			smallfont = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffysmall.fnt"), Gdx.files.internal("data/Fonts/babykruffysmall.png"),false);
			bigfont = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffycolor.fnt"), Gdx.files.internal("data/Fonts/babykruffycolor.png"),false);
			
			// pick one of the star fade textures at random
			r = rand.nextInt(4);
			if (r == 0){				
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade.png")); ;
			}
			else if (r == 1){
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade3.png")); ;
			}
			else if (r >= 2){
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade2.png")); ;
			}
			starfade.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// The sprite uses the 256x256 region at the texture origin, stretched over the whole
			// screen.
			starfadesprite = new Sprite(starfade, 0,0, 256,256);
			starfadesprite.setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
			starfadesprite.setBounds(0, 0, Gdx.graphics.getWidth(),  Gdx.graphics.getHeight());
			
			hudbatch = new SpriteBatch();
			
			// The HUD camera and curr_w/curr_h hold the screen size at load time. A later resize
			// is not reflected here.
			camera2d = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

			curr_w = Gdx.graphics.getWidth();
			curr_h = Gdx.graphics.getHeight();
			
			// Perk icons are turned on from global flags once per scene load. onReset does not
			// clear show_perk, show_perk1 or show_perk4.
			if (Globals.has_slippery)
			{
				show_perk = true;
				show_perk4 = true;
			}
			
			if (Globals.has_lucky_catfish)
			{
				show_perk = true;
				show_perk1 = true;
			}
			
		}
		
		@Override
		public void onReceiveTrigger(Prop from, int trigger) {	
		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {
		
			// Swipes are ignored while the start star fade is showing or after the player has
			// died.
			if (!dostarfade && !die)
			{
				// A swipe counts as horizontal only if its vertical speed is under 1000. Otherwise
				// its vertical sign decides. Negative y means up, matching screen coordinates
				// where y grows downward.
				if (velocityX > 0 && Math.abs(velocityY) < 1000) {
					moving_right = true;
					move = true;
				}
				else
				if (velocityX < 0  && Math.abs(velocityY) < 1000){
					moving_left = true;
					move = true;
				}
				else
				if (velocityY < 0){
					moving_up = true;
					move = true;
				}
				else
				if (velocityY > 0){
					moving_down = true;
					move = true;
				}
			}	
			// Returning false leaves the fling unconsumed so other handlers can still get it.
			return false;
		}

		@Override
		public void onReset() {
			// Only this mind's own fields are reset. The outer flags such as die, show_dialog and
			// the moving_* flags are not cleared here.
			show_alertdlg = false;
			show_quitdlg = false;
			show_perkinfo = false;
			show_shop = false;
			doonce = true;
			accelerometer_present = false;
			playonce1 = false;
			changethumb =  true;
			dostarfade = true;
			guagemaxcolor = 0f;
			guagemaxadder = 0.1f;
			dangerfade = 0f;
			ddlgfade = 0f;
			perkicon_x = 0f;
			coinscale = 0f;
			prize_y = 0f;
			prize_fade = 1f;
			fadezoom = 0f;
			radar_angle=0f;
		}
	}
}
