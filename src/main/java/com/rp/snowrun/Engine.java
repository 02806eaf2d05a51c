/*
 * Runs the game screen: each frame it tests the scene's collision receiver against ground
 * triangles and hard props, reports contacts to the receiver's mind, then updates and draws the
 * scene. Dyna-gen scenes go through renderDynaGen, where stored z values are shifted by
 * Scene.DynaGenAxisOffset. Other scenes use the plain path in render, which works on the scene's
 * own ground and prop arrays without that shift. show must run before render, because it sets the
 * camera, loads the level from DefaultPath, fetches gl and sets GL and fog state. Gestures are
 * forwarded to the current scene, and a scene switch requested through setActiveScene waits for
 * the next frame. getPropGroundHeight and getPropGroundAngle reuse the same scratch vectors and
 * counters as the frame loop.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/**
 * Vectors, counters and flags are fields rather than locals, so calls from one frame to the next
 * reuse the same objects instead of allocating new ones.
 */
public final class Engine implements Screen, GestureDetector.GestureListener {
	
	/**
	 * Used only in show, to call game.link.hideAdds().
	 */
	GizmoGame  game;
	/**
	 * The scene that all collision, rendering and gesture calls act on; it is replaced by exit_to
	 * after setActiveScene, and by a fresh Scene in hide.
	 */
	Scene currscene = new Scene(); 
	/**
	 * Configured in show and resume, then assigned as the current scene's camera.
	 */
	PerspectiveCamera playercam = new PerspectiveCamera();
	/**
	 * Pending scene set by setActiveScene; it is read only while exit_scene is true.
	 */
	Scene exit_to;
	
	/**
	 * Built once when the Engine is constructed, from the Globals of that moment; episode 2, level
	 * 5 gives "data/Levels/E2L5". Later changes to Globals leave it alone until setDefaultPath is
	 * called.
	 */
	String DefaultPath = "data/Levels/E" + Globals.current_selected_episode + "L" + Globals.current_selected_level;

	/**
	 * RGBA fog colors. show picks one by episode 1, 2 or 3, and sets no fog color for any other
	 * episode.
	 */
	float[] fogcolor_e1 = {0.65f,1.00f,0.96f,1.0f};
	float[] fogcolor_e2 = {0.00f,0.80f,0.50f,1.0f};
	float[] fogcolor_e3 = {1.00f,1.00f,0.50f,1.0f};
	
	/**
	 * Scratch box for ground tests; renderDynaGen and both probe methods overwrite it, and the
	 * plain render path replaces it with new instances.
	 */
	Vector3 groundProbeCenter = new Vector3();
	Vector3 groundProbeHalfExtents = new Vector3();
	Vector3 propProbeCenter = new Vector3();
	Vector3 propProbeHalfExtents = new Vector3();
	/**
	 * Scratch triangle corners refilled for each triangle tested; the probe methods also leave the
	 * triangle's normal in triVertB.
	 */
	Vector3 triVertA = new Vector3();
	Vector3 triVertB = new Vector3();
	Vector3 triVertC = new Vector3();
	/**
	 * Hit point written by MTSMath.intersect_triangle2; the same instance goes to every dyna-gen
	 * collision callback and is overwritten by the next test.
	 */
	Vector3 intersection = new Vector3();
	boolean accelerometer = false;
	/**
	 * Set when a ground hit is close enough, so the triangle and part loops can stop early.
	 */
	boolean collision = false;
	int ccnt = 0;
	Matrix4 transformMatrix = new Matrix4();	
	Intersector intersector = new Intersector();
	Vector3 nearest = new Vector3();	
	FPSLogger fps = new FPSLogger();	
	boolean inverse_collision_started = false;
	boolean debug_mode = false;
	boolean exit_scene = false;
	/**
	 * Set by the octree pass when a non-empty cell overlaps, to leave the x and y cell loops.
	 */
	boolean abort = false;
	/**
	 * Set by loadScene so that show skips loading the default level.
	 */
	boolean scene_loaded = false;
	MTSMath math = new MTSMath();		
	Ray ray = new Ray(new Vector3(0,0,0),new Vector3(0,0,0));
	float debug_fd=0;
	float radar_angle = 0;
	/**
	 * When true, render stops calling updateLevel and drives SceneMind directly.
	 */
	boolean halt=false;
	
	//Dynamic Generatable Scene Globals
	static DynaGenPart currdynapart;
	PerspectiveCamera currcam;
	/**
	 * Part being scanned by the probe methods, kept apart from currdynapart so a probe leaves the
	 * frame loop's part untouched.
	 */
	DynaGenPart currdynapart2;
	/**
	 * Loop counters are kept as fields, so the probe methods and renderDynaGen must not be
	 * interleaved. The probes use their own counters, named probe..., to leave the render loop's
	 * state alone.
	 */
	int groundPartIndex,probeGroundPartIndex,lastTriangleStart,probeLastTriangleStart,probeDynaGenPartIndex,vertexIndex,unusedVertexIndex,groundPartCount,probeGroundPartCount;
	/**
	 * Unit axis directions for the ray tests. They are shared static instances and the code only
	 * reads them.
	 */
	final static Vector3 negz = new Vector3(0,0,-1);
	final static Vector3 posz = new Vector3(0,0,1);
	final static Vector3 posy = new Vector3(0,1,0);
	final static Vector3 negy = new Vector3(0,-1,0);
	final static Vector3 posx = new Vector3(1,0,0);
	final static Vector3 negx = new Vector3(-1,0,0);
	/**
	 * Ground height published by the collision passes and read through
	 * getCollisionReceiverGroundHeight; hide resets it to 0.
	 */
	public static float CollisionReceiverGroundHeight = 0;
	/**
	 * This class only ever writes 0 here.
	 */
	public static float CollisionReceiverGroundAngle = 0;
	ImmediateModeRenderer10 immediateRenderer;
	double len;	
	/**
	 * Return value of the probe methods; it stays 0 when no ground triangle lies under the prop.
	 */
	float probeResult;
	/**
	 * These two hold references to a prop's own position and dimensions vectors, except in the
	 * octree passes, which build a new dimensions vector for each cell.
	 */
	Vector3 currentPropPosition ;
	Vector3 currentPropDimensions;
	
