/*
 * Emits textured quads from one emitter point and draws them with the fixed-function GL pipeline.
 * The constructor or Reset fills the position slots with the emitter point. Each update then moves
 * the active particles along y (axis 1) or z (axis 2), jitters them in x and activates one more
 * particle at a steady pace. Once all slots are active, every particle snaps back to the emitter
 * and the cycle starts over with one. update needs a current GL10 context, since it binds the
 * texture and pushes matrices.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class ParticleSystem {
	
	int			particle_count = 0;
	int			axis = 1;
	/**
	 * Number of particles now moving and drawn; it grows from 1 to max and then restarts at 1.
	 */
	int			cnt = 1;
	/**
	 * Spawn counter: each active particle adds 0.5/cnt per update, so it gains about 0.5 per frame
	 * however many are active.
	 */
	float		currstep = 0;
	float		currspeed = 0;
	float		size = 10;
	float		angle = 0;
	Vector3 	position;
	Vector3[] 	particle_positions;
	Vector3[] 	particle_speeds;
	Random 		rand = new Random();
	Vector3		trans = new Vector3();
	int			max;
	Texture 	particle;
	boolean		doscale = false;
	
    ImmediateModeRenderer10  IM = new ImmediateModeRenderer10();
    
    /**
     * The arrays are sized once here, so later Reset calls must pass max_particles no larger than
     * this one. size stays 10 unless particle_size is nonzero.
     */
    ParticleSystem(int cn, int ax, Vector3 pos, Texture part, int max_particles, float speed, boolean scale, float particle_size) {
    	particle_count = cn;
    	axis = ax;
    	max = max_particles;
		particle_positions = new Vector3[max_particles];
		particle_speeds = new Vector3[max_particles];
		currspeed = speed;
    	for(int i = 0; i < max_particles; i++) {
    		particle_positions[i] = new Vector3(pos);
    	}
    	// Kept by reference, so moving the caller's vector moves the point particles respawn at.
    	position = pos;
    	particle = part;
    	doscale = scale;
    	if(particle_size != 0)
    		size = particle_size;
    }
	
    void Reset(int cn, int ax, Vector3 pos, Texture part, int max_particles, float speed, boolean scale, float particle_size) {
    	particle_count = cn;
    	cnt = 1;
    	currstep = 0;
    	axis = ax;
    	max = max_particles;
		currspeed = speed;
    	// A null pos keeps the previous emitter point and reuses it to reset the particles.
    	if(pos != null)
    		position = pos;
    	else
    		pos = position;
		for(int i = 0; i < max_particles; i++) {
			particle_positions[i].x = pos.x;
			particle_positions[i].y = pos.y;
			particle_positions[i].z = pos.z;
		}
		particle = part;
		doscale = scale;
		if(particle_size != 0)
			size = particle_size;
    }
	
	/**
	 * Any other axis value moves and draws nothing, though the texture is still bound.
	 */
	void update(GL10 gl) {
		particle.bind();
		for(int i = 0; i < cnt; i++) {
	    	if(axis  == 1) {
	    		particle_positions[i].y += currspeed;
	    		// Random x drift of less than one unit either way per frame.
	    		if(rand.nextBoolean())
	    			particle_positions[i].x += rand.nextFloat();
	    		else
	    			particle_positions[i].x -= rand.nextFloat();
	    		// When every slot is active, all particles return to the emitter and i is set to
	    		// 0. This pass then draws particle 0 at the emitter, and the loop ends because cnt
	    		// is again 1.
	    		if(cnt >= max) {
	    			cnt = 1;
	    			for(int e = 0; e < max; e++) {
	    				particle_positions[e].x = position.x;
	    				particle_positions[e].y = position.y;
	    				particle_positions[e].z = position.z;
	    			}
	    			currstep = 0;
	    			i = 0;
	    		}
	    		else if(currstep >= 15) {
	    			cnt++;
	    			currstep = 0;
	    		} else {
	    			// Example on axis 1: the counter reaches 15 after about 30 frames, so a new
	    			// particle starts roughly every 30 frames; axis 2 uses 10, about every 20
	    			// frames.
	    			currstep+=0.5f/cnt;
	    		}
			    gl.glPushMatrix();
				gl.glTranslatef(particle_positions[i].x,particle_positions[i].y,particle_positions[i].z);
			    if(doscale) {
			    	// Scale grows with distance from the emitter: a particle 40 units up is drawn
			    	// at twice size, and a new one at scale zero.
			    	gl.glScalef((particle_positions[i].y-position.y)/20f, (particle_positions[i].y-position.y)/20f, 1f);
			    }
		        // Two triangles form a size-by-size quad with its lower-left corner at the
		        // particle, mapped to the whole texture.
		        IM.begin(GL10.GL_TRIANGLES);
		        IM.texCoord(0,0); IM.vertex(0,    0, 0);  // Render the Quad
		        IM.texCoord(1,0); IM.vertex(size, 0, 0);
		        IM.texCoord(1,1); IM.vertex(size, size, 0);
		        IM.texCoord(1,1); IM.vertex(size, size, 0);
		        IM.texCoord(0,1); IM.vertex(0,    size, 0);
		        IM.texCoord(0,0); IM.vertex(0,    0, 0);
		        IM.end();
		        gl.glPopMatrix();
	        }
	    	else if(axis  == 2) {
	    		particle_positions[i].z += currspeed;
	    		if(rand.nextBoolean())
	    			particle_positions[i].x += rand.nextFloat();
	    		else
	    			particle_positions[i].x -= rand.nextFloat();
	    		if(cnt >= max) {
	    			cnt = 1;
	    			for(int e = 0; e < max; e++) {
	    				particle_positions[e].x = position.x;
	    				particle_positions[e].y = position.y;
	    				particle_positions[e].z = position.z;
	    			}
	    			currstep = 0;
	    			i = 0;
	    		}
	    		else if(currstep >= 10) {
	    			cnt++;
	    			currstep = 0;
	    		} else {
	    			currstep+=0.5f/cnt;
	    		}
			    gl.glPushMatrix();
			    // trans is added only when drawing; the stored positions never include it.
			    gl.glTranslatef(particle_positions[i].x+trans.x,particle_positions[i].y+trans.y,particle_positions[i].z+trans.z);
			    if(doscale) {
			    	gl.glScalef((particle_positions[i].z-position.z)/20f, (particle_positions[i].z-position.z)/20f, 1f);
			    }
			    // angle is shared and grows by one for every particle drawn, so neighbouring
			    // particles spin at different rotations about z.
			    angle += 1;
			    gl.glRotatef(angle, 0, 0, 1);
		        IM.begin(GL10.GL_TRIANGLES);
		        IM.texCoord(0,0); IM.vertex(0,    0, 0);  // Render the Quad
		        IM.texCoord(1,0); IM.vertex(size, 0, 0);
		        IM.texCoord(1,1); IM.vertex(size, size, 0);
		        IM.texCoord(1,1); IM.vertex(size, size, 0);
		        IM.texCoord(0,1); IM.vertex(0,    size, 0);
		        IM.texCoord(0,0); IM.vertex(0,    0, 0);
		        IM.end();
		        gl.glPopMatrix();
	        }
		}
		
	}

}
