/*
 * Lerp returns v1 + (v2 - v1) * delta as a new vector and leaves both inputs unchanged; tmp and
 * tmp2 keep the last call's vectors.
 */
package com.rp.snowrun;

import com.badlogic.gdx.math.Vector3;

public class Interpolator {

	Vector3 tmp;
	Vector3 tmp2;
	
	public Interpolator(){
		
	}
	
	//A linear interpolation function for Vector3
	Vector3 Lerp(Vector3 v1, Vector3 v2, float delta){
		
				 tmp = new Vector3(v2);
				 tmp2 = new Vector3(v1);
				 tmp.sub(v1);
				 tmp.mul(delta);
				 tmp2.add(tmp);
	
			return tmp2;
		
	}
	
	float alternate(float start, float end, float delta){
		
		return 0;
	}
	
}