	private OrthographicCamera camera2d;
	private SpriteBatch hudbatch;
	BitmapFont smallfont;
	Texture coin;
	Texture guage_bottom;
	Texture guage_max;
	Texture guage_mid;
	Texture guage_top;
	Texture pauze;
	Texture play;
	Texture radar_alert;
	Texture radar_beam;
	Texture radar_fine;
	Texture star;
	int curr_h;
	int curr_w;
	float standard_azimuth;
	float standard_pitch;
	
	/**
	 * Only stores the game; scene loading and GL setup wait until show.
	 */
	public Engine (GizmoGame game){
		this.game = game;
	}
	
	/**
	 * Fetched in show; render and resume call through it, so show must have run first.
	 */
	GL10 gl;
	

	/**
	 * Collision and rendering for dyna-gen scenes. The ground pass casts a ray straight down from
	 * the receiver's center. The prop pass box-tests each hard prop and then refines the hit by
	 * prop type. After that the scene updates and draws, or only draws while halted, and any
	 * pending scene switch is applied last. f is passed unchanged to the scene's render calls.
	 */
	public final void renderDynaGen(float f){
		// Only depth is cleared here; the color buffer is cleared only in the halted branch.
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		
		currscene.Camera.update();
		currscene.Camera.apply(gl);
		

		// CurrDynaGenPart must index a loaded part, or this throws.
		currdynapart = currscene.DynaGenParts[currscene.CurrDynaGenPart];
		if(currscene.CollisionReceiver != null){
			
			//Initial Collision Receiver Axis Alignment
			groundProbeCenter.x = currscene.CollisionReceiver.position.x;
			groundProbeCenter.y = currscene.CollisionReceiver.position.y;
			groundProbeCenter.z = currscene.CollisionReceiver.position.z;
			// The receiver's half extents: a 4×2×6 receiver gives 2, 1 and 3.
			groundProbeHalfExtents.x = currscene.CollisionReceiver.dimensions.x /2;
			groundProbeHalfExtents.y = currscene.CollisionReceiver.dimensions.y /2;
			groundProbeHalfExtents.z = currscene.CollisionReceiver.dimensions.z /2;

		
			abort = false;
			
			groundPartCount = currdynapart.GroundPartCount;
			// The scan starts at GroundPartOffset, which the line below moves to the first part
			// that passes the box test. With an offset of 3, parts 0 to 2 are not checked again in
			// later frames.
			for(groundPartIndex = currdynapart.GroundPartOffset; groundPartIndex < groundPartCount ; groundPartIndex++){
				// Skips a part whose near z end, with the axis offset taken off, lies more than
				// 5000 units behind the receiver's z.
				if(currdynapart.GroundCenters[groundPartIndex].z - Scene.DynaGenAxisOffset - currdynapart.GroundHalfDims[groundPartIndex].z < (currscene.CollisionReceiver.position.z)-5000) continue;
				// Separating-axis box test: a gap on any axis means no overlap. Receiver x 0 with
				// half 2 against part x 10 with half 5 gives 10 > 7, so the part is skipped.
				if(MTSMath.fastAbs(groundProbeCenter.x - currdynapart.GroundCenters[groundPartIndex].x) > (groundProbeHalfExtents.x+currdynapart.GroundHalfDims[groundPartIndex].x)) continue;
				if(MTSMath.fastAbs(groundProbeCenter.y - currdynapart.GroundCenters[groundPartIndex].y) > (groundProbeHalfExtents.y+currdynapart.GroundHalfDims[groundPartIndex].y)) continue;
				// Part centers are stored without the axis offset, so it is added before comparing
				// with the receiver's world z.
				if(MTSMath.fastAbs(groundProbeCenter.z - (currdynapart.GroundCenters[groundPartIndex].z+Scene.DynaGenAxisOffset)) > (groundProbeHalfExtents.z+currdynapart.GroundHalfDims[groundPartIndex].z)) continue;
				currdynapart.GroundPartOffset = groundPartIndex;
				collision = false;
			
				ray.set(groundProbeCenter,negy);
			
				if(currdynapart.GroundMTTexture != null){
					// Textured ground stores 10 floats per vertex, so each triangle spans 30
					// floats, with vertices at offsets 0, 10 and 20.
					lastTriangleStart = currdynapart.GroundVertCount[groundPartIndex]-30; 
					// With a count of 90 floats, triangles start at 0, 30 and 60; a count below 30
					// makes the bound negative, and the loop does not run.
					for(vertexIndex = 0 ; vertexIndex <= lastTriangleStart;vertexIndex+=30){
						triVertA.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+1);
						// Vertex z is shifted the same way as the part centers, so the triangle
						// and the receiver share one coordinate space.
						triVertA.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+10);
						triVertB.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+11);
						triVertB.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+12)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+20);
						triVertC.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+21);
						triVertC.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+22)+Scene.DynaGenAxisOffset;
						
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							// Contact means the hit lies no more than the receiver's full height
							// below its center. Center y 10 and height 4 with a hit at 7 gives 3 ≤
							// 4, a contact; a hit at 5 gives 5 > 4, no contact.
							if((groundProbeCenter.y - intersection.y) <= currscene.CollisionReceiver.dimensions.y){
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithGround(currdynapart.Props[groundPartIndex],intersection,0,-1,0);
								// The published height is the hit point plus the receiver's
								// height: hit 7, height 4 gives 11.
								CollisionReceiverGroundHeight = intersection.y + currscene.CollisionReceiver.dimensions.y;
								CollisionReceiverGroundAngle = 0;
								// Stops the triangle scan; the check after the loop then leaves
								// the part loop too, so the first contact wins.
								break;
								
							}
							else{
								// A hit farther below still publishes the surface height under the
								// receiver, and later hits overwrite it.
								if(currscene.CollisionReceiver != null){
									CollisionReceiverGroundHeight = intersection.y+currscene.CollisionReceiver.dimensions.y;
									CollisionReceiverGroundAngle=0;
								}
							}
						}
					}
					if(collision == true){
						break;
					}
				}
				else{
					// Untextured ground stores 8 floats per vertex, so each triangle spans 24
					// floats, with vertices at offsets 0, 8 and 16.
					for(vertexIndex = 0 ; vertexIndex <= (currdynapart.GroundVertCount[groundPartIndex]-24)  ;vertexIndex+=24){
					
						triVertA.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+1);
						triVertA.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+8);
						triVertB.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+9);
						triVertB.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+10)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+16);
						triVertC.y = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+17);
						triVertC.z = currdynapart.GroundVerts[groundPartIndex].get(vertexIndex+18)+Scene.DynaGenAxisOffset;
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							if((groundProbeCenter.y - intersection.y) <= currscene.CollisionReceiver.dimensions.y){
								collision = true;
								// This branch moves the receiver onto the surface itself and
								// passes no prop. It does not set CollisionReceiverGroundHeight,
								// and the part loop goes on after the triangle loop breaks.
								currscene.CollisionReceiver.mind.onCollisionWithGround(null,intersection,0,-1,0);
								currscene.CollisionReceiver.position.y= intersection.y+currscene.CollisionReceiver.dimensions.y;
								break;
							}
						}
					}
				}
			}
			
			// Cleared so that ground results do not carry into the prop pass.
			collision = false;
			//Prop Collisions
			propProbeCenter.x = currscene.CollisionReceiver.position.x;
			propProbeCenter.y = currscene.CollisionReceiver.position.y;
			propProbeCenter.z = currscene.CollisionReceiver.position.z;
			propProbeHalfExtents.x = currscene.CollisionReceiver.dimensions.x /2;
			propProbeHalfExtents.y = currscene.CollisionReceiver.dimensions.y /2;
			propProbeHalfExtents.z = currscene.CollisionReceiver.dimensions.z /2;
			
			// groundPartIndex is reused here as the prop index.
			for(groundPartIndex = 0; groundPartIndex< currdynapart.prop_count;groundPartIndex++){
				// Only hard props take part, and a prop with the receiver's own id is skipped so
				// it never collides with itself.
				if(currdynapart.Props[groundPartIndex].is_hard != true) continue;
				if(currdynapart.Props[groundPartIndex].id == currscene.CollisionReceiver.id) continue;
				

				
				currentPropPosition = currdynapart.Props[groundPartIndex].position;
				currentPropDimensions = currdynapart.Props[groundPartIndex].dimensions;
				
				//Simple AABB intersection test
				if(MTSMath.fastAbs(propProbeCenter.x - currentPropPosition.x) > (propProbeHalfExtents.x+(currentPropDimensions.x/2))) continue;
				if(MTSMath.fastAbs(propProbeCenter.y - currentPropPosition.y) > (propProbeHalfExtents.y+(currentPropDimensions.y/2))) continue;
				if(MTSMath.fastAbs(propProbeCenter.z - (currentPropPosition.z+Scene.DynaGenAxisOffset)) > (propProbeHalfExtents.z+(currentPropDimensions.z/2))) continue;
				
				
				// For box props the overlap test above is the whole test; the report uses normal
				// (0,0,-1) and whatever point is left in intersection.
				if(currdynapart.Props[groundPartIndex].collision_type == Prop.COLLISION_TYPE_AABB){
					currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,0,0,-1);
				}
				else if(currdynapart.Props[groundPartIndex].collision_type == Prop.COLLISION_TYPE_CONVEX_HULL){
					// Each HullIndices row names three HullVerts forming one triangle. Rays go out
					// from the receiver's center along -Z, +Y, -Y, +X and -X, and a hit counts
					// when it is nearer than the half extent on that axis. With half z 3, receiver
					// z 100 and a hit at 98, 2 < 3 reports a contact.
					for(vertexIndex = 0; vertexIndex < currdynapart.Props[groundPartIndex].hull.HullIndices.length;vertexIndex++){
						triVertA.x = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][0]].x;
						triVertA.y = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][0]].y;
						triVertA.z = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][0]].z+Scene.DynaGenAxisOffset;
			
						triVertB.x = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][1]].x;
						triVertB.y = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][1]].y;
						triVertB.z = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][1]].z+Scene.DynaGenAxisOffset;
					
						triVertC.x = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][2]].x;
						triVertC.y = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][2]].y;
						triVertC.z = (float)currdynapart.Props[groundPartIndex].hull.HullVerts[currdynapart.Props[groundPartIndex].hull.HullIndices[vertexIndex][2]].z+Scene.DynaGenAxisOffset;	
					

						//Probe along -Z
						if(MTSMath.intersect_triangle2(propProbeCenter,negz, triVertA ,triVertB,triVertC,intersection) == true){
							if(MTSMath.fastAbs(currscene.CollisionReceiver.position.z-intersection.z) < (propProbeHalfExtents.z)){
								Gdx.app.log("SHIFLUKU","me -Z " +  Math.abs(currscene.CollisionReceiver.position.z - intersection.z));
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,0,0,-1);
							}
						}
							
						//Probe along +Y
						if(MTSMath.intersect_triangle2(propProbeCenter,posy, triVertA ,triVertB,triVertC,intersection) == true){
							if(MTSMath.fastAbs(currscene.CollisionReceiver.position.y-intersection.y) < (propProbeHalfExtents.y)){
								Gdx.app.log("SHIFLUKU","me -Y" + Math.abs(currscene.CollisionReceiver.position.y - intersection.y));
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,0,1,0);
							}
						}	
	
						
						//Probe along -Y
						if(MTSMath.intersect_triangle2(propProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							if(MTSMath.fastAbs(currscene.CollisionReceiver.position.y-intersection.y) < (propProbeHalfExtents.y)){
								Gdx.app.log("SHIFLUKU","me Y" + Math.abs(currscene.CollisionReceiver.position.y - intersection.y));
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,0,-1,0);
							}
						}	
						
						
						//Probe along +X
						if(MTSMath.intersect_triangle2(propProbeCenter,posx, triVertA ,triVertB,triVertC,intersection) == true){
							if(MTSMath.fastAbs(currscene.CollisionReceiver.position.x-intersection.x) < (propProbeHalfExtents.x)){
								Gdx.app.log("SHIFLUKU","me X");
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,1,0,0);
							}
						}		
							
						//Probe along -X
						if(MTSMath.intersect_triangle2(propProbeCenter,negx, triVertA ,triVertB,triVertC,intersection) == true){
							if(MTSMath.fastAbs(currscene.CollisionReceiver.position.x-intersection.x) < (propProbeHalfExtents.x)){
								Gdx.app.log("SHIFLUKU","me -X");
								collision = true;
								currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,-1,0,0);
							}
						}									

						
						if(collision == true){
						}
					}
				}
				else if(currdynapart.Props[groundPartIndex].collision_type == Prop.COLLISION_TYPE_OCTREE){
					// Octree props hold a 3D grid of cells. Each cell's center is box-tested with
					// max_x, max_y and max_z as its full size, and an overlapping non-empty cell
					// reports a contact and sets abort.
					abort = false;
					for(int x=0;x<currdynapart.Props[groundPartIndex].cloud.cloud.length;x++){
						for(int y=0;y<currdynapart.Props[groundPartIndex].cloud.cloud[0].length;y++){
							for(int z=0;z<currdynapart.Props[groundPartIndex].cloud.cloud[0][0].length;z++){
								currentPropPosition = currdynapart.Props[groundPartIndex].cloud.cloud[x][y][z].center;
								currentPropDimensions = new Vector3(
										currdynapart.Props[groundPartIndex].cloud.cloud[x][y][z].max_x,
										currdynapart.Props[groundPartIndex].cloud.cloud[x][y][z].max_y,
										currdynapart.Props[groundPartIndex].cloud.cloud[x][y][z].max_z);
							
								
								//Simple AABB intersection test
								if(Math.abs(propProbeCenter.x - currentPropPosition.x) > (propProbeHalfExtents.x+(currentPropDimensions.x/2))) continue;
								if(Math.abs(propProbeCenter.y - currentPropPosition.y) > (propProbeHalfExtents.y+(currentPropDimensions.y/2))) continue;
								if(Math.abs(propProbeCenter.z - currentPropPosition.z) > (propProbeHalfExtents.z+(currentPropDimensions.z/2))) continue;
								{
									
									boolean collided = true;
									if(!currdynapart.Props[groundPartIndex].cloud.cloud[x][y][z].is_empty && collided){
										this.currscene.CollisionReceiver.mind.onCollisionWithProp(currdynapart.Props[groundPartIndex],intersection,0,0,0);
										Gdx.app.log("MTSLOG","UW MODER HAAR REET");
										abort = true;
									}
									else if(collided)Gdx.app.log("MTSLOG","IS EMPTY!");
								}
							}
							// abort is checked only after the z loop finishes, so later cells in
							// the same column can still report before the y and x loops stop.
							if(abort)break;
						}
						if(abort)break;
					}
				}
			}	
		}
		// While halted, the level is not updated: the scene draws without updates and SceneMind is
		// updated and drawn with no prop.
		if(!halt){
			currscene.updateLevel();
			currscene.renderDynaGenScene(gl,f);
		}
		else{
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			currscene.renderDynaGenSceneNoUpdates(gl,f);
			currscene.SceneMind.onUpdate(null, gl, f);
			currscene.SceneMind.onRender(null,gl);
		}
		

		// The switch is made after this frame has drawn the old scene; the new scene's camera gets
		// the same settings show uses, so exit_to must already have a Camera.
		if(this.exit_scene == true){
			currscene = exit_to;
			currscene.Camera.fieldOfView = 45f;
			currscene.Camera.viewportHeight = 10f;
			currscene.Camera.viewportWidth = 7f;
			currscene.Camera.near = 5f;
			currscene.Camera.far = 50000f;
			exit_scene = false;	
		}		
	}
	
	@Override
	public final void render(float f) {
		if(currscene.isDynaGenScene)renderDynaGen(f);
		else{
			// The step is never shorter than 0.033333335 s: a raw delta of 0.016 becomes 0.0333,
			// while 0.05 stays 0.05.
			float frameDelta = Math.max(0.033333335f,Gdx.graphics.getRawDeltaTime());
			gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
			
			// Here a pending scene switch takes effect before the camera update, so the new scene
			// is drawn in the same frame.
			if(this.exit_scene == true){
				currscene = exit_to;
				currscene.Camera.fieldOfView = 45f;
				currscene.Camera.viewportHeight = 10f;
				currscene.Camera.viewportWidth = 7f;
				currscene.Camera.near = 5f;
				currscene.Camera.far = 50000f;
				exit_scene = false;	
			}
			
			currscene.Camera.update();
			currscene.Camera.apply(gl);
			
			if(currscene.CollisionReceiver != null){
				// New vectors replace the shared fields every frame, and the probe methods then
				// work on these new instances.
				groundProbeCenter = new Vector3(currscene.CollisionReceiver.position);
				groundProbeHalfExtents = new Vector3(currscene.CollisionReceiver.dimensions).div(2f);
				abort = false;
				
				int groundPartCount = currscene.GroundPartCount;
				boolean collision;
				// GroundPartOffset is read here but never advanced on this path.
				for(int i = currscene.GroundPartOffset; i < groundPartCount ; i++){
					if(currscene.GroundCenters[i].z - currscene.GroundHalfDims[i].z < (currscene.CollisionReceiver.position.z)-5000) continue;
					
					//Simple AABB intersection test
					if(MTSMath.fastAbs(groundProbeCenter.x - currscene.GroundCenters[i].x) > (groundProbeHalfExtents.x+currscene.GroundHalfDims[i].x)) continue;
					if(MTSMath.fastAbs(groundProbeCenter.y - currscene.GroundCenters[i].y) > (groundProbeHalfExtents.y+currscene.GroundHalfDims[i].y)) continue;
					if(MTSMath.fastAbs(groundProbeCenter.z - currscene.GroundCenters[i].z) > (groundProbeHalfExtents.z+currscene.GroundHalfDims[i].z)) continue;
					{
						collision = false;
						
						ray.set(groundProbeCenter,negy);
						// A local point that shadows the field, so dyna-gen callbacks never see
						// these hits.
						Vector3 intersection = new Vector3();
						if(currscene.GroundMTTexture != null){
							int lastTriangleStart = currscene.GroundVertCount[i]-30; 
							for(int k = 0 ; k <= lastTriangleStart;k+=30){
								triVertA.x = currscene.GroundVerts[i].get(k);
								triVertA.y = currscene.GroundVerts[i].get(k+1);
								triVertA.z = currscene.GroundVerts[i].get(k+2);
				
								triVertB.x = currscene.GroundVerts[i].get(k+10);
								triVertB.y = currscene.GroundVerts[i].get(k+11);
								triVertB.z = currscene.GroundVerts[i].get(k+12);
							
								triVertC.x = currscene.GroundVerts[i].get(k+20);
								triVertC.y = currscene.GroundVerts[i].get(k+21);
								triVertC.z = currscene.GroundVerts[i].get(k+22);
								if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
									if(((groundProbeCenter.y - intersection.y)) <= currscene.CollisionReceiver.dimensions.y){
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithGround(null,intersection,0,-1,0);
										break;
									}
									else{
										// On this path the published height is the raw hit y, with
										// no receiver height added.
										if(currscene.CollisionReceiver != null)CollisionReceiverGroundHeight = intersection.y;
									}
								}
							}
							if(collision == true){
								break;
							}
						}
						else{
							for(int k = 0 ; k <= (currscene.GroundVertCount[i]-24)  ;k+=24){
								triVertA.x = currscene.GroundVerts[i].get(k);
								triVertA.y = currscene.GroundVerts[i].get(k+1);
								triVertA.z = currscene.GroundVerts[i].get(k+2);
				
								triVertB.x = currscene.GroundVerts[i].get(k+8);
								triVertB.y = currscene.GroundVerts[i].get(k+9);
								triVertB.z = currscene.GroundVerts[i].get(k+10);
							
								triVertC.x = currscene.GroundVerts[i].get(k+16);
								triVertC.y = currscene.GroundVerts[i].get(k+17);
								triVertC.z = currscene.GroundVerts[i].get(k+18);
								if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
									// The break leaves only the triangle loop; later ground parts
									// are still tested.
									if((groundProbeCenter.y - intersection.y) <= currscene.CollisionReceiver.dimensions.y){
										currscene.CollisionReceiver.mind.onCollisionWithGround(null,intersection,0,-1,0);
										CollisionReceiverGroundHeight = intersection.y;
										break;
									}
									else{
										CollisionReceiverGroundHeight = intersection.y;
									}
								}
							}
						}
					}
				}
				
				//Prop Collisions
				collision = false;
				Vector3 propProbeCenter = new Vector3(currscene.CollisionReceiver.position);
				Vector3 propProbeHalfExtents = new Vector3(currscene.CollisionReceiver.dimensions).div(2f);
				for(int i = 0; i< currscene.prop_count;i++){
					// Unlike the dyna-gen pass, invisible props are skipped too.
					if(currscene.Props[i].is_hard != true || currscene.Props[i].visible != true) continue;
					if(currscene.Props[i].id == currscene.CollisionReceiver.id) continue;
					
					//Simple AABB intersection test
					currentPropPosition = currscene.Props[i].position;
					currentPropDimensions = currscene.Props[i].dimensions;
					if(MTSMath.fastAbs(propProbeCenter.x - currentPropPosition.x) > (propProbeHalfExtents.x+(currentPropDimensions.x/2))) continue;
					if(MTSMath.fastAbs(propProbeCenter.y - currentPropPosition.y) > (propProbeHalfExtents.y+(currentPropDimensions.y/2))) continue;
					if(MTSMath.fastAbs(propProbeCenter.z - currentPropPosition.z) > (propProbeHalfExtents.z+(currentPropDimensions.z/2))) continue;
					{
						// Fresh per prop, so a box-type prop is reported with the point (0,0,0).
						Vector3 intersection = new Vector3(0,0,0);
						if(currscene.Props[i].collision_type == Prop.COLLISION_TYPE_AABB){
							this.currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,0,0,-1);
						}
						else if(currscene.Props[i].collision_type == Prop.COLLISION_TYPE_CONVEX_HULL){
							for(int j = 0; j < currscene.Props[i].hull.HullIndices.length;j++){
								// Local corners built from the hull vertices shadow the scratch
								// fields, with no axis offset added.
								Vector3 triVertA = new Vector3((float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][0]].x,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][0]].y,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][0]].z);
								Vector3 triVertB = new Vector3((float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][1]].x,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][1]].y,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][1]].z);
								Vector3 triVertC = new Vector3((float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][2]].x,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][2]].y,(float)currscene.Props[i].hull.HullVerts[currscene.Props[i].hull.HullIndices[j][2]].z);								
								if(MTSMath.intersect_triangle2(propProbeCenter,negz,triVertA,triVertB,triVertC,intersection) == true){

									if(Math.abs(currscene.CollisionReceiver.position.z - intersection.z) < currscene.CollisionReceiver.dimensions.z/2){
										Gdx.app.log("SHIFLUKU","me Z " +  Math.abs(currscene.CollisionReceiver.position.z - intersection.z));
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,0,0,-1);
									}
								}
								
								if(MTSMath.intersect_triangle2(propProbeCenter,posy,triVertA,triVertB,triVertC,intersection) == true){

									if(Math.abs(currscene.CollisionReceiver.position.y - intersection.y) < currscene.CollisionReceiver.dimensions.y/2){
										Gdx.app.log("SHIFLUKU","me -Y"+  Math.abs(currscene.CollisionReceiver.position.y - intersection.y));
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,0,1,0);
									}
								}									
								if(MTSMath.intersect_triangle2(propProbeCenter,negy,triVertA,triVertB,triVertC,intersection) == true){
									if(Math.abs(currscene.CollisionReceiver.position.y - intersection.y) < currscene.CollisionReceiver.dimensions.y/2){
										Gdx.app.log("SHIFLUKU","me Y"+  Math.abs(currscene.CollisionReceiver.position.y - intersection.y));
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,0,-1,0);
									}
								}
								if(MTSMath.intersect_triangle2(propProbeCenter,posx,triVertA,triVertB,triVertC,intersection) == true){
									if(Math.abs(currscene.CollisionReceiver.position.x - intersection.x) < currscene.CollisionReceiver.dimensions.x/2){
										Gdx.app.log("SHIFLUKU","me X");
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,1,0,0);
									}
								}
								if(MTSMath.intersect_triangle2(propProbeCenter,negx,triVertA,triVertB,triVertC,intersection) == true){
									// The -X test compares against a fixed 1.5, not the receiver's
									// half width.
									if(Math.abs(currscene.CollisionReceiver.position.x - intersection.x) < 1.5f){
										Gdx.app.log("SHIFLUKU","me -X");
										collision = true;
										currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,-1,0,0);
									}
								}									
							}
						}
						else if(currscene.Props[i].collision_type == Prop.COLLISION_TYPE_OCTREE){
							abort = false;
							for(int x=0;x<currscene.Props[i].cloud.cloud.length;x++){
								for(int y=0;y<currscene.Props[i].cloud.cloud[0].length;y++){
									for(int z=0;z<currscene.Props[i].cloud.cloud[0][0].length;z++){
										currentPropPosition = currscene.Props[i].cloud.cloud[x][y][z].center;
										currentPropDimensions = new Vector3(
												currscene.Props[i].cloud.cloud[x][y][z].max_x,
												currscene.Props[i].cloud.cloud[x][y][z].max_y,
												currscene.Props[i].cloud.cloud[x][y][z].max_z);
									
										
										//Simple AABB intersection test
										if(Math.abs(propProbeCenter.x - currentPropPosition.x) > (propProbeHalfExtents.x+(currentPropDimensions.x/2))) continue;
										if(Math.abs(propProbeCenter.y - currentPropPosition.y) > (propProbeHalfExtents.y+(currentPropDimensions.y/2))) continue;
										if(Math.abs(propProbeCenter.z - currentPropPosition.z) > (propProbeHalfExtents.z+(currentPropDimensions.z/2))) continue;
										{
											boolean collided = true;
											if(!currscene.Props[i].cloud.cloud[x][y][z].is_empty && collided){
												this.currscene.CollisionReceiver.mind.onCollisionWithProp(currscene.Props[i],intersection,0,0,0);
												Gdx.app.log("MTSLOG","UW MODER HAAR REET");
												abort = true;
											}
											else if(collided)Gdx.app.log("MTSLOG","IS EMPTY!");
										}
									}
									if(abort)break;
								}
								if(abort)break;
							}
						}
					}
				}	
			}
			
			// The plain path draws with the clamped frameDelta, not the f passed to render.
			if(!halt){
				currscene.updateLevel();
				currscene.renderScene(gl,frameDelta);
			}
			else{
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				currscene.SceneMind.onUpdate(null, gl, frameDelta);
				currscene.SceneMind.onRender(null,gl);
			}
			
			// FPSLogger writes the frame rate to the log about once a second, and only on this
			// path.
			fps.log();		
		}
	
	}

	@Override
	public void resize(int width, int height) {
	}
	
	@Override
	public void show() {
		playercam.fieldOfView=45f;
		playercam.viewportHeight=10f;
		playercam.viewportWidth=7f;
		playercam.near=5f;
		playercam.far=50000f;
		currscene.Camera = playercam;
		
		// Skipped once loadScene has run, or in level tester mode, where the level is loaded
		// elsewhere.
		if(!scene_loaded && !Globals.is_level_tester){
			// A dynagen.txt file in the level folder chooses the dyna-gen loader.
			if(Gdx.files.internal(DefaultPath+"/dynagen.txt").exists()){
				currscene.loadDynaGenScene(DefaultPath,this,true);
			}
			else{
				currscene.loadScene(DefaultPath,this,true);
			}
		}
		
		gl = Gdx.graphics.getGL10();
		
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_CCW);
		gl.glCullFace(GL10.GL_BACK);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, 0.1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_FLAT);	
		gl.glEnable(GL10.GL_BLEND);	
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The base color always comes from the episode 1 fog color, with red raised by 1.5: 0.65 ×
		// 1.5 = 0.975.
		gl.glColor4f(fogcolor_e1[0]*1.5f, fogcolor_e1[1], fogcolor_e1[2], 1f);
		
	    gl.glEnable(GL10.GL_FOG );     
	    // Exponential fog keeps exp(−0.00005·d) of a surface's color: at a distance of 20000 that
	    // is exp(−1), about 0.37.
	    gl.glFogf( GL10.GL_FOG_MODE, GL10.GL_EXP );
	    gl.glFogf( GL10.GL_FOG_DENSITY, 0.00005f );
	    
	    if(Globals.current_selected_episode == 1){
	    	gl.glFogfv( GL10.GL_FOG_COLOR, fogcolor_e1,0 );
	    }
	    else if(Globals.current_selected_episode == 2){
	    	gl.glFogfv( GL10.GL_FOG_COLOR, fogcolor_e2,0 );
	    }
	    else if(Globals.current_selected_episode == 3){
	    	gl.glFogfv( GL10.GL_FOG_COLOR, fogcolor_e3,0 );
	    }
		
		accelerometer = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		game.link.hideAdds();
		// This Engine becomes the gesture listener, and each gesture below is passed on to
		// currscene.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchBackKey(false);
		// hide, pause and resume do nothing until this is set; hide does not clear it.
		Globals.engine_started = true;
		System.gc();

	}

	@Override
	public void hide() {
		if(Globals.engine_started){
			currscene.reloadScene();
			
			currscene = new Scene(); 
			playercam = new PerspectiveCamera();
			groundProbeCenter = new Vector3();
			groundProbeHalfExtents = new Vector3();
			propProbeCenter = new Vector3();
			propProbeHalfExtents = new Vector3();
			triVertA = new Vector3();
			triVertB = new Vector3();
			triVertC = new Vector3();
			intersection = new Vector3();
			accelerometer = false;
			collision = false;
			ccnt = 0;
			transformMatrix = new Matrix4();	
			intersector = new Intersector();
			nearest = new Vector3();	
			fps = new FPSLogger();	
			inverse_collision_started = false;
			debug_mode = false;
			exit_scene = false;
			abort = false;
			scene_loaded = false;
			math = new MTSMath();		
			ray = new Ray(new Vector3(0,0,0),new Vector3(0,0,0));
			debug_fd=0;
			radar_angle = 0;
			halt=false;
			CollisionReceiverGroundHeight = 0;
			CollisionReceiverGroundAngle = 0;
		}
	}

	@Override
	public void pause() {
		// Only reloads the scene; the camera and GL state are set again in resume.
		if(Globals.engine_started)currscene.reloadScene();
	}

	@Override
	public void resume() {
		if(!Globals.engine_started)return;
		Gdx.app.log("MTSLOG","resume called on engine");
		playercam.fieldOfView=45f;
		playercam.viewportHeight=10f;
		playercam.viewportWidth=7f;
		playercam.near=5f;
		playercam.far=50000f;
		currscene.Camera = playercam;
		
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glCullFace(GL10.GL_CCW);
		gl.glCullFace(GL10.GL_BACK);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, 0.1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glShadeModel(GL10.GL_FLAT);	
		gl.glEnable(GL10.GL_ALPHA_BITS);

		gl.glColor4f(fogcolor_e1[0]*1.5f, fogcolor_e1[1], fogcolor_e1[2], 1f);
		
	    gl.glEnable(GL10.GL_FOG );     
	    gl.glFogf( GL10.GL_FOG_MODE, GL10.GL_EXP );
	    gl.glFogf( GL10.GL_FOG_DENSITY, 0.00005f );
	    
	    gl.glDisable(GL10.GL_LIGHTING);
	    gl.glDisable(GL10.GL_CULL_FACE);
	    currscene.reloadScene();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// The scene's return value tells the GestureDetector whether the event was used.
		return currscene.touchDownDetected(x, y, pointer, button);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return currscene.tapDetected(x, y, count, button);
	}

	@Override
	public boolean longPress(float x, float y) {
		return currscene.longPressDetected(x, y);
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return currscene.flingDetected(velocityX,velocityY,button);
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return currscene.panDetected(x,y,deltaX,deltaY);
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// Pan stop, zoom and pinch are not handled; returning false leaves them unused.
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	public void setAlphaFunc(float to){
	}

	/**
	 * Switches scenes
	 */
	public void setActiveScene(Scene to) {
		exit_scene = true;
		exit_to = to;
	}
		
	/**
	 * Sets default path
	 */
	public void setDefaultPath(String path) {
		DefaultPath = path;
	}
	
	/**
	 *  Loads the scene at DefaultPath into this level
	 */
	public void loadScene(String path,boolean internal){
		if(Gdx.files.internal(DefaultPath+"/dynagen.txt").exists()){
			currscene.loadDynaGenScene(DefaultPath,this,internal);
		}
		else{
			currscene.loadScene(DefaultPath,this,internal);
		}
		scene_loaded = true;
	}
	
	public void loadSceneCallback(String path){
		
	}
	
	public void haltScene(){
		// Rendering goes on, but render then skips updateLevel.
		halt = true;
	}
	
	public void resumeScene(){
		halt = false;
	}
	
	public void resetScene(){
		
	}
	
	public void disposeScene(){
		currscene.disposeScene();
	}
	
	
	//DynaGen Collision Detection Interface
	public float getCollisionReceiverGroundHeight() {
		return CollisionReceiverGroundHeight;
	}
	
	
	
	//DynaGen Generic Prop Collision Probe
	public float getPropGroundHeight(Prop which) {
		
		probeResult = 0;
		groundProbeCenter.x = which.position.x;
		groundProbeCenter.y = which.position.y;
		groundProbeCenter.z = which.position.z;
		groundProbeHalfExtents.x = which.dimensions.x/2;
		groundProbeHalfExtents.y = which.dimensions.y/2;
		groundProbeHalfExtents.z = which.dimensions.z/2;
	
		abort = false;
		
		for(probeDynaGenPartIndex = 0;probeDynaGenPartIndex < currscene.DynaGenPartCount;probeDynaGenPartIndex++){
			currdynapart2 = currscene.DynaGenParts[probeDynaGenPartIndex];
			probeGroundPartCount = currdynapart2.GroundPartCount;
			for(probeGroundPartIndex = 0; probeGroundPartIndex < probeGroundPartCount ; probeGroundPartIndex++){
				// The same z cutoff as the frame loop, measured from the prop's position.
				if(currdynapart2.GroundCenters[probeGroundPartIndex].z - Scene.DynaGenAxisOffset - currdynapart2.GroundHalfDims[probeGroundPartIndex].z < (which.position.z)-5000) continue;
				if(MTSMath.fastAbs(groundProbeCenter.x - currdynapart2.GroundCenters[probeGroundPartIndex].x) > (groundProbeHalfExtents.x+currdynapart2.GroundHalfDims[probeGroundPartIndex].x)) continue;
				if(MTSMath.fastAbs(groundProbeCenter.y - currdynapart2.GroundCenters[probeGroundPartIndex].y) > (groundProbeHalfExtents.y+currdynapart2.GroundHalfDims[probeGroundPartIndex].y)) continue;
				if(MTSMath.fastAbs(groundProbeCenter.z - (currdynapart2.GroundCenters[probeGroundPartIndex].z+Scene.DynaGenAxisOffset)) > (groundProbeHalfExtents.z+currdynapart2.GroundHalfDims[probeGroundPartIndex].z)) continue;
				
				
				
				collision = false;
			
				ray.set(groundProbeCenter,negy);
			
				if(currdynapart2.GroundMTTexture != null){
					probeLastTriangleStart = currdynapart2.GroundVertCount[probeGroundPartIndex]-30; 
					for(vertexIndex = 0 ; vertexIndex <= probeLastTriangleStart;vertexIndex+=30){
						triVertA.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+1);
						triVertA.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+10);
						triVertB.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+11);
						triVertB.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+12)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+20);
						triVertC.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+21);
						triVertC.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+22)+Scene.DynaGenAxisOffset;
						
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							// Prop y 10 and height 4 with a hit at 8 gives 2 ≤ 4, a contact, and a
							// result of 12.
							if((groundProbeCenter.y - intersection.y) <= which.dimensions.y){
								collision = true;
								probeResult = intersection.y+which.dimensions.y;
								// Leaves the triangle's unit normal in triVertB; the returned
								// value is only the height.
								triVertB.x -= triVertA.x;
								triVertB.y -= triVertA.y;
								triVertB.z -= triVertA.z;
								triVertC.x -= triVertA.x;
								triVertC.y -= triVertA.y;
								triVertC.z -= triVertA.z;
								triVertB.crs(triVertC);
								triVertB.nor();
								break;
								
							}
							else{
								// A hit farther below also sets the result, and each later hit
								// overwrites it.
								probeResult = intersection.y+which.dimensions.y;
								triVertB.x -= triVertA.x;
								triVertB.y -= triVertA.y;
								triVertB.z -= triVertA.z;
								triVertC.x -= triVertA.x;
								triVertC.y -= triVertA.y;
								triVertC.z -= triVertA.z;
								triVertB.crs(triVertC);
								triVertB.nor();
							}
						}
					}
					if(collision == true){
						break;
					}
				}
				else{
					// Untextured parts change the result only on contact.
					for(vertexIndex = 0 ; vertexIndex <= (currdynapart2.GroundVertCount[probeGroundPartIndex]-24)  ;vertexIndex+=24){
					
						triVertA.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+1);
						triVertA.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+8);
						triVertB.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+9);
						triVertB.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+10)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+16);
						triVertC.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+17);
						triVertC.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+18)+Scene.DynaGenAxisOffset;
						
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							if((groundProbeCenter.y - intersection.y) <= which.dimensions.y){
								collision = true;
								probeResult = intersection.y+which.dimensions.y;
								break;
							}
						}
					}
				}
				
			}
		}
		return probeResult;
	}

	//DynaGen Generic Prop ANGLE Collision Probe Interface
	public float getPropGroundAngle(Prop which) {
		probeResult = 0;
		groundProbeCenter.x = which.position.x;
		groundProbeCenter.y = which.position.y;
		groundProbeCenter.z = which.position.z;
		groundProbeHalfExtents.x = which.dimensions.x/2;
		groundProbeHalfExtents.y = which.dimensions.y/2;
		groundProbeHalfExtents.z = which.dimensions.z/2;
	
		abort = false;
		
		for(probeDynaGenPartIndex = 0;probeDynaGenPartIndex < currscene.DynaGenPartCount;probeDynaGenPartIndex++){
			currdynapart2 = currscene.DynaGenParts[probeDynaGenPartIndex];
			probeGroundPartCount = currdynapart2.GroundPartCount;
			for(probeGroundPartIndex = 0; probeGroundPartIndex < probeGroundPartCount ; probeGroundPartIndex++){
				if(currdynapart2.GroundCenters[probeGroundPartIndex].z - Scene.DynaGenAxisOffset - currdynapart2.GroundHalfDims[probeGroundPartIndex].z < (which.position.z)-5000) continue;
				if(MTSMath.fastAbs(groundProbeCenter.x - currdynapart2.GroundCenters[probeGroundPartIndex].x) > (groundProbeHalfExtents.x+currdynapart2.GroundHalfDims[probeGroundPartIndex].x)) continue;
				if(MTSMath.fastAbs(groundProbeCenter.y - currdynapart2.GroundCenters[probeGroundPartIndex].y) > (groundProbeHalfExtents.y+currdynapart2.GroundHalfDims[probeGroundPartIndex].y)) continue;
				if(MTSMath.fastAbs(groundProbeCenter.z - (currdynapart2.GroundCenters[probeGroundPartIndex].z+Scene.DynaGenAxisOffset)) > (groundProbeHalfExtents.z+currdynapart2.GroundHalfDims[probeGroundPartIndex].z)) continue;
				
				
				
				collision = false;
			
				ray.set(groundProbeCenter,negy);
			
				if(currdynapart2.GroundMTTexture != null){
					probeLastTriangleStart = currdynapart2.GroundVertCount[probeGroundPartIndex]-30; 
					for(vertexIndex = 0 ; vertexIndex <= probeLastTriangleStart;vertexIndex+=30){
						triVertA.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+1);
						triVertA.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+10);
						triVertB.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+11);
						triVertB.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+12)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+20);
						triVertC.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+21);
						triVertC.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+22)+Scene.DynaGenAxisOffset;
						
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							if((groundProbeCenter.y - intersection.y) <= which.dimensions.y){
								collision = true;
								
								//Compute the Normals for the Triangle at hand 
								triVertB.sub(triVertA);
								triVertC.sub(triVertA);
								triVertB.crs(triVertC);
								triVertB.nor();
								// 57.29578 is 180/π, which turns the radians from acos into
								// degrees.
								probeResult = -((float)Math.acos(triVertB.dot(0,1,0))) * 57.29578f;
								break;
								
							}
							else
							{
								triVertB.sub(triVertA);
								triVertC.sub(triVertA);
								triVertB.crs(triVertC);
								triVertB.nor();
								probeResult = -((float)Math.acos(triVertB.dot(0,1,0))) * 57.29578f;
							}
						}
					}
					if(collision == true){
						break;
					}
				}
				else{
					for(vertexIndex = 0 ; vertexIndex <= (currdynapart2.GroundVertCount[probeGroundPartIndex]-24)  ;vertexIndex+=24){
					
						triVertA.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex);
						triVertA.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+1);
						triVertA.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+2)+Scene.DynaGenAxisOffset;
		
						triVertB.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+8);
						triVertB.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+9);
						triVertB.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+10)+Scene.DynaGenAxisOffset;
					
						triVertC.x = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+16);
						triVertC.y = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+17);
						triVertC.z = currdynapart2.GroundVerts[probeGroundPartIndex].get(vertexIndex+18)+Scene.DynaGenAxisOffset;
						
						// Untextured parts never set the result, so they return 0 or leave an
						// angle found in a textured part.
						if(MTSMath.intersect_triangle2(groundProbeCenter,negy, triVertA ,triVertB,triVertC,intersection) == true){
							if((groundProbeCenter.y - intersection.y) <= which.dimensions.y){
								collision = true;
								break;
							}
						}
					}
				}
				
			}
		}
		return probeResult;
	}

	public int addPointLight(Vector3 position, float intensity, float[] color) {
		return 0;
	}
}
