package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

import java.util.Random;

// Shared game state, plus the GizmoMind inner class. Its per-frame update handles player movement,
// camera adjustment, the shadow, the caught and blast effects, and the shark's score and position.
public final class Minds {

	Texture ShadowTex;
	Mesh YPlane;
	float velocity = 11.5f;
	float max_velocity = 13.5f;
	float distance = 0;
	short player_pos_index_x = 1;
	short player_pos_index_y = 2;
	int ax = 0;
	int ay = 0;
	int az = 0;
	float starting_z = 0;
	float SharkScore = 0;
	boolean moving_left = false;
	boolean moving_right = false;
	boolean moving_up = false;
	boolean moving_down = false;
	boolean move = false;
	boolean sliding = false;
	boolean caught = false;
	boolean die = false;
	boolean player_is_up = false;
	boolean player_is_down = false;
	boolean AED_active = false;
	boolean blasting = false;
	boolean start_blasting = false;
	boolean show_perk2 = false;
	boolean flicker_perk2 = false;
	boolean flip = false;
	char cnt = '\0';
	short hitwallcount = 0;
	short shark_position = 2;
	float currlapse = 0;

	final class GizmoMind implements Mind {

		public int cnt = 0;
		Prop me;
		
		float shadowsize;
		
		float anim_time=0,blast_anim_time=0;
		float debris_anim_time = 0;
		Matrix4 tempmat = new Matrix4();
		boolean doOnceSetAnim = false;
		boolean die_by_wallhit = false;
		boolean diebyblowfish = false;
		boolean electrocute = false;
		Timer InvincibleTimer = new Timer();
		double len;
		short camshakecount=0;
		Random rand = new Random();
		
		boolean collided_prop = false;
		boolean collided_ground = false;
		float max_y = Globals.player_ground_height * 2.5f;
		float x_step = 7.5f;
		float y_step = 7.5f;
		
		float btrail_x = 0, btrail_y = 0, btrail_z= 0;
		  
		float[][] player_positions = {

				 {-max_x, max_y, -max_x},
				 {-max_x, 0    ,  max_x},
				 {-max_x, max_y/2, max_x}
		};

		float factor=1;
		short stuipcount = 2;
		boolean flip = false;
		
		KeyframedModelFast TransformGlowModel; Texture TransformGlowTex;
		KeyframedModelFast MetalAssembleModel; KeyframedModelFast MetalModel; Texture MetalModelTex;
		KeyframedModelFast MetalTrailModel; Texture MetalTrailTex;
		
		KeyframedModelFast SkeletonModel;
		KeyframedModelFast BubbleRingModel; Texture BubbleRingTex;
		KeyframedModelFast LightningModel; Texture LightningTex;
		Texture WhiteTex;
		
		KeyframedModelFast HBombModel; Texture HBombTex;
		KeyframedModelFast BlastRingModel; Texture BlastRingTex;
		
		KeyframedModelFast BlastSphereModel; Texture BlastSphereTex;
		KeyframedModelFast DebrisModel; Texture DebrisTex;
		Texture GlowTex;
		
		
		Scene currscene;
		
		
		boolean is_metal_fish = false;
		boolean transform_done = false;
		
		boolean do_debris= false;
		Prop Sharkprop;
		boolean lastcollz = false;
		short nocolcount = 0;
		float bubblering_animtime = 0;
		float metalfx_scale = 10;
		float debris_angle = 0;
		float hbomb_ypos = 30;
		
		float shadow_pos = 2;
		
