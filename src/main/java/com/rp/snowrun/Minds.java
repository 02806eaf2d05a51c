package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public final class Minds {
	
	/**
	 * 
     * Default Mind to control Props
     *
	 */
	final class DefaultMind implements Mind {
		
		Random rand = new Random();
		int blastcnt = 0;

		@Override
		public Mind newMind() {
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
			return ".DEFAULT";
		}
		@Override
		public final void onRender(Prop me, GL10 gl) {
			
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
				
				// Only distance along z is tested, so a prop is caught by the blast whatever its x
				// and y, as long as it lies within blast_radius of gizmo_blast_z.
				if(MTSMath.fastAbs(me.position.z-gizmo_blast_z) < blast_radius)
				{
					// The push and pop pair keeps the spin and offset from reaching props drawn
					// after this one.
					gl.glPushMatrix();
					gl.glRotatef(me.rotation.y , 10.0f, 10.0f, 10.0f );
					gl.glTranslatef(2.2f, 2.5f, 12.5f );
					me.rotation.y+=0.5f;
					
					// A blasted prop stops colliding before it is hidden, so it can no longer
					// block the player while it spins.
					me.is_hard = false;
					
					// hide the prop after a few blasted frames
					if(blastcnt > 5){
						blastcnt = 0;
						me.visible = false;
					}
					else{
						blastcnt += 1;
					}
					
				Gdx.app.log("MTSLOG", me.name + " BLASCNT = " + blastcnt );
				
					if(me.animated_model == null){
						me.texture.bind();
						me.static_model.render(GL10.GL_TRIANGLES);
					}else{
						me.texture.bind();
						me.animated_model.render();
					}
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
			
			blastcnt = 0;
		}
	}
	
	class FishAMind implements Mind {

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

			me.fastmodel.setAnimationByName(me.animation.name);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {

			// The clock wraps back to zero one frame before the end, so the last frame never plays
			// past the clip length.
			if ((me.anim_time > me.animation.totalDuration - me.animation.frameDuration)) {
				me.anim_time = 0;
			}
			// The animation runs at ten times real time; at 60 fps one frame adds about 0.17.
			me.anim_time += (10f * delta);

			me.fastmodel.setAnimationTime(me.anim_time);
			
						 // z moves at half the x rate, so the fish swims on a slant in the x-z
						 // plane.
						 gl.glTranslatef(x_trans , 0.0f, x_trans/2.0f );
						 
						
							 // face the other way when swimming back
							 if(lr==-1.0f){
								gl.glRotatef(180.0f,  0, 1, 0 );
							 }
							
							
						// The direction flips after 500 updates, so the swim length depends on
						// frame count, while the distance per frame depends on delta.
						if(cnt == 500 ){
					   lr = -lr;
					   cnt = 0;
				   }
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
			backwards = false;
		}

	}
	
	class EnmFishhookMind implements Mind {

		float x_trans = 0.0f;
		float x_scale = 0.5f;
		float lr = 1.0f;
		short cnt = 0;
			    
		    float groundheight;
		    
		    
		    float shadowangle;
		    float shadowscale;
		    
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
			   
			    groundheight = gs.getPropGroundHeight(me);
			    // Ground height is lowered by the prop's height and raised by 10, so the shadow
			    // sits just below the model.
			    groundheight = (groundheight - me.dimensions.y)+10.0f;
			    
			    shadowangle = gs.getPropGroundAngle(me);
			    // The shadow grows as the prop nears the ground, e.g. translation.y 50,
			    // groundheight 100, dimensions.y 40 gives 2 + (150/150)*(40/20) = 4; a sum of zero
			    // divides by zero.
			    shadowscale = (2.0f + ((150.0f / (me.translation.y+groundheight))) * ((me.dimensions.y) /20.0f));
				  

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			
			    // shadow plane on the ground below the prop
			    tempss = groundheight-me.translation.y;
				gl.glPushMatrix();
				ShadowTex.bind();
			    gl.glEnable(GL10.GL_BLEND);
				// Moving down by groundheight minus the prop's y puts the plane on the ground in
				// the prop's local space.
				gl.glTranslatef( 0, tempss, 0 );
				gl.glScalef(shadowscale, 1.0f, shadowscale);
				YPlane.render(GL10.GL_TRIANGLES);
				gl.glDisable(GL10.GL_BLEND);
				gl.glPopMatrix();

			// Unlike the other minds, this blast code runs in onUpdate and is not wrapped in a
			// push and pop, so its rotation and translation stay on the matrix for what follows.
			if (blasting && Math.abs(me.position.z-gizmo_blast_z) < blast_radius) {
				gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f );
				gl.glTranslatef(0.0f, 10.0f, -10.0f );
				me.position.z-=10.0f;
				me.position.y+=10.0f;
				me.rotation.y+=1.5f;
				me.is_hard = false;
			}

			// This scale is left on the matrix, where it affects the model drawn later in
			// onRender.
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
			
		    currscene = scene;
		    
		    
		gs.setAlphaFunc(0.1f);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			if(go)
			{
				
				// The camera moves back toward z 2100 at 300 units per second, always looking at
				// the fisherman; once it passes that point it hands over once, because go is then
				// cleared.
				if(currscene.Camera.position.z >= 2100.0f)
				{
					
						currscene.Camera.lookAt(fishermanprop.position.x, fishermanprop.position.y, fishermanprop.position.z);
							
							
							currscene.Camera.position.z-=300.0f*delta;
							
				}else{
					// hand over to the second camera and the fisherman
					currscene.sendTriggerToProp(me,currscene.findPropByPartialName("FISHERMANCAMB"),1);
					currscene.sendTriggerToProp(me,currscene.findPropByName("REF_FISHERMAN"),1);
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
		    
		    thisprop = me;
		    
		    
		    gs.setAlphaFunc(0.1f);

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {
			
			if(go)
			{
				
				// The second camera stops moving at z 320 but keeps its last aim.
				if(currscene.Camera.position.z >= 320.0f)
				{
					
						// The target is offset from the fisherman by -115 in x and -285 in y.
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
			go = true;
			
			// On trigger the camera jumps to this prop's position; thisprop is set in onCreate, so
			// a trigger that arrives before onCreate finds it null.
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
			go = false;

		}


	}
	
	Texture ShadowTex;
	
	Mesh YPlane;
	
	Prop fishermanprop;
	
	class ElectroJellyVMind implements Mind {

		float x_trans = 0.0f;
		float x_scale = 0.5f;
		float lr = 1.0f;
		Prop me2;
		short cnt = 0;
		float lmanim_time = 0.0f;
		boolean move = true;
		
		float groundheight;

		float tempss;
		float shadowangle; 
		float shadowscale;
		 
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
			
			// x_trans begins as the prop's starting height and is then written back to
			// translation.y, so the jellyfish moves up and down around it.
			x_trans = me.translation.y;
			me2 = me;
			
		    groundheight = gs.getPropGroundHeight(me);
		    groundheight = (groundheight - me.dimensions.y)+10.0f;
		    

			    shadowangle = gs.getPropGroundAngle(me);
			    shadowscale = (2.0f + ((150.0f / (me.translation.y+groundheight))) * ((me.dimensions.y) /20.0f));
			    
				  
			    
			    mid = jellyfishcount;
				// Each jellyfish takes the next slot in jellyfish_ids, so the 64-entry array holds
				// at most 64 jellyfish minds per Minds instance; jellyfishcount is never reduced
				// here, not even by onReset.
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
				
				// The shadow shrinks by one tenth of the height gap, e.g. shadowscale 4 and gap 20
				// gives 4 - 2 = 2; a large gap can make the scale negative.
				tempss = (tempss/10.0f);
				tempss = (shadowscale-tempss);
				
				gl.glScalef(tempss, 1.0f, tempss);
				YPlane.render(GL10.GL_TRIANGLES);
				gl.glDisable(GL10.GL_BLEND);
				gl.glPopMatrix();

			// Near the end the clock jumps back to frame 15 instead of 0, so later cycles skip the
			// opening frames.
			if ((me.anim_time > me.animation.totalDuration - (me.animation.frameDuration*2.0f))) {
				me.anim_time = (me.animation.frameDuration*15.0f);
			}
			me.anim_time += (3.00f * delta);
			


			me.fastmodel.setAnimationTime(me.anim_time);

			if (move) {
				gl.glRotatef(x_trans/2.0f,  0, 1, 0 );
				me.translation.y = x_trans;
				me.position.y = me.translation.y;
			}
			
			if (cnt == 80) {
				lr = -lr;
				cnt = 0;
			}

			// One unit per update, not scaled by delta, so the bob speed depends on the frame
			// rate; it reverses every 80 updates.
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
				
				
			if(blasting)
			{
					
					// The blast changes position and rotation, but the matrix is popped before the
					// model is drawn, so the drawn model has no blast transform.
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
			// The earlier x_trans = 0 is overwritten here with the start height captured in
			// onCreate.
			x_trans = me2.translation.y;
		}

	}
	
	
	
	class EnmBlowfishMind implements Mind {

		short animstall = Globals.animation_precision;
		
		Timer IdleTimer = new Timer();
		Timer BlownupTimer = new Timer();
		Timer BlownupIdleTimer = new Timer();
		
		short blowupcount = 0;
		boolean doonce = false;
		
		boolean reverse = false;
		
		float rt = 0.0f;
		float sc = 1.0f;
		
		float adder;
		
		Texture bubbletex;
		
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
			
			// A texture is created for each mind at creation time, and onDestroy does not dispose
			// of it.
			bubbletex = new Texture(Gdx.files.internal("data/Textures/BUBBLE.png"),false);
			bubbletex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			bpos = new Vector3(me.bounding_box.getCenter());
   		    bpos.y+=25.0f;
   		    bpos.z+=5.0f;
   		    
   		 me.particle_system = new ParticleSystem(0,
       			1, bpos,
                   bubbletex, 4, 0.35f, true, 20.0f);
			
			me.anim_time = 0.0f;

		}

		@Override
		public void onUpdate(Prop me, GL10 gl, float delta) {

			// The fish rests until IdleTimer expires (3 s), then plays its puff animation; while
			// it rests the clock is held at zero.
			if (IdleTimer.isExpired() == true) {
			// At the end of the clip the fish counts as blown up; doonce makes both timers reset
			// only once per puff.
			if ((me.anim_time > me.animation.totalDuration - (me.animation.frameDuration * 2.0f))) {
				blowfish_blownup = true;
				
				if(doonce == false){
				BlownupTimer.reset();
				BlownupIdleTimer.reset(); 
				doonce = true;
				}
				
				// After 2 s of holding the puffed pose it spins and shrinks until the 5 s timer
				// runs out, then everything goes back to idle.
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
					
					// sc never drops below about 0.1 and rt stops near 360, so the shrink and spin
					// end short of those limits.
					if(sc>.1f){
						sc-=(delta/5.0f);
					}
					
					if(rt<360){
						rt+=(120.0f*delta);
					}
				}
				}
				
			} else {
				// The clip only moves forward once BlownupTimer has expired, so it stays on frame
				// 0 while that timer is still running.
				if(BlownupTimer.isExpired() == true){
					
					me.anim_time += delta;
				}else{
					me.anim_time = 0.0f;
				}
			}
			
			me.fastmodel.setAnimationTime(me.anim_time);
			}else{
				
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
	
boolean caught = false;
	
	boolean blasting = false;
	
	float blast_radius = 500.0f;
	
	float gizmo_blast_z = 0.0f;
	
	

	int jellyfish_ids[] = new int[64];
	int jellyfish_id = 0;
	
	short jellyfishcount = 0;
	

	boolean blowfish_blownup = false;
	
	

}
