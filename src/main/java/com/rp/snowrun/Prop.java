/*
 * Holds one scene object's models, collision data, optional particle system, transform vectors and
 * type codes, plus a snapshot of its state. savePropState copies the name, flags, timing and each
 * vector component into the sv_ fields. restorePropState writes them back and then resets the
 * prop's Mind, so a scene can return a prop, such as a collected coin, to its saved state.
 * getPropId derives a number from the name alone.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Prop {
	
	KeyframedModel 			animated_model = null;
    KeyframedAnimation		animation = null;
    KeyframedModelFast		fastmodel = null;
    Mesh					static_model = null;
    BoundingBox				bounding_box = null;
    Texture					texture = null;
    CollisionCloud			cloud;
    ParticleSystem 			particle_system = null;     
     
	int						id;
	
	Vector3					scale = new Vector3();
	Vector3					translation = new Vector3();
	Vector3					rotation = new Vector3();
	Vector3					position = new Vector3();
	Vector3 				dimensions = new Vector3();
	
	Vector3					particle_scale = new Vector3();
	Vector3					particle_translation = new Vector3();
	Vector3					particle_rotation = new Vector3();
	
	String 					name = "";
	
	boolean					no_culling = false;
	boolean					no_transform = false;
	float					anim_time = 0;
	
	/**
	 * Holds one of the type codes below, from static_scenery 0 to shark_start 12; Player compares
	 * it with coin.
	 */
	public int				prop_type = 0;
	/**
	 * Player clears this when a coin is collected; restorePropState brings back the saved value.
	 */
	public boolean			is_hard = true;
	public boolean			visible = true;
	/**
	 * Holds one of the COLLISION_TYPE codes below.
	 */
	public int				collision_type = 0;
	
	float					gravity = 0;
	float					ground_height = 0;
	
	Mind					mind;
	Hull					hull = new Hull();
	
	
	public static int 	static_scenery = 0, 
						animated_scenery = 1, 
						skybox = 2,
						target = 3,
						marker = 4,
						bubble_jet = 5, 
						coin = 6,
						star = 7,
						school = 8,
						bubble_ring = 9,
						player_start = 10,
						enemy = 11,
						shark_start = 12;
	
	public static int	COLLISION_TYPE_AABB = 0,
						COLLISION_TYPE_OCTREE = 1,
						COLLISION_TYPE_CONVEX_HULL = 2,
						COLLISION_TYPE_INVERSE_HULL = 3;
	
	Vector3 sv_scale, sv_translation, sv_rotation, sv_position, sv_dimensions;
	float sv_scalex, sv_scaley, sv_scalez, sv_translationx, sv_translationy, sv_translationz, 
		sv_rotationx, sv_rotationy, sv_rotationz, sv_positionx, sv_positiony, sv_positionz,  
		sv_dimensionsx, sv_dimensionsy, sv_dimensionsz;
	String sv_name = "";
	boolean	sv_no_culling = false, sv_no_transform = false;
	int	sv_id;
	float sv_anim_time = 0;
	public int	sv_prop_type = 0;
	public boolean	sv_is_hard = true;
	public boolean sv_visible = true;
	public int				sv_collision_type = 0;
	float					sv_gravity = 0;
	float					sv_ground_height = 0;
	
	boolean 				is_global_prop = false;
	
	/**
	 * Writes into the existing vectors rather than replacing them, so code holding these vectors
	 * sees the restored values. Called before any save, it applies the sv_ field defaults, such as
	 * zero scale and visible true. mind must be set, since onReset is called on it last.
	 */
	public void restorePropState() {
		this.name = sv_name;
		this.id = sv_id;
		this.no_culling = sv_no_culling;
		this.no_transform = sv_no_transform;
		this.anim_time = sv_anim_time;
		this.prop_type = sv_prop_type;
		this.is_hard = sv_is_hard;
		this.visible = sv_visible;
		this.collision_type = sv_collision_type;
		this.gravity = sv_gravity;
		this.ground_height = sv_ground_height;
		this.scale.x = sv_scalex;
		this.scale.y = sv_scaley;
		this.scale.z = sv_scalez;
		this.translation.x = sv_translationx;
		this.translation.y = sv_translationy;
		this.translation.z = sv_translationz;
		this.rotation.x = sv_rotationx;
		this.rotation.y = sv_rotationy;
		this.rotation.z = sv_rotationz;
		this.position.x = sv_positionx;
		this.position.y = sv_positiony;
		this.position.z = sv_positionz;
		this.dimensions.x = sv_dimensionsx;
		this.dimensions.y = sv_dimensionsy;
		this.dimensions.z = sv_dimensionsz;
		this.mind.onReset();
	}
	
	public void setPropState() {
		
	}
	
	public String getPropState() {
		return null;
	}
	
	/**
	 * Copies component values, not vector references, so later changes to the prop's vectors leave
	 * the snapshot intact.
	 */
	public void savePropState() {
		this.sv_name = this.name;
		this.sv_id = this.id;
		this.sv_no_culling = this.no_culling;
		this.sv_no_transform = this.no_transform;
		this.sv_anim_time = this.anim_time;
		this.sv_prop_type = this.prop_type;
		this.sv_is_hard = this.is_hard;
		this.sv_visible = this.visible;
		this.sv_collision_type = this.collision_type;
		this.sv_gravity = this.gravity;
		this.sv_ground_height = this.ground_height;
		this.sv_scalex = this.scale.x;
		this.sv_scaley = this.scale.y;
		this.sv_scalez = this.scale.z;
		this.sv_translationx = this.translation.x;
		this.sv_translationy = this.translation.y;
		this.sv_translationz = this.translation.z;
		this.sv_rotationx = this.rotation.x;
		this.sv_rotationy = this.rotation.y;
		this.sv_rotationz = this.rotation.z;
		this.sv_positionx = this.position.x;
		this.sv_positiony = this.position.y;
		this.sv_positionz = this.position.z;
		this.sv_dimensionsx = this.dimensions.x;
		this.sv_dimensionsy = this.dimensions.y;
		this.sv_dimensionsz = this.dimensions.z;
	}
	
	/**
	 * Sums the character codes of name, then adds one for each character lower than the one before
	 * it. Example: "ba" gives 98+97+1 = 196 and "ab" gives 195, but "ac" and "bb" both give 196,
	 * so different names can share an id. It ignores the id field.
	 */
	public int getPropId() {
		int ret = 0;
		for(int i = 0; i < this.name.length(); i++) {
			ret += this.name.charAt(i);
		}
		for(int i = 1; i < this.name.length(); i++) {
			if( ((int)this.name.charAt(i)) < ((int)this.name.charAt(i-1)) )
				ret++;
		}
		return ret;
	}
	
}
