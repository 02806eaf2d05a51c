/*
 * Drives every prop in a level through small per-prop minds, one inner class per prop descriptor,
 * that share the run state held in this outer object. Each mind takes its props through onCreate
 * and onSceneLoaded, then onUpdate and onRender every frame, and onReset when the run starts over.
 * GizmoMind moves the player along three lanes and three heights, handles its collisions and
 * tracks the shark. SceneMind turns swipes and keys into movement flags, draws the HUD, banners
 * and dialogs, and saves progress when a dialog opens. Flags such as caught, die, blasting and
 * show_dialog connect the minds; resetGlobals and each onReset put run state back.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import java.util.Random;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.loaders.md2.MD2Loader;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Input.Keys;

/**
 * Holds the run state shared by the scene logic: speed limits, tilt bounds, hook struggle, prize
 * banners and perk flags. The nested SceneMind reads and writes these fields every frame.
 * <p>
 * The minds are its inner classes. Some fields (planes, distance, starting z and two textures)
 * are written by the inner GizmoMind, so every GizmoMind of one Minds instance shares and
 * overwrites them. Its per-frame update handles player movement, camera adjustment, the shadow,
 * the caught and blast effects, and the shark's score and position.
 */
public final class Minds {
	
	/**
	 * Loaded in GizmoMind.onCreate and bound by the hook and electric jelly minds as well as the
	 * player for the soft ground shadow under each of them.
	 */
	Texture ShadowTex;
	
	/**
	 * Flat quad loaded in GizmoMind.onCreate from YPLANE.mts; every ground shadow in this class is
	 * this mesh drawn with ShadowTex, scaled per prop.
	 */
	Mesh YPlane;
	
	/**
	 * Look-at target for both fisherman cameras, in their onSceneLoaded, onUpdate and
	 * onReceiveTrigger.
	 */
	Prop fishermanprop;
	
/**
 * Set by GizmoMind when a hook or an electric jelly is hit; while true GizmoMind skips lane
 * movement and shakes the player, and SceneMind draws the struggle meter over the danger overlay.
 */
boolean caught = false;
	
	/**
	 * True only while the blast ring plays; DefaultMind, plants, jellies and blowfish compare
	 * their z with gizmo_blast_z and are flung and made soft inside blast_radius.
	 */
	boolean blasting = false;
	
	/**
	 * Half-width of the blast along z only; a prop at z -1200 with gizmo_blast_z -1000 is 200
	 * away, under 500, so it is caught.
	 */
	float blast_radius = 500.0f;
	
	/**
	 * Centre z used by every blast test, as |position.z - gizmo_blast_z| < blast_radius.
	 */
	float gizmo_blast_z = 0.0f;
	
	

	/**
	 * Slot i holds the value i for the i-th electric jelly created; 64 slots, indexed by
	 * jellyfishcount.
	 */
	int jellyfish_ids[] = new int[64];
	/**
	 * Only the electric jelly whose creation index equals this value renders; the others hide and
	 * go soft. GizmoMind.onSceneLoaded sets it to 0, so the first jelly created is the one shown.
	 */
	int jellyfish_id = 0;
	
	/**
	 * Number of electric jellies created so far and the next free slot in jellyfish_ids;
	 * resetGlobals leaves it as is.
	 */
	short jellyfishcount = 0;
	

	/**
	 * Written by EnmBlowfishMind while its model is fully inflated; GizmoMind treats blowfish
	 * contact as lethal only when this is true.
	 */
	boolean blowfish_blownup = false;
	/**
	 * Loaded next to YPlane in GizmoMind.onCreate from XPLANE.mts.
	 */
	Mesh XPlane;
	/**
	 * Whole thousands of z units covered in this run, recomputed by GizmoMind.onUpdate; SceneMind
	 * shows it added to the episode best and saves it as a new best.
	 */
	float distance = 0f;
	/**
	 * z of the player when GizmoMind was created or last reset; distance is measured from here.
	 */
	float starting_z = 0f;
	/**
	 * Loaded together with ShadowTex in GizmoMind.onCreate.
	 */
	Texture TinyGlowTex;
	/**
	 * Forward step per update before the frame factor; keys Z and S move it by 0.25 within
	 * min_velocity and max_velocity, and it also sets the run and swim animation speed.
	 */
	float velocity = 11.5f;
	/**
	 * The shark thresholds follow from it: below half, 6.75, SharkScore grows, and above three
	 * quarters, 10.125, it falls faster.
	 */
	float max_velocity = 13.5f;
	/**
	 * Horizontal lane 0, 1 or 2, left to right; 1 is centre, at x 0 in the lane arithmetic.
	 */
	short player_pos_index_x = 1;
	/**
	 * Height lane 0, 1 or 2 indexing player_positions rows; 0 is highest and 2 the lowest at
	 * ground plus 10, where runs start.
	 */
	short player_pos_index_y = 2;
	/**
	 * ax, ay and az hold the axis of the last collision as -1, 0 or 1; GizmoMind clears them on
	 * its next update, and SceneMind's arrow keys refuse to push toward a blocked axis.
	 */
	int ax = 0;
	int ay = 0;
	int az = 0;
	/**
	 * Grows by 0.25 per update while the player is slow; the exact values 0, 50, 100 and 150 pick
	 * the shark's distance, which works because steps of 0.25 and 0.5 add up exactly in binary
	 * floating point.
	 */
	float SharkScore = 0;
	/**
	 * The four direction flags are set by SceneMind.onFling and cleared by GizmoMind.onUpdate once
	 * the lane change finishes.
	 */
	boolean moving_left = false;
	boolean moving_right = false;
	boolean moving_up = false;
	boolean moving_down = false;
	/**
	 * Set with any swipe; while true GizmoMind turns the camera with the player's tilt or yaw, and
	 * it also closes the tutorial overlay.
	 */
	boolean move = false;
	/**
	 * Set when the player swipes down in the bottom lane; GizmoMind.onRender shows the slide frame
	 * for 40 renders and clears it.
	 */
	boolean sliding = false;
	/**
	 * Ends lane movement and forward control; SceneMind waits deathtimer before halting and
	 * offering the dialog.
	 */
	boolean die = false;
	/**
	 * player_is_up and player_is_down record which end of a vertical move the player last reached.
	 */
	boolean player_is_up = false;
	boolean player_is_down = false;
	/**
	 * While true GizmoMind draws the pack frames over the body, and a rise does not schedule the
	 * fall back, so the player stays at the middle height.
	 */
	boolean AED_active = false;
	/**
	 * Set by a tap on the blast button; GizmoMind first drops the bomb model, then sets blasting
	 * and plays the ring, and clears both at the end.
	 */
	boolean start_blasting = false;
	/**
	 * show_perk2 and flicker_perk2 are cleared and set by GizmoMind as the metal form ends or
	 * nears its end.
	 */
	boolean show_perk2 = false;
	boolean flicker_perk2 = false;
	/**
	 * GizmoMind declares its own flip and cnt, so code inside it uses those and not these outer
	 * fields.
	 */
	boolean flip = false;
	char cnt = '\0';
	/**
	 * Incremented once for each update that follows a prop collision.
	 */
	short hitwallcount = 0;
	/**
	 * 2 is the shark's farthest slot, 1 nearer, 0 nearest; -1 stops the player's forward motion
	 * and makes GizmoMind trigger the bite each update. The shark sits 38 + 50 × this value behind
	 * the player.
	 */
	short shark_position = 2;
	/**
	 * Seconds since the last sprite-frame step; GizmoMind.onUpdate adds each dt and
	 * GizmoMind.onRender steps the frames once it passes 0.04.
	 */
	float currlapse = 0;
    /**
     * Raised by 250 for each frame SPACE is held; reaching hook_struggle_limit frees the player on
     * the next hook contact, so six frames of SPACE are enough.
     */
    float hook_struggle = 0.0f;
    /**
     * Set once the player's mind has finished onSceneLoaded.
     */
    boolean game_started = false;
    /**
     * True from a first head-on hit until InvincibleTimer expires; a second head-on hit in that
     * window kills.
     */
    boolean gizmoishurt = false;
    /**
     * Player sprite frame: 0 to 14 while running, 16 for the jump, 17 for the slide, 18 when hit.
     * SharkMind reads and writes the same counter.
     */
    int currframe = 0;
    /**
     * Pack frame, cycled 0 to 3 by GizmoMind.onRender.
     */
    int curraedframe = 0;
    /**
     * Renders spent on the slide frame; the slide ends after 40.
     */
    float slidelapse = 0.0f;

	/**
	 * The banner textures are loaded in SceneMind.onSceneLoaded and picked by prize: -256
	 * unlocked, -1 jackpot, 0 1000 coins, 1 250 coins, 2 and 3 the star banners.
	 */
	Texture EpisodeUnlocked;
	Texture prize_1000coins;
	Texture prize_250coins;
	Texture prize_jackpot;
	Texture prize_1star;
	Texture prize_2star;
	/**
	 * Points at one of the four swipe textures, chosen by whichever tutorial zone the player last
	 * touched.
	 */
	Texture tutorial_image;
	/**
	 * Lowest speed key S can reach.
	 */
	float min_velocity = 4.5f;
	/**
	 * The old_acc values are read from the accelerometer every HUD frame while the player is
	 * caught on a device that has one.
	 */
	float old_acc_x;
	float old_acc_y;
	float old_acc_z = 0;

	/**
	 * Also scales the meter: the filled slice is 128 / 1500 × hook_struggle pixels high, so 750
	 * fills 64 of the 128.
	 */
	float hook_struggle_limit = 1500;
	/**
	 * Set on each coin pickup; SceneMind grows the coin icon by one pixel per render for 12
	 * renders, then clears it.
	 */
	boolean do_coinmeter_flash = false;
	/**
	 * While true the danger overlay is drawn at full strength.
	 */
	boolean do_danger = false;

	/**
	 * Switches SceneMind.onRender from the HUD to the pause or death dialog.
	 */
	boolean show_dialog = false;
	/**
	 * SceneMind slides, holds and fades the banner chosen by prize while this is true.
	 */
	boolean show_prize = false;
	short prize;

	/**
	 * The perk flags mark which perk icons are active; SceneMind clears show_perk only when all
	 * eight are false.
	 */
	boolean show_perk1 = false;
	boolean show_perk3 = false;
	boolean show_perk4 = false;
	boolean show_perk5 = false;
	boolean show_perk6 = false;
	boolean show_perk7 = false;
	boolean show_perk8 = false;

	boolean show_perk = false;

	/**
	 * Shows tutorial_image full screen until 80 renders pass or a swipe is made.
	 */
	boolean show_tut_image = false;
	/**
	 * Thumbnail for the dialog; SharkMind switches it to the shark-bait icon when it bites.
	 */
	String deathiconpath = "data/Menus/icopause.png";
	/**
	 * The four swipe textures are loaded in SceneMind.onSceneLoaded and handed to tutorial_image
	 * by the tutorial zone minds.
	 */
	Texture SwipeLeftTex;
	Texture SwipeRightTex;
	Texture SwipeUpTex;
	Texture SwipeDownTex;
	/**
	 * Cleared when a treasure chest resets.
	 */
	boolean treasure_spawned = false;

	/**
	 * One prototype of every mind, matched by onGetDescriptor and copied with newMind. Entry 0 is
	 * the fallback for unmatched props, and SceneMind comes last, because a later entry would
	 * replace a .ALLSCENES match in Scene's search.
	 */
	Mind[] mind_list = {
			new DefaultMind(), new FishAMind(), new EnmFishhookMind(), new FishermanCamAMind(),
			new FishermanCamBMind(), new ElectroJellyVMind(), new EnmBlowfishMind(), new GizmoMind(),
			new GlowCoinGreedMind(), new GlowMind(), new JellyFishMind(), new PlantAMind(), new PlantBMind(),
			new PlayerCamMind(), new SharkMind(), new ShoalAMind(), new TreasureChestMind(), new TutCollAMind(),
			new TutCollBMind(), new TutCollCMind(), new TutCollDMind(), new YellowGlowMind(), new SceneMind()
	};

	/**
	 * Puts back the shared run state that no mind's onReset restores, so a run after a death starts
	 * as the first one did. Loaded assets, the jellyfish ids, starting_z, the bought perks and the
	 * fixed tuning values stay.
	 */
	void resetGlobals() {
		// Each value matches its field initializer, so after this call the shared run flags look
		// as they did in a freshly built Minds.
		die = false;
		caught = false;
		SharkScore = 0;
		shark_position = 2;
		// Puts back the plain pause thumbnail that a shark bite swaps out.
		deathiconpath = "data/Menus/icopause.png";
		// Speed returns to 11.5 whatever keys Z and S did during the run.
		velocity = 11.5f;
		distance = 0f;
		blasting = false;
		start_blasting = false;
		gizmo_blast_z = 0.0f;
		blowfish_blownup = false;
		moving_left = false;
		moving_right = false;
		moving_up = false;
		moving_down = false;
		move = false;
		sliding = false;
		player_is_up = false;
		player_is_down = false;
		ax = 0;
		ay = 0;
		az = 0;
		flip = false;
		cnt = '\0';
		hitwallcount = 0;
		currlapse = 0;
		currframe = 0;
		curraedframe = 0;
		slidelapse = 0.0f;
		hook_struggle = 0.0f;
		gizmoishurt = false;
		do_coinmeter_flash = false;
		do_danger = false;
		show_dialog = false;
		show_prize = false;
		show_tut_image = false;
	}

	
	/**
	 * 
     * Default Mind to control Props
     *
	 */
	final class DefaultMind implements Mind {
		
		/**
		 * Plain fallback for every prop whose descriptor no other mind claims.
		 */
		Random rand = new Random();
		/**
		 * Blasted render calls for this prop since it was last hidden.
		 */
		int blastcnt = 0;