		/**
		 * Runs once per frame for the player prop. It moves the player, draws the shadow and
		 * effects, and updates the shark. Movement scales with factor, which is set from this
		 * frame's dt only at the end, so each frame moves by the previous frame's factor.
		 */
		@Override
		public final void onUpdate(Prop prop, GL10 gl, float dt)
		{
			
			if (shark_position != -1) {
				me.position.z -= velocity*factor;
			
			}
			if(!collided_prop){
				nocolcount++;
			}
			else{
					// When the collision happened while az was -1, this frame's forward move is
					// undone so the player does not pass into the prop.
					if(az==-1)
						me.position.z+=velocity*factor;
					
					ax=0;
					ay=0;
					az=0;
					collided_prop = false;
					hitwallcount++;
					nocolcount = 0;
			}
			
			// The int cast applies to the difference, so the division by 1000 is integer division
			// and distance counts whole units only. For example, a travelled 2500 gives 2.
			distance = (int) (starting_z - me.position.z) / 1000;
			
			//Player Movement and Rotation
			if(!caught&&!die){
				// Lane heights are rebuilt every frame from the current ground height, so the
				// lanes follow the slope. Row 0 is the top lane, row 1 the ground lane and row 2
				// sits 10 above the ground.
				player_positions[0][1] = Engine.CollisionReceiverGroundHeight + max_y;
				player_positions[1][1] = Engine.CollisionReceiverGroundHeight + Globals.player_ground_height;
				player_positions[2][1] = Engine.CollisionReceiverGroundHeight + 10;
				
				if(moving_up && player_pos_index_y != 1){
					// Pressing down while still rising cancels the rise. The index is stepped back
					// so that the down branch below starts from the lane that was being left.
					if(moving_down){
						moving_up = false;
						player_pos_index_y--;
						me.rotation.x = 0;
					}
					if(player_pos_index_y != 0){
						if(me.position.y < player_positions[player_pos_index_y - 1][1]){
							me.position.y += y_step;
							me.rotation.x += y_step;
							shadow_pos = player_pos_index_y - 1;
						}else{
							doOnceSetAnim = false;
							if(me.rotation.x > 0){
								me.rotation.x -= y_step;
							}else{
								player_pos_index_y--;
								shadow_pos = player_pos_index_y;
								moving_up = false;
								me.rotation.x = 0;
								// The position snaps to the exact lane height so that steps of
								// y_step do not overshoot it. Unless AED_active is set, the player
								// then starts falling back at once.
								me.position.y = player_positions[player_pos_index_y][1];
								player_is_up = true;
								player_is_down = false;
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
				
				if(moving_down){
					if(moving_up){
						moving_down = false;
						player_pos_index_y++;
						me.rotation.x = 0;
					}
					if(player_pos_index_y != 2){
						// A ground collision ends the descent early, even if the lane height has
						// not been reached.
						if(me.position.y > player_positions[player_pos_index_y + 1][1] && !collided_ground){
							me.position.y -= y_step;
							me.rotation.x -= x_step;
							shadow_pos = player_pos_index_y + 1;
						}else{
							doOnceSetAnim = false;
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
						// Moving down from the bottom lane, index 2, does not change lanes. It
						// starts a slide instead.
						moving_down = false;
						move = false;
						sliding = true;
					}
				}
				
				if(moving_right){
					if(moving_left){
						moving_right = false;
						player_pos_index_x++;
						me.rotation.y = 0;
					}
					if(player_pos_index_x != 2){
						if(player_pos_index_x == 0){
							// Row 1 holds the x of each side lane, with -max_x at index 0 and
							// max_x at index 2. Lane 1 is at x 0, so moving right from lane 0 aims
							// for 0 and moving right from lane 1 aims for row 1, index 2.
							btrail_z = 0;
						}else{
							btrail_z = player_positions[1][player_pos_index_x + 1];
						}
						if(me.position.x < btrail_z){
							me.position.x += x_step;
							me.rotation.y -= x_step/6f;
						}else{
							// The position clamps to the lane x first. The tilt is then eased back
							// by half-steps over the next frames before the lane index commits.
							me.position.x = btrail_z;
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
					if(player_pos_index_x != 0){
						if(player_pos_index_x == 2){
							btrail_y = 0;
						}else{
							btrail_y = player_positions[1][player_pos_index_x - 1];
						}
						if(me.position.x > btrail_y){
							me.position.x -= x_step;
							me.rotation.y += x_step/6f;
						}else{
							me.position.x = btrail_y;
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
					if(currscene.CollisionReceiver.rotation.x != 0){
						tempmat.setToRotation(-0.00667f, 0, 0, currscene.CollisionReceiver.rotation.x);
						currscene.Camera.direction.x = currscene.Camera.direction.x * tempmat.val[0]
								+ currscene.Camera.direction.y * tempmat.val[4]
								+ currscene.Camera.direction.z * tempmat.val[8] + tempmat.val[12];
						currscene.Camera.direction.y = currscene.Camera.direction.x * tempmat.val[1]
								+ currscene.Camera.direction.y * tempmat.val[5]
								+ currscene.Camera.direction.z * tempmat.val[9] + tempmat.val[13];
						currscene.Camera.direction.z = currscene.Camera.direction.x * tempmat.val[2]
								+ currscene.Camera.direction.y * tempmat.val[6]
								+ currscene.Camera.direction.z * tempmat.val[10] + tempmat.val[14];
						len = Math.sqrt(currscene.Camera.direction.x * currscene.Camera.direction.x
								+ currscene.Camera.direction.y * currscene.Camera.direction.y
								+ currscene.Camera.direction.z * currscene.Camera.direction.z);
						if(len != 0){
							currscene.Camera.direction.x /= len;
							currscene.Camera.direction.y /= len;
							currscene.Camera.direction.z /= len;
						}
						currscene.Camera.up.x = currscene.Camera.up.x * tempmat.val[0]
								+ currscene.Camera.up.y * tempmat.val[4] + currscene.Camera.up.z * tempmat.val[8]
								+ tempmat.val[12];
						currscene.Camera.up.y = currscene.Camera.up.x * tempmat.val[1]
								+ currscene.Camera.up.y * tempmat.val[5] + currscene.Camera.up.z * tempmat.val[9]
								+ tempmat.val[13];
						currscene.Camera.up.z = currscene.Camera.up.x * tempmat.val[2]
								+ currscene.Camera.up.y * tempmat.val[6] + currscene.Camera.up.z * tempmat.val[10]
								+ tempmat.val[14];
						len = Math.sqrt(currscene.Camera.up.x * currscene.Camera.up.x
								+ currscene.Camera.up.y * currscene.Camera.up.y
								+ currscene.Camera.up.z * currscene.Camera.up.z);
						if(len != 0){
							currscene.Camera.up.x /= len;
							currscene.Camera.up.y /= len;
							currscene.Camera.up.z /= len;
						}
					}else{
						tempmat.setToRotation(0, 0.01f, 0, currscene.CollisionReceiver.rotation.y);
						currscene.Camera.direction.x = currscene.Camera.direction.x * tempmat.val[0]
								+ currscene.Camera.direction.y * tempmat.val[4]
								+ currscene.Camera.direction.z * tempmat.val[8] + tempmat.val[12];
						currscene.Camera.direction.y = currscene.Camera.direction.x * tempmat.val[1]
								+ currscene.Camera.direction.y * tempmat.val[5]
								+ currscene.Camera.direction.z * tempmat.val[9] + tempmat.val[13];
						currscene.Camera.direction.z = currscene.Camera.direction.x * tempmat.val[2]
								+ currscene.Camera.direction.y * tempmat.val[6]
								+ currscene.Camera.direction.z * tempmat.val[10] + tempmat.val[14];
						len = Math.sqrt(currscene.Camera.direction.x * currscene.Camera.direction.x
								+ currscene.Camera.direction.y * currscene.Camera.direction.y
								+ currscene.Camera.direction.z * currscene.Camera.direction.z);
						if(len != 0){
							currscene.Camera.direction.x /= len;
							currscene.Camera.direction.y /= len;
							currscene.Camera.direction.z /= len;
						}
						currscene.Camera.up.x = currscene.Camera.up.x * tempmat.val[0]
								+ currscene.Camera.up.y * tempmat.val[4] + currscene.Camera.up.z * tempmat.val[8]
								+ tempmat.val[12];
						currscene.Camera.up.y = currscene.Camera.up.x * tempmat.val[1]
								+ currscene.Camera.up.y * tempmat.val[5] + currscene.Camera.up.z * tempmat.val[9]
								+ tempmat.val[13];
						currscene.Camera.up.z = currscene.Camera.up.x * tempmat.val[2]
								+ currscene.Camera.up.y * tempmat.val[6] + currscene.Camera.up.z * tempmat.val[10]
								+ tempmat.val[14];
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
				btrail_x = 0;
			}
			
			if(!moving_up&&!moving_down&&!die){
				me.position.y = player_positions[player_pos_index_y][1];
			}
			
			if(!collided_ground){
				gl.glTranslatef(me.position.x, me.position.y, me.position.z);
			}else{
				gl.glTranslatef(me.position.x, me.position.y, me.position.z);
				ax=0;
				ay=0;
				az=0;
				collided_ground = false;
			}
			
			// The shadow is 2 at the top lane and 6 at the bottom lane. The offset below also
			// places it 400 behind at the top lane and 0 behind at the bottom lane.
			shadowsize = shadow_pos + shadow_pos + 2;
		
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glPushMatrix();
				ShadowTex.bind();
				// The shadow uses the ground height, not the player's y, so it stays on the floor
				// while the player is up.
				gl.glTranslatef(me.position.x, Engine.CollisionReceiverGroundHeight - 4, me.position.z - ((2 - shadow_pos) * 200));
				// This cancels the player translation already applied to the matrix, so the shadow
				// is placed in world terms.
				gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
				gl.glRotatef(Engine.CollisionReceiverGroundAngle, 1, 0, 0);
				gl.glScalef(shadowsize,shadowsize,shadowsize);
				YPlane.render(GL10.GL_TRIANGLES);
			gl.glPopMatrix();
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			
			gl.glRotatef(me.rotation.x, 1, 0, 0);
			gl.glRotatef(me.rotation.y, 0, 1, 0);
			gl.glRotatef(me.rotation.z, 0, 0, 1);
			
			if(caught){
				
				if(electrocute){
					
					gl.glRotatef(rand.nextInt(10), 1, 0, 0);
					gl.glRotatef(rand.nextInt(30), 1, 1, 0);
					gl.glRotatef(rand.nextInt(30), 1, 0, 1);
					
				}else{
					gl.glRotatef(rand.nextInt(1), 1, 0, 0);
					gl.glRotatef(rand.nextInt(3), 1, 1, 0);
					gl.glRotatef(rand.nextInt(3), 1, 0, 1);
				}
				// The caught animation starts from frame 15, and only once per caught state,
				// because doOnceSetAnim is cleared whenever a lane move finishes.
				if(!doOnceSetAnim){
					anim_time= 15*me.animation.frameDuration;
					doOnceSetAnim = true;
				}
				
				if(electrocute){
					gl.glPushMatrix();
					
					gl.glScalef(0.1f, 0.1f, 0.1f);
					LightningTex.bind();
					LightningModel.setAnimationTime(me.anim_time*2);
					LightningModel.render();
					gl.glTranslatef(0, -50, 0);
					LightningModel.render();
					gl.glPopMatrix();
					
					
					// The skeleton flicker toggles after a random count of frames below 30. cnt is
					// a char, so it counts up from '\0' like a small unsigned number.
					if(cnt >= rand.nextInt(30)){
						 flip = !flip;
						 cnt=0;
					 }else{
						 cnt++;
					 }
					if(flip){ 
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
				  
				  // The bomb falls at 50 units per second from hbomb_ypos 30. Once it reaches 0 or
				  // below, the blast plays instead.
				  if(hbomb_ypos <=0){
					  blasting = true;
					  blast_anim_time +=3.5f*dt;
					  
					  // When the blast animation ends, every bomb field is reset so the next
					  // start_blasting begins a new drop.
					  if(blast_anim_time > 14*me.animation.frameDuration - BlastRingModel.anims[0].frameDuration){
						  
						  blast_anim_time= 0;
						  blasting = false;
						  start_blasting = false;
						  hbomb_ypos = 30;
						  camshakecount = 0;
						  
					  }
					  // Camera shake is limited to 15 frames per effect through camshakecount. The
					  // blast end resets it to 0.
					  if(camshakecount<15){
						  
						  currscene.Camera.position.y +=rand.nextInt(7);
						  currscene.Camera.position.x +=rand.nextInt(7);
						  camshakecount++;
					  }
						  gl.glPushMatrix();	
						  gl.glTranslatef(0,0,-50);
						  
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
					
					anim_time+=(2.5*dt);
					
					// After the assemble animation ends, the effect moves on to the looping metal
					// form. anim_time is restarted at 0 for that loop.
					if(anim_time  > 10*me.animation.frameDuration - MetalAssembleModel.anims[0].frameDuration){
						anim_time =0;
						transform_done = true;
					}
					// The effect shrinks by 1.25 per frame from 10 and stops once it is no longer
					// above 1.5, so it ends at 1.25.
					if(metalfx_scale >1.5f)
						metalfx_scale -=1.25;
					gl.glScalef(metalfx_scale, metalfx_scale, metalfx_scale);
					MetalAssembleModel.setAnimationTime(anim_time);
					MetalModelTex.bind();
					MetalAssembleModel.render();
					
					if(anim_time < 7*me.animation.frameDuration - TransformGlowModel.anims[0].frameDuration){
						TransformGlowModel.setAnimationTime(anim_time);
						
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
					
					
					// While the metal form is active, the shark score is held at 0, and the player
					// also moves an extra velocity*factor forward each frame.
					SharkScore = 0;
					
					anim_time+=(5.5f*dt);
					
					me.position.z -= velocity*factor;
					
					// When the invincibility timer runs out, every metal-form flag is reset.
					// metalfx_scale returns to 10 so the next transform shrinks in again.
					if(InvincibleTimer.isExpired()){
						 do_debris = false;
						 is_metal_fish = false;
						 transform_done = false;
						 show_perk2 = false;
						 metalfx_scale = 10;
						 flicker_perk2= false;
						
					}else{
						 // Timer.rem is read as a shared static. Less than 2000 left switches on
						 // the perk flicker.
						 if(Timer.rem < 2000){
					    	 flicker_perk2 = true;
					      }
					}
					
					if(anim_time  > 7*me.animation.frameDuration - MetalModel.anims[0].frameDuration)
							anim_time =0;
					
					gl.glPushMatrix();
					gl.glScalef(1.5f, 1.5f, 1.5f);
					MetalModel.setAnimationTime(anim_time);
					MetalTrailModel.setAnimationTime(anim_time);
					gl.glEnable(GL10.GL_BLEND);
					MetalTrailTex.bind();
					MetalTrailModel.render();
					gl.glScalef(0.8f,0.8f,0.8f);
					MetalTrailModel.render();
					gl.glDisable(GL10.GL_BLEND);
					
					gl.glPopMatrix();
					
				}
				
			}else{
				
				// Animation ranges use frames 15 to 24 for moving left, 24 to 31 for moving right,
				// 33 to 39 for a wall hit and 0 to 14 for idle. Each range loops back to its
				// start, and the playback speed follows velocity.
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
					 
					 anim_time+=(4.0f*dt);
					 // After the wall-hit animation ends, the player drifts back, rolls and sinks
					 // each frame. The bubble ring plays once through about 5 frames.
					 if(anim_time > 40*me.animation.frameDuration - me.animation.frameDuration){
						 
							
						 me.rotation.x+=1;
						 me.position.z+=velocity*factor;
						 me.position.y-=velocity/20f;
						 if(camshakecount<15){
							  currscene.Camera.position.y +=rand.nextInt(7);
							  currscene.Camera.position.x +=rand.nextInt(7);
							  currscene.Camera.position.z +=rand.nextInt(7);
							  camshakecount++;
						  }
						 
						 Gdx.input.vibrate(0);
						 if(bubblering_animtime*BubbleRingModel.anims[0].frameDuration<5*BubbleRingModel.anims[0].frameDuration){
						 bubblering_animtime+=6.0f*dt;
						 
						 gl.glPushMatrix();
						 // This undoes the player's rotation so the bubble ring faces the world
						 // and not the tumbling body.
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
						  bubblering_animtime = 0;
					 }
					 
				}
				else if(die){
					 if(diebyblowfish){
						 me.rotation.y += 1;
						 me.rotation.z += 1;
						 me.position.y+= velocity/4f;
						 anim_time+=(10.0f*dt);
						 if(anim_time > 25*me.animation.frameDuration - me.animation.frameDuration){
							 anim_time= 15*me.animation.frameDuration;
							 // Each pass through the loop uses up one from stuipcount. Once it
							 // leaves 2, the model stops animating and the player drifts back
							 // slightly faster than velocity.
							 stuipcount--;
							
						 }
						 
						 if(stuipcount==2){
							 me.position.z += velocity;
							 me.fastmodel.setAnimationTime(anim_time);
						 }else{
							 me.position.z += velocity*1.01f;
						 }
						 
					 }
					
				}
				else{
					anim_time+= 0.5*dt*velocity;
						
					if(anim_time  > 15*me.animation.frameDuration - me.animation.frameDuration)
						anim_time =0;
					me.fastmodel.setAnimationTime(anim_time);
					
				}
			}
			
		
			
			if(do_debris){
				gl.glPushMatrix();	
				  gl.glColor4f(1, 1, 1, 1);
				 
				DebrisModel.setAnimationTime(debris_anim_time);
				DebrisTex.bind();
				gl.glRotatef(90+debris_angle, 0, 1, 0);
				
				DebrisModel.render();
				gl.glScalef(0.5f, 0.5f, 0.5f);
				gl.glRotatef(90+debris_angle, 1, 0, 1);
				DebrisModel.render();
				debris_anim_time +=3.0f*dt;
				
				// The debris plays through its 7 frames once and then turns itself off.
				if(debris_anim_time  > 7*DebrisModel.anims[0].frameDuration - DebrisModel.anims[0].frameDuration){
						  debris_anim_time =0;
						  do_debris = false;
					  }
					  
				
				gl.glPopMatrix();
			}
			
			// The shark closes in while the player is slow and falls back while the player is fast
			if(velocity<max_velocity/2){
				SharkScore += 0.25f;
			}
			else
			{
				if(SharkScore>0)
				{
					SharkScore -= 0.25f;
				}
			}
			
			 if(velocity>max_velocity/0.75 && SharkScore>0)
				
					 SharkScore-=0.5f;
			
			 // SharkScore only ever changes in steps of 0.25 or 0.5, which floats hold exactly, so
			 // these == tests on 50, 100 and 150 can match. A step that is not a power of two
			 // could skip past them.
			 if(SharkScore==0)
				shark_position=(short) 2;
			else if(SharkScore==50)
				shark_position=(short) 1;
			else if(SharkScore==100)
				shark_position=(short) 0;
			else if(SharkScore==150 || shark_position==-1)
			{
				collided_prop = true;
				// Trigger 0 is sent when a prop collision was counted this same frame, because
				// nocolcount was reset to 0 above. Otherwise trigger 1 is sent.
				if(nocolcount<1){
					Sharkprop.mind.onReceiveTrigger(me, 0);
				}else{
					Sharkprop.mind.onReceiveTrigger(me, 1);
				}
			}
			
			// The shark sits behind the player by 38 plus 50 per position step. Position 2 is 138
			// behind, 1 is 88 and 0 is 38, so a lower position means a closer shark.
			Sharkprop.position.z=me.position.z+38+shark_position*50;
			Sharkprop.position.y=me.position.y;
			Sharkprop.position.x=me.position.x-1.8f;
			
			// factor is dt scaled so that a frame of 1/75 s gives 1. A 60 fps frame gives 1.25. It
			// is capped at 2 so that a long frame cannot make the player jump too far.
			if(dt*75<2.0f)
				factor = dt*75;
			else
				factor = 2.0f;
			
			currlapse += dt;
		}
	}

}
