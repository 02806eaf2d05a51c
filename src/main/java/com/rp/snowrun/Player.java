/*
 * Moves and draws the player model each frame. update pushes the player forward along negative z,
 * runs at most one pending lateral or vertical move, and reacts to collision flags set since the
 * last frame. It then sets the GL translation and rotation and advances the keyframe animation;
 * render draws under that transform, so it must follow update. The collision callbacks only
 * correct position and record axes and flags, leaving the next update to clear them. position,
 * bbdimhalf, PlayerAnimStandard and PlayerModelStandardFast must be assigned before the first
 * update or collision.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.materials.Material;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Player {
	
	KeyframedModel					PlayerModelStandard  =  null;
	KeyframedModelFast				PlayerModelStandardFast;

	
	Material 						PlayerMaterialStandard;
	Material 						PlayerMaterialInvincible;
	Texture							PlayerTextureStandard;
	Texture							PlayerTextureInvincible;
	KeyframedAnimation 				PlayerAnimStandard;

	Vector3							position;
	Vector3							rotation = new Vector3();
	Vector3							scale;
	Vector3							direction;
	
	BoundingBox 					bounding_box;
	
	float							anim_time = 0;
	
	public float					Speed;
	public int						Health;
	
	boolean							collided_prop = false;
	boolean							collided_ground = false;
    float 							freeze_x;
    float 							freeze_y;
    /**
     * Collision axis signs from the last callback, each -1, 0 or 1; update resets them to 0.
     */
    int ax =0, ay = 0, az = 0;
    float ox = 0, oy = 0, oz = 0; // original coords of player when he pressed the button
    boolean moving_left = false;
    boolean moving_right = false;
    boolean moving_up = false;
    boolean moving_down = false;
    /**
     * Lateral distance of one move, also used with ox to gate whether a right or left move may
     * run.
     */
    float max_x = 150;
    float max_y = Globals.player_ground_height*2.0f; // up and down covering distance
    /**
     * Forward distance per frame, 2.5 units scaled by factor; it does not depend on frame time.
     */
    float velocity = 0.0025f*1000;
    float max_velocity = 0.0105f*1000;
    float min_velocity = 0.0015f*1000;
    float curr_x = 0;
    float curr_y = 0;
    float x_step = 5.5f;
    float y_step = 5.5f;
	float factor = 1.0f;
	
	Sound			coinsound;
	/* AnimationIndex constants */
	final static int AnimSwimNormalStartFrame = 0;
	final static int AnimSwimNormalEndFrame = 0;
	final static int AnimSwimLeftStartFrame = 0;
	final static int AnimSwimLeftEndFrame = 0;
	final static int AnimSwimRightStartFrame = 0;
	final static int AnimSwimRightEndFrame = 0;
	final static int AnimSwimFastStartFrame = 0;
	final static int AnimSwimFastEndFrame = 0;
	final static int AnimHitWallStartFrame = 0;
	final static int AnimHitWallEndFrame = 0;
	final static int AnimHitHookStartFrame = 0;
	final static int AnimHitHookEndFrame = 0; 
	final static int AnimHitSharkStartFrame = 0;
	final static int AnimHitSharkEndFrame = 0;
	
    double delta_time = 0;
    
    float back_from_left = 1f;
    boolean flip = false;
    short animstall =  Globals.animation_precision;

	void onCreate(Scene scene, Prop me, int id) {
		coinsound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/coinpickup.mp3"));
	}

	void update(GL10 gl) {
		delta_time = Gdx.graphics.getDeltaTime();
		position.z -= velocity*factor;
		
		// A prop hit while moving in -z undoes this frame's forward step, so the player stays at
		// the pushed-out position.
		if(collided_prop) {
			if(az == -1)
				position.z+=velocity*factor;
			
			ax =0;
			ay = 0;
			az = 0;
			
			collided_prop = false;
		}
		
		// Only one move runs per frame, with priority right, left, down, up. Worked case with x
		// and ox at 0: right stops at once since 150 < 150 fails; left steps 5.5 until x = -154
		// and records ox = -154; right then steps back to x = 0; left from ox = -154 stops at once
		// since -4 > 75 fails.
		if(moving_right) {
			if( position.x < ox+max_x  && ox+max_x < max_x ) {
				position.x+=x_step;
				// Tilts 0.55 degrees per step; the tilt resets to 0 when the move ends.
				rotation.y -= x_step/10.0f; 
				curr_x+=x_step;
			} else {
				ox= position.x;
				moving_right = false;
				rotation.y = 0; 
			}
			
		} else if(moving_left) {
			if( position.x > ox-max_x  && ox+max_x > max_x/2 ) {
				position.x -= x_step;
				curr_x-=x_step;
				rotation.y += x_step/10.0f;
			} else {
				ox= position.x;
				rotation.y = 0; 
				moving_left = false;
			}
		} else if(moving_down) {
			// Two phases: y first drops 5.5 per frame until curr_y passes max_y, with oy tracking
			// the lowest point; then y rises until it exceeds oy+max_y, and curr_y resets for the
			// next move.
			if(curr_y <= max_y ) {
				position.y -= y_step;
				curr_y+=y_step;
				rotation.x -= y_step/4.0f;
				oy = position.y;
			} else if( position.y <= oy+max_y  ) {
				position.y += y_step;
				rotation.x += y_step/4.0f;
			} else {
				moving_down = false;
				curr_y = 0;
			}
		} else if(moving_up) {
			// Mirror of the down move: up first, then back down below oy-max_y.
			if(curr_y <= max_y ) {
				position.y += y_step;
				curr_y+=y_step;
				rotation.x += y_step/4.0f;
				oy = position.y;
			} else if( position.y >= oy-max_y  ) {
				position.y -= y_step;
				rotation.x -= y_step/4.0f;
			} else {
				moving_up = false;
				curr_y = 0;
			}
		}
		
		// Both branches translate alike; a ground hit only adds clearing the axes and its flag.
		if(!collided_ground)
			gl.glTranslatef(position.x, position.y, position.z);
		else {
			gl.glTranslatef(position.x, position.y, position.z);
		    ax =0;
			ay = 0;
			az = 0;
			
			collided_ground = false;
		}
	    gl.glRotatef(rotation.x, 1, 0, 0);
	    gl.glRotatef(rotation.y, 0, 1, 0);
	    gl.glRotatef(rotation.z, 0, 0, 1);
	    
        // Advances with frame time and velocity, and wraps to 0 so time stays within the clip
        // length minus one frame.
        anim_time+=delta_time*0.5*velocity;
        
        if (anim_time > PlayerAnimStandard.totalDuration - PlayerAnimStandard.frameDuration) 
        	anim_time = 0;

        PlayerModelStandardFast.setAnimationByIndex(0);
        PlayerModelStandardFast.setAnimationTime(anim_time);
        
        animstall =  Globals.animation_precision;

	}
	
    void render() {
        PlayerTextureStandard.bind();
        PlayerModelStandardFast.render();
    }
    
    /**
     * Non-coin props push the player out to the impact point plus or minus half the bounding box
     * on each hit axis; z is corrected only for -1. A coin adds to the global coin count, plays
     * its sound, becomes non-hard and passes the hit to its own Mind. Both cases flag
     * collided_prop for the next update.
     */
    void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
    	if(with.prop_type != Prop.coin) {
			if(axis_x == -1) {
				position.x = impact_point.x + bbdimhalf.x; 
			}
			if(axis_x == 1) {
				position.x = impact_point.x - bbdimhalf.x; 
			}
			if(axis_y == -1) {
				position.y = impact_point.y + bbdimhalf.y; 
			}
			if(axis_y == 1) {
				position.y = impact_point.y - bbdimhalf.y; 
			}
			if(axis_z == -1) {
				position.z = impact_point.z + bbdimhalf.z; 
			}
			ax = axis_x;
			ay = axis_y;
			az = axis_z;
    	} else {
    		Globals.ep1_coin_total_count++;
    		coinsound.play();
    		with.is_hard = false;
    		with.mind.onCollisionWithProp(with, impact_point, axis_x, axis_y, axis_z);
    	}
		collided_prop = true;
    }
    
    /**
     * Only records the hit; update clears the axes and flag on the next frame.
     */
    void onCollisionWithGround(Vector3 impact_point, int axis_x, int axis_y, int axis_z) {
			ax = axis_x;
			ay = axis_y;
			az = axis_z;
			collided_ground = true;
    }
	
	public Vector3 bbcenter, bbdimhalf;

}