		@Override
		public Mind newMind() {
			// A fresh instance per prop keeps blastcnt separate for each prop instead of shared
			// through the prototype.
			return new DefaultMind();
		}
		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
			
		}
		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
			
		}
		@Override
		public void onCreate(Scene scene, Engine gs, Prop me,int id) {
			
		}
		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
		}
		@Override
		public void onDestroy(Prop me) {
			
		}
		@Override
		public String onGetDescriptor() {
			// Matches entry 0 of mind_list, the fallback.
			return ".DEFAULT";
		}
		@Override
		public final void onRender(Prop me, GL10 gl) {
			
			// Outside a blast the prop just draws; inside one only props near gizmo_blast_z are
			// drawn at all.
			if(blasting)
			{

				// these props are never blown away, just rendered
				if(me.name.contains("HONG") || me.name.contains("HALLW") || me.name.contains("AIRP")){
					if(me.animated_model == null){
						me.texture.bind();
						RenderFast.render(me.static_model);
					}else{
						me.texture.bind();
						me.animated_model.render();
					}
					return;
				}
				
				// The test looks at z alone, so a prop 300 units to the side but level with the
				// blast in z is still flung.
				if(MTSMath.fastAbs(me.position.z-gizmo_blast_z) < blast_radius)
				{
					gl.glPushMatrix();
					// The angle grows by 0.5 degrees per blasted render, so the prop spins faster
					// in apparent tumble the longer the blast runs.
					gl.glRotatef(me.rotation.y , 10.0f, 10.0f, 10.0f );
					gl.glTranslatef(2.2f, 2.5f, 12.5f );
					me.rotation.y+=0.5f;
					
					// Soft from the first blasted frame so the player passes through while it
					// flies off.
					me.is_hard = false;
					
					// hide the prop after a few blasted frames
					if(blastcnt > 5){
						// The counter climbs from 0 to 6 over six renders; the seventh blasted
						// render resets it to 0 and marks the prop invisible.
						blastcnt = 0;
						me.visible = false;
					}
					else{
						blastcnt += 1;
					}
					
				// Logs every blasted render under the MTSLOG tag with the prop name and counter.
				Gdx.app.log("MTSLOG", me.name + " BLASCNT = " + blastcnt );
				
					if(me.animated_model == null){
						me.texture.bind();
						// Inside the pushed matrix the static mesh is drawn through Mesh.render
						// with triangles.
						me.static_model.render(GL10.GL_TRIANGLES);
					}else{
						me.texture.bind();
						me.animated_model.render();
					}
					// Pops the blast rotation and offset so they do not carry into the next prop.
					gl.glPopMatrix();
				}
			}else{
				
				//just render
				   if(me.animated_model == null){
						me.texture.bind();
						RenderFast.render(me.static_model);
					}else{
						me.texture.bind();
						me.animated_model.render();
					}
			}
			
		}
		
		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			
		}
		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			
		}
		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {
			return false;
		}
		@Override
		public final void onReset() {
			
			// Only the counter goes back; a prop hidden or softened by a blast is not restored
			// here.
			blastcnt = 0;
		}
	}
	
	class FishAMind implements Mind {

		/**
		 * x_trans is the sideways drift; lr is +1 or -1 for its direction and cnt counts updates
		 * since the last turn.
		 */
		float x_trans = 0.0f;
		float x_scale = 0.5f;
		float lr = 1.0f;
		short cnt = 0;
		boolean backwards = false;

		@Override
		public Mind newMind() {
			return new FishAMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {

			// Picks the prop's own animation by its name from the loaded prop data.
			me.fastmodel.setAnimationByName(me.animation.name);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {

			// Wraps back to 0 once the time passes the start of the last frame, so
			// setAnimationTime always gets a time inside the clip.
			if ((me.anim_time > me.animation.totalDuration - me.animation.frameDuration)) {
				me.anim_time = 0;
			}
			// Plays at 10 animation seconds per real second.
			me.anim_time += (10f * delta);

			me.fastmodel.setAnimationTime(me.anim_time);
			
						 // Moves along x and half as far along z; at x_trans 100 the fish sits at
						 // offset (100, 0, 50).
						 gl.glTranslatef(x_trans , 0.0f, x_trans/2.0f );
						 
						
							 // face the other way when swimming back
							 if(lr==-1.0f){
								// Turns the fish round while it swims back.
								gl.glRotatef(180.0f,  0, 1, 0 );
							 }
							
							
						// Turns every 500 updates; at 60 updates a second each leg covers about
						// 500 × 100 / 60 ≈ 833 units.
						if(cnt == 500 ){
					   lr = -lr;
					   cnt = 0;
				   }
				   // Scaled by delta, so the drift speed is 100 units per second whatever the
				   // frame rate.
				   x_trans+=((100.0f*delta)*lr);
				  
				   cnt++;
		}

		@Override
		public void onDestroy(Prop me) {

		}

		@Override
		public String onGetDescriptor() {
			return "REF_SCNX_FISHA";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {

			// Draws the keyframed model at the time set in onUpdate.
			me.texture.bind();
			me.fastmodel.render();

		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {

		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {

		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {
			// Puts the fish back at its loaded spot facing forward.
			x_trans = 0.0f;
			x_scale = 0.5f;
			lr = 1.0f;
			cnt = 0;
			backwards = false;
		}

	}
	
	class EnmFishhookMind implements Mind {

		float x_trans = 0.0f;
		float x_scale = 0.5f;
		float lr = 1.0f;
		short cnt = 0;
			    
		    /**
		     * Ground height under the hook, less the hook's height, plus 10, worked out once in
		     * onCreate.
		     */
		    float groundheight;
		    
		    
		    /**
		     * shadowscale is fixed at creation from the hook's height above ground.
		     */
		    float shadowangle;
		    float shadowscale;
		    
		    /**
		     * Per-frame vertical offset from the hook down to the ground.
		     */
		    float tempss;

		@Override
		public Mind newMind() {
			return new EnmFishhookMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {

			me.fastmodel.setAnimationByName(me.animation.name);
			   
			    // Ground under the hook, then lowered by the hook's height and raised by 10;
			    // ground 0 and height 40 give -30.
			    groundheight = gs.getPropGroundHeight(me);
			    groundheight = (groundheight - me.dimensions.y)+10.0f;
			    
			    shadowangle = gs.getPropGroundAngle(me);
			    // 2 + 150 / (translation.y + groundheight) × height / 20; with translation.y 100,
			    // groundheight -30 and height 40 this is 2 + 150/70 × 2 ≈ 6.29.
			    shadowscale = (2.0f + ((150.0f / (me.translation.y+groundheight))) * ((me.dimensions.y) /20.0f));
				  

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			
			    // shadow plane on the ground below the prop
			    tempss = groundheight-me.translation.y;
				// The shadow is pushed and popped so its offset and flat scale stay off the hook
				// model drawn afterwards.
				gl.glPushMatrix();
				ShadowTex.bind();
			    // Blending on for the shadow texture's alpha, off again once drawn.
			    gl.glEnable(GL10.GL_BLEND);
				gl.glTranslatef( 0, tempss, 0 );
				gl.glScalef(shadowscale, 1.0f, shadowscale);
				YPlane.render(GL10.GL_TRIANGLES);
				gl.glDisable(GL10.GL_BLEND);
				gl.glPopMatrix();

			// Inside a blast the hook is carried 10 back and 10 up and turned 1.5 degrees each
			// update, and made soft.
			if (blasting && Math.abs(me.position.z-gizmo_blast_z) < blast_radius) {
				gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f );
				gl.glTranslatef(0.0f, 10.0f, -10.0f );
				me.position.z-=10.0f;
				me.position.y+=10.0f;
				me.rotation.y+=1.5f;
				me.is_hard = false;
			}

			// The hook model is stretched 4.5 by 3 by 3; this transform is still current when
			// onRender draws it.
			gl.glScalef(4.5f, 3.0f, 3.0f);

			if (!caught) {
			}
							
							if(cnt == 150 ){
					   lr = -lr;
					   cnt = 0;
				   }
				   x_trans+=(lr*(150.0f*delta));
				   
				   cnt++;
		}

		@Override
		public void onDestroy(Prop me) {

		}

		@Override
		public String onGetDescriptor() {
			return "REF_ENM_FISHHOOK";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {

			// Drawn with the transforms left on the stack by onUpdate.
			me.texture.bind();
			me.fastmodel.render();

		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {

		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {

		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {
			x_trans = 0.0f;
			x_scale = 0.5f;
			lr = 1.0f;
			cnt = 0;
		}

	}
	
	
	class FishermanCamAMind implements Mind
	{
		float rt = 0.0f;
		float scale = 1.0f;
    	boolean collided = false;
    	boolean go = true;
    	
    	/**
    	 * Kept from onCreate so onUpdate can move the scene camera.
    	 */
    	Scene currscene;
    	
    	int id;

		@Override
		public Mind newMind() {
			return new FishermanCamAMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

			
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

			
		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {
			
		    // onUpdate has no scene parameter, so the scene is kept here.
		    currscene = scene;
		    
		    
		// Both fisherman cameras pass the engine the same 0.1 alpha setting.
		gs.setAlphaFunc(0.1f);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			// go starts true, so the camera flies in as soon as updates begin, and turns false
			// after the hand-over.
			if(go)
			{
				
				// The camera moves toward -z at 300 units a second; starting at z 2400 it reaches
				// 2100 after one second.
				if(currscene.Camera.position.z >= 2100.0f)
				{
					
						// Re-aimed every frame so the fisherman stays centred while the camera
						// moves.
						currscene.Camera.lookAt(fishermanprop.position.x, fishermanprop.position.y, fishermanprop.position.z);
							
							
							currscene.Camera.position.z-=300.0f*delta;
							
				}else{
					// hand over to the second camera and the fisherman
					currscene.sendTriggerToProp(me,currscene.findPropByPartialName("FISHERMANCAMB"),1);
					// The second camera is found by partial name, the fisherman by exact name;
					// both get trigger 1.
					currscene.sendTriggerToProp(me,currscene.findPropByName("REF_FISHERMAN"),1);
					// Stops the triggers from being sent again on later updates.
					go=false;
				}
				
			}
			

		}

		@Override
		public void onDestroy(Prop me) {
			
			
		}

		@Override
		public String onGetDescriptor() {
			return "FISHERMANCAMA";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			
			
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			
			// Puts the scene camera at this prop and aims it at the fisherman before the first
			// frame.
			scene.Camera.position.x = me.position.x;
			scene.Camera.position.y = me.position.y;
			scene.Camera.position.z = me.position.z;
			scene.Camera.lookAt(fishermanprop.position.x, fishermanprop.position.y, fishermanprop.position.z);
			
			
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			
		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {

			// go back to true so the fly-in plays again after a reset.
			rt = 0.0f;
			scale = 1.0f;
			collided = false;
			go = true;

		}


	}
	
	
	class FishermanCamBMind implements Mind
	{
		float rt = 0.0f;
		float scale = 1.0f;
    	boolean collided = false;
    	/**
    	 * Stays false until a trigger arrives, so this camera waits for the first one to hand
    	 * over.
    	 */
    	boolean go = false;
    	
    	Prop thisprop;
    	
    	Scene currscene;
    	
    	int id;

		@Override
		public Mind newMind() {
			return new FishermanCamBMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

			
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point,
				int axis_x, int axis_y, int axis_z) {

			
		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {
			
		    currscene = scene;
		    
		    // Kept because onReceiveTrigger gets only the sender, and the camera must jump to this
		    // prop.
		    thisprop = me;
		    
		    
		    gs.setAlphaFunc(0.1f);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			if(go)
			{
				
				// Moves at 400 units a second until the camera drops below z 320.
				if(currscene.Camera.position.z >= 320.0f)
				{
					
						// Aims 115 left of and 285 below the fisherman.
						currscene.Camera.lookAt(fishermanprop.position.x-115.0f, fishermanprop.position.y-285.0f, fishermanprop.position.z);
							
							   
							currscene.Camera.position.z-=400.0f*delta;
							
				}
				
			}
			

		}

		@Override
		public void onDestroy(Prop me) {
			
			
		}

		@Override
		public String onGetDescriptor() {
			return "FISHERMANCAMB";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			
			
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			
			scene.Camera.position.x = me.position.x;
			scene.Camera.position.y = me.position.y;
			scene.Camera.position.z = me.position.z;
			scene.Camera.lookAt(fishermanprop.position.x, fishermanprop.position.y, fishermanprop.position.z);
			
			
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			// Any trigger value starts this camera.
			go = true;
			
			// The camera jumps to this prop and takes the same offset aim that onUpdate keeps.
			currscene.Camera.position.x = thisprop.position.x;
			currscene.Camera.position.y = thisprop.position.y;
			currscene.Camera.position.z = thisprop.position.z;
			currscene.Camera.lookAt(fishermanprop.position.x-115.0f, fishermanprop.position.y-285.0f, fishermanprop.position.z);
		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {

			rt = 0.0f;
			scale = 1.0f;
			collided = false;
			// Back to waiting for the first camera's trigger.
			go = false;

		}


	}
	
	class ElectroJellyVMind implements Mind {

		/**
		 * Here x_trans is the jelly's height, not a sideways offset: onUpdate copies it into
		 * translation.y and position.y.
		 */
		float x_trans = 0.0f;
		float x_scale = 0.5f;
		float lr = 1.0f;
		/**
		 * Kept so onReset can read the jelly's height.
		 */
		Prop thisprop;
		short cnt = 0;
		float lmanim_time = 0.0f;
		/**
		 * Cleared by trigger 0, set by any other trigger; while false the jelly holds its height.
		 */
		boolean move = true;
		
		float groundheight;

		float tempss;
		float shadowangle; 
		float shadowscale;
		 
		 /**
		  * This jelly's creation index, compared with jellyfish_id to decide whether it is shown.
		  */
		 int mid = 0;

		@Override
		public Mind newMind() {
			return new ElectroJellyVMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {

			me.fastmodel.setAnimationByName(me.animation.name);
			
			// The bob starts from the jelly's loaded height.
			x_trans = me.translation.y;
			thisprop = me;
			
		    groundheight = gs.getPropGroundHeight(me);
		    groundheight = (groundheight - me.dimensions.y)+10.0f;
		    

			    shadowangle = gs.getPropGroundAngle(me);
			    // Same formula as the hook shadow: 2 + 150 / (height + groundheight) × size / 20.
			    shadowscale = (2.0f + ((150.0f / (me.translation.y+groundheight))) * ((me.dimensions.y) /20.0f));
			    
				  
			    
			    // The first jelly created gets index 0, the second 1, and so on; jellyfish_ids[i]
			    // therefore holds i.
			    mid = jellyfishcount;
				jellyfish_ids[jellyfishcount] = mid;
				
				jellyfishcount++;

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			
			    // shadow plane, shrinking as the prop rises above the ground
			    tempss = groundheight-me.translation.y;
				gl.glPushMatrix();
				ShadowTex.bind();
			    gl.glEnable(GL10.GL_BLEND);
				gl.glTranslatef( 0, tempss, 0 );
				
				// The scale is shadowscale minus a tenth of that offset; groundheight -30, height
				// 100 and shadowscale 6.29 give -130, then -13, then 19.29.
				tempss = (tempss/10.0f);
				tempss = (shadowscale-tempss);
				
				gl.glScalef(tempss, 1.0f, tempss);
				YPlane.render(GL10.GL_TRIANGLES);
				gl.glDisable(GL10.GL_BLEND);
				gl.glPopMatrix();

			// After the first pass the clip restarts at frame 15 instead of 0, so frames 0 to 14
			// play once and the rest loop.
			if ((me.anim_time > me.animation.totalDuration - (me.animation.frameDuration*2.0f))) {
				me.anim_time = (me.animation.frameDuration*15.0f);
			}
			// Plays at 3 animation seconds per second.
			me.anim_time += (3.00f * delta);
			


			me.fastmodel.setAnimationTime(me.anim_time);

			// The jelly turns about y by half its height value while it moves.
			if (move) {
				gl.glRotatef(x_trans/2.0f,  0, 1, 0 );
				me.translation.y = x_trans;
				me.position.y = me.translation.y;
			}
			
			// lr flips every 80 updates and the height changes by 1 per update, so the jelly rises
			// 80 units and sinks back to where it started.
			if (cnt == 80) {
				lr = -lr;
				cnt = 0;
			}

			// A fixed 1 per update, so the bob speed depends on frame rate.
			x_trans += lr;
			cnt++;

		}

		@Override
		public void onDestroy(Prop me) {

		}

		@Override
		public String onGetDescriptor() {
			return "REF_ENM_ELECTROJELLY";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {

			// only the currently selected jellyfish is shown
			if(mid!=jellyfish_id){
				me.visible = false;
				me.is_hard = false;
			}else{
				
				
			// Inside a blast the shown jelly moves 100 back and 100 up each render and goes soft.
			if(blasting)
			{
					
					if(Math.abs(me.position.z-gizmo_blast_z) < blast_radius)
					{
						gl.glPushMatrix();
						gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f );
						gl.glTranslatef(0.0f, 100.0f, -100.0f );
						me.position.z-=100.0f;
						me.position.y+=100.0f;
						me.rotation.y+=150.5f;
						
						me.is_hard = false;
						
						gl.glPopMatrix();
					}

					me.texture.bind();
					me.fastmodel.render();

			}else{

					me.texture.bind();
					me.fastmodel.render();
				}
			}
			

		}
		
		@Override
		public void onSceneLoaded(Prop me, Scene scene) {

		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {

			// GizmoMind sends 0 on contact, freezing the jelly while the player is stunned.
			if (trigger == 0) {
				move = false;
			} else {
				move = true;
			}

		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {
			x_trans = 0.0f;
			x_scale = 0.5f;
			lr = 1.0f;
			cnt = 0;
			lmanim_time = 0.0f;
			move = true;
			// translation.y was overwritten by the bob, so after a reset the bob restarts from the
			// height the jelly was at, not from its loaded height.
			x_trans = thisprop.translation.y;
		}

	}
	
	
	
	class EnmBlowfishMind implements Mind {

		/**
		 * Read from Globals.animation_precision at construction and again on reset.
		 */
		short animstall = Globals.animation_precision;
		
		/**
		 * Idle 3 s before inflating, 5 s of inflated cycle, and 2 s still before the spin starts;
		 * the values are set in onCreate in milliseconds.
		 */
		Timer IdleTimer = new Timer();
		Timer BlownupTimer = new Timer();
		Timer BlownupIdleTimer = new Timer();
		
		short blowupcount = 0;
		/**
		 * Makes the blown-up timers restart only once per inflation.
		 */
		boolean doonce = false;
		
		boolean reverse = false;
		
		/**
		 * rt and sc are the spin in degrees and the shrink factor while inflated.
		 */
		float rt = 0.0f;
		float sc = 1.0f;
		
		float adder;
		
		/**
		 * Each blowfish loads its own bubble texture.
		 */
		Texture bubbletex;
		
		/**
		 * Where the bubbles start, above and in front of the blowfish.
		 */
		Vector3 bpos;
		
		@Override
		public Mind newMind() {
			return new EnmBlowfishMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) {

			me.fastmodel.setAnimationByName(me.animation.name);
			
			IdleTimer.setExpiration(3000);
			BlownupTimer.setExpiration(5000);
			BlownupIdleTimer.setExpiration(2000);
			
			// Linear filtering smooths the bubble sprite when scaled.
			bubbletex = new Texture(Gdx.files.internal("data/Textures/BUBBLE.png"),false);
			bubbletex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			// Copied from the bounding box centre, then raised 25 and moved 5 along +z.
			bpos = new Vector3(me.bounding_box.getCenter());
   		    bpos.y+=25.0f;
   		    bpos.z+=5.0f;
   		    
   		 me.particle_system = new ParticleSystem(0,
       			1, bpos,
                   bubbletex, 4, 0.35f, true, 20.0f);
			
			// Starts deflated.
			me.anim_time = 0.0f;

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {

			// Until the idle timer expires the animation is held at 0, deflated.
			if (IdleTimer.isExpired() == true) {
			// Near the clip's end the fish counts as fully inflated and dangerous.
			if ((me.anim_time > me.animation.totalDuration - (me.animation.frameDuration * 2.0f))) {
				blowfish_blownup = true;
				
				// First inflated update restarts both blown-up timers.
				if(doonce == false){
				BlownupTimer.reset();
				BlownupIdleTimer.reset(); 
				doonce = true;
				}
				
				// The fish stays still for 2 s, then spins and shrinks; at 5 s it snaps back
				// deflated and the idle timer starts over.
				if(BlownupIdleTimer.isExpired() == true){
				if(BlownupTimer.isExpired() == true){
					me.anim_time = 0.0f;
					IdleTimer.reset();
					blowfish_blownup = false;
					doonce = false;
					rt = 0.0f;
					sc = 1.0f;
				}else{
					
					// spin and shrink while blown up
					gl.glRotatef(rt, 0.0f, 1.0f, 0.0f);
					gl.glScalef(sc, sc, 1.0f);
					
					// Shrinks by a fifth per second; the 3 s between 2 s and 5 s take sc from 1 to
					// about 0.4.
					if(sc>.1f){
						sc-=(delta/5.0f);
					}
					
					// Turns at 120 degrees a second, so it stops at about 360 after three seconds.
					if(rt<360){
						rt+=(120.0f*delta);
					}
				}
				}
				
			} else {
				// While inflating, time runs at real speed only once BlownupTimer has expired;
				// before that the clip is held at 0.
				if(BlownupTimer.isExpired() == true){
					
					me.anim_time += delta;
				}else{
					me.anim_time = 0.0f;
				}
			}
			
			// Applies whichever time the branches above chose.
			me.fastmodel.setAnimationTime(me.anim_time);
			}else{
				
				// Held at the first frame while idle.
				me.anim_time = 0.0f;
			}
			
			

		}

		@Override
		public void onDestroy(Prop me) {

		}

		@Override
		public String onGetDescriptor() {
			return "REF_ENM_BLOWFISH";
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			
		
			
			// Same blast handling as the plants: inside the radius the fish moves 10 back and 10
			// up and goes soft.
			if(blasting)
			{
					
					if(Math.abs(me.position.z-gizmo_blast_z) < blast_radius)
					{
						gl.glPushMatrix();
						gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f );
						gl.glTranslatef(0.0f, 10.0f, -10.0f );
						me.position.z-=10.0f;
						me.position.y+=10.0f;
						me.rotation.y+=1.5f;
						
						me.is_hard = false;
						
						gl.glPopMatrix();
					}

					me.texture.bind();
					me.fastmodel.render();

			}else{

					me.texture.bind();
					me.fastmodel.render();
				}
			

		}
		
		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {

		}

		@Override
		public boolean onFling(float velocityX, float velocityY, int button) {

			return false;
		}

		@Override
		public void onReset() {
			// Puts the fish back to idle with fresh timers.
			animstall = Globals.animation_precision;
			IdleTimer.reset();
			BlownupTimer.reset();
			BlownupIdleTimer.reset();
			blowupcount = 0;
			doonce = false;
			reverse = false;
			rt = 0.0f;
			sc = 1.0f;
		}

	}

	
final class GizmoMind implements Mind {
	
	/**
	 * Indices 0 to 15 are running images, 16 the jump, 17 the slide and 18 the wall hit.
	 */
	Texture[] RunFrames;
	/**
	 * Pack images drawn over the body while AED_active.
	 */
	Texture[] AEDFrames;
	KeyframedModelFast BubbleRingModel;
	KeyframedModelFast TransformGlowModel;
	KeyframedModelFast BlastRingModel;
	KeyframedModelFast BlastSphereModel;
	KeyframedModelFast DebrisModel;
	KeyframedModelFast HBombModel;
	KeyframedModelFast LightningModel;
	KeyframedModelFast MetalAssembleModel;
	KeyframedModelFast MetalModel;
	KeyframedModelFast MetalTrailModel;
	KeyframedModelFast SkeletonModel;
	KeyframedModelFast BubbleTrailModel;
	Texture BubbleRingTex;
	Texture TransformGlowTex;
	Texture GlowTex;
	Texture BlastRingTex;
	Texture BlastSphereTex;
	Texture HBombTex;
	Texture LightningTex;
	Texture WhiteTex;
	Sound OhOwSound;
	Sound HurtSound;
	/**
	 * The player prop itself; onUpdate and onRender work on it, not on their prop parameter.
	 */
	Prop me;
	Scene currscene;
	Engine gamescreen;
	Sound coinsound;
	/**
	 * Spawn point copied in onCreate and restored by onReset.
	 */
	Vector3 original_position;
	/**
	 * Half the prop's dimensions, computed once.
	 */
	public Vector3 bbdimhalf;
	
	GizmoMind() {
		RunFrames = new Texture[19];
		AEDFrames = new Texture[5];
		original_position = new Vector3();
	}
	
	@Override
	public void onCreate(Scene scene, Engine gs, Prop prop, int id) {
		me = prop;
		// Copied first, so div halves the copy and leaves the prop's own dimensions alone.
		bbdimhalf = new Vector3(me.dimensions).div(2f);
		// Registers this prop as the scene's collision receiver, so collisions are reported
		// against the prop passed in.
		scene.setCollisionReceiver(me);
		// Selects the swim animation named by the prop.
		me.fastmodel.setAnimationByName(me.animation.name);
		gamescreen = gs;
		currscene = scene;
		// Played on every coin pickup.
		coinsound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/coinpickup.mp3"));

		// Every effect texture uses linear filtering so it stays smooth when scaled.
		BubbleRingTex = new Texture(Gdx.files.internal("data/Textures/bubblering.png"), false);
		BubbleRingTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		TransformGlowTex = new Texture(Gdx.files.internal("data/Textures/METAL_GLOW.png"), false);
		TransformGlowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		GlowTex = new Texture(Gdx.files.internal("data/Textures/YELLOWGLOW.png"), false);
		GlowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		BlastRingTex = new Texture(Gdx.files.internal("data/Textures/BLASTRING.png"), false);
		BlastRingTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		BlastSphereTex = new Texture(Gdx.files.internal("data/Textures/BLASTSPHERE.png"), false);
		BlastSphereTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		HBombTex = new Texture(Gdx.files.internal("data/Textures/HBOMB2.png"), false);
		HBombTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		LightningTex = new Texture(Gdx.files.internal("data/Textures/LIGHTNING.png"), false);
		LightningTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		WhiteTex = new Texture(Gdx.files.internal("data/Textures/WHITE.png"), false);
		WhiteTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		
		// These two live on the outer object so the hook and jelly minds can bind ShadowTex too.
		ShadowTex = new Texture(Gdx.files.internal("data/Textures/SHADOW.png"), false);
		ShadowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		TinyGlowTex = new Texture(Gdx.files.internal("data/Textures/TINYGLOW.png"), false);
		TinyGlowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		
		// RunFrames index i loads running image 2i + 1 for i 0 to 14, then image 30 at index 15.
		RunFrames[0] = new Texture(Gdx.files.internal("data/Textures/RUN_0001.png"), false);
		RunFrames[0].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[1] = new Texture(Gdx.files.internal("data/Textures/RUN_0003.png"), false);
		RunFrames[1].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[2] = new Texture(Gdx.files.internal("data/Textures/RUN_0005.png"), false);
		RunFrames[2].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[3] = new Texture(Gdx.files.internal("data/Textures/RUN_0007.png"), false);
		RunFrames[3].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[4] = new Texture(Gdx.files.internal("data/Textures/RUN_0009.png"), false);
		RunFrames[4].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[5] = new Texture(Gdx.files.internal("data/Textures/RUN_0011.png"), false);
		RunFrames[5].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[6] = new Texture(Gdx.files.internal("data/Textures/RUN_0013.png"), false);
		RunFrames[6].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[7] = new Texture(Gdx.files.internal("data/Textures/RUN_0015.png"), false);
		RunFrames[7].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[8] = new Texture(Gdx.files.internal("data/Textures/RUN_0017.png"), false);
		RunFrames[8].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		RunFrames[9] = new Texture(Gdx.files.internal("data/Textures/RUN_0019.png"), false);
		RunFrames[9].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[10] = new Texture(Gdx.files.internal("data/Textures/RUN_0021.png"), false);
		RunFrames[10].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[11] = new Texture(Gdx.files.internal("data/Textures/RUN_0023.png"), false);
		RunFrames[11].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[12] = new Texture(Gdx.files.internal("data/Textures/RUN_0025.png"), false);
		RunFrames[12].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[13] = new Texture(Gdx.files.internal("data/Textures/RUN_0027.png"), false);
		RunFrames[13].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[14] = new Texture(Gdx.files.internal("data/Textures/RUN_0029.png"), false);
		RunFrames[14].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[15] = new Texture(Gdx.files.internal("data/Textures/RUN_0030.png"), false);
		RunFrames[15].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		// The last three indices hold the single jump, slide and wall-hit images.
		RunFrames[16] = new Texture(Gdx.files.internal("data/Textures/JUMP_0012.png"), false);
		RunFrames[16].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[17] = new Texture(Gdx.files.internal("data/Textures/SLIDE_0012.png"), false);
		RunFrames[17].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[18] = new Texture(Gdx.files.internal("data/Textures/HITWALL_0010.png"), false);
		RunFrames[18].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	

		// Five pack images, every third one of the set.
		AEDFrames[0] = new Texture(Gdx.files.internal("data/Textures/PACK0000.png"), false);
		AEDFrames[0].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		AEDFrames[1] = new Texture(Gdx.files.internal("data/Textures/PACK0003.png"), false);
		AEDFrames[1].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		AEDFrames[2] = new Texture(Gdx.files.internal("data/Textures/PACK0006.png"), false);
		AEDFrames[2].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		AEDFrames[3] = new Texture(Gdx.files.internal("data/Textures/PACK0009.png"), false);
		AEDFrames[3].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		AEDFrames[4] = new Texture(Gdx.files.internal("data/Textures/PACK0012.png"), false);
		AEDFrames[4].setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		
		FileHandle md2f = Gdx.files.internal("data/Models/Special/BUBBLERING.md2");
		FileHandle md2f3 = Gdx.files.internal("data/Models/Special/GIZMO_METAL_ASSEMBLE.md2");
		FileHandle md2f4 = Gdx.files.internal("data/Models/Special/GIZMO_METAL.md2");
		FileHandle md2f5 = Gdx.files.internal("data/Models/Special/GIZMO_METAL_TRAIL.md2");
		FileHandle md2f6 = Gdx.files.internal("data/Models/Special/TRANSFORM_GLOW.md2");
		FileHandle md2f7 = Gdx.files.internal("data/Models/Special/DEBRIS.md2");
		FileHandle md2f8 = Gdx.files.internal("data/Models/Special/BLASTCIRCLE.md2");
		FileHandle md2f9 = Gdx.files.internal("data/Models/Special/BLASTSPHERE.md2");
		FileHandle md2f10 = Gdx.files.internal("data/Models/Special/HBOMB.md2");
		FileHandle md2f11 = Gdx.files.internal("data/Models/Special/LIGHTNING.md2");
		FileHandle md2f12 = Gdx.files.internal("data/Models/Reference/REF_GIZMO_SWIM.md2");
		FileHandle md2f13 = Gdx.files.internal("data/Models/Special/BUBBLETRAIL.md2");
		
		// Used after the MD2 block to load the two plane meshes.
		Loader loader = new Loader();
		{
			// Each effect is loaded from its MD2 file, wrapped for fast keyframe rendering, and
			// set to its first animation.
			MD2Loader md2loader = new MD2Loader();
			KeyframedModel temp = md2loader.load(md2f,new ModelLoaderHints(false));
			KeyframedModel temp3 = md2loader.load(md2f3,new ModelLoaderHints(false));
			KeyframedModel temp4 = md2loader.load(md2f4,new ModelLoaderHints(false));
			KeyframedModel temp5 = md2loader.load(md2f5,new ModelLoaderHints(false));
			KeyframedModel temp6 = md2loader.load(md2f6,new ModelLoaderHints(false));
			KeyframedModel temp7 = md2loader.load(md2f7,new ModelLoaderHints(false));
			KeyframedModel temp8 = md2loader.load(md2f8,new ModelLoaderHints(false));
			KeyframedModel temp9 = md2loader.load(md2f9,new ModelLoaderHints(false));
			KeyframedModel temp10 = md2loader.load(md2f10,new ModelLoaderHints(false));
			KeyframedModel temp11 = md2loader.load(md2f11,new ModelLoaderHints(false));
			KeyframedModel temp12 = md2loader.load(md2f12,new ModelLoaderHints(false));
			KeyframedModel temp13 = md2loader.load(md2f13,new ModelLoaderHints(false));
			
			BubbleRingModel = new KeyframedModelFast();
			BubbleRingModel.setModel(temp);
			BubbleRingModel.setAnimationByIndex(0);
			MetalAssembleModel = new KeyframedModelFast();
			MetalAssembleModel.setModel(temp3);
			MetalAssembleModel.setAnimationByIndex(0);
			MetalModel = new KeyframedModelFast();
			MetalModel.setModel(temp4);
			MetalModel.setAnimationByIndex(0);
			MetalTrailModel = new KeyframedModelFast();
			MetalTrailModel.setModel(temp5);
			MetalTrailModel.setAnimationByIndex(0);
			TransformGlowModel = new KeyframedModelFast();
			TransformGlowModel.setModel(temp6);
			TransformGlowModel.setAnimationByIndex(0);
			DebrisModel = new KeyframedModelFast();
			DebrisModel.setModel(temp7);
			DebrisModel.setAnimationByIndex(0);
			BlastRingModel = new KeyframedModelFast();
			BlastRingModel.setModel(temp8);
			BlastRingModel.setAnimationByIndex(0);
			BlastSphereModel = new KeyframedModelFast();
			BlastSphereModel.setModel(temp9);
			BlastSphereModel.setAnimationByIndex(0);
			HBombModel = new KeyframedModelFast();
			HBombModel.setModel(temp10);
			LightningModel = new KeyframedModelFast();
			LightningModel.setModel(temp11);
			LightningModel.setAnimationByIndex(0);
			SkeletonModel = new KeyframedModelFast();
			SkeletonModel.setModel(temp12);
			SkeletonModel.setAnimationByIndex(0);
			BubbleTrailModel = new KeyframedModelFast();
			BubbleTrailModel.setModel(temp13);
			BubbleTrailModel.setAnimationByIndex(0);
		}
		
		// Both planes come from the MTS format; YPlane is the shadow quad.
		XPlane = loader.loadMTSFast("data/Models/Special/XPLANE.mts",true);
		YPlane = loader.loadMTSFast("data/Models/Special/YPLANE.mts",true);
		
		HurtSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/gizmohurt.mp3"));
		OhOwSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/gizmoohow.mp3"));
		
		// Distance and the spawn point start from where the player stands at creation.
		starting_z = me.position.z;
		original_position.x = me.position.x;
		original_position.y = me.position.y;
		original_position.z = me.position.z;

		// travel distance depends on the selected episode
		if(Globals.current_selected_episode == 1) {
			// Starts at the episode's best, but onUpdate overwrites it on its first call with this
			// run's own distance.
			distance = Globals.ep1_distance;
		} else if(Globals.current_selected_episode == 2) {
			distance = Globals.ep2_distance;
		} else if(Globals.current_selected_episode == 3) {
			distance = Globals.ep3_distance;
		}
		// The player is always drawn, never culled.
		me.no_culling = true;
	}

		/**
		 * Updates counted since the electrocution flicker last flipped.
		 */
		public int cnt = 0;
		
		/**
		 * Shadow scale derived from shadow_pos each update.
		 */
		float shadowsize;
		
		/**
		 * anim_time drives whichever animation is running; blast_anim_time drives the blast ring
		 * and sphere.
		 */
		float anim_time=0,blast_anim_time=0;
		float debris_anim_time = 0;
		Matrix4 tempmat = new Matrix4();
		/**
		 * Set once a move has set its animation start; cleared at the end of each step so the next
		 * move sets it again.
		 */
		boolean doOnceSetAnim = false;
		/**
		 * die_by_wallhit, diebyblowfish and electrocute choose which death or stun animation runs.
		 */
		boolean die_by_wallhit = false;
		boolean diebyblowfish = false;
		boolean electrocute = false;
		/**
		 * Its expiration, mightyworm_level × 10000 ms, ends both the hurt window and the metal
		 * form; level 2 gives 20 s.
		 */
		Timer InvincibleTimer = new Timer();
		double len;
		/**
		 * Caps each camera shake at 15 updates.
		 */
		short camshakecount=0;
		Random rand = new Random();
		
		/**
		 * Collision callbacks set these two; the next onUpdate consumes and clears them.
		 */
		boolean collided_prop = false;
		boolean collided_ground = false;
		/**
		 * The top lane sits this far above the ground.
		 */
		float max_y = Globals.player_ground_height * 2.5f;
		/**
		 * Lane changes move 7.5 units per update whatever the frame rate.
		 */
		float x_step = 7.5f;
		float y_step = 7.5f;
		
		/**
		 * Target x values for the lane change in progress.
		 */
		float btrail_x = 0, left_lane_x = 0, right_lane_x= 0;
		  
		/**
		 * Left and right lanes are 170 units from centre.
		 */
		float max_x = 170.0f;
		/**
		 * Row i holds height lane i's height in column 1, and row 1 doubles as the sideways lane
		 * table: column 0 for the left lane and column 2 for the right. onUpdate rewrites the
		 * heights every update.
		 */
		float[][] player_positions = {

				 {-max_x, max_y, -max_x},
				 {-max_x, 0    ,  max_x},
				 {-max_x, max_y/2, max_x}
		};

		/**
		 * Frame-rate scale for the forward step, dt × 75 capped at 2; 60 updates a second give
		 * 1.25.
		 */
		float factor=1;
		/**
		 * Loops of the blowfish death animation still to play before it stops animating.
		 */
		short stuipcount = 2;
		boolean flip = false; Texture MetalModelTex; Texture MetalTrailTex; Texture DebrisTex;
		
		
		/**
		 * is_metal_fish starts the metal form; transform_done marks the end of the assembly
		 * animation.
		 */
		boolean is_metal_fish = false;
		boolean transform_done = false;
		
		/**
		 * Plays the debris burst once, then clears itself.
		 */
		boolean do_debris= false;
		/**
		 * Found by partial name in onSceneLoaded and placed behind the player every update.
		 */
		Prop Sharkprop;
		boolean lastcollz = false;
		/**
		 * Updates since the last prop collision; 0 means this update handled one, which picks the
		 * shark trigger.
		 */
		short nocolcount = 0;
		float bubblering_animtime = 0;
		/**
		 * Starts at 10 and shrinks by 1.25 per update during the assembly: 10, 8.75, … 2.5, 1.25,
		 * where it stops.
		 */
		float metalfx_scale = 10;
		float debris_angle = 0;
		/**
		 * The bomb falls from 30 to 0 at 50 units a second, about 0.6 s.
		 */
		float hbomb_ypos = 30;
		
		/**
		 * Height lane the shadow follows, switched ahead of the player during vertical moves.
		 */
		float shadow_pos = 2;
		
		@Override
		public final void onUpdate(Prop prop, GL10 gl, float dt)
		{
			
			// Forward motion stops once the shark has reached the player.
			if (shark_position != -1) {
				me.position.z -= velocity*factor;
			
			}
			// collided_prop comes from a collision reported since the last update.
			if(!collided_prop){
				nocolcount++;
			}
			else{
					// A head-on block takes back this update's forward step, so the player stays
					// in front of the obstacle.
					if(az==-1)
						me.position.z+=velocity*factor;
					
					ax=0;
					ay=0;
					az=0;
					collided_prop = false;
					hitwallcount++;
					nocolcount = 0;
			}
			
			// The int cast truncates before dividing by the int 1000: starting_z 0 and z -2499.5
			// give 2499 / 1000 = 2.
			distance = (int) (starting_z - me.position.z) / 1000;
			
			//Player Movement and Rotation
			if(!caught&&!die){
				// Heights follow the ground under the player: top at ground + max_y, middle at
				// ground + player_ground_height, bottom at ground + 10.
				player_positions[0][1] = Engine.CollisionReceiverGroundHeight + max_y;
				player_positions[1][1] = Engine.CollisionReceiverGroundHeight + Globals.player_ground_height;
				player_positions[2][1] = Engine.CollisionReceiverGroundHeight + 10;
				
				// Only a rise from the bottom lane toward the middle moves the player; from the
				// top it just clears the flags.
				if(moving_up && player_pos_index_y != 1){
					// A down flag during a rise cancels it, steps the lane index and levels the
					// tilt.
					if(moving_down){
						moving_up = false;
						player_pos_index_y--;
						me.rotation.x = 0;
					}
					if(player_pos_index_y != 0){
						// Climbs 7.5 and tilts 7.5 degrees more per update; a 60-unit climb takes
						// 8 updates.
						if(me.position.y < player_positions[player_pos_index_y - 1][1]){
							me.position.y += y_step;
							me.rotation.x += y_step;
							shadow_pos = player_pos_index_y - 1;
						}else{
							// At height the tilt unwinds 7.5 per update before the lane change
							// counts as done.
							doOnceSetAnim = false;
							if(me.rotation.x > 0){
								me.rotation.x -= y_step;
							}else{
								player_pos_index_y--;
								shadow_pos = player_pos_index_y;
								moving_up = false;
								me.rotation.x = 0;
								// Snaps to the exact lane height so rounding from the steps does
								// not build up.
								me.position.y = player_positions[player_pos_index_y][1];
								player_is_up = true;
								player_is_down = false;
								// Arriving on the middle lane starts an automatic fall back,
								// making the rise a jump unless the pack is active.
								moving_down = true;
								if(AED_active){
									moving_down = false;
								}
							}
						}
					}else{
						moving_up = false;
						move = false;
					}
				}
				
				// Falls lane by lane toward the bottom, one lane per swipe or jump.
				if(moving_down){
					if(moving_up){
						moving_down = false;
						player_pos_index_y++;
						me.rotation.x = 0;
					}
					if(player_pos_index_y != 2){
						// A ground contact ends the fall early.
						if(me.position.y > player_positions[player_pos_index_y + 1][1] && !collided_ground){
							me.position.y -= y_step;
							me.rotation.x -= x_step;
							shadow_pos = player_pos_index_y + 1;
						}else{
							doOnceSetAnim = false;
							// Tilt unwinds at x_step, equal to y_step, so the fall ends level.
							if(me.rotation.x < 0){
								me.rotation.x += x_step;
							}else{
								player_pos_index_y++;
								moving_down = false;
								shadow_pos = player_pos_index_y;
								me.rotation.x = 0;
								me.position.y = player_positions[player_pos_index_y][1];
								player_positions[player_pos_index_y][1] = me.position.y;
								player_is_up = false;
								player_is_down = true;
							}
						}
					}else{
						// A swipe down in the bottom lane becomes a slide.
						moving_down = false;
						move = false;
						sliding = true;
					}
				}
				
				// An opposing flag cancels a move the same way as the vertical case.
				if(moving_right){
					if(moving_left){
						moving_right = false;
						player_pos_index_x++;
						me.rotation.y = 0;
					}
					if(player_pos_index_x != 2){
						// From the left lane the target is centre x 0; from centre it is row 1,
						// column 2, which is 170 after construction.
						if(player_pos_index_x == 0){
							right_lane_x = 0;
						}else{
							right_lane_x = player_positions[1][player_pos_index_x + 1];
						}
						// From 0 to 170 at 7.5 per update takes 23 updates, each yawing 1.25
						// degrees, about 28.75 in all.
						if(me.position.x < right_lane_x){
							me.position.x += x_step;
							me.rotation.y -= x_step/6f;
						}else{
							// Snaps to the lane x, then unwinds the yaw 3.75 per update, 8 updates
							// for 28.75.
							me.position.x = right_lane_x;
							doOnceSetAnim = false;
							if(me.rotation.y < 0){
								me.rotation.y += x_step/2f;
							}else{
								player_pos_index_x++;
								moving_right = false;
								me.rotation.y = 0;
								move = false;
								lastcollz = false;
							}
						}
					}else{
						// At the right edge a right swipe is dropped.
						moving_right = false;
						move = false;
					}
				}
				
				if(moving_left){
					if(moving_right){
						moving_left = false;
						player_pos_index_x--;
						me.rotation.y = 0;
					}
					// Mirror of the right move: from the right lane the target is centre 0, from
					// centre it is row 1, column 0.
					if(player_pos_index_x != 0){
						if(player_pos_index_x == 2){
							left_lane_x = 0;
						}else{
							left_lane_x = player_positions[1][player_pos_index_x - 1];
						}
						if(me.position.x > left_lane_x){
							me.position.x -= x_step;
							me.rotation.y += x_step/6f;
						}else{
							me.position.x = left_lane_x;
							doOnceSetAnim = false;
							if(me.rotation.y > 0){
								me.rotation.y -= x_step/2f;
							}else{
								player_pos_index_x--;
								moving_left = false;
								me.rotation.y = 0;
								move = false;
								lastcollz = false;
							}
						}
					}else{
						moving_left = false;
						move = false;
					}
				}
				
				// Turn the camera's direction and up vectors along with the collision receiver's rotation
				if(move){
					// A tilt means a vertical move, so the camera pitches by rotation.x / 150
					// degrees; otherwise it yaws by rotation.y / 100.
					if(currscene.CollisionReceiver.rotation.x != 0){
						tempmat.setToRotation(-1, 0, 0, currscene.CollisionReceiver.rotation.x / 150f);
						currscene.Camera.direction.mul(tempmat);
						// Direction and up are divided by their length after each rotation so
						// repeated multiplication does not grow or shrink them.
						len = Math.sqrt(currscene.Camera.direction.x * currscene.Camera.direction.x
								+ currscene.Camera.direction.y * currscene.Camera.direction.y
								+ currscene.Camera.direction.z * currscene.Camera.direction.z);
						// A zero length is skipped to avoid dividing by zero.
						if(len != 0){
							currscene.Camera.direction.x /= len;
							currscene.Camera.direction.y /= len;
							currscene.Camera.direction.z /= len;
						}
						currscene.Camera.up.mul(tempmat);
						len = Math.sqrt(currscene.Camera.up.x * currscene.Camera.up.x
								+ currscene.Camera.up.y * currscene.Camera.up.y
								+ currscene.Camera.up.z * currscene.Camera.up.z);
						if(len != 0){
							currscene.Camera.up.x /= len;
							currscene.Camera.up.y /= len;
							currscene.Camera.up.z /= len;
						}
					}else{
						tempmat.setToRotation(0, 1, 0, currscene.CollisionReceiver.rotation.y / 100f);
						currscene.Camera.direction.mul(tempmat);
						len = Math.sqrt(currscene.Camera.direction.x * currscene.Camera.direction.x
								+ currscene.Camera.direction.y * currscene.Camera.direction.y
								+ currscene.Camera.direction.z * currscene.Camera.direction.z);
						if(len != 0){
							currscene.Camera.direction.x /= len;
							currscene.Camera.direction.y /= len;
							currscene.Camera.direction.z /= len;
						}
						currscene.Camera.up.mul(tempmat);
						len = Math.sqrt(currscene.Camera.up.x * currscene.Camera.up.x
								+ currscene.Camera.up.y * currscene.Camera.up.y
								+ currscene.Camera.up.z * currscene.Camera.up.z);
						if(len != 0){
							currscene.Camera.up.x /= len;
							currscene.Camera.up.y /= len;
							currscene.Camera.up.z /= len;
						}
					}
				}
			}else{
				// Trail offset cleared while caught or dead.
				btrail_x = 0;
			}
			
			if(!moving_up&&!moving_down&&!die){
				// Outside vertical moves the player is snapped to its lane height each update, so
				// it follows the ground.
				me.position.y = player_positions[player_pos_index_y][1];
			}
			
			// Same translate either way; the ground branch also consumes the ground collision.
			if(!collided_ground){
				gl.glTranslatef(me.position.x, me.position.y, me.position.z);
			}else{
				gl.glTranslatef(me.position.x, me.position.y, me.position.z);
				ax=0;
				ay=0;
				az=0;
				collided_ground = false;
			}
			
			// 2 × shadow_pos + 2: the bottom lane (2) gives 6, middle 4, top 2, so the shadow is
			// smallest when the player is highest.
			shadowsize = shadow_pos + shadow_pos + 2;
		
			gl.glEnable(GL10.GL_BLEND);
			// Depth test is off so the shadow is never hidden by the ground it lies on.
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glPushMatrix();
				ShadowTex.bind();
				// With the second translate this nets to (0, ground − 4 − y, −(2 − shadow_pos) ×
				// 200) from the player; each lane above the bottom moves the shadow 200 along −z.
				gl.glTranslatef(me.position.x, Engine.CollisionReceiverGroundHeight - 4, me.position.z - ((2 - shadow_pos) * 200));
				gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
				// Tilted with the ground slope under the player.
				gl.glRotatef(Engine.CollisionReceiverGroundAngle, 1, 0, 0);
				gl.glScalef(shadowsize,shadowsize,shadowsize);
				YPlane.render(GL10.GL_TRIANGLES);
			gl.glPopMatrix();
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			
			// Rotations are applied after the shadow so it stays flat.
			gl.glRotatef(me.rotation.x, 1, 0, 0);
			gl.glRotatef(me.rotation.y, 0, 1, 0);
			gl.glRotatef(me.rotation.z, 0, 0, 1);
			
			if(caught){
				
				if(electrocute){
					
					// Random tilts each update: up to 9 and 29 degrees while electrocuted, 0 and 2
					// while hooked.
					gl.glRotatef(rand.nextInt(10), 1, 0, 0);
					gl.glRotatef(rand.nextInt(30), 1, 1, 0);
					gl.glRotatef(rand.nextInt(30), 1, 0, 1);
					
				}else{
					gl.glRotatef(rand.nextInt(1), 1, 0, 0);
					gl.glRotatef(rand.nextInt(3), 1, 1, 0);
					gl.glRotatef(rand.nextInt(3), 1, 0, 1);
				}
				if(!doOnceSetAnim){
					// Starts from frame 15 once per catch.
					anim_time= 15*me.animation.frameDuration;
					doOnceSetAnim = true;
				}
				
				if(electrocute){
					gl.glPushMatrix();
					
					// Two lightning bolts at a tenth of size, the second 50 units lower.
					gl.glScalef(0.1f, 0.1f, 0.1f);
					LightningTex.bind();
					LightningModel.setAnimationTime(me.anim_time*2);
					LightningModel.render();
					gl.glTranslatef(0, -50, 0);
					LightningModel.render();
					gl.glPopMatrix();
					
					
					// Compares against a fresh random 0 to 29 each update, so the flicker interval
					// keeps changing.
					if(cnt >= rand.nextInt(30)){
						 flip = !flip;
						 cnt=0;
					 }else{
						 cnt++;
					 }
					if(flip){ 
						// The skeleton is drawn white without depth test; the translate that
						// follows sends whatever this matrix draws next far out of view, so
						// skeleton and body take turns.
						gl.glDisable(GL10.GL_DEPTH_TEST);
						
						
						WhiteTex.bind();
						SkeletonModel.setAnimationTime(me.anim_time);
						SkeletonModel.render();
						
						gl.glEnable(GL10.GL_DEPTH_TEST);
					
						gl.glTranslatef(50000, 5000, 50000);
					}
				}
			}
			
			
			if(start_blasting){
				  
				  // The bomb falls first; once it reaches 0 the ring and sphere play and blasting
				  // is on.
				  if(hbomb_ypos <=0){
					  blasting = true;
					  blast_anim_time +=3.5f*dt;
					  
					  // Ends after 14 player frame durations less one ring frame, then every blast
					  // value goes back to its start.
					  if(blast_anim_time > 14*me.animation.frameDuration - BlastRingModel.anims[0].frameDuration){
						  
						  blast_anim_time= 0;
						  blasting = false;
						  start_blasting = false;
						  hbomb_ypos = 30;
						  camshakecount = 0;
						  
					  }
					  // Each shake adds 0 to 6 to camera y and x, for at most 15 updates per
					  // effect.
					  if(camshakecount<15){
						  
						  currscene.Camera.position.y +=rand.nextInt(7);
						  currscene.Camera.position.x +=rand.nextInt(7);
						  camshakecount++;
					  }
						  gl.glPushMatrix();	
						  gl.glTranslatef(0,0,-50);
						  
						  // Ring size grows with the perk level: 0.03 × 2 × level, so level 1
						  // gives 0.06 and level 5 gives 0.3.
						  gl.glScalef(0.03f*(Globals.waterbomb_level*2), 0.03f*(Globals.waterbomb_level*2),0.03f*(Globals.waterbomb_level*2));
						  gl.glEnable(GL10.GL_BLEND);
						  gl.glDisable(GL10.GL_DEPTH_TEST);
						  gl.glRotatef(camshakecount*10, 1, 0, 0);
						  BlastRingModel.setAnimationTime(blast_anim_time);
						  BlastRingTex.bind();
							 BlastRingModel.render();
							 BlastSphereModel.setAnimationTime(blast_anim_time);
							 BlastSphereTex.bind();
							 BlastSphereModel.render();
						  gl.glEnable(GL10.GL_DEPTH_TEST);
						  gl.glDisable(GL10.GL_BLEND);
						gl.glPopMatrix();
						
						
				  }else{
					  gl.glPushMatrix();	
					  gl.glTranslatef(0,hbomb_ypos,-50);
					  // The falling bomb is 0.05 × level in size.
					  gl.glScalef(0.05f*Globals.waterbomb_level, 0.05f*Globals.waterbomb_level,0.05f*Globals.waterbomb_level);
					  if(hbomb_ypos<5){
						  if(camshakecount<15){
							  currscene.Camera.position.y +=rand.nextInt(7);
							  currscene.Camera.position.x +=rand.nextInt(7);
							  
							  camshakecount++;
						  }
						  
						  gl.glScalef(1f, 1f, 1f);
					  }
					  
					  
					  gl.glEnable(GL10.GL_BLEND);
					  // Turns 10 degrees per unit of height as it falls.
					  gl.glRotatef(hbomb_ypos*10, 0, 1, 0);
					 
					  HBombTex.bind();
					  HBombModel.render();
					  gl.glPopMatrix();
					gl.glDisable(GL10.GL_BLEND);
					hbomb_ypos -= 50*dt;
				  }
				  
			  }
			
			// Metal form transformation
			if(is_metal_fish){
				if(!transform_done){
					
					// Assembly plays at 2.5 per second and ends after 10 frame durations less one
					// assembly frame.
					anim_time+=(2.5*dt);
					
					if(anim_time  > 10*me.animation.frameDuration - MetalAssembleModel.anims[0].frameDuration){
						anim_time =0;
						transform_done = true;
					}
					if(metalfx_scale >1.5f)
						metalfx_scale -=1.25;
					gl.glScalef(metalfx_scale, metalfx_scale, metalfx_scale);
					MetalAssembleModel.setAnimationTime(anim_time);
					MetalModelTex.bind();
					MetalAssembleModel.render();
					
					// The glow shows only during the first 7 frame durations.
					if(anim_time < 7*me.animation.frameDuration - TransformGlowModel.anims[0].frameDuration){
						TransformGlowModel.setAnimationTime(anim_time);
						
						// Inner glow at 0.2 scale, outer at 0.3, since the second scale multiplies
						// the first.
						gl.glScalef(0.2f, 0.2f, 0.2f);
						gl.glEnable(GL10.GL_BLEND);
						GlowTex.bind();
						TransformGlowModel.render();
						gl.glScalef(1.5f, 1.5f, 1.5f);
						TransformGlowTex.bind();
						TransformGlowModel.render();
						gl.glDisable(GL10.GL_BLEND);
						
					}
					  
				}else{
					
					
					// The shark is held at its farthest while the metal form lasts.
					SharkScore = 0;
					
					anim_time+=(5.5f*dt);
					
					// A second forward step doubles the speed in metal form.
					me.position.z -= velocity*factor;
					
					if(InvincibleTimer.isExpired()){
						 do_debris = false;
						 is_metal_fish = false;
						 transform_done = false;
						 show_perk2 = false;
						 metalfx_scale = 10;
						 flicker_perk2= false;
						
					}else{
						 // Timer.rem is compared against 2000 to start flickering the perk icon
						 // before the form ends.
						 if(Timer.rem < 2000){
					    	 flicker_perk2 = true;
					      }
					}
					
					if(anim_time  > 7*me.animation.frameDuration - MetalModel.anims[0].frameDuration)
							anim_time =0;
					
					gl.glPushMatrix();
					gl.glScalef(1.5f, 1.5f, 1.5f);
					MetalModel.setAnimationTime(anim_time);
					MetalModelTex.bind();
					MetalModel.render();
					MetalTrailModel.setAnimationTime(anim_time);
					gl.glEnable(GL10.GL_BLEND);
					MetalTrailTex.bind();
					MetalTrailModel.render();
					// The second trail is 0.8 of 1.5, so 1.2 overall.
					gl.glScalef(0.8f,0.8f,0.8f);
					MetalTrailModel.render();
					gl.glDisable(GL10.GL_BLEND);
					
					gl.glPopMatrix();
					
				}
				
			}else{
				
				// Swimming left loops frames 15 to 24, right loops 24 to 31, at 1.5 × velocity per
				// second, 17.25 at speed 11.5.
				if(moving_left){
					if(!doOnceSetAnim){
						anim_time= 15*me.animation.frameDuration;
						doOnceSetAnim = true;
					}
					
					anim_time+=(1.5*dt*velocity);
					 
					 if(anim_time > 25*me.animation.frameDuration - me.animation.frameDuration){
						anim_time= 15*me.animation.frameDuration;
					 }
					 
					 me.fastmodel.setAnimationTime(anim_time);
				}
				else if(moving_right){
					
					if(!doOnceSetAnim){
						anim_time= 24*me.animation.frameDuration;
						doOnceSetAnim = true;
					}
					anim_time+=(1.5*dt*velocity);
					if(anim_time  > 32*me.animation.frameDuration - me.animation.frameDuration){
						anim_time= 24*me.animation.frameDuration;
					}
					 me.fastmodel.setAnimationTime(anim_time);
					 
				}else if(die_by_wallhit){
					 
					 if(!doOnceSetAnim){
						anim_time= 33*me.animation.frameDuration;
						doOnceSetAnim = true;
						
						}	
					 
					 // Hit frames 33 to 39 play at 4 per second with strong shakes, then the body
					 // turns over and sinks backward.
					 anim_time+=(4.0f*dt);
					 if(anim_time > 40*me.animation.frameDuration - me.animation.frameDuration){
						 
							
						 me.rotation.x+=1;
						 me.position.z+=velocity*factor;
						 // Drifts back one step and sinks velocity / 20 per update.
						 me.position.y-=velocity/20f;
						 if(camshakecount<15){
							  currscene.Camera.position.y +=rand.nextInt(7);
							  currscene.Camera.position.x +=rand.nextInt(7);
							  currscene.Camera.position.z +=rand.nextInt(7);
							  camshakecount++;
						  }
						 
						 Gdx.input.vibrate(0);
						 // With a positive frame duration this plays the bubble ring until its
						 // time reaches 5, about 0.83 s at 6 per second.
						 if(bubblering_animtime*BubbleRingModel.anims[0].frameDuration<5*BubbleRingModel.anims[0].frameDuration){
						 bubblering_animtime+=6.0f*dt;
						 
						 gl.glPushMatrix();
						 // Undoes the body's rotation so the ring stays upright.
						 gl.glRotatef(-me.rotation.x, 1, 0, 0);
				    	 gl.glRotatef(-me.rotation.y, 0, 1, 0);
				    	 gl.glRotatef(-me.rotation.z, 0, 0, 1);
						 gl.glEnable(GL10.GL_BLEND);
						 gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						 BubbleRingTex.bind();
						 BubbleRingModel.setAnimationTime(bubblering_animtime);
						 BubbleRingModel.render();
						 gl.glDisable(GL10.GL_BLEND);
						 gl.glPopMatrix();
					 }
					 }
					 else{
						 me.fastmodel.setAnimationTime(anim_time);
						
						 
						 if(camshakecount<15){
							  currscene.Camera.position.y +=rand.nextInt(20);
							  currscene.Camera.position.x +=rand.nextInt(20);
							  currscene.Camera.position.z +=rand.nextInt(20);
							  camshakecount++;
						  }
							
						  Gdx.input.vibrate(100);
						  // The ring rewinds while the hit frames still play.
						  bubblering_animtime = 0;
					 }
					 
				}
				else if(die){
					 // Spins, floats up velocity / 4 per update and drifts back; each loop of
					 // frames 15 to 24 counts stuipcount down.
					 if(diebyblowfish){
						 me.rotation.y += 1;
						 me.rotation.z += 1;
						 me.position.y+= velocity/4f;
						 anim_time+=(10.0f*dt);
						 if(anim_time > 25*me.animation.frameDuration - me.animation.frameDuration){
							 anim_time= 15*me.animation.frameDuration;
							 stuipcount--;
							
						 }
						 
						 // Only the first loop animates; after that the body just drifts back at
						 // 1.01 × velocity.
						 if(stuipcount==2){
							 me.position.z += velocity;
							 me.fastmodel.setAnimationTime(anim_time);
						 }else{
							 me.position.z += velocity*1.01f;
						 }
						 
					 }
					
				}
				else{
					// Running loops frames 0 to 14 at 0.5 × velocity per second, 5.75 at speed
					// 11.5.
					anim_time+= 0.5*dt*velocity;
						
					if(anim_time  > 15*me.animation.frameDuration - me.animation.frameDuration)
						anim_time =0;
					me.fastmodel.setAnimationTime(anim_time);
					
				}
			}
			
		
			
			if(do_debris){
				gl.glPushMatrix();	
				  gl.glColor4f(1, 1, 1, 1);
				 
				// Debris is drawn twice, the second at half size turned the other way, and stops
				// after 7 frames at 3 per second.
				DebrisModel.setAnimationTime(debris_anim_time);
				DebrisTex.bind();
				gl.glRotatef(90+debris_angle, 0, 1, 0);
				
				DebrisModel.render();
				gl.glScalef(0.5f, 0.5f, 0.5f);
				gl.glRotatef(90+debris_angle, 1, 0, 1);
				DebrisModel.render();
				debris_anim_time +=3.0f*dt;
				
				if(debris_anim_time  > 7*DebrisModel.anims[0].frameDuration - DebrisModel.anims[0].frameDuration){
						  debris_anim_time =0;
						  do_debris = false;
					  }
					  
				
				gl.glPopMatrix();
			}
			
			// The shark closes in while the player is slow and falls back while the player is fast
			if(velocity<max_velocity/2){
				// At speed 6, below 6.75, the score climbs 0.25 per update and reaches 50 after
				// 200 updates.
				SharkScore += 0.25f;
			}
			else
			{
				if(SharkScore>0)
				{
					SharkScore -= 0.25f;
				}
			}
			
			 // Above 10.125 a further 0.5 is taken, 0.75 per update in all.
			 if(velocity>max_velocity*0.75 && SharkScore>0)
				
					 SharkScore-=0.5f;
			
			 // The shark moves only when the score lands exactly on 0, 50 or 100 and otherwise
			 // keeps its last slot.
			 if(SharkScore==0)
				shark_position=2;
			else if(SharkScore==50)
				shark_position=1;
			else if(SharkScore==100)
				shark_position=0;
			else if(SharkScore==150 || shark_position==-1)
			{
				// Forces the next update to run the collision handling as well.
				collided_prop = true;
				// Trigger 0 if a collision was handled this update, otherwise 1, which also makes
				// the shark jump.
				if(nocolcount<1){
					Sharkprop.mind.onReceiveTrigger(me, 0);
				}else{
					Sharkprop.mind.onReceiveTrigger(me, 1);
				}
			}
			
			// Kept 38 + 50 × slot behind: 138 in slot 2, 88 in slot 1, 38 in slot 0.
			Sharkprop.position.z=me.position.z+38+shark_position*50;
			Sharkprop.position.y=me.position.y;
			Sharkprop.position.x=me.position.x-1.8f;
			
			// At 30 updates a second dt × 75 is 2.5, so the cap of 2 applies.
			if(dt*75<2.0f)
				factor = dt*75;
			else
				factor = 2.0f;
			
			// Feeds the 0.04 s frame step in onRender.
			currlapse += dt;
		}
        /**
         * Set with gizmoishurt on a head-on hit.
         */
        boolean hurt_by_wallhit = false;
        boolean temporary_invicibility = false;
        /**
         * TaffelTimer gets 5 s and CaughtTimer 4 s in onSceneLoaded; CaughtTimer restarts on each
         * new catch.
         */
        Timer TaffelTimer = new Timer();
        Timer CaughtTimer = new Timer();
        float tmax_y = 0.0f;
        float curr_x = 0.0f;
        float curr_y = 0.0f;
        float btrail_rot = 0.0f;
        double delta_time = 0.0;
        float back_from_left = 1.0f;
        float blastradius = 2500.0f;
        /**
         * Red tint value and its step for the hurt pulse.
         */
        float hurtmaxcolor = 1.0f;
        float hurtmaxadder = 0.1f;
        boolean stopflash = false;
        float speedtrail_animtime = 0.0f;
        float speedtrail_rot = 0.0f;
        float iter = 0.0f;

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_GIZMO_SWIM";
        }

        @Override
        public final void onRender(Prop me, GL10 gl)
        {
            gl.glEnable(GL10.GL_BLEND);
            // Animation frames advance on elapsed time, not per render call: once currlapse passes
            // 0.04 both frame counters step by one and the lapse restarts from zero. onUpdate adds
            // each frame's time to currlapse.
            if (currlapse > 0.04f)
            {
                currframe++;
                curraedframe++;
                currlapse = 0.0f;
            }
            // The run cycle covers indices 0 to 14.
            if (currframe >= 15)
            {
                currframe = 0;
            }
            // The pack cycle covers indices 0 to 3.
            if (curraedframe >= 4)
            {
                curraedframe = 0;
            }
            // Jump frame while rising, slide frame while sliding; the slide lasts 40 renders.
            if (moving_up)
            {
                currframe = 16;
            }
            else if (sliding)
            {
                currframe = 17;
                slidelapse += 1.0f;
                if (slidelapse > 40.0f)
                {
                    sliding = false;
                    slidelapse = 0.0f;
                }
            }
            // The hit frame overrides both.
            if (electrocute || die_by_wallhit)
            {
                currframe = 18;
            }
            if (gizmoishurt)
            {
                // pulse the red tint between 0.3 and 1.0
                if (hurtmaxcolor >= 1.0f)
                {
                    // Starting from 1.0 with steps of 0.1 the tint reaches 0.3 in about 7 renders
                    // and turns back.
                    hurtmaxadder = -0.1f;
                }
                if (hurtmaxcolor <= 0.3f)
                {
                    hurtmaxadder = 0.1f;
                }
                hurtmaxcolor += hurtmaxadder;
                // Red with matching alpha, so the body also fades as the tint dims.
                gl.glColor4f(hurtmaxcolor, 0.0f, 0.0f, hurtmaxcolor);
                // With the pack, the body is drawn with run image 5 and the pack 2 up and 5 along
                // +z.
                if (AED_active)
                {
                    RunFrames[5].bind();
                    me.fastmodel.render();
                    gl.glTranslatef(0.0f, 2.0f, 5.0f);
                    AEDFrames[curraedframe].bind();
                    me.fastmodel.render();
                }
                else
                {
                    RunFrames[currframe].bind();
                    me.fastmodel.render();
                }
                // Back to white so later props are not tinted.
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                // When the hurt window ends, the struggle is also cleared.
                if (InvincibleTimer.isExpired())
                {
                    gizmoishurt = false;
                    hook_struggle = 0.0f;
                }
            }
            else if (!transform_done)
            {
                if (AED_active)
                {
                    RunFrames[5].bind();
                    me.fastmodel.render();
                    gl.glTranslatef(0.0f, 2.0f, 5.0f);
                    AEDFrames[curraedframe].bind();
                    me.fastmodel.render();
                }
                else
                {
                    RunFrames[currframe].bind();
                    me.fastmodel.render();
                }
            }
            else
            {
                // Once the metal form has assembled, the metal model is drawn in place of the
                // body.
                RunFrames[currframe].bind();
                MetalModel.render();
            }
            gl.glDisable(GL10.GL_BLEND);
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
            // Found by name so the receiver is the scene's prop with this mind's name.
            scene.setCollisionReceiver(scene.findPropByName(me.name));
            Sharkprop = scene.findPropByPartialName("SHARK");
            TaffelTimer.setExpiration(5000);
            // mightyworm_level × 10 s; level 3 gives 30 s.
            InvincibleTimer.setExpiration(Globals.mightyworm_level * 10000);
            CaughtTimer.setExpiration(4000);
            // The first jelly created is the one shown.
            jellyfish_id = 0;
            game_started = true;
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public Mind newMind()
        {
            return new GizmoMind();
        }

        /**
         * Coins are counted for the selected episode and go soft; glows and tutorial zones are
         * told and let the player through; the chest is told to open. The hook catches the player,
         * who is held there until the struggle fills the meter or CaughtTimer runs out, when the
         * shark comes. The electric jellyfish stuns the player for the shark; a blown-up blowfish
         * kills. Any other hard prop blocks on its axis; hit head on it hurts, and hit again while
         * hurt it kills.
         */
        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            // The other prop's descriptor decides how the hit is handled.
            String what = with.mind.onGetDescriptor();
            collided_prop = true;
            // Coins count toward episode 2 or 3 when selected, and toward episode 1 otherwise.
            if (with.prop_type == Prop.coin)
            {
                if (Globals.current_selected_episode == 2) Globals.ep2_coin_total_count++;
                else if (Globals.current_selected_episode == 3) Globals.ep3_coin_total_count++;
                else Globals.ep1_coin_total_count++;
                coinsound.play();
                do_coinmeter_flash = true;
                with.is_hard = false;
                // Passes the coin to its own mind with the same hit data.
                with.mind.onCollisionWithProp(with, impact_point, axis_x, axis_y, axis_z);
                return;
            }
            // The substring test also takes YELLOWGLOW and GLOWCOINGREED.
            if (what.contains("GLOW") || what.startsWith("TUTCOL"))
            {
                with.mind.onCollisionWithProp(with, impact_point, axis_x, axis_y, axis_z);
                return;
            }
            if (what.equals("REF_TREASURECHEST"))
            {
                // Any trigger opens the chest.
                with.mind.onReceiveTrigger(me, 0);
                return;
            }
            // blocked on the axis it was hit on; onUpdate takes back the step into the prop
            ax = axis_x;
            ay = axis_y;
            az = axis_z;
            // After death only the axes are recorded.
            if (die)
            {
                return;
            }
            if (what.equals("REF_ENM_FISHHOOK"))
            {
                // The first contact catches and starts the 4 s timer; later contacts free the
                // player or call the shark.
                if (!caught)
                {
                    caught = true;
                    hook_struggle = 0.0f;
                    CaughtTimer.reset();
                    OhOwSound.play();
                }
                else if (hook_struggle >= hook_struggle_limit)
                {
                    // struggled free: the hook lets go
                    caught = false;
                    hook_struggle = 0.0f;
                    with.is_hard = false;
                }
                else if (CaughtTimer.isExpired())
                {
                    // Trigger 0 makes the shark bite without jumping.
                    Sharkprop.mind.onReceiveTrigger(me, 0);
                }
            }
            else if (what.equals("REF_ENM_ELECTROJELLY"))
            {
                // Freezes the jelly, stuns the player and brings the shark at once.
                with.mind.onReceiveTrigger(me, 0);
                caught = true;
                electrocute = true;
                HurtSound.play();
                Sharkprop.mind.onReceiveTrigger(me, 0);
            }
            else if (what.equals("REF_ENM_BLOWFISH") && blowfish_blownup)
            {
                diebyblowfish = true;
                die = true;
                show_dialog = true;
                HurtSound.play();
            }
            else if (axis_z == -1)
            {
                if (!gizmoishurt)
                {
                    // hurt: the danger overlay shows and the wall gives way until the next reset
                    gizmoishurt = true;
                    hurt_by_wallhit = true;
                    InvincibleTimer.reset();
                    HurtSound.play();
                    with.is_hard = false;
                }
                else
                {
                    // A second head-on hit while still hurt kills.
                    die_by_wallhit = true;
                    die = true;
                    show_dialog = true;
                    OhOwSound.play();
                }
            }
        }

        /** The ground only ends a descent; onUpdate clears what is recorded here. */
        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            // Recorded for onUpdate, which clears them.
            ax = axis_x;
            ay = axis_y;
            az = axis_z;
            collided_ground = true;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public final void onReset()
        {
            cnt = 0;
            // Turns the camera back by one step of the player's yaw and tilt, then sets its
            // matrices to identity and recomputes them.
            currscene.Camera.rotate(-(currscene.CollisionReceiver.rotation.y / 100.0f), 0.0f, 1.0f, 0.0f);
            currscene.Camera.rotate(-(currscene.CollisionReceiver.rotation.x / 150.0f), -1.0f, 0.0f, 0.0f);
            currscene.Camera.combined.idt();
            currscene.Camera.view.idt();
            currscene.Camera.update();
            // Every effect counter and death flag returns to its start.
            anim_time = 0.0f;
            blast_anim_time = 0.0f;
            debris_anim_time = 0.0f;
            doOnceSetAnim = false;
            die_by_wallhit = false;
            hurt_by_wallhit = false;
            temporary_invicibility = false;
            diebyblowfish = false;
            electrocute = false;
            TaffelTimer.reset();
            InvincibleTimer.reset();
            CaughtTimer.reset();
            camshakecount = 0;
            collided_prop = false;
            collided_ground = false;
            max_x = 170.0f;
            max_y = Globals.player_ground_height * 2.5f;
            tmax_y = 0.0f;
            curr_x = 0.0f;
            curr_y = 0.0f;
            x_step = 7.5f;
            y_step = 7.5f;
            btrail_rot = 0.0f;
            btrail_x = 0.0f;
            left_lane_x = 0.0f;
            right_lane_x = 0.0f;
            factor = 1.0f;
            delta_time = 0.0;
            back_from_left = 1.0f;
            blastradius = 2500.0f;
            hurtmaxcolor = 1.0f;
            hurtmaxadder = 0.1f;
            stuipcount = 2;
            flip = false;
            is_metal_fish = false;
            transform_done = false;
            stopflash = false;
            do_debris = false;
            nocolcount = 0;
            bubblering_animtime = 0.0f;
            speedtrail_animtime = 0.0f;
            speedtrail_rot = 0.0f;
            metalfx_scale = 10.0f;
            debris_angle = 0.0f;
            hbomb_ypos = 30.0f;
            // Back to the centre lane at the bottom height.
            player_pos_index_x = 1;
            player_pos_index_y = 2;
            iter = 0.0f;
            starting_z = me.position.z;
            // The prop goes back to its spawn point.
            me.position.x = original_position.x;
            me.position.y = original_position.y;
            me.position.z = original_position.z;
            // Row 1's columns become lane x values around the spawn x; the heights set here are
            // replaced from the ground on the next update.
            player_positions[0][0] = -max_x + original_position.x;
            player_positions[0][1] = max_y + original_position.y;
            player_positions[0][2] = -max_x + original_position.x;
            player_positions[1][0] = -max_x + original_position.x;
            player_positions[1][1] = Globals.player_ground_height;
            player_positions[1][2] = max_x + original_position.x;
            player_positions[2][0] = -max_x + original_position.x;
            player_positions[2][1] = max_y / 2.0f + original_position.y;
            player_positions[2][2] = max_x + original_position.x;
            move = false;
            moving_up = false;
            moving_down = false;
            moving_left = false;
            moving_right = false;
            me.rotation.x = 0.0f;
            me.rotation.y = 0.0f;
            me.rotation.z = 0.0f;
            // Kept out of culling after the reset as at creation.
            me.no_culling = true;
        }}

    class GlowCoinGreedMind implements Mind
    {
        Scene currscene;
        float delta;
        int id;
        /**
         * rt is kept and reset but not read here.
         */
        float rt = 0.0f;
        /**
         * Pulse step, 0.1 at first and then ±0.01.
         */
        float scale_step = 0.1f;
        float scale = 1.0f;
        /**
         * Set when the player touches this glow.
         */
        boolean collided = false;

        @Override
        public Mind newMind()
        {
            return new GlowCoinGreedMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            collided = true;
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            // Kept from onCreate.
            currscene = scene;
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delt)
        {
            // matrix is popped again at the end of onRender
            gl.glPushMatrix();
            // Translating to the prop, scaling and translating back scales it about its own
            // position, leaving z alone.
            gl.glTranslatef(me.position.x, me.position.y, me.position.z);
            gl.glScalef(scale, scale, 1.0f);
            gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
            // Alpha follows the scale: 0.6 at scale 1.0 and 0.8 at 1.2.
            gl.glColor4f(1.0f, 1.0f, 1.0f, scale - 0.4f);
            // Rises 0.1 per update to 1.3, then settles into a 0.01 swing between just under 1.0
            // and just over 1.2.
            scale += scale_step;
            if (scale > 1.2)
            {
                scale_step = -0.01f;
            }
            else if (scale < 1.0f)
            {
                scale_step = 0.01f;
            }
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "GLOWCOINGREED";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            // Fog is off while the glow draws so it is not tinted, then back on.
            gl.glDisable(GL10.GL_FOG);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            me.texture.bind();
            me.static_model.render(GL10.GL_TRIANGLES);
            gl.glEnable(GL10.GL_FOG);
            gl.glDisable(GL10.GL_BLEND);
            // Closes the matrix pushed in onUpdate.
            gl.glPopMatrix();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            rt = 0.0f;
            scale_step = 0.1f;
            scale = 1.0f;
            collided = false;
        }
    }

    class GlowMind implements Mind
    {
        Scene currscene;
        float delta;
        int id;
        float rt = 0.0f;
        float scale_step = 0.1f;
        float scale = 1.0f;
        /**
         * Set by the player's hit; onReset clears it.
         */
        boolean collided = false;

        @Override
        public Mind newMind()
        {
            return new GlowMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            collided = true;
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            // Scene kept for this glow.
            currscene = scene;
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delt)
        {
            // matrix is popped again at the end of onRender
            gl.glPushMatrix();
            // Same pulse as the coin glow: scaled about the prop in x and y.
            gl.glTranslatef(me.position.x, me.position.y, me.position.z);
            gl.glScalef(scale, scale, 1.0f);
            gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
            gl.glColor4f(1.0f, 1.0f, 1.0f, scale - 0.4f);
            scale += scale_step;
            if (scale > 1.2)
            {
                scale_step = -0.01f;
            }
            else if (scale < 1.0f)
            {
                scale_step = 0.01f;
            }
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            // GizmoMind matches this through its contains("GLOW") test.
            return "GLOW";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            // Fog off and blending on for the translucent glow.
            gl.glDisable(GL10.GL_FOG);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            me.texture.bind();
            me.static_model.render(GL10.GL_TRIANGLES);
            gl.glEnable(GL10.GL_FOG);
            gl.glDisable(GL10.GL_BLEND);
            // Pops the matrix from onUpdate.
            gl.glPopMatrix();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            rt = 0.0f;
            scale_step = 0.1f;
            scale = 1.0f;
            collided = false;
        }
    }

    class JellyFishMind implements Mind
    {
        /**
         * x_trans here is a drift value used for height and depth.
         */
        float x_trans = 0.0f;
        float x_scale = 0.5f;
        float lr = 1.0f;
        short cnt = 0;

        @Override
        public Mind newMind()
        {
            return new JellyFishMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            // Plays the prop's named animation.
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // Wraps before the last frame, like the other looped clips.
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            // Plays at 5 animation seconds per second.
            me.anim_time += 5.0f * delta;
            me.fastmodel.setAnimationTime(me.anim_time);
            // Rises half the drift value and backs off a quarter; at 100 that is 50 up and 25
            // along z.
            gl.glTranslatef(0.0f, x_trans / 2.0f, x_trans / 4.0f);
            // reverse drift direction every 500 updates
            if (cnt == 500)
            {
                lr = -lr;
                cnt = 0;
            }
            // Fixed 1 per update, not scaled by time.
            x_trans += lr;
            cnt++;
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_SCNX_JELLYFISH";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            me.texture.bind();
            me.fastmodel.render();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            x_trans = 0.0f;
            x_scale = 0.5f;
            lr = 1.0f;
            cnt = 0;
        }
    }

    class PlantAMind implements Mind
    {
        short animstall = Globals.animation_precision;

        @Override
        public Mind newMind()
        {
            return new PlantAMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            // Plays the prop's named animation from the start.
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // Advancing before the wrap check means setAnimationTime never sees a time past the
            // limit.
            me.anim_time += 5.0f * delta;
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            me.fastmodel.setAnimationTime(me.anim_time);
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_PLANTA";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            if (blasting)
            {
                // plants near the blast get thrown away and lose their collision
                if (Math.abs(me.position.z - gizmo_blast_z) < blast_radius)
                {
                    // Only the position and spin change; the model is drawn after the pop.
                    gl.glPushMatrix();
                    gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f);
                    gl.glTranslatef(0.0f, 10.0f, -10.0f);
                    me.position.z -= 10.0f;
                    me.position.y += 10.0f;
                    me.rotation.y += 1.5f;
                    me.is_hard = false;
                    gl.glPopMatrix();
                }
                me.texture.bind();
                me.fastmodel.render();
            }
            else
            {
                me.texture.bind();
                me.fastmodel.render();
            }
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
        }
    }

    class PlantBMind implements Mind
    {
        @Override
        public Mind newMind()
        {
            return new PlantBMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            // Same animation setup as the first plant.
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // Advances then wraps, so the time stays inside the clip.
            me.anim_time += 5.0f * delta;
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            me.fastmodel.setAnimationTime(me.anim_time);
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_PLANTB";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            if (blasting)
            {
                // plants near the blast get thrown away and lose their collision
                if (Math.abs(me.position.z - gizmo_blast_z) < blast_radius)
                {
                    // Same blast handling as the first plant.
                    gl.glPushMatrix();
                    gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f);
                    gl.glTranslatef(0.0f, 10.0f, -10.0f);
                    me.position.z -= 10.0f;
                    me.position.y += 10.0f;
                    me.rotation.y += 1.5f;
                    me.is_hard = false;
                    gl.glPopMatrix();
                }
                me.texture.bind();
                me.fastmodel.render();
            }
            else
            {
                me.texture.bind();
                me.fastmodel.render();
            }
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
        }
    }

    class PlayerCamMind implements Mind
    {
        /**
         * gamescreen and currscene are kept from onCreate for the follow camera.
         */
        Engine gamescreen;
        double len;
        Matrix4 oldmat;
        Matrix4 tempmat;
        Scene currscene = null;
        float angle = 0.0f;

        @Override
        public Mind newMind()
        {
            return new PlayerCamMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            currscene = scene;
            gamescreen = gs;
            // tempmat is cleared in onReset.
            tempmat = new Matrix4();
            oldmat = scene.Camera.view.cpy();
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // follow the player from above and behind
            currscene.Camera.position.x = currscene.CollisionReceiver.position.x;
            // 20 above the player and 80 behind it, behind meaning +z since the run heads to −z.
            currscene.Camera.position.y = currscene.CollisionReceiver.position.y + 20.0f;
            currscene.Camera.position.z = currscene.CollisionReceiver.position.z + 80.0f;
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "CAMERA";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
            // Before the first frame the camera sits behind the player and looks at a point 155
            // above it and 15 behind it.
            currscene.Camera.position.x = currscene.CollisionReceiver.position.x;
            currscene.Camera.position.y = currscene.CollisionReceiver.position.y + 20.0f;
            currscene.Camera.position.z = currscene.CollisionReceiver.position.z + 80.0f;
            currscene.Camera.lookAt(currscene.CollisionReceiver.position.x,
                    currscene.CollisionReceiver.position.y + 155.0f, currscene.CollisionReceiver.position.z + 15.0f);
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            tempmat.setToRotation(0.0f, 0.0f, 0.0f, 0.0f);
            // Direction and up go back to −z and +y, undoing the rotations GizmoMind applied
            // during moves.
            currscene.Camera.direction.set(0.0f, 0.0f, -1.0f);
            currscene.Camera.up.set(0.0f, 1.0f, 0.0f);
        }
    }

	/**
	 * Holds the scene's textures, sounds, dialogs and per-frame display state, and sets them up
	 * when the scene is created.
	 */
	class SceneMind implements Mind
	{
		Scene currscene;
		/**
		 * The death dialog, three alert dialogs and the shop dialog are built in onCreate.
		 */
		ShopDialog shopdlg;
		DieDialog ddlg;
		/**
		 * Holds off the death dialog for 1.5 s after a death.
		 */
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
		/**
		 * Screen size read once in onSceneLoaded.
		 */
		int curr_h;
		int curr_w;
		
		/**
		 * Red pulse of the alert radar between 0.1 and 1.0.
		 */
		float guagemaxcolor=0.0f;
		float guagemaxadder=.1f;
		
		/**
		 * Grows 50 per render while the blast button is shown.
		 */
		float perkicon_x=0.f;
		/**
		 * Extra size of the coin icon during a flash, 0 to 12.
		 */
		float coinscale=0.f;
		
		/**
		 * Banner height, sliding up then counting its hold time.
		 */
		float prize_y=0.f;

		/**
		 * The show flags decide which dialog is drawn over the death dialog; taps on the death
		 * dialog are ignored while any is open.
		 */
		boolean show_alertdlg=false;
		boolean show_quitdlg=false;
		boolean show_perkinfo=false;
		boolean show_shop=false;
		boolean doonce=true;
		/**
		 * Without an accelerometer the arrow, Z, S and SPACE keys drive the player.
		 */
		boolean accelerometer_present=false;
		/**
		 * Plays the help sound once per blast button.
		 */
		boolean playonce1=false;
		/**
		 * While true the next dialog frame sets the thumbnail and saves progress, once.
		 */
		boolean changethumb=true;
		/**
		 * Intro zoom still playing; onFling ignores swipes until it ends.
		 */
		boolean dostarfade=true;
		/**
		 * Lets the unlocked banner be queued only once per SceneMind.
		 */
		boolean unlock_banner_queued=false;

		/**
		 * Fade-in alpha, angle and render count for the tutorial and radar.
		 */
		float tutfade=0.f;
		float radar_angle=0.f;
		int showtutcnt=0;
		RealPos rp = new RealPos();
		short ignore=0;

		private OrthographicCamera camera2d;
		/**
		 * Built in onSceneLoaded, so onRender needs that to have run first.
		 */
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
			
			// Clears the scene's input receiver.
			scene.setInputReceiver(null);
			
			ddlg = new DieDialog();
			
			nocoins = new AlertDialog("You don't have enough coins to buy this. Do you want some more coins?",true);
			quitdlg = new AlertDialog("Are you sure you want to quit and return to the main menu?",true);
			quitdlg.setImage(50, 300, 128, 128, "data/Menus/quiticon.png");
			// Starts with the first perk's text; the info choices replace it.
			perkinfo = new AlertDialog("They say thousands of years ago deep in the Himalayas there lived a warrior Catfish that was nearly immortal. This amulet made in his image will ressurect a warrior where he perishes up to NINE times",false);
			
			shopdlg = new ShopDialog();
			
			
			deathtimer = new Timer();
			// Timer counts in milliseconds, so this is 1.5 s.
			deathtimer.setExpiration(1500);
			 
			
			
			// Chooses between keyboard and accelerometer handling.
			accelerometer_present=Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer); 
			baseline_accelerometer=Gdx.input.getAccelerometerX();

			comrade = Gdx.audio.newSound(Gdx.files.internal("data/Sound/comrade.mp3"));
			helpme = Gdx.audio.newSound(Gdx.files.internal("data/Sound/helpme.mp3"));
			paused = new Texture(Gdx.files.internal("data/Menus/icopause.png"));
			
			// Only episodes 1 to 3 assign a theme, and the setVolume call below needs one.
			if(Globals.current_selected_episode==1)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/ponrmono.mp3"));
			else
			if(Globals.current_selected_episode==2)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/HKTHEME.mp3"));
			else
			if(Globals.current_selected_episode==3)
			theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/APTHEME.mp3"));
			
			theme.setVolume(0.5f);
			theme.play();
			
			rp.setScreenMetrics(320.f,480.f);
			
		}
		/**
		 * The danger overlay's alpha and the dialog's fade-in alpha.
		 */
		float dangerfade=0.f;
		float ddlgfade=0.f;
		
		/**
		 * Last dialog hit test, −1 for a miss.
		 */
		int click=0;
		
		/**
		 * Banner fade and intro zoom values.
		 */
		float prize_fade=1.f;
		float fadezoom=0.f;
		
		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) 
		{
		
			
		}

		@Override
		public void onDestroy(Prop me) 
		{ 
			// What onCreate and onSceneLoaded made goes with the scene. The theme is stopped and
			// released by the quit that ends the scene, and hudbatch stays: that quit runs between
			// its begin and end.
			comrade.dispose();
			helpme.dispose();
			paused.dispose();
			nocoins.dispose();
			quitdlg.dispose();
			perkinfo.dispose();
			for (Texture t : new Texture[] { star, coin, pauze, play, danger, sharkicon, guage_bottom, guage_top, guage_max,
					guage_mid, radar_fine, radar_alert, radar_beam, prize_1000coins, prize_250coins, prize_1star, prize_2star,
					prize_jackpot, EpisodeUnlocked, blast_button, tapblast, shakebottom, shakemid, shaketop, SwipeLeftTex,
					SwipeRightTex, SwipeUpTex, SwipeDownTex, starfade })
				t.dispose();
			smallfont.dispose();
			bigfont.dispose();
		}

		@Override
		public String onGetDescriptor() {
			// The scene-wide mind; mind_list keeps it last.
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

		@Override
		public void onRender(Prop me, GL10 gl) {


			if (show_dialog == false) {
	
				// Only one key acts per frame, tried in order up, down, left, right, Z, S, SPACE.
				if (accelerometer_present == false) {
					// Keys move the player 1.5 directly and refuse a direction whose axis is
					// blocked.
					if (Gdx.input.isKeyPressed(Keys.UP) && ay != 1) {
						currscene.CollisionReceiver.position.y += 1.5;
						currscene.CollisionReceiver.rotation.x += 1;
	
					} else if (Gdx.input.isKeyPressed(Keys.DOWN) && ay != -1) {
						currscene.CollisionReceiver.position.y -= 1.5;
						currscene.CollisionReceiver.rotation.x -= 1;
	
					} else if (Gdx.input.isKeyPressed(Keys.LEFT) && ax != -1) {
						currscene.CollisionReceiver.position.x -= 1.5;
						currscene.CollisionReceiver.rotation.y += 1;
					} else if (Gdx.input.isKeyPressed(Keys.RIGHT) && ax != 1) {
						currscene.CollisionReceiver.position.x += 1.5;
						currscene.CollisionReceiver.rotation.y -= 1;
					} else if (Gdx.input.isKeyPressed(Keys.Z)
							&& velocity < max_velocity) {
						// Holding Z from 11.5 reaches 13.5 in 8 frames.
						velocity += 0.25f;
					} else if (Gdx.input.isKeyPressed(Keys.S)
							&& velocity > min_velocity) {
						velocity -= 0.25f;
					} else if (Gdx.input.isKeyPressed(Keys.SPACE)) {
						// Six held frames reach the 1500 limit.
						hook_struggle += 250;
					}
	
				} else {
					// Readings are kept only while caught.
					if (caught) {
						old_acc_y = Gdx.input.getAccelerometerY();
						old_acc_x = Gdx.input.getAccelerometerX();
						old_acc_z = Gdx.input.getAccelerometerZ();
					}
				}
	
				camera2d.update();
	
				// Culling off for the flat HUD quads.
				gl.glDisable(GL10.GL_CULL_FACE);
	
				hudbatch.begin();
	
				if (dostarfade == true) {
	
					// Sprite.scale adds to the scale, so it grows faster each render: over the 25
					// renders to 0.5 it gains 0.02 × (0 + 1 + … + 24) = 6, ending at 7, and turns
					// 30 degrees in all.
					starfadesprite.draw(hudbatch);
					starfadesprite.scale(fadezoom);
					starfadesprite.rotate(fadezoom * 5);
					fadezoom += 0.02f;
	
					if (fadezoom >= 0.5f)
						dostarfade = false;
	
					// Title text grows to 2 and moves up faster once the zoom passes 0.4.
					bigfont.setScale(fadezoom * 4.0f);
					if (fadezoom <= 0.4f) {
						bigfont.draw(hudbatch, "Run Snowden, RUN!", curr_w / 4
								- (fadezoom * 250), curr_h / 3 - (fadezoom * 100));
					} else {
						bigfont.draw(hudbatch, "Run Snowden, RUN!", curr_w / 4
								- (fadezoom * 250), curr_h / 3 - (fadezoom * 200));
					}
				}
	
				// Full overlay when the shark is nearest, the player hurt or danger forced;
				// otherwise the last one fades by 0.01 per render, over 100 renders.
				if (shark_position != 0 && gizmoishurt == false
						&& do_danger == false) {
					if (dangerfade > 0) {
	
						hudbatch.setColor(1, 1, 1, dangerfade);
						hudbatch.draw(danger, 0, 0, curr_w, curr_h);
						hudbatch.setColor(1, 1, 1, 1);
						dangerfade -= 0.01f;
					}
				} else {
					dangerfade = 1.0f;
					hudbatch.draw(danger, 0, 0, curr_w, curr_h);
					// The meter fills from the bottom: each layer's source region starts 128 − h
					// down the image and is h high.
					if (caught) {
						hudbatch.draw(shakebottom, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 128, 128);
						hudbatch.draw(shakemid, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 0, 128 - (((int) (128 / hook_struggle_limit * hook_struggle) + 2)), 128,
								((int) (128 / hook_struggle_limit * hook_struggle)) + 2);
						hudbatch.draw(shaketop, (curr_w / 2) - 64,
								(curr_h / 2) - 108, 0, 128 - (int) (128 / hook_struggle_limit * hook_struggle), 128, (int) (128 / hook_struggle_limit * hook_struggle));
					}
				}
	
				// Pause button top-left; the touch check later uses y < 64 because touch y runs
				// downward.
				hudbatch.draw(pauze, 0, curr_h - 64, 64, 64);
	
				// The coin icon grows from 28 to 40 over 12 renders, then snaps back.
				if (do_coinmeter_flash == true) {
					if (coinscale < 12) {
						coinscale += 1;
					} else {
						do_coinmeter_flash = false;
						smallfont.setScale(1);
						coinscale = 0.0f;
					}
	
					hudbatch.draw(coin, 80, curr_h - 32, 28 + coinscale,
							28 + coinscale);
					if (Globals.current_selected_episode == 1) {
						smallfont.draw(hudbatch, "x " + Globals.ep1_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 2) {
						smallfont.draw(hudbatch, "x " + Globals.ep2_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 3) {
						smallfont.draw(hudbatch, "x " + Globals.ep3_coin_total_count,
								108, curr_h - 10);
					}
				} else {
					hudbatch.draw(coin, 80, curr_h - 32, 28, 28);
					if (Globals.current_selected_episode == 1) {
						smallfont.draw(hudbatch, "x " + Globals.ep1_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 2) {
						smallfont.draw(hudbatch, "x " + Globals.ep2_coin_total_count,
								108, curr_h - 10);
					} else if (Globals.current_selected_episode == 3) {
						smallfont.draw(hudbatch, "x " + Globals.ep3_coin_total_count,
								108, curr_h - 10);
					}
	
				}
				// Shows the episode best plus this run's distance.
				hudbatch.draw(star, 80, curr_h - 64, 28, 28);
	
				if (Globals.current_selected_episode == 1) {
					smallfont.draw(hudbatch,
							": " + (Globals.ep1_distance + distance), 108, curr_h - 38);
				} else if (Globals.current_selected_episode == 2) {
					smallfont.draw(hudbatch, ": " + (Globals.ep2_distance + distance),
							108, curr_h - 38);
				} else if (Globals.current_selected_episode == 3) {
					smallfont.draw(hudbatch, ": " + (Globals.ep3_distance + distance),
							108, curr_h - 38);
				}
	
				if (show_prize == true) {
					// Unlocked banner: slides up 2 per render until above 15, holds until prize_y
					// reaches 60, then fades by 0.05 per render over 20 renders.
					if (prize == -256) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(EpisodeUnlocked, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(EpisodeUnlocked, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(EpisodeUnlocked,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									// When any banner ends, the unlocked banner is queued if an
									// episode's coin total passed its maximum, at most once per
									// SceneMind, and the second end simply clears show_prize.
									if (unlock_banner_queued == false) {
										// Episodes are checked in order 1, 2, 3, and the first
										// over its maximum queues the banner.
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					}
	
					// The jackpot and treasure banners run the same slide, hold and fade.
					if (prize == -1) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_jackpot, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_jackpot, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_jackpot,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (unlock_banner_queued == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
	
					} else if (prize == 0) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_1000coins, curr_w / 2 - 128,
									prize_y, 256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_1000coins, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_1000coins,
											curr_w / 2 - 128, 15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (unlock_banner_queued == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 1) {
						// This banner draws before moving up, unlike the others.
						if (prize_y <= 15) {
							hudbatch.draw(prize_250coins, curr_w / 2 - 128,
									prize_y, 256, 64);
							prize_y += 2;
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_250coins, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_250coins, curr_w / 2 - 128,
											15, 256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (unlock_banner_queued == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 2) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_1star, curr_w / 2 - 128, prize_y,
									256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_1star, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_1star, curr_w / 2 - 128, 15,
											256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (unlock_banner_queued == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					} else if (prize == 3) {
						if (prize_y <= 15) {
							prize_y += 2;
							hudbatch.draw(prize_2star, curr_w / 2 - 128, prize_y,
									256, 64);
						} else {
							prize_y += 1;
							if (prize_y < 60) {
								hudbatch.draw(prize_2star, curr_w / 2 - 128, 15,
										256, 64);
							} else {
								if (prize_fade > 0.0f) {
									prize_fade -= 0.05f;
									hudbatch.setColor(1, 1, 1, prize_fade);
									hudbatch.draw(prize_2star, curr_w / 2 - 128, 15,
											256, 64);
									hudbatch.setColor(1, 1, 1, 1);
								} else {
									show_prize = false;
									prize_y = 0.0f;
									prize_fade = 1.0f;
									if (unlock_banner_queued == false) {
										if (Globals.ep1_coin_total_count >  Globals.ep1_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep2_coin_total_count >  Globals.ep2_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										} else if (Globals.ep3_coin_total_count >  Globals.ep3_max_coins) {
											prize = -256;
											show_prize = true;
											unlock_banner_queued = true;
										}
									} else {
	
										show_prize = false;
	
									}
								}
							}
						}
					}
				}
	
				// Slots 1 and 2 use the normal radar; the icon moves 12 pixels right per slot
				// closer: w − 104 in slot 2, w − 92 in 1.
				if (shark_position > 0) {
					hudbatch.draw(radar_fine, curr_w - 100, curr_h - 108, 64, 64);
					hudbatch.draw(sharkicon, curr_w - 80 - (shark_position * 12),
							curr_h - 88, 24, 24);
					// The beam turns about its centre, 32, 32 of the 64 box, 3 degrees per render.
					hudbatch.draw(radar_beam, curr_w - 100, curr_h - 108, 32, 32,
							64, 64, 1.0f, 1.0f, radar_angle, 0, 0, 128, 128, false,
							false);
				} else {
					// At slot 0 the alert radar pulses red and grows up to 3 pixels.
					if (guagemaxcolor >= 1.0f) {
						guagemaxadder = -0.1f;
					}
					if (guagemaxcolor <= .1f) {
						guagemaxadder = .1f;
					}
	
					guagemaxcolor += guagemaxadder;
					hudbatch.setColor(guagemaxcolor, 0f, 0f, 1.0f);
	
					hudbatch.draw(radar_alert, curr_w - 100, curr_h - 108,
							64 + (guagemaxcolor * 3), 64 + (guagemaxcolor * 3));
					hudbatch.draw(sharkicon, curr_w - 80 - (shark_position * 12),
							curr_h - 88, 24, 24);
					hudbatch.draw(radar_beam, curr_w - 100, curr_h - 108, 32, 32,
							64, 64, 1.0f, 1.0f, radar_angle, 0, 0, 128, 128, false,
							false);
					hudbatch.setColor(1, 1, 1, 1);
				}
	
				radar_angle += 3;
				// The tutorial image fades in 0.05 per render and closes after 80 renders or on
				// any swipe.
				if (show_tut_image == true) {
					hudbatch.setColor(1, 1, 1, tutfade);
					hudbatch.draw(tutorial_image, 0, 0, curr_w, curr_h);
					hudbatch.setColor(1, 1, 1, 1);
					showtutcnt++;
					if (tutfade < 1)
						tutfade += 0.05f;
	
					if (showtutcnt > 80 || move) {
						show_tut_image = false;
						showtutcnt = 0;
						tutfade = 0.0f;
					}
				}
	
				if (show_perk7 == true) {
					// Blast button in the bottom-right 150 pixels.
					hudbatch.draw(blast_button, curr_w - 150, 0, 150.0f, 150.0f);
	
					if (playonce1 == false) {
						helpme.play();
						playonce1 = true;
					}
					// Touch coordinates have y pointing down, so y > curr_h - 100 is the bottom
					// strip where the blast button is drawn, in its 150 pixels at the right edge.
					if (Gdx.input.justTouched() && Gdx.input.getX() > curr_w - 150
							&& Gdx.input.getY() > curr_h - 100) {
						// Starts the bomb and sends the shark back to its farthest slot.
						show_perk7 = false;
						start_blasting = true;
						// show_perk clears only when no perk icon remains, counting the one just
						// used.
						if (show_perk1 == false && show_perk2 == false
								&& show_perk3 == false && show_perk4 == false
								&& show_perk5 == false && show_perk6 == false
								&& show_perk7 == false && show_perk8 == false) {
							show_perk = false;
						}
						SharkScore = 0;
						shark_position = 2;
						comrade.play();
					}
	
					perkicon_x += 50;
				}
				hudbatch.end();
				// The batch leaves texturing off, so it is turned back on for the 3D pass.
				gl.glEnable(GL10.GL_TEXTURE_2D);
	
				// A tap in the top-left 64 pixels pauses.
				if (Gdx.input.justTouched() && Gdx.input.getX() < 64
						&& Gdx.input.getY() < 64) {
					show_dialog = true;
					ddlg.set_caption("Paused");
					// Halts the scene; the next frame runs the one-time dialog setup.
					gamescreen.haltScene();
					changethumb = true;
				}
			} else {
	
				// Runs once per dialog: sets the thumbnail, saves a better distance and all coin
				// totals, hides the banner ads and pauses the theme.
				if (changethumb == true) {
					ddlg.set_thumbnail(deathiconpath);
					changethumb = false;
					deathtimer.setExpiration(1500);
					if (Globals.current_selected_episode == 1) {
						// Saved only when it beats the episode best; the stored value is the
						// whole-thousand distance.
						if (Globals.ep1_distance < distance) {
							Globals.ep1_distance = distance;
							gamescreen.game.link.storeInt("diste1",
									(int) distance);
						}
					} else if (Globals.current_selected_episode == 2) {
						if (Globals.ep2_distance < distance) {
							Globals.ep2_distance = distance;
							gamescreen.game.link.storeInt("diste2",
									(int) distance);
						}
					} else if (Globals.current_selected_episode == 3) {
						if (Globals.ep3_distance < distance) {
							Globals.ep3_distance = distance;
							gamescreen.game.link.storeInt("diste3",
									(int) distance);
						}
					}
	
					gamescreen.game.link.storeInt("coinse1",
							Globals.ep1_coin_total_count);
					gamescreen.game.link.storeInt("coinse2",
							Globals.ep2_coin_total_count);
					gamescreen.game.link.storeInt("coinse3",
							Globals.ep3_coin_total_count);
	
					gamescreen.game.link.hideAdds();
					theme.pause();
				}
	
				// After a death the dialog waits for deathtimer, and its fade starts only once the
				// wait is over.
				if (die) {
					if (deathtimer.isExpired() == true) {
						gamescreen.haltScene();
					} else {
						ddlgfade = 0;
						return;
					}
				}
				// Taps count only after the dialog has fully faded in, 20 renders at 0.05.
				if (ddlgfade >= 1) {
					if (Gdx.input.justTouched() && show_alertdlg == false
							&& show_quitdlg == false && show_perkinfo == false
							&& show_shop == false) {
						click = ddlg.is_clicked(Gdx.input.getX(), Gdx.input.getY());
	
						if (click != -1) {
							// Again resumes play; the scene is reset only after a death, so a
							// pause just resumes.
							if (click == DieDialog.AGAIN) {
								theme.play();
								System.gc();
								gamescreen.game.link.showAdds();
								if (die) {
									currscene.resetScene();
								}
								gamescreen.resumeScene();
								show_dialog = false;
								ddlgfade = 0;
								hudbatch.setColor(1, 1, 1, 1);
								changethumb = true;
								return;
							} else if (click == DieDialog.PERK1UPGRADE) {
	
								// First purchase costs episode 1 coins; each later level costs
								// stars equal to the current level, up to level 5. At level 3 it
								// costs 3 stars and gives level 4.
								if (Globals.has_lucky_catfish == false) {
									if (Globals.ep1_coin_total_count >= 250) {
										Globals.ep1_coin_total_count -= 250;
										Globals.has_lucky_catfish = true;
										ddlg.update();
										show_perk = true;
										show_perk1 = true;
	
									}else{
										
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.lucky_catfish_level
											&& Globals.lucky_catfish_level < 5) {
										Globals.ep1_star_total_count -= Globals.lucky_catfish_level;
										Globals.lucky_catfish_level += 1;
										ddlg.update();
									}else{
										// At level 5 with enough stars nothing happens and no
										// alert shows.
										if(Globals.ep1_star_total_count<Globals.lucky_catfish_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK2UPGRADE) {
								// Same pattern: 500 coins, then stars per level.
								if (Globals.has_mightyworm == false) {
									if (Globals.ep1_coin_total_count >= 500) {
										Globals.ep1_coin_total_count -= 500;
										Globals.has_mightyworm = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.mightyworm_level
											&& Globals.mightyworm_level < 5) {
										Globals.ep1_star_total_count -= Globals.mightyworm_level;
										Globals.mightyworm_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.mightyworm_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK3UPGRADE) {
	
								// 1000 coins, then stars per level.
								if (Globals.has_bottomfeeder == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_bottomfeeder = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.bottomfeeder_level
											&& Globals.bottomfeeder_level < 5) {
										Globals.ep1_star_total_count -= Globals.bottomfeeder_level;
										Globals.bottomfeeder_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.bottomfeeder_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK4UPGRADE) {
								// 1000 coins; the first purchase also shows the perk icon.
								if (Globals.has_slippery == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_slippery = true;
										ddlg.update();
										show_perk4 = true;
										show_perk = true;
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.slippery_level
											&& Globals.slippery_level < 5) {
										Globals.ep1_star_total_count -= Globals.slippery_level;
										Globals.slippery_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.slippery_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK5UPGRADE) {
								// 250 coins, then stars per level.
								if (Globals.has_coingreed == false) {
									if (Globals.ep1_coin_total_count >= 250) {
										Globals.ep1_coin_total_count -= 250;
										Globals.has_coingreed = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.coingreed_level
											&& Globals.coingreed_level < 5) {
										Globals.ep1_star_total_count -= Globals.coingreed_level;
										Globals.coingreed_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.coingreed_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK6UPGRADE) {
								// 500 coins, then stars per level.
								if (Globals.has_stargreed == false) {
									if (Globals.ep1_coin_total_count >= 500) {
										Globals.ep1_coin_total_count -= 500;
										Globals.has_stargreed = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.stargreed_level
											&& Globals.stargreed_level < 5) {
										Globals.ep1_star_total_count -= Globals.stargreed_level;
										Globals.stargreed_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.stargreed_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
	
							} else if (click == DieDialog.PERK7UPGRADE) {
	
								// 1000 coins, then stars per level.
								if (Globals.has_waterbomb == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_waterbomb = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.waterbomb_level
											&& Globals.waterbomb_level < 5) {
										Globals.ep1_star_total_count -= Globals.waterbomb_level;
										Globals.waterbomb_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.waterbomb_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.PERK8UPGRADE) {
								// 1000 coins, then stars per level.
								if (Globals.has_treasurehunter == false) {
									if (Globals.ep1_coin_total_count >= 1000) {
										Globals.ep1_coin_total_count -= 1000;
										Globals.has_treasurehunter = true;
										ddlg.update();
									}else{
										show_alertdlg = true;
										nocoins.text = "You don't have enough coins to buy this. Do you want some more coins?";
									}
								} else {
									if (Globals.ep1_star_total_count >= Globals.treasurehunter_level
											&& Globals.treasurehunter_level < 5) {
										Globals.ep1_star_total_count -= Globals.treasurehunter_level;
										Globals.treasurehunter_level += 1;
										ddlg.update();
									}else{
										if(Globals.ep1_star_total_count<Globals.treasurehunter_level){
											show_alertdlg = true;
											nocoins.text = "You don't have enough stars to buy this. Do you want some more stars?";
										}
									}
								}
								return;
							} else if (click == DieDialog.QUIT) {
								// Quit asks for confirmation in its own dialog.
								show_quitdlg = true;
								changethumb = true;
								return;
							} else if (click == DieDialog.PERK1INFO) {
								// Each info choice swaps the text and icon of the one shared info
								// dialog.
								perkinfo.text = "They say thousands of years ago deep in the Himalayas there lived a warrior Catfish that was nearly immortal. This amulet made in his image will ressurect a warrior where he perishes up to NINE times";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/catfishperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK2INFO) {
								perkinfo.text = "He came to our planet as a tiny egg from outerspace, and soon discovered he was MIGHTIER than other young invertebrates. Eating Mighty Worm will temporarily grant you his powers and turn you into THE FISH OF STEEL!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/mightywormperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK3INFO) {
								perkinfo.text = "It appears Gizmo has some Bottom Feeder in him. This perk activates his dormant Bottom Feeder DNA so he can suck up all coins around him in a given radius. The higher this perk's level the larger the Radius. Now there's a rich meal!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/bottomfeederperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK4INFO) {
								perkinfo.text = "There's nothing some good old-fashioned Elbow Grease can't solve! Get all wet and slippery and escape from those pesky sharks and fish hooks with the greatest of ease!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK5INFO) {
								perkinfo.text = "Double up your coins with this greedy perk! Coin Greed will spawn randomly and when collected all coins picked up will count double! The higher this perk's level, the longer it will last";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.PERK6INFO) {
								perkinfo.text = "Is your starmeter not filling up fast enough? Star Greed can help! It will spawn randomly and when collected you'll earn twice the starmeter points while it's active! The higher this perk's level, the longer it will last";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK7INFO) {
								perkinfo.text = "Sometimes all you need to have in life is a blast! This explosive perk literally blows everything out of the water! Pick it up and wipe everything clean in a given radius. The higher this perk's level, the bigger the blast's radius";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
	
							} else if (click == DieDialog.PERK8INFO) {
								perkinfo.text = "here's nothing some good old-fashioned Elbow Grease can't solve! Get all wet and slippery and escape from those pesky sharks and fish hooks with the greatest of ease!";
								perkinfo.setImage(50, 300, 128, 128,
										"data/Menus/slipperyperkicon.png");
								show_perkinfo = true;
								return;
							} else if (click == DieDialog.SHOP) {
								// The shop choice hands off to the game's platform link and does
								// not return early.
								gamescreen.game.link.shareFB();
								
							}
						} else {
							// Misses are logged with the tap position.
							Gdx.app.log("MTSLOG", "XCLICK = " + Gdx.input.getX()
									+ "YCLICK = " + Gdx.input.getY() + "Detected = "
									+ click);
						}
	
					}
	
	
				} else {
					ddlgfade += 0.05f;
				}
				camera2d.update();
				gl.glDisable(GL10.GL_CULL_FACE);
	
				hudbatch.begin();
				// The dialog draws every render at the current fade alpha.
				ddlg.draw(hudbatch, ddlgfade);
				if (show_alertdlg == true) {
	
					// Cancel closes the alert; OK hands off to the platform link.
					if (Gdx.input.justTouched() == true && show_quitdlg == false) {
						if (nocoins.alt_checkCancelClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_alertdlg = false;
	
						} else if (nocoins.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							gamescreen.game.link.shareFB();
						}
	
					}
					nocoins.draw(hudbatch);
	
				}
				if (show_quitdlg == true) {
					if (Gdx.input.justTouched() == true) {
						if (quitdlg.alt_checkCancelClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_quitdlg = false;
	
						} else if (quitdlg.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							// Resets and disposes the scene, clears the episode, releases the
							// theme, marks the return and goes to the main menu.
							gamescreen.resetScene();
							gamescreen.disposeScene();
							Globals.current_selected_episode = 0;
							theme.stop();
							theme.dispose();
							Globals.cameback = true;
							gamescreen.game.setScreen(gamescreen.game.mainmenu);
	
						}
					}
					quitdlg.draw(hudbatch);
	
				}
	
				if (show_perkinfo == true) {
					if (Gdx.input.justTouched() == true) {
						if (perkinfo.alt_checkOkClicked(Gdx.input.getX(),
								Gdx.input.getY())) {
							show_perkinfo = false;
	
						}
					}
					perkinfo.draw(hudbatch);
	
				}
	
				if (show_shop == true) {
					// The shop closes once it reports quit.
					if (shopdlg.quit() == false)
						shopdlg.draw(hudbatch);
					else
						show_shop = false;
				}
	
				hudbatch.end();
				gl.glEnable(GL10.GL_TEXTURE_2D);
			}
	
	
	
		}
		
		public SceneMind(){
			// The intro and dialog flags start as their field values.
			doonce = true;
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {
			// A new random source for each load picks the intro texture.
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
			// The gauge middle uses nearest filtering, unlike the other HUD images.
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
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade.png"));
			}
			else if (r == 1){
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade3.png"));
			}
			else if (r >= 2){
				starfade = new Texture(Gdx.files.internal("data/Menus/starfade2.png"));
			}
			starfade.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// A 256 square region stretched to the screen, turning and scaling about its centre.
			starfadesprite = new Sprite(starfade, 0,0, 256,256);
			starfadesprite.setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
			starfadesprite.setBounds(0, 0, Gdx.graphics.getWidth(),  Gdx.graphics.getHeight());
			
			// The HUD batch and 2D camera are made here, sized to the screen.
			hudbatch = new SpriteBatch();
			
			camera2d = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

			curr_w = Gdx.graphics.getWidth();
			curr_h = Gdx.graphics.getHeight();
			
			// Owned perks show their icons from the start.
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
		
			// Swipes are ignored during the intro and after death.
			if (!dostarfade && !die)
			{
				// Mostly sideways flings, vertical speed under 1000, pick left or right; (800,
				// 1200) fails both tests and becomes a down swipe.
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
					// Touch y grows downward, so negative y speed is up.
					moving_up = true;
					move = true;
				}
				else
				if (velocityY > 0){
					moving_down = true;
					move = true;
				}
			}	
			// Returns false so the fling is not consumed.
			return false;
		}

		@Override
		public void onReset() {
			// Dialogs close and every HUD animation restarts, including the intro zoom.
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
		}}

	// Scene scripts

	class SharkMind implements Mind
	{
		/**
		 * Bite, leak, call and wail sounds loaded in onCreate and released in onDestroy.
		 */
		Sound bitesound;
		Sound aw;
		Sound come;
		Sound leak;
		Scene currscene = null;
		/**
		 * bite and jump are set by triggers and switch the shark to the arrest frame.
		 */
		boolean bite;
		boolean jump;
		KeyframedModelFast shark_full;
		KeyframedModelFast shark_half;
		Prop gizmoprop;
		Prop meprop;
		float xp;
		float zp;

		/**
		 * Swim and bite ranges of the shark's own animation in frames.
		 */
		static final int SharkSwimAnimStart = 0;
		static final int SharkSwimAnimStop = 16;
		static final int SharkBiteAnimStart = 16;
		static final int SharkBiteAnimStop = 30;
		
		/**
		 * Only indices 0 to 14 and 16 are loaded.
		 */
		Texture RunFrames[]= new Texture[18];

		/**
		 * Updates since the bite started; the shark moves sideways only for the first 11.
		 */
		short cnt=0;
		/**
		 * Alternates between the leak and bite sounds.
		 */
		boolean flipy=true;
		boolean bite_played = false;
		boolean pince = false;
		
		/**
		 * Sideways speed of the bite lunge, growing more negative.
		 */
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
			// Never culled, and set to its first animation.
			me.no_culling = true;
			me.fastmodel.setAnimationByIndex(0);
			bitesound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/sharkbite.mp3"));			
			leak = Gdx.audio.newSound(Gdx.files.internal("data/Sound/leak.mp3"));	
			come = Gdx.audio.newSound(Gdx.files.internal("data/Sound/come.mp3"));
			aw = Gdx.audio.newSound(Gdx.files.internal("data/Sound/aw.mp3"));
			// Keeps the prop's model handle.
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
			RunFrames[16] = new Texture(Gdx.files.internal("data/Textures/FBIARREST_0001.png"), false);
			RunFrames[16].setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Soft, so collisions with the shark are not reported as blocks.
			me.is_hard = false;
		}

		@Override
		public void onDestroy(Prop me) {
			bitesound.dispose();
			leak.dispose();
			come.dispose();
			aw.dispose();
			// Indices 15 and 17 are never loaded, so the null test skips them.
			for (Texture frame : RunFrames)
				if (frame != null) frame.dispose();
		}

		@Override
		public String onGetDescriptor() {
			return "REF_SHARK";
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			// Trigger 256 only plays the sounds; it does not bite.
			if (trigger == 256)
			{
				aw.play();
				come.play(1);
			}
			else
			{
			bite = true;
			// Jumps the shark's clip to frame 16, where the bite range starts.
			meprop.anim_time = 16 * meprop.animation.frameDuration;
         	gizmoprop = from;
         	
         	// Trigger 1 also sets jump.
         	if (trigger == 1)
         	{
         		jump = true;
         	}
         	
			// bite_played lets the sound play once per bite. It is cleared only in onReset, so later
			// triggers stay silent until the scene resets.
			if (!Globals.mute && !bite_played)
			{
				// Alternates the two sounds between bites and respects the mute setting.
				if (flipy)
					leak.play(1.0f);
				else
         			bitesound.play(1.0f);
				
				flipy = !flipy;
			
				bite_played = true;
			}
			}
		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			// currframe is the shared run frame that GizmoMind advances; the reset at 15 keeps it
			// inside the 15 loaded run frames, indices 0 to 14.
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
				// While chasing the shark is drawn at 0.6 alpha.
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
			// jumpadd falls by 150 per second from 0; at 60 updates a second the shark moves
			// 0.625, 1.25 and so on to the right, 41.25 over 11 updates.
			if (bite) 
         	{
				if (jumpadd < 5.0)
         		{
					jumpadd -= 150*delta;
         		}  	

				if (cnt < 11){				
					me.position.x   -=  jumpadd/4;
					zp = me.position.z;
					xp = me.position.x;
				}
	      		cnt++;
				// Drawn 15 units behind its own z at the frozen x.
				gl.glTranslatef(xp, me.position.y, (me.position.z+15));			
				// Each update of the bite marks the player dead, with the shark-bait thumbnail and
				// the dialog.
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
			// Clears the bite, the lunge and the sound latch.
			bite = false;
			jump = false;
			jumpadd = 0;
			cnt=0;
			bite_played = false;
		}		
	}
	
	
	class ShoalAMind implements Mind
	{
		/**
		 * Drift, scale base, direction and update count of the shoal.
		 */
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
	            // The clip runs forward and then back, turning within two frames of either end.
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
			// Moves along x and half as far along z.
			gl.glTranslatef(x_trans,0, x_trans/2);
		    if (lr == -1) gl.glRotatef(180,0,1,0);
			// Size follows the animation time: flat at 0 and full at 2.
			gl.glScalef(me.anim_time/2,me.anim_time/2,1);

         	// Turns every 1000 updates and flips the drift direction.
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
	
	
	class TreasureChestMind implements Mind
	{
		Prop prop;
		/**
		 * Set by any trigger; cleared once the prize is paid.
		 */
		boolean open = false;
		Random rand = new Random();
		boolean doonce = false;
		
		public Mind newMind()
		{
			return new TreasureChestMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// Starts closed at time 0.
			me.fastmodel.setAnimationByName(me.animation.name);
			me.fastmodel.setAnimationTime(0.0f);
			me.anim_time = 0.0f;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
			if (open)
			{
				me.is_hard = false;
				// Opens at 50 per second until the time reaches frame duration × total duration,
				// then pays once.
				if (me.anim_time>=me.animation.frameDuration*me.animation.totalDuration)
				{
					open = false;
					show_prize = true;
					// 0 to 3 with equal odds, then a 1 in 500 chance of the jackpot.
					prize = (short) rand.nextInt(4);
					// rare jackpot prize
					if (rand.nextInt(500)==256)
						prize = -1;
					
					// Jackpot 1500 coins, 0 gives 1000, 1 gives 250, 2 gives 100 and 3 gives 200,
					// to the selected episode only.
					if (prize==-1)
					{
						if (Globals.current_selected_episode==1)
							Globals.ep1_coin_total_count += 1500;
						else if (Globals.current_selected_episode==2)
							Globals.ep2_coin_total_count += 1500;
						else if (Globals.current_selected_episode==3)
							Globals.ep3_coin_total_count += 1500;
					} else if (prize == 0)
					{
						if (Globals.current_selected_episode==1)
							Globals.ep1_coin_total_count += 1000;
						else if (Globals.current_selected_episode==2)
							Globals.ep2_coin_total_count += 1000;
						else if (Globals.current_selected_episode==3)
							Globals.ep3_coin_total_count += 1000;
					} else if (prize == 1)
					{
						if (Globals.current_selected_episode==1)
							Globals.ep1_coin_total_count += 250;
						else if (Globals.current_selected_episode==2)
							Globals.ep2_coin_total_count += 250;
						else if (Globals.current_selected_episode==3)
							Globals.ep3_coin_total_count += 250;
					} else if (prize == 2)
					{
						if (Globals.current_selected_episode==1)
							Globals.ep1_coin_total_count += 100;
						else if (Globals.current_selected_episode==2)
							Globals.ep2_coin_total_count += 100;
						else if (Globals.current_selected_episode==3)
							Globals.ep3_coin_total_count += 100;
					} else if (prize == 3)
					{
						if (Globals.current_selected_episode==1)
							Globals.ep1_coin_total_count += 200;
						else if (Globals.current_selected_episode==2)
							Globals.ep2_coin_total_count += 200;
						else if (Globals.current_selected_episode==3)
							Globals.ep3_coin_total_count += 200;
					}
				}
				else
					me.anim_time+=50*delta;
				
				// Keeps the model on the current time while opening.
				me.fastmodel.setAnimationTime(me.anim_time);
				
			}
		}
		
		public String onGetDescriptor()
		{
			return "REF_TREASURECHEST";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
			// Drawn blended for its transparent parts.
			gl.glEnable(GL10.GL_BLEND);
			me.texture.bind();
			me.fastmodel.render();
			gl.glDisable(GL10.GL_BLEND);
		}
		
		public void onDestroy (Prop me)
		{
		}
		
		public void onSceneLoaded (Prop me, Scene scene)
		{
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
			open = true;
		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset() {
			open = false;
			// Clears the spawn flag and closes the chest again.
			treasure_spawned = false;
			prop.fastmodel.setAnimationTime(0);
			prop.anim_time = 0;
		}
	}
	
	class TutCollAMind implements Mind
	{
		/**
		 * Kept so onReset can restore the zone's flags.
		 */
		Prop prop;
		
		
		public Mind newMind()
		{
			return new TutCollAMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			// Touching this zone shows the swipe-left hint.
			tutorial_image = SwipeLeftTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// Made hard and visible so the player hits it; GizmoMind lets the player through
			// tutorial zones.
			me.no_culling = true;
			me.is_hard = true;
			me.visible = true;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
			
		}
		
		public void onDestroy (Prop me)
		{
		}
		
		public String onGetDescriptor()
		{
			return "TUTCOLA";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
		}
		
		public void onSceneLoaded (Prop me, Scene scene)
		{
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset() {
			// Restores the flags set in onCreate.
			prop.no_culling = true;
			prop.is_hard = true;
			prop.visible = true;
		}
	}
	
	
	class TutCollBMind implements Mind
	{
		Prop prop;
		
		public Mind newMind()
		{
			return new TutCollBMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			// Touching this zone shows the swipe-right hint.
			tutorial_image = SwipeRightTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// Hard and visible so the player's hit reaches it.
			me.no_culling = true;
			me.is_hard = true;
			me.visible = true;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
		}
		
		public void onDestroy (Prop me)
		{
		}
		
		public String onGetDescriptor()
		{
			return "TUTCOLB";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
		}
		
		public void onSceneLoaded (Prop me, Scene scene)
		{
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset() {
			// Same restore as onCreate.
			prop.no_culling = true;
			prop.is_hard = true;
			prop.visible = true;
		}
	}
	
	class TutCollCMind implements Mind
	{
		Prop prop;
		
		public Mind newMind()
		{
			return new TutCollCMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			// Touching this zone shows the swipe-down hint.
			tutorial_image = SwipeDownTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// Hard and visible so the player's hit reaches it.
			me.no_culling = true;
			me.is_hard = true;
			me.visible = true;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
		}
		
		public void onDestroy (Prop me)
		{
		}
		
		public String onGetDescriptor()
		{
			return "TUTCOLC";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
		}
		
		public void onSceneLoaded (Prop me, Scene scene)
		{
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset() {
			// Same restore as onCreate.
			prop.no_culling = true;
			prop.is_hard = true;
			prop.visible = true;
		}
	}
	
	class TutCollDMind implements Mind
	{
		Prop prop;
		
		public Mind newMind()
		{
			return new TutCollDMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			// Touching this zone shows the swipe-up hint.
			tutorial_image = SwipeUpTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// Hard and visible so the player's hit reaches it.
			me.no_culling = true;
			me.is_hard = true;
			me.visible = true;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
		}
		
		public void onDestroy (Prop me)
		{
		}
		
		public String onGetDescriptor()
		{
			return "TUTCOLD";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
		}
		
		public void onSceneLoaded (Prop me, Scene scene)
		{
		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {
		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset()
		{
			// Same restore as onCreate.
			prop.no_culling = true;
			prop.is_hard = true;
			prop.visible = true;
		}
	}
	
	class YellowGlowMind implements Mind {
		
		Scene currscene;
		float delta;
		int id;
		/**
		 * rotation is kept and reset but not read here.
		 */
		float rotation = 0;
		float scale_step = 0.1f;
		float scale = 1;
		/**
		 * Set by the player's hit.
		 */
		boolean collided = false;

		@Override
		public Mind newMind() {
			return new YellowGlowMind();
		}

		@Override
		public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			collided = true;
		}

		@Override
		public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {

		}

		@Override
		public void onCreate(Scene scene, Engine gs, Prop me, int id) 
		{
			currscene = scene;
		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delt) {
			// the matrix pushed here is popped at the end of onRender
			gl.glPushMatrix();
			
			// Scales in x and y about the glow's own position.
			gl.glTranslatef(me.position.x, me.position.y, me.position.z);
			gl.glScalef(scale, scale, 1.0f);
			gl.glTranslatef(- me.position.x, - me.position.y, - me.position.z);
			
			// Alpha tracks the scale, 0.6 to 0.8 once the pulse settles.
			gl.glColor4f(1.0f, 1.0f, 1.0f, scale-0.4f);
			// Steps 0.1 at first, then swings 0.01 between 1.0 and 1.2.
			scale+= scale_step;
			if (scale > 1.2)
				scale_step = -0.01f;
			else
				if (scale<1)
					scale_step = 0.01f;
			

		}

		@Override
		public void onDestroy(Prop me) {

		}

		@Override
		public void onRender(Prop me, GL10 gl) {
			// Fog off and blending on while drawing.
			gl.glDisable(GL10.GL_FOG);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			me.texture.bind();

			me.static_model.render(GL10.GL_TRIANGLES);
			gl.glEnable(GL10.GL_FOG);
			gl.glDisable(GL10.GL_BLEND);
			// Pops the matrix from onUpdate.
			gl.glPopMatrix();
			// Back to opaque white so the pulse alpha does not tint later props.
			gl.glColor4f(1,1,1,1);

			
		}

		@Override
		public String onGetDescriptor() {
			return "YELLOWGLOW";
		}

		@Override
		public void onSceneLoaded(Prop me, Scene scene) {

		}

		@Override
		public void onReceiveTrigger(Prop from, int trigger) {

		}

		@Override
		public boolean onFling(float velocity_x, float velocity_y, int pointers)
		{
			return false;
		}

		@Override
		public void onReset() {
			rotation = 0;
			scale_step = 0.1f;
			scale = 1;
			collided = false;
		}

	}
}
