package com.rp.snowrun;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public final class Minds {

	
	Texture SwipeLeftTex;
	Texture SwipeRightTex;
	Texture SwipeDownTex;
	Texture SwipeUpTex;
	Texture tutorial_image;
	boolean show_tut_image = false;
	boolean treasure_spawned = false;
	short prize;
	boolean show_prize = false;
	
	
	/**
	 * A chest opens when triggered, plays its animation once, then awards one random coin prize to
	 * the current episode's total.
	 */
	class TreasureChestMind implements Mind
	{
		Prop prop;
		boolean open = false;
		/**
		 * Each mind has its own Random. The prize fields it writes belong to the enclosing Minds
		 * and are shared with every other mind.
		 */
		Random rand = new Random();
		boolean doonce = false;
		
		/**
		 * A fresh instance is returned so each prop gets its own open and anim state.
		 */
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
		
		/**
		 * The prop is kept so that onReset can rewind it; onReset depends on onCreate having run
		 * first.
		 */
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			me.fastmodel.setAnimationByName(me.animation.name);
			me.fastmodel.setAnimationTime(0.0f);
			me.anim_time = 0.0f;
			prop = me;
		}
		
		public void onUpdate (Prop me, GL10 gl, float delta)
		{
			if (open)
			{
				// While open, the chest stops being solid so the player can pass through it.
				me.is_hard = false;
				// The animation ends when anim_time reaches frameDuration * totalDuration.
				// Clearing open below means the prize is awarded exactly once per opening.
				if (me.anim_time>=me.animation.frameDuration*me.animation.totalDuration)
				{
					open = false;
					show_prize = true;
					// The normal prizes are 0..3, paying 1000, 250, 100 and 200 coins.
					prize = (short) rand.nextInt(4);
					// rare jackpot prize
					if (rand.nextInt(500)==256)
						prize = -1;
					
					// The jackpot (-1) pays 1500. If the episode is not 1, 2 or 3, no coins are
					// added, but show_prize is still set.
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
				
				me.fastmodel.setAnimationTime(me.anim_time);
				
			}
		}
		
		public String onGetDescriptor()
		{
			return "REF_TREASURECHEST";
		}
		
		public void onRender (Prop me, GL10 gl)
		{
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
			// Any trigger opens the chest; the trigger value and sender are ignored.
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
			// treasure_spawned is a field of the enclosing Minds, so resetting one chest clears it
			// for all chests.
			treasure_spawned = false;
			prop.fastmodel.setAnimationTime(0);
			prop.anim_time = 0;
		}
	}
	
	/**
	 * Each tutorial collider selects a swipe hint image on contact. A, B, C and D map to left,
	 * right, down and up.
	 */
	class TutCollAMind implements Mind
	{
		Prop prop;
		
		
		public Mind newMind()
		{
			return new TutCollAMind();
		}
		
		public void onCollisionWithProp (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
			// tutorial_image and show_tut_image are shared, so the most recent collider's hint
			// replaces any earlier one.
			tutorial_image = SwipeLeftTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
			// The collider must stay solid and unculled so that the collision still fires when it
			// is off screen. onReset restores these same three flags.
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
			tutorial_image = SwipeRightTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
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
			tutorial_image = SwipeDownTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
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
			tutorial_image = SwipeUpTex;
			show_tut_image = true;
			
		}
		
		public void onCollisionWithGround (Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
		{
		}
		
		public void onCreate (Scene scene, Engine gs, Prop me, int id)
		{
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
			prop.no_culling = true;
			prop.is_hard = true;
			prop.visible = true;
		}
	}
	
	class YellowGlowMind implements Mind {
		
		Scene currscene;
		float delta;
		int id;
		float rotation = 0;
		float scale_step = 0.1f;
		float scale = 1;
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
			
			// Translating to the prop, scaling, then translating back scales the glow about the
			// prop's own position instead of the world origin; z is left unscaled.
			gl.glTranslatef(me.position.x, me.position.y, me.position.z);
			gl.glScalef(scale, scale, 1.0f);
			gl.glTranslatef(- me.position.x, - me.position.y, - me.position.z);
			
			// Alpha follows the pulse: with scale between 1.0 and about 1.3 the glow is drawn at
			// roughly 0.6 to 0.9 opacity. The color stays set until onRender resets it.
			gl.glColor4f(1.0f, 1.0f, 1.0f, scale-0.4f);
			// The first step is 0.1, so scale runs 1.0, 1.1, 1.2, 1.3 before dropping to the 0.01
			// step. After that it oscillates between about 1.0 and 1.2. The change is per frame,
			// not per second.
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
			// Fog is turned off only for the glow and turned back on below, so fog is assumed
			// enabled for the rest of the scene.
			gl.glDisable(GL10.GL_FOG);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			me.texture.bind();

			me.static_model.render(GL10.GL_TRIANGLES);
			gl.glEnable(GL10.GL_FOG);
			gl.glDisable(GL10.GL_BLEND);
			// This pop matches the push in onUpdate.
			gl.glPopMatrix();
			// This restores opaque white, since onUpdate changed the current color for every later
			// draw.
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
