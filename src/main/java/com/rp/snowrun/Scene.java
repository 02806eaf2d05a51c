/*
 * Builds a level from an asset directory and draws it each frame with fixed-function OpenGL.
 * Loading reads numbered ground meshes and their textures, then turns every other file into a
 * prop. A prop's model source, collision kind, type, hardness, visibility and Mind (chosen by
 * matching a descriptor) follow from tags in its file name and from settings.txt. loadDynaGenScene
 * also loads a set of numbered parts and a part sequence from dynagen.txt. Its renderers draw the
 * current part and the next one beyond it, and shift DynaGenAxisOffset by one part length each
 * time the CollisionReceiver passes the end of the current part. A scene must be loaded before it
 * is rendered, and the static fields are per-frame scratch shared by every Scene.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.loaders.KeyframedModelLoader;
import com.badlogic.gdx.graphics.g3d.loaders.md2.MD2Loader;
import com.badlogic.gdx.graphics.g3d.loaders.wavefront.ObjLoader;
import com.badlogic.gdx.graphics.g3d.materials.Material;
import com.badlogic.gdx.graphics.g3d.materials.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.nio.FloatBuffer;
import java.util.Random;

public final class Scene {

	/**
	 * Static scratch values reused by the render methods. As statics they are shared by every
	 * Scene instance, sub-scenes included, so a render call on one scene overwrites whatever
	 * another left in them.
	 */
	static DynaGenPart dynagenpart;
	static int i;
	static Prop temp;
	static float tempvara;
	static float tempvarb;
	
	/**
	 * Z shift applied to the current DynaGen part while drawing. It starts at 0 and drops by the
	 * current part's TotalDims.z at each part switch, for example 0, then -3000, then -5500 for
	 * parts 3000 and 2500 long. Being static, it is shared by all scenes.
	 */
	static float DynaGenAxisOffset = 0.0f;
	
	/**
	 * Z distance the DynaGen renderers moved the modelview by to reach the next part. Translating
	 * by it at the end of a render call cancels that move, and it stays 0 when no element of the
	 * next part was reached.
	 */
	static float trans =0.0f;
	
	/**
	 * Makes the shift to the next part happen only once per loop. The renderers set it true before
	 * a loop and clear it at the first element that belongs to the next part.
	 */
	static boolean doonce = false;
	static boolean flip = false;
	
	Cutscenes Cutscenes;
	
	/**
	 * Scene-wide props in load order, with slots 0 to prop_count - 1 in use. The load code fills
	 * slots without a capacity test, so a level holds at most 2048.
	 */
	Prop[] Props = new Prop[2048];
	/**
	 * Ground meshes indexed by the number in their file name, GROUND plus the padded index.
	 * GroundPartCount slots are in use, at most 256.
	 */
	Mesh[] Ground = new Mesh[256];
	/**
	 * Texture cache keyed by a prop's base name, so numbered copies of one model share one
	 * Texture. disposeScene disposes every texture it holds.
	 */
	DupliTex dt = new DupliTex();
	/**
	 * Cache of MD2 reference models keyed by base name. Animated props with the same base name
	 * share one model object, and with it the material that was set on it last.
	 */
	DupliMesh dm = new DupliMesh();
	/**
	 * Prop whose position drives culling, the ground cut-off and DynaGen part switches.
	 * renderScene's ground loop and the DynaGen ground loops read its position without a null
	 * test, so it has to be set before those run.
	 */
	Prop CollisionReceiver = null;
	/**
	 * Prop whose mind receives flings. While it is null, flings go to SceneMind instead.
	 */
	Prop InputReceiver = null;
	/**
	 * Sub-scenes loaded from SubScene01 to SubScene08 inside the level directory. Slot i-1 holds
	 * SubScene0i.
	 */
	Scene[] SubScenes = new Scene[9];
	int SubSceneCount = 0;
	
	/**
	 * Parts loaded from the directories DynaGen0, DynaGen1 and upward, at most 50. Each part has
	 * its own ground, props, textures and overall bounds.
	 */
	DynaGenPart[] DynaGenParts = new DynaGenPart[50];
	int DynaGenPartCount = 0;
	/**
	 * Sequence of part indices, played in order and wrapped around. DynaGenScenePartCount entries
	 * are in use, and every unused slot holds 0.
	 */
	int[] DynaGenScene = new int[1000];
	int DynaGenScenePartCount = 0;
	
	/**
	 * Seed for the RAND fill, so a given part count always yields the same random sequence.
	 */
	long DynaGenSeed = 256;
	
	/**
	 * Index into DynaGenParts of the part drawn at DynaGenAxisOffset.
	 */
	int CurrDynaGenPart = 0;
	
	float DynaGenAxis = 0.0f;

	/**
	 * Index of the part drawn one current-part length further along -z. It is taken from the
	 * sequence slot after CurrDynaGenScenePart.
	 */
	int NextDynaGenPart = 1;
	boolean DynaGenAxisX;
	boolean DynaGenAxisY;
	boolean DynaGenAxisZ;
	boolean DynaGenAxisPositive;
	
	/**
	 * Position of the current part in DynaGenScene. It advances modulo DynaGenScenePartCount at
	 * each part switch.
	 */
	int CurrDynaGenScenePart = 0;
	int NextDynaGenScenePart = 1;
	
	/**
	 * Centre of each ground part's bounding box. Together with GroundHalfDims it gives the near z
	 * edge used for the distance cut-off.
	 */
	Vector3[] GroundCenters;
	
	CollisionCloud GroundCloud;
	/**
	 * Number of ground meshes loaded into Ground. GroundPartOffset below is the first index the
	 * ground loop draws from.
	 */
	public int GroundPartCount=0;
	public int GroundPartOffset=0;
	
	/**
	 * Per-part float count of the ground mesh's vertex buffer, taken from the buffer's limit.
	 */
	public int[] GroundVertCount;
	public FloatBuffer[] GroundVerts;
	
	/**
	 * Bounding box of each ground part, computed once at load.
	 */
	BoundingBox[] GroundAABB;
	
	/**
	 * Taken from the static prop whose file name contains SKYBOX. The render methods bind
	 * SkyboxTexture and draw this mesh without a null test, so a level needs such a prop.
	 */
	Mesh Skybox;
	Texture SkyboxTexture;

	
	/**
	 * Half extents of each ground part's box, with y multiplied by 100 after halving.
	 */
	Vector3[] GroundHalfDims;

	Loader loader = new Loader();
	/**
	 * Scene-level mind. It gets onCreate and onSceneLoaded after loading, renders after the props
	 * in renderScene and renderDynaGenScene, and takes flings when no InputReceiver is set.
	 */
	Mind SceneMind;
	Texture GroundTexture;
	/**
	 * Optional second ground texture, from a file with the _MTA suffix. When present, the ground
	 * is drawn with it on texture unit 1, added to unit 0.
	 */
	Texture GroundMTTexture;
	boolean loaded = false;
	/**
	 * True only after loadDynaGenScene has started. loadScene and disposeScene clear it.
	 */
	boolean isDynaGenScene = false;
	int idx;
	
	private int RefCount = 0;
	
	txtfuncs funcs = new txtfuncs();
	private KeyframedModelLoader md2loader = new MD2Loader();
	
	/**
	 * Text of the settings.txt read most recently. A prop file whose name appears anywhere in it
	 * is loaded as an animated reference model and takes its rotation and scale from this text.
	 */
	private String settingstxt;
	private FileHandle settingsfile;
	
	public int enemy_count = 0;
	public int prop_count = 0;
	PerspectiveCamera Camera = new PerspectiveCamera();
	
	Player player;
	
	ObjLoader objLoader = new ObjLoader();
	
	Minds minds = new Minds();
	
	SpriteBatch spritebatch;
	
	/**
	 * Loads a level directory in a fixed order: ground parts and textures, every other file as a
	 * prop, prop minds, the scene mind, then sub-scenes. loaded becomes true only at the end.
	 * Ground meshes and prop meshes come from .mts when that file exists, else from .obj.
	 */
	public void loadScene(String path,
							  Engine gs,
							  boolean internal)
	{
		// Cleared first, so the flag reads false for the whole load and stays false if loading
		// throws.
		loaded = false;
		isDynaGenScene = false;
		
		// Only a plain GROUND.mts or GROUND.obj enables ground loading. The loop then reads GROUND
		// plus padWithZeros(n) for n from GroundPartCount upward and stops at the first number
		// with neither file. GroundPartCount is not zeroed here; it is 0 on a new Scene and after
		// disposeScene.
		if(Gdx.files.internal(path+"/"+"GROUND"+".mts").exists() || 
				   Gdx.files.internal(path+"/"+"GROUND"+".obj").exists())
			{
		
			while(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts").exists() || 
				   Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".obj").exists()){
				
				// When both formats exist for one number, the .mts file is used.
				if(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts").exists()){
					Ground[GroundPartCount] = loader.loadMTSDuplicateTextCoords(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts", true);
				}else{
					Ground[GroundPartCount] = objLoader.loadObj(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".obj"), true).subMeshes[0].mesh;
				}
				GroundPartCount+=1;
			}
			
			Gdx.app.log("MTSLOG", "MTSLOG: Ground model loaded = "+path+"GROUND"+".obj");
			
			// The ground texture is named after the level directory. A .png is preferred,
			// otherwise the .jpg path is opened without a test. It is created with mipmaps, which
			// the MipMapLinearNearest minifying filter needs.
			if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png").exists()){
				GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png"), true);
			}else{
				GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".jpg"), true);
			}
			
			GroundTexture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Nearest );
						
			GroundVerts = new FloatBuffer[GroundPartCount];
			GroundVertCount = new int[GroundPartCount];
			
			GroundAABB = new BoundingBox[GroundPartCount];
			GroundHalfDims = new Vector3[GroundPartCount];
			GroundCenters = new Vector3[GroundPartCount];
			
		// For each part, this stores the vertex buffer and its float count, the box, half extents
		// and centre, then binds the mesh. Example: a box 200 by 4 by 300 gives half extents (100,
		// 2, 150), and y then becomes 200.
		for(int i=0;i<GroundPartCount;i++){
			GroundVerts[i] = Ground[i].getVerticesBuffer();
			GroundVertCount[i] = GroundVerts[i].limit();
			GroundAABB[i] = new BoundingBox();
			Ground[i].calculateBoundingBox(GroundAABB[i]);
			GroundAABB[i].getMin();
			GroundAABB[i].getMax();
			GroundHalfDims[i] = GroundAABB[i].getDimensions().div(2);
			GroundHalfDims[i].y*=100.0f;
			GroundCenters[i] = GroundAABB[i].getCenter();
			Ground[i].bind();
		}
			
		
		}else{
			Gdx.app.log("MTSLOG", "Ground Model Not Found!");
		}
		// Cleared, so only a SKYBOX prop from this load can set it.
		Skybox = null;
		
		// look for special Multi-Texture Alpha image for this ground plane
		GroundMTTexture = null;
		// Both lookups run. If a .png and a .jpg both exist, the .jpg, loaded second, is the one
		// kept.
		if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png").exists()){
			GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png"), false);
			GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
		}
		if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg").exists()){
			GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg"), false);
			GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
		}
	
			// Load prop loader settings & file counts
			
			settingsfile=Gdx.files.internal(path+"/"+"settings.txt");
			// settings.txt is read without an existence test, so every level directory needs one.
			settingstxt = settingsfile.readString();
			
			// funcs lists the level's files by index, and each index is one candidate prop.
			int fcount = funcs.getFileCount(path);
			
			Gdx.app.log("MTSLOG", "File count: "+funcs.getFileCount(path)+" path = "+path);
			String tempys;
			int i;
			int ix;
	
			for(i=0;i<fcount;i++){	
					tempys = funcs.getFileName(path, i);
				
					// Ground files were handled above, so they are skipped here by name in either
					// letter case.
					if(tempys.contains("GROUND") || tempys.contains("ground")){} else {
						// This is a substring test on the whole settings text. A file whose name
						// occurs anywhere in it, even inside a longer entry, takes the animated
						// branch, and every other file becomes a static prop.
						if(!settingstxt.contains(tempys)){
							Gdx.app.log("MTSLOG", "Loading static prop "+funcs.getFileName(path, i));
							Props[prop_count] = new Prop();
							
							if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
								Props[prop_count].static_model = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
							}else{
								Props[prop_count].static_model = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), false).subMeshes[0].mesh;
							}
							
							// Position is the box centre and dimensions the box size, both in the
							// mesh's own coordinates. renderScene pushes no transform for props
							// that have no animated model.
							Props[prop_count].bounding_box = Props[prop_count].static_model.calculateBoundingBox();
							Props[prop_count].position = Props[prop_count].bounding_box.getCenter();
							Props[prop_count].dimensions = Props[prop_count].bounding_box.getDimensions(); 
							
							// Tags are tested in the order CDH, CDC, CDI, and the first one found
							// wins. A name with none of them collides by bounding box.
							if(funcs.getFileName(path, i).contains("CDH")){
								Props[prop_count].hull.buildHullFromMesh(Props[prop_count].static_model, 1);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
							}else if(funcs.getFileName(path, i).contains("CDC")){
								Props[prop_count].cloud.generateCloud(Props[prop_count].static_model, 8);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
								Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
							}else if(funcs.getFileName(path, i).contains("CDI")){
								Props[prop_count].hull.buildHullFromMesh(Props[prop_count].static_model, 2);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
							}else{
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
							}
							
							Props[prop_count].static_model.bind();
							
							// With NOTEX, each prop gets its own DEFAULT.jpg Texture, outside the
							// dt cache.
							if(!funcs.getFileName(path, i).contains("NOTEX")){
								// Textures are looked up by base name, so numbered copies reuse
								// the Texture of the first copy loaded.
								tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
								if(dt.exists(tempys)){
									Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
									Props[prop_count].texture = dt.GetTex(tempys);
								}else{
									if(Gdx.files.internal("data/Textures/"+tempys+".png").exists()){
										Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".png"), false);
									}else{
										Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".jpg"), false);
									}
		
									// The cache entry records the full file name as well as the
									// base name it is looked up by.
									dt.AddTex(funcs.getFileName(path, i), tempys, Props[prop_count].texture);
									Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
								}
								
								
							}else{
								Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+"DEFAULT.jpg"), false);
							}
			
							Props[prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear); 
					
							// Static props are never scaled.
							Props[prop_count].scale.x=1;
							Props[prop_count].scale.y=1;
							Props[prop_count].scale.z=1;
							
							tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
			
							// Minds are matched on the base name, ignoring case. A match gets a
							// new instance from newMind and its onCreate call with the slot index.
							// A prop with no match holds the mind_list[0] object itself, shared
							// with every other such prop, and no onCreate is called for it.
							for(ix=0;ix<minds.mind_list.length;ix+=1)
							{
								if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(tempys) ){
									Props[prop_count].mind = minds.mind_list[ix].newMind();
									Props[prop_count].mind.onCreate(this, gs, Props[prop_count], prop_count);
									break;
								}else{
									Props[prop_count].mind=minds.mind_list[0];
								}
							}
							
							// The name keeps the base name, so numbered copies share one name and
							// findPropByName returns the first of them.
							Props[prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
							Props[prop_count].id = Props[prop_count].getPropId();
							
							tempys=funcs.getFileName(path, i);
							
							
							// Type tags are tested in this order and the first hit wins. SKYBOX
							// comes before SKY, so a skybox file feeds Skybox and SkyboxTexture
							// and sets no prop_type, instead of becoming Prop.skybox.
							if(tempys.contains("TARGET")){
								Props[prop_count].prop_type=Prop.target;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = false;
							}else if(tempys.contains("SKYBOX")){
								Props[prop_count].visible=false;
			
								Props[prop_count].is_hard = false;
								Skybox = Props[prop_count].static_model;
								SkyboxTexture = Props[prop_count].texture;
								
								Gdx.app.log("MTSLOG", "Skybox slet");
								
							}else if(tempys.contains("PLAYER_START")){
								Props[prop_count].prop_type=Prop.player_start;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = false;
							}else if(tempys.contains("SCNC")){
								Props[prop_count].prop_type=Prop.static_scenery;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							}else if(tempys.contains("SCNX")){
								Props[prop_count].prop_type=Prop.static_scenery;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;
							}else if(tempys.contains("SKY")){
								Props[prop_count].prop_type=Prop.skybox;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;
							}else if(tempys.contains("MIDWAY")){
								Props[prop_count].prop_type=Prop.marker;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = false;
							}else if(tempys.contains("CAMERA")){
								// CAMERA gets the same type as TARGET but stays visible.
								Props[prop_count].prop_type=Prop.target;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;
							}else if(tempys.contains("BUBBLEJET")){
								Props[prop_count].prop_type=Prop.bubble_jet;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;								
							}
							
							// NOCULL is tested apart from the type chain, so it combines with any
							// type tag.
							if(tempys.contains("NOCULL")){
								Props[prop_count].no_culling = true;
							}
							
							// The slot index replaces the getPropId value as the id.
							Props[prop_count].id=prop_count;
							// Snapshot that restorePropState returns to in resetScene and on part
							// switches. It is taken last, so it holds the final type, flags and
							// position.
							Props[prop_count].savePropState();
							prop_count+=1;
			
						}else{
							Props[prop_count] = new Prop();
							tempys=funcs.getFileName(path, i);
			
							Gdx.app.log("MTSLOG", "Loading file: "+tempys+"!"+"(num = "+i+")");
							
							// The reference model comes from data/Models/Reference/<base>.md2. It
							// is loaded once per base name and then reused from dm.
							if(dm.exists(funcs.stripTrailingNumbersAndTag(tempys))){
								Gdx.app.log("MTSLOG", "Found Reference Model "+tempys+" in DM");
								Props[prop_count].animated_model=dm.GetModel(funcs.stripTrailingNumbersAndTag(tempys));
							}else{
								
								FileHandle md2f=Gdx.files.internal("data/Models/Reference/"+funcs.stripTrailingNumbersAndTag(tempys)+".md2");
								Props[prop_count].animated_model = md2loader.load(md2f, new ModelLoaderHints(false));
								Gdx.app.log("MTSLOG", "Adding Reference Model "+tempys+" to DM");	
								dm.AddModel(funcs.stripTrailingNumbersAndTag(tempys), Props[prop_count].animated_model);
							}
			
							// fastmodel wraps the shared animated model, not a copy of it.
							Props[prop_count].fastmodel = new KeyframedModelFast();
							Props[prop_count].fastmodel.setModel(Props[prop_count].animated_model);
							
							// Rotation and scale come from this file's entry in the settings text,
							// and the scale is then divided by 30. A scale of 30 in settings gives
							// 1.0, and 15 gives 0.5.
							Props[prop_count].rotation = funcs.getAssociatedRotation(settingstxt,	funcs.getFileName(path, i));
							Props[prop_count].scale=funcs.getAssociatedScale(settingstxt, funcs.getFileName(path, i));
							
							Props[prop_count].scale.x/=30.0f;
							Props[prop_count].scale.y/=30.0f;
							Props[prop_count].scale.z/=30.0f;
							
							// The level's own mesh for an animated prop serves only to place it.
							// Its box gives translation and dimensions, and the mesh is disposed
							// once the collision data is built.
							Mesh tempmesh;
												
							if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
								tempmesh = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
							}else{
								tempmesh = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), true).subMeshes[0].mesh;
							}
							
							Props[prop_count].bounding_box=tempmesh.calculateBoundingBox();
							// Translation starts at the box centre, then y is lowered by half the
							// z extent and z by half the y extent. Example: centre (0, 10, 20) and
							// size (4, 6, 8) give (0, 6, 17).
							Props[prop_count].translation=Props[prop_count].bounding_box.getCenter();
							Props[prop_count].translation.y-=Props[prop_count].bounding_box.getDimensions().z/2.0f;
							Props[prop_count].translation.z-=Props[prop_count].bounding_box.getDimensions().y/2.0f;
							// position and translation now refer to the same Vector3, so a change
							// made through either one shows in both.
							Props[prop_count].position = Props[prop_count].translation;
							Props[prop_count].dimensions=Props[prop_count].bounding_box.getDimensions();
			
							BoundingBox tempbb = new BoundingBox();
							Props[prop_count].animated_model.getBoundingBox(tempbb);
			
							
							tempys=funcs.getFileName(path, i);
							
							
							// Collision data for animated props is built from the reference
							// model's first submesh, not from the level mesh.
							if(tempys.contains("CDH")){
								Props[prop_count].hull.buildHullFromMesh(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 2);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
							}else if(tempys.contains("CDC")){
								Props[prop_count].cloud.generateCloud(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 8);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
								Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
							}else if(tempys.contains("CDI")){
								Props[prop_count].hull.buildHullFromMesh(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 2);
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
							}else{
								Props[prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
							}
							
							tempmesh.dispose();
							
							tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
							if(dt.exists(tempys)){
								Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
								Props[prop_count].texture = dt.GetTex(tempys);
							}else{
								if(Gdx.files.internal("data/Models/Reference/"+tempys+".png").exists()){
									Props[prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".png"), false);
								}else{
									Props[prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".jpg"), false);
								}
	
								dt.AddTex(funcs.getFileName(path, i), tempys, Props[prop_count].texture);
								Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
							}
			
							Props[prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
				
							// The texture is attached as sampler s_tex. Because the model is
							// shared through dm, every prop with this base name sees the material
							// set last.
							Props[prop_count].animated_model.setMaterial(new Material( "material", new TextureAttribute( Props[prop_count].texture, 0, "s_tex")));
							// Uses the model's animation named "all".
							Props[prop_count].animation = Props[prop_count].animated_model.getAnimation("all");
							
							String basename=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
			
							for(ix=0;ix<minds.mind_list.length;ix+=1)
							{
								if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(basename) ){
									Props[prop_count].mind = minds.mind_list[ix].newMind();
									Props[prop_count].mind.onCreate(this, gs, Props[prop_count], prop_count);
									break;
								}else{
									Props[prop_count].mind=minds.mind_list[0];
								}
							}
							
							Props[prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
							Props[prop_count].id = Props[prop_count].getPropId();
							
							tempys=funcs.getFileName(path, i);
							
							// Animated tags are tested in order and the first hit wins. TRX skips
							// the per-prop transform and sets no prop_type, and COIN is tested
							// before STAR.
							if(tempys.contains("TRX")){
								Props[prop_count].no_transform = true;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							}else if(tempys.contains("ENM")){
								Props[prop_count].prop_type=Prop.enemy;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							}else if(tempys.contains("SCNC")){
								Props[prop_count].prop_type=Prop.animated_scenery;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							}else if(tempys.contains("SCNX")){
								Props[prop_count].prop_type=Prop.animated_scenery;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;
							}else if(tempys.contains("SHARK_START")){
								Props[prop_count].prop_type=Prop.shark_start;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = false;
							}else if(tempys.contains("SCHOOL")){
								Props[prop_count].prop_type=Prop.school;
								Props[prop_count].is_hard = false;
								Props[prop_count].visible = true;
							} else if(tempys.contains("COIN")){
								Props[prop_count].prop_type=Prop.coin;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							} else if(tempys.contains("STAR")){
								Props[prop_count].prop_type=Prop.star;
								Props[prop_count].is_hard = true;
								Props[prop_count].visible = true;
							}
			
							Props[prop_count].id=prop_count;
							Props[prop_count].savePropState();
							prop_count+=1;
						}
					}
				}
				
				// Runs after every prop exists, so a mind can look up other props, for example
				// with findPropByName.
				for(i=0;i<prop_count;i++){
					Props[i].mind.onSceneLoaded(Props[i], this);
				}
				
				// Entries are tested in order. An exact match on the path creates the scene mind
				// and ends the search.
				for(ix=0;ix<minds.mind_list.length;ix+=1){
					if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(path)){
						SceneMind = minds.mind_list[ix].newMind();
						break;
					}else if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(".ALLSCENES")){
						SceneMind = minds.mind_list[ix].newMind();
					}else{
						SceneMind=minds.mind_list[0];
					}
				}
				
				// Sub-scene directories are SubScene01 to SubScene08. The count is set to the
				// first missing number, so with SubScene01 and SubScene02 present it becomes 3. If
				// all eight exist, it keeps its previous value.
				path+="/";
				for(i=1;i<9;i++){
					if(!Gdx.files.internal(path+"SubScene0"+i).exists()){
						SubSceneCount = i;
						break;
					}else{
						SubScenes[i-1] = new Scene();
						// Each sub-scene is a full static level, loaded recursively with loadScene
						// and given its own props, caches and minds.
						SubScenes[i-1].loadScene(path+"SubScene0"+i,gs, true);
					}
				}
				
				// The scene mind is created only after all props and sub-scenes are in place, and
				// is then told the scene is loaded.
				SceneMind.onCreate(this, gs,  null, 0);
				
				SceneMind.onSceneLoaded(null, this);
				
				// Set only here, after the whole load has succeeded.
				loaded=true;
			}
	
	/**
	 * Loads a level in three stages: scene-wide props, marked as global, are read the same way as
	 * in loadScene; then the DynaGen part list and sequence; then each part's ground and props,
	 * with the scene-wide props appended to each part. It ends by picking the current and next
	 * part from the first two sequence entries.
	 */
	public void loadDynaGenScene(String path,
 	  Engine gs,
 	  boolean internal)
	{
		loaded = false;
		isDynaGenScene = true;
		
		// Left unseeded here. It is seeded with DynaGenSeed only when a RAND token is reached.
		Random rand = new Random();
		
		// The shared static offset is reset, so a new load starts at the first part's origin.
		DynaGenAxisOffset =0.0f;
		
		if(Gdx.files.internal(path+"/"+"GROUND"+".mts").exists() || 
			Gdx.files.internal(path+"/"+"GROUND"+".obj").exists())
		{
		
			while(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts").exists() || 
					Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".obj").exists()){
				
				if(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts").exists()){
					Ground[GroundPartCount] = loader.loadMTSDuplicateTextCoords(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".mts", true);
				}else{
					Ground[GroundPartCount] = objLoader.loadObj(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(GroundPartCount))+".obj"), true).subMeshes[0].mesh;
				}
				GroundPartCount+=1;
			}
			
			Gdx.app.log("MTSLOG", "MTSLOG: Ground model loaded = "+path+"GROUND"+".obj");
			
			if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png").exists()){
				GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png"), true);
			}else{
				GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".jpg"), true);
			}
			
			GroundTexture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Nearest );
						
			GroundVerts = new FloatBuffer[GroundPartCount];
			GroundVertCount = new int[GroundPartCount];
			
			GroundAABB = new BoundingBox[GroundPartCount];
			GroundHalfDims = new Vector3[GroundPartCount];
			GroundCenters = new Vector3[GroundPartCount];
			
		for(int i=0;i<GroundPartCount;i++){
			GroundVerts[i] = Ground[i].getVerticesBuffer();
			GroundVertCount[i] = GroundVerts[i].limit();
			GroundAABB[i] = new BoundingBox();
			Ground[i].calculateBoundingBox(GroundAABB[i]);
			GroundAABB[i].getMin();
			GroundAABB[i].getMax();
			GroundHalfDims[i] = GroundAABB[i].getDimensions().div(2);
			GroundHalfDims[i].y*=100.0f;
			GroundCenters[i] = GroundAABB[i].getCenter();
			Ground[i].bind();
		}
			
		
		}else{
			Gdx.app.log("MTSLOG", "Ground Model Not Found!");
		}
		
		Skybox = null;
		
		// look for special Multi-Texture Alpha image for this ground plane
		GroundMTTexture = null;
		if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png").exists()){
			GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png"), false);
			GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
		}
		if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg").exists()){
			GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg"), false);
			GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
		}
	
		// Load prop loader settings & file counts
		
		settingsfile=Gdx.files.internal(path+"/"+"settings.txt");
		settingstxt = settingsfile.readString();
		
		int fcount = funcs.getFileCount(path);
		
		Gdx.app.log("MTSLOG", "File count: "+funcs.getFileCount(path)+" path = "+path);
		String tempys;
		int i;
		int ix;

		for(i=0;i<fcount;i++){	
				tempys = funcs.getFileName(path, i);
			
				if(tempys.contains("GROUND") || tempys.contains("ground")){} else {
					if(!settingstxt.contains(tempys)){
						Gdx.app.log("MTSLOG", "Loading static prop "+funcs.getFileName(path, i));
						Props[prop_count] = new Prop();
						
						if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
							Props[prop_count].static_model = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
						}else{
							Props[prop_count].static_model = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), false).subMeshes[0].mesh;
						}
						
						Props[prop_count].bounding_box = Props[prop_count].static_model.calculateBoundingBox();
						Props[prop_count].position = Props[prop_count].bounding_box.getCenter();
						Props[prop_count].dimensions = Props[prop_count].bounding_box.getDimensions(); 
						
						if(funcs.getFileName(path, i).contains("CDH")){
							Props[prop_count].hull.buildHullFromMesh(Props[prop_count].static_model, 2);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
						}else if(funcs.getFileName(path, i).contains("CDC")){
							Props[prop_count].cloud.generateCloud(Props[prop_count].static_model, 8);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
							Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
						}else if(funcs.getFileName(path, i).contains("CDI")){
							Props[prop_count].hull.buildHullFromMesh(Props[prop_count].static_model, 2);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
						}else{
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
						}
						
						// Auto-binding makes each render of this mesh bind it, where loadScene
						// binds it once at load.
						Props[prop_count].static_model.setAutoBind(true);
						
						
						if(!funcs.getFileName(path, i).contains("NOTEX")){
							tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
							if(dt.exists(tempys)){
								Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
								Props[prop_count].texture = dt.GetTex(tempys);
							}else{
								if(Gdx.files.internal("data/Textures/"+tempys+".png").exists()){
									Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".png"), false);
								}else{
									Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".jpg"), false);
								}

								dt.AddTex(funcs.getFileName(path, i), tempys, Props[prop_count].texture);
								Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
							}
							
							
						}else{
							Props[prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+"DEFAULT.jpg"), false);
						}
		
						Props[prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear); 
				
						Props[prop_count].scale.x=1;
						Props[prop_count].scale.y=1;
						Props[prop_count].scale.z=1;
						
						tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
		
						for(ix=0;ix<minds.mind_list.length;ix+=1)
						{
							if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(tempys) ){
								Props[prop_count].mind = minds.mind_list[ix].newMind();
								Props[prop_count].mind.onCreate(this, gs, Props[prop_count], prop_count);
								break;
							}else{
								Props[prop_count].mind=minds.mind_list[0];
							}
						}
						
						Props[prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
						Props[prop_count].id = Props[prop_count].getPropId();
						
						tempys=funcs.getFileName(path, i);
						
						
						if(tempys.contains("TARGET")){
							Props[prop_count].prop_type=Prop.target;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = false;
						}else if(tempys.contains("SKYBOX")){
							Props[prop_count].visible=false;
		
							Props[prop_count].is_hard = false;
							Skybox = Props[prop_count].static_model;
							SkyboxTexture = Props[prop_count].texture;
							
							Gdx.app.log("MTSLOG", "Skybox slet");
							
						}else if(tempys.contains("PLAYER_START")){
							Props[prop_count].prop_type=Prop.player_start;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = false;
						}else if(tempys.contains("SCNC")){
							Props[prop_count].prop_type=Prop.static_scenery;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						}else if(tempys.contains("SCNX")){
							Props[prop_count].prop_type=Prop.static_scenery;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;
						}else if(tempys.contains("SKY")){
							Props[prop_count].prop_type=Prop.skybox;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;
						}else if(tempys.contains("MIDWAY")){
							Props[prop_count].prop_type=Prop.marker;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = false;
						}else if(tempys.contains("CAMERA")){
							Props[prop_count].prop_type=Prop.target;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;
						}else if(tempys.contains("BUBBLEJET")){
							Props[prop_count].prop_type=Prop.bubble_jet;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;								
						}
						
						if(tempys.contains("NOCULL")){
							Props[prop_count].no_culling = true;
						}
						
						Props[prop_count].id=prop_count;
						Props[prop_count].savePropState();
						
						// Marks a scene-wide prop. The renderers undo DynaGenAxisOffset for it and
						// skip it among the next part's props, and part switches do not restore
						// it.
						Props[prop_count].is_global_prop = true;
						
						prop_count+=1;
		
					}else{
						Props[prop_count] = new Prop();
						tempys=funcs.getFileName(path, i);
		
						Gdx.app.log("MTSLOG", "Loading file: "+tempys+"!"+"(num = "+i+")");
						
						if(dm.exists(funcs.stripTrailingNumbersAndTag(tempys))){
							Gdx.app.log("MTSLOG", "Found Reference Model "+tempys+" in DM");
							Props[prop_count].animated_model=dm.GetModel(funcs.stripTrailingNumbersAndTag(tempys));
						}else{
							
							FileHandle md2f=Gdx.files.internal("data/Models/Reference/"+funcs.stripTrailingNumbersAndTag(tempys)+".md2");
							Props[prop_count].animated_model = md2loader.load(md2f, new ModelLoaderHints(false));
							Gdx.app.log("MTSLOG", "Adding Reference Model "+tempys+" to DM");	
							dm.AddModel(funcs.stripTrailingNumbersAndTag(tempys), Props[prop_count].animated_model);
						}
		
						Props[prop_count].fastmodel = new KeyframedModelFast();
						Props[prop_count].fastmodel.setModel(Props[prop_count].animated_model);
						
						Props[prop_count].rotation = funcs.getAssociatedRotation(settingstxt,	funcs.getFileName(path, i));
						Props[prop_count].scale=funcs.getAssociatedScale(settingstxt, funcs.getFileName(path, i));
						
						Props[prop_count].scale.x/=30.0f;
						Props[prop_count].scale.y/=30.0f;
						Props[prop_count].scale.z/=30.0f;
						
						Mesh tempmesh;
											
						if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
							tempmesh = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
						}else{
							tempmesh = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), true).subMeshes[0].mesh;
						}
						
						Props[prop_count].bounding_box=tempmesh.calculateBoundingBox();
						Props[prop_count].translation=Props[prop_count].bounding_box.getCenter();
						Props[prop_count].translation.y-=Props[prop_count].bounding_box.getDimensions().z/2.0f;
						Props[prop_count].translation.z-=Props[prop_count].bounding_box.getDimensions().y/2.0f;
						Props[prop_count].position = Props[prop_count].translation;
						Props[prop_count].dimensions=Props[prop_count].bounding_box.getDimensions();
		
						BoundingBox tempbb = new BoundingBox();
						Props[prop_count].animated_model.getBoundingBox(tempbb);
		
						
						tempys=funcs.getFileName(path, i);
						
						
						if(tempys.contains("CDH")){
							Props[prop_count].hull.buildHullFromMesh(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 2);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
						}else if(tempys.contains("CDC")){
							Props[prop_count].cloud.generateCloud(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 8);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
							Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
						}else if(tempys.contains("CDI")){
							Props[prop_count].hull.buildHullFromMesh(Props[prop_count].animated_model.getSubMeshes()[0].mesh, 2);
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
						}else{
							Props[prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
						}
						
						tempmesh.dispose();
						
						tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
						if(dt.exists(tempys)){
							Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
							Props[prop_count].texture = dt.GetTex(tempys);
						}else{
							if(Gdx.files.internal("data/Models/Reference/"+tempys+".png").exists()){
								Props[prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".png"), false);
							}else{
								Props[prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".jpg"), false);
							}

							dt.AddTex(funcs.getFileName(path, i), tempys, Props[prop_count].texture);
							Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
						}
		
						Props[prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
			
						Props[prop_count].animated_model.setMaterial(new Material( "material", new TextureAttribute( Props[prop_count].texture, 0, "s_tex")));
						Props[prop_count].animation = Props[prop_count].animated_model.getAnimation("all");
						
						String basename=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
		
						for(ix=0;ix<minds.mind_list.length;ix+=1)
						{
							if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(basename) ){
								Props[prop_count].mind = minds.mind_list[ix].newMind();
								Props[prop_count].mind.onCreate(this, gs, Props[prop_count], prop_count);
								break;
							}else{
								Props[prop_count].mind=minds.mind_list[0];
							}
						}
						
						Props[prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
						Props[prop_count].id = Props[prop_count].getPropId();
						
						tempys=funcs.getFileName(path, i);
						
						if(tempys.contains("TRX")){
							Props[prop_count].no_transform = true;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						}else if(tempys.contains("ENM")){
							Props[prop_count].prop_type=Prop.enemy;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						}else if(tempys.contains("SCNC")){
							Props[prop_count].prop_type=Prop.animated_scenery;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						}else if(tempys.contains("SCNX")){
							Props[prop_count].prop_type=Prop.animated_scenery;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;
						}else if(tempys.contains("SHARK_START")){
							Props[prop_count].prop_type=Prop.shark_start;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = false;
						}else if(tempys.contains("SCHOOL")){
							Props[prop_count].prop_type=Prop.school;
							Props[prop_count].is_hard = false;
							Props[prop_count].visible = true;
						} else if(tempys.contains("COIN")){
							Props[prop_count].prop_type=Prop.coin;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						} else if(tempys.contains("STAR")){
							Props[prop_count].prop_type=Prop.star;
							Props[prop_count].is_hard = true;
							Props[prop_count].visible = true;
						}
		
						Props[prop_count].id=prop_count;
						Props[prop_count].savePropState();
						
						// Same marking as for scene-wide static props.
						Props[prop_count].is_global_prop=true;
						
						prop_count+=1;
					}
				}
			}
			
			// Part directories must be numbered without gaps, and the count is the first missing
			// index. Names keep the leading slash so they can be appended to the level path and
			// compared with sequence tokens.
			for(i=0;i<50;i++){
				if(!Gdx.files.internal(path+"/"+"DynaGen"+i).exists()){
					DynaGenPartCount = i;
					break;
				}else{
					DynaGenParts[i] = new DynaGenPart();
					DynaGenParts[i].name = "/"+"DynaGen"+i;
				}
			}	
			
			FileHandle dynafile = Gdx.files.internal(path+"/dynagen.txt");
			
			// dynagen.txt is read without a test. It holds AXIS, then an axis token, then part
			// names or RAND.
			String dynatxts = dynafile.readString();
			
			String dynatxt = funcs.getNextDynafileString(dynatxts, 0);
			
			// Gdx.app.exit only requests shutdown, so loading carries on past this message.
			if(!dynatxt.contains("AXIS")){
				Gdx.app.log("MTSLOG", "DynaGen settings file should start with 'AXIS'... ");
				Gdx.app.exit();
			}
			
			dynatxt = funcs.getNextDynafileString(dynatxts, 0);
			
			// Z is tested before Y and X. A minus sign anywhere makes the direction negative, so
			// "-Z" sets DynaGenAxisZ and clears DynaGenAxisPositive.
			if(dynatxt.contains("Z")){
				DynaGenAxisZ = true;
			}else if(dynatxt.contains("Y")){
				DynaGenAxisY = true;
			}else if(dynatxt.contains("X")){
				DynaGenAxisX = true;
			}else{
				Gdx.app.log("MTSLOG", "AXIS in DynaGen settings file should be followed by X,Y or Z ...");
				Gdx.app.exit();
			}
			
			if(dynatxt.contains("-")){
				DynaGenAxisPositive = false;
			}else{
				DynaGenAxisPositive = true;
			}
			
			// Each later token that is a part's name appends that part's index to the sequence. A
			// token containing RAND fills the rest of the 1000 slots with seeded random part
			// indices, which then all count, and ends parsing.
			while(dynatxt.length()!=0){
				Gdx.app.log("MTSLOG", ""+dynatxt);
				
				// A token must equal a part name exactly, leading slash included. "/DynaGen2"
				// appends 2, while "DynaGen2" adds nothing.
				dynatxt = funcs.getNextDynafileString(dynatxts, 0);
				if(!dynatxt.contains("RAND")){
					for(i=0;i<DynaGenPartCount;i++){
						if(dynatxt.equals(DynaGenParts[i].name)){
							DynaGenScene[DynaGenScenePartCount] = i;
							DynaGenScenePartCount=DynaGenScenePartCount+1;
						}
					}
				}else{
					// Reseeding with the fixed seed makes the fill identical on every load. With 3
					// parts, each filled slot gets 0, 1 or 2.
					rand.setSeed(DynaGenSeed);
					
					for(i=DynaGenScenePartCount;i<DynaGenScene.length;i++){
						DynaGenScene[i]=rand.nextInt(DynaGenPartCount);
					}
					DynaGenScenePartCount = DynaGenScene.length;
					
					break;
				}
			}
			
			// The level path is kept here because path is rebuilt for each part.
			String saved_path = path;
			
			for(int id=0;id<DynaGenPartCount;id++){
				
				// Each part's files live in the level directory followed by the part's name.
				path = saved_path+DynaGenParts[id].name;
			
				if(Gdx.files.internal(path+"/"+"GROUND"+".mts").exists() || 
				   Gdx.files.internal(path+"/"+"GROUND"+".obj").exists())
				{
			
					// Ground loading works as for the main level, but fills the part's own arrays
					// and counter.
					while(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(DynaGenParts[id].GroundPartCount))+".mts").exists() || 
						   Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(DynaGenParts[id].GroundPartCount))+".obj").exists()){
						
						if(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(DynaGenParts[id].GroundPartCount))+".mts").exists()){
							DynaGenParts[id].Ground[DynaGenParts[id].GroundPartCount] = loader.loadMTSDuplicateTextCoords(path+"/"+"GROUND"+(funcs.padWithZeros(DynaGenParts[id].GroundPartCount))+".mts", true);
						}else{
							DynaGenParts[id].Ground[DynaGenParts[id].GroundPartCount] = objLoader.loadObj(Gdx.files.internal(path+"/"+"GROUND"+(funcs.padWithZeros(DynaGenParts[id].GroundPartCount))+".obj"), true).subMeshes[0].mesh;
						}
						DynaGenParts[id].GroundPartCount+=1;
					}
					
					Gdx.app.log("MTSLOG", "MTSLOG: Ground model loaded = "+path+"GROUND"+".obj");
					
					if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png").exists()){
						DynaGenParts[id].GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".png"), true);
					}else{
						DynaGenParts[id].GroundTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+".jpg"), true);
					}
					
					DynaGenParts[id].GroundTexture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Nearest );
								
					DynaGenParts[id].GroundVerts = new FloatBuffer[DynaGenParts[id].GroundPartCount];
					DynaGenParts[id].GroundVertCount = new int[DynaGenParts[id].GroundPartCount];
					
					DynaGenParts[id].GroundAABB = new BoundingBox[DynaGenParts[id].GroundPartCount];
					DynaGenParts[id].GroundHalfDims = new Vector3[DynaGenParts[id].GroundPartCount];
					DynaGenParts[id].GroundCenters = new Vector3[DynaGenParts[id].GroundPartCount];
					
					// TotalBounds grows to cover every ground part, and TotalDims.z is the part's
					// length used to chain parts. Example: parts spanning z -1000 to 0 and -2500
					// to -1000 give 2500.
					DynaGenParts[id].TotalBounds = new BoundingBox();
					
					for(i=0;i<DynaGenParts[id].GroundPartCount;i++){
						DynaGenParts[id].GroundVerts[i] = DynaGenParts[id].Ground[i].getVerticesBuffer();
						DynaGenParts[id].GroundVertCount[i] = DynaGenParts[id].GroundVerts[i].limit();
						DynaGenParts[id].GroundAABB[i] = new BoundingBox();
						DynaGenParts[id].Ground[i].calculateBoundingBox(DynaGenParts[id].GroundAABB[i]);
						DynaGenParts[id].GroundAABB[i].getMin();
						DynaGenParts[id].GroundAABB[i].getMax();
						DynaGenParts[id].GroundHalfDims[i] = DynaGenParts[id].GroundAABB[i].getDimensions().div(2);
						DynaGenParts[id].GroundHalfDims[i].y*=100.0f;
						DynaGenParts[id].GroundCenters[i] = DynaGenParts[id].GroundAABB[i].getCenter();
						DynaGenParts[id].Ground[i].bind();
						
						DynaGenParts[id].TotalBounds.ext(DynaGenParts[id].GroundAABB[i]);
						
					}
					
					DynaGenParts[id].TotalDims = DynaGenParts[id].TotalBounds.getDimensions();
					
				}else{
					Gdx.app.log("MTSLOG", "Ground Model Not Found!");
				}
				
				// look for special Multi-Texture Alpha image for this ground plane
				DynaGenParts[id].GroundMTTexture = null;
				if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png").exists()){
					DynaGenParts[id].GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.png"), false);
					DynaGenParts[id].GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
				}
				if(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg").exists()){
					DynaGenParts[id].GroundMTTexture = new Texture(Gdx.files.internal("data/Textures/"+"GROUND"+funcs.stripDirs(path)+"_MTA.jpg"), false);
					DynaGenParts[id].GroundMTTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
				}
				
				// Load prop loader settings & file counts
						
				settingsfile=Gdx.files.internal(path+"/"+"settings.txt");
				// Each part has its own settings.txt, which replaces settingstxt for this part's
				// props.
				settingstxt = settingsfile.readString();
					
				int fcount1 = funcs.getFileCount(path);
					
				Gdx.app.log("MTSLOG", "File count: "+funcs.getFileCount(path)+" path = "+path);	
	
				for(i=0;i<fcount1;i++){	
						tempys = funcs.getFileName(path, i);
					
						if(tempys.contains("GROUND") || tempys.contains("ground")){} else {
							if(!settingstxt.contains(tempys)){
								Gdx.app.log("MTSLOG", "Loading static prop "+funcs.getFileName(path, i));
								// The part's props go into the part's own array and counter, and
								// the scene-wide Props are left untouched.
								DynaGenParts[id].Props[DynaGenParts[id].prop_count] = new Prop();
								
								if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
								}else{
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), false).subMeshes[0].mesh;
								}
								
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box = DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model.calculateBoundingBox();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].position = DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getCenter();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].dimensions = DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getDimensions(); 
								
								if(funcs.getFileName(path, i).contains("CDH")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].hull.buildHullFromMesh(DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model, 2);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
								}else if(funcs.getFileName(path, i).contains("CDC")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].cloud.generateCloud(DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model, 8);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
									Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
								}else if(funcs.getFileName(path, i).contains("CDI")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].hull.buildHullFromMesh(DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model, 2);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
								}else{
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
								}
								
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model.bind();
								
								if(!funcs.getFileName(path, i).contains("NOTEX")){
									tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
									if(dt.exists(tempys)){
										Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = dt.GetTex(tempys);
									}else{
										if(Gdx.files.internal("data/Textures/"+tempys+".png").exists()){
											DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".png"), false);
										}else{
											DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+tempys+".jpg"), false);
										}
	
										dt.AddTex(funcs.getFileName(path, i), tempys, DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture);
										Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
									}
										
										
								}else{
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = new Texture(Gdx.files.internal("data/Textures/"+"DEFAULT.jpg"), false);
								}
					
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear); 
						
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.x=1;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.y=1;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.z=1;
									
								tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
					
								for(int ix1=0;ix1<minds.mind_list.length;ix1+=1)
								{
									if(minds.mind_list[ix1].onGetDescriptor().equalsIgnoreCase(tempys) ){
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind = minds.mind_list[ix1].newMind();
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind.onCreate(this, gs, DynaGenParts[id].Props[DynaGenParts[id].prop_count], prop_count);
										break;
									}else{
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind=minds.mind_list[0];
									}
								}
									
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].id = (DynaGenParts[id].Props[DynaGenParts[id].prop_count].getPropId()*(id*1024));
									
								tempys=funcs.getFileName(path, i);
									
									
								if(tempys.contains("TARGET")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.target;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = false;
								}else if(tempys.contains("SKYBOX")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible=false;
					
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									Skybox = DynaGenParts[id].Props[DynaGenParts[id].prop_count].static_model;
									SkyboxTexture = DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture;
										
									Gdx.app.log("MTSLOG", "Skybox slet");
										
								}else if(tempys.contains("PLAYER_START")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.player_start;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = false;
								}else if(tempys.contains("SCNC")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.static_scenery;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("SCNX")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.static_scenery;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("SKY")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.skybox;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("MIDWAY")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.marker;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = false;
								}else if(tempys.contains("CAMERA")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.target;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("BUBBLEJET")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.bubble_jet;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;								
								}
									
								if(tempys.contains("NOCULL")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].no_culling = true;
								}
									
								// The final id is the slot in the part plus (part index + 1) times
								// 1024. Slot 5 of part 2 gets 3077, which keeps each part's ids in
								// a separate block of 1024.
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].id=(DynaGenParts[id].prop_count+((id+1)*1024));
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].savePropState();
								DynaGenParts[id].prop_count+=1;
					
							}else{
								DynaGenParts[id].Props[DynaGenParts[id].prop_count] = new Prop();
								tempys=funcs.getFileName(path, i);
					
								Gdx.app.log("MTSLOG", "Loading file: "+tempys+"!"+"(num = "+i+")");
								
								if(dm.exists(funcs.stripTrailingNumbersAndTag(tempys))){
									Gdx.app.log("MTSLOG", "Found Reference Model "+tempys+" in DM");
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model=dm.GetModel(funcs.stripTrailingNumbersAndTag(tempys));
								}else{
									
									FileHandle md2f=Gdx.files.internal("data/Models/Reference/"+funcs.stripTrailingNumbersAndTag(tempys)+".md2");
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model = md2loader.load(md2f, new ModelLoaderHints(false));
									Gdx.app.log("MTSLOG", "Adding Reference Model "+tempys+" to DM");	
									dm.AddModel(funcs.stripTrailingNumbersAndTag(tempys), DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model);
								}
					
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].fastmodel = new KeyframedModelFast();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].fastmodel.setModel(DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model);
									
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].rotation = funcs.getAssociatedRotation(settingstxt,	funcs.getFileName(path, i));
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale=funcs.getAssociatedScale(settingstxt, funcs.getFileName(path, i));
									
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.x/=30.0f;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.y/=30.0f;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].scale.z/=30.0f;
									
								Mesh tempmesh;
										
									
								if(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".mts").exists()){
									tempmesh = loader.loadMTSFast(path+"/"+funcs.getFileName(path, i)+".mts", true);
								}else{
									tempmesh = objLoader.loadObj(Gdx.files.internal(path+"/"+funcs.getFileName(path, i)+".obj"), true).subMeshes[0].mesh;
								}
									
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box=tempmesh.calculateBoundingBox();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].translation=DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getCenter();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].translation.y-=DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getDimensions().z/2.0f;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].translation.z-=DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getDimensions().y/2.0f;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].position = DynaGenParts[id].Props[DynaGenParts[id].prop_count].translation;
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].dimensions=DynaGenParts[id].Props[DynaGenParts[id].prop_count].bounding_box.getDimensions();
					
								BoundingBox tempbb = new BoundingBox();
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.getBoundingBox(tempbb);
					
									
								tempys=funcs.getFileName(path, i);
										
									
								if(tempys.contains("CDH")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].hull.buildHullFromMesh(DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.getSubMeshes()[0].mesh, 2);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_CONVEX_HULL;
								}else if(tempys.contains("CDC")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].cloud.generateCloud(DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.getSubMeshes()[0].mesh, 8);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_OCTREE;
									Gdx.app.log("MTSMSg", "OCTREE FOR "+funcs.getFileName(path, i));
								}else if(tempys.contains("CDI")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].hull.buildHullFromMesh(DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.getSubMeshes()[0].mesh, 2);
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_INVERSE_HULL;
								}else{
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].collision_type = Prop.COLLISION_TYPE_AABB;
								}
								
								
								tempmesh.dispose();
								
									
								tempys=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
								if(dt.exists(tempys)){
									Gdx.app.log("MTSLOG", "Found "+tempys+"in DT");
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = dt.GetTex(tempys);
								}else{
									if(Gdx.files.internal("data/Models/Reference/"+tempys+".png").exists()){
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".png"), false);
									}else{
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture = new Texture(Gdx.files.internal("data/Models/Reference/"+tempys+".jpg"), false);
									}
		
									dt.AddTex(funcs.getFileName(path, i), tempys, DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture);
									Gdx.app.log("MTSLOG", "Adding "+tempys+"to DT");
								}
					
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear );
					
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.setMaterial(new Material( "material", new TextureAttribute( DynaGenParts[id].Props[DynaGenParts[id].prop_count].texture, 0, "s_tex")));
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].animation = DynaGenParts[id].Props[DynaGenParts[id].prop_count].animated_model.getAnimation("all");
								
								String basename=funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
					
								for(ix=0;ix<minds.mind_list.length;ix+=1)
								{
									if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(basename) ){
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind = minds.mind_list[ix].newMind();
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind.onCreate(this, gs, DynaGenParts[id].Props[DynaGenParts[id].prop_count], prop_count);
										break;
									}else{
										DynaGenParts[id].Props[DynaGenParts[id].prop_count].mind=minds.mind_list[0];
									}
								}
									
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].name = funcs.stripTrailingNumbersAndTag(funcs.getFileName(path, i));
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].id = (DynaGenParts[id].Props[DynaGenParts[id].prop_count].getPropId()*(id*1024));
									
								tempys=funcs.getFileName(path, i);
									
								if(tempys.contains("TRX")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].no_transform = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("ENM")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.enemy;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("SCNC")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.animated_scenery;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("SCNX")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.animated_scenery;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}else if(tempys.contains("SHARK_START")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.shark_start;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = false;
								}else if(tempys.contains("SCHOOL")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.school;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = false;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								} else if(tempys.contains("COIN")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.coin;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								} 	else if(tempys.contains("STAR")){
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].prop_type=Prop.star;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].is_hard = true;
									DynaGenParts[id].Props[DynaGenParts[id].prop_count].visible = true;
								}
					
								// Same id scheme as for static part props.
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].id=DynaGenParts[id].prop_count+((id+1)*1024);
								DynaGenParts[id].Props[DynaGenParts[id].prop_count].savePropState();
								DynaGenParts[id].prop_count+=1;
							}
						}
					}
				
				// append the scene-wide props after this part's own props
				for(ix=DynaGenParts[id].prop_count;ix<DynaGenParts[id].prop_count+prop_count;ix++){
					DynaGenParts[id].Props[ix] = new Prop();
					// These slots take the very objects in Props, not copies. With 4 own props and
					// 3 scene props, slots 4 to 6 hold Props[0] to Props[2], so state changed
					// through one part shows in the scene list and in every other part.
					DynaGenParts[id].Props[ix] = Props[ix-DynaGenParts[id].prop_count];
					DynaGenParts[id].Props[ix].mind = Props[ix-DynaGenParts[id].prop_count].mind;
				}
				
				// The count now includes the shared props, so the renderers' part loops and
				// findPropByName cover them.
				DynaGenParts[id].prop_count+=prop_count;
				
				// Scene-wide props get onSceneLoaded here once per part and nowhere else in this
				// method. With 3 parts, each of their minds receives it 3 times.
				for(ix=0;ix<DynaGenParts[id].prop_count;ix++){
					DynaGenParts[id].Props[ix].mind.onSceneLoaded(DynaGenParts[id].Props[ix], this);
				}
				
			}
			
			
			// Same scene-mind search as in loadScene, matched against the level path.
			for(ix=0;ix<minds.mind_list.length;ix+=1){
				if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(saved_path)){
					SceneMind = minds.mind_list[ix].newMind();
					break;
				}else if(minds.mind_list[ix].onGetDescriptor().equalsIgnoreCase(".ALLSCENES")){
						SceneMind = minds.mind_list[ix].newMind();
				}else{
					SceneMind=minds.mind_list[0];
				}
			}
					
			// The loop counter is the static Scene.i. Sub-scenes are looked up beside
			// stripFilename of the last part's path.
			for(Scene.i=1;Scene.i<9;Scene.i++){
				if(!Gdx.files.internal(funcs.stripFilename(path)+"SubScene0"+Scene.i).exists()){
					SubSceneCount = Scene.i;
					break;
				}else{
					SubScenes[Scene.i-1] = new Scene();
					SubScenes[Scene.i-1].loadScene(funcs.stripFilename(path)+"SubScene0"+Scene.i,gs, true);
					Gdx.app.log("MTSLOG", "kont Subscene loaded!");
				}
			}
				
			SceneMind.onCreate(this, gs,  null, 0);
			
			SceneMind.onSceneLoaded(null, this);
			
			// Unused sequence slots read as 0, so a sequence holding only [4] gives current part 4
			// and next part 0.
			CurrDynaGenPart = DynaGenScene[0];
			
			NextDynaGenPart = DynaGenScene[1];
							
			loaded=true;
	}
	
	public void updateLevel()
	{
	}
	
	/**
	 * Draws a static level: the skybox at the camera, ground parts until one lies more than 5000
	 * units beyond the receiver along -z, then props with culling, and the scene mind last. It
	 * needs Skybox, SkyboxTexture and, for the ground, CollisionReceiver.
	 */
	public final void renderScene(GL10 gl, float delta)
	{
		int g=0;
		int i;
		gl.glPushMatrix();
		gl.glDisable(GL10.GL_FOG);
		// The skybox follows the camera position, so the viewer never gets nearer to it. Fog is
		// off while it draws, and push and pop keep this translation away from the rest.
		gl.glTranslatef(Camera.position.x, Camera.position.y, Camera.position.z);
		SkyboxTexture.bind();
		Skybox.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_FOG);
		
		// With an _MTA texture, the ground uses two units: unit 0 holds the ground texture and
		// unit 1 the _MTA one, both repeating, and the combine mode adds them.
		if(GroundMTTexture!=null){

			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			GroundTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			gl.glActiveTexture(GL10.GL_TEXTURE1);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			GroundMTTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			// This shifts the texture matrix of the active unit, unit 1, by 0.0005 along s.
			// Nothing here resets that matrix, so the shift builds up each frame: one full repeat
			// after 2000 frames.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glTranslatef(0.0005f, 0.0f, 0.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			
			// GL_COMBINE with GL_ADD on unit 1 sums its texel with the colour coming from unit 0.
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE); 
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_ADD);				
		}else{			
			if(GroundTexture!=null)GroundTexture.bind();
		}
		
		// Ground parts must be ordered so their near edges fall along -z. The loop stops at the
		// first part whose near edge, centre minus half depth, is not above receiver z - 5000.
		// Example: receiver at -10000 and part centre -16000 with half depth 500 gives -16500, not
		// above -15000, so drawing stops.
		for(g=GroundPartOffset;g<GroundPartCount;g++){
			if(GroundCenters[g].z-GroundHalfDims[g].z> CollisionReceiver.position.z-5000.0f){
					Ground[g].render(GL10.GL_TRIANGLES);
					
			}else{
				break;
			}
		}
		
		// Texturing on unit 1 is turned off for the props, and unit 0 is left active.
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		
		if(CollisionReceiver!=null){
			for(i=0;i<prop_count;i++){
				temp = Props[i];
				
				// A prop is drawn when it is visible and its z is above receiver z - 2000, or when
				// it has NOCULL. Example: with the receiver at -5000, a prop at -6500 with depth
				// 100 is drawn.
				if((temp.visible && Props[i].position.z-CollisionReceiver.position.z > -2000.0f) || temp.no_culling){
					if((temp.position.z-temp.dimensions.z >CollisionReceiver.position.z-20000.0f) || temp.no_culling){
						// A prop whose far end, z minus depth, is above the receiver z is behind
						// it and becomes hidden and soft until restored. Example: with the
						// receiver at -5000, a prop at -4000 with depth 100 gives -4100, so it is
						// hidden.
						if(!temp.no_culling && temp.position.z-temp.dimensions.z>CollisionReceiver.position.z){
							Props[i].is_hard = false;
							Props[i].visible = false;
						}else{
							if(temp.animated_model!=null){
								
								gl.glPushMatrix();	
								
								// The transform is translate, scale, then rotations about y by
								// -rotation.z and about z by -rotation.y. This matches the swapped
								// y and z used when placing animated props.
								if(!temp.no_transform){
									gl.glTranslatef(temp.translation.x, temp.translation.y, temp.translation.z);
									gl.glScalef(temp.scale.x, temp.scale.y, temp.scale.z);
									gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
									gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
								}
								
								{
									// onUpdate runs before onRender, both inside the pushed
									// matrix, so what the mind draws picks up the prop's
									// transform.
									temp.mind.onUpdate(temp, gl, delta);
									temp.mind.onRender(temp, gl);
									
								}
								
								gl.glPopMatrix();	
								
							}else{
								// Props without an animated model get no pushed matrix, and the
								// mind draws them in the scene's frame.
								temp.mind.onUpdate(temp, gl, delta);
								temp.mind.onRender(temp, gl);
							}
						}
					}
				}
			}
			
		}else{
			// Without a receiver there is no culling and no hiding: every visible prop is updated
			// and drawn.
			for(i=0;i<prop_count;i++){
				temp = Props[i];
				
				if(temp.visible){
					if(temp.animated_model!=null){
							
						gl.glPushMatrix();	
						
						if(!temp.no_transform){
							gl.glTranslatef(temp.translation.x, temp.translation.y, temp.translation.z);
							gl.glScalef(temp.scale.x, temp.scale.y, temp.scale.z);
							gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
							gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
						}
						
						{
							temp.mind.onUpdate(temp, gl, delta);
							temp.mind.onRender(temp, gl);
							
						}
						
						gl.glPopMatrix();	
							
					}else{
						temp.mind.onUpdate(temp, gl, delta);
						temp.mind.onRender(temp, gl);
					}
				}
			}
		}
		
		// The scene mind draws after every prop.
		SceneMind.onRender(null, gl);

	}
	
	/**
	 * Draws the skybox, then the props of the current and next part, and switches parts when the
	 * receiver passes the current one. It draws no ground. It leaves the modelview translated by
	 * the DynaGenAxisOffset value from entry.
	 */
	public final void renderDynaGenScene(GL10 gl, float delta)
	{
		gl.glPushMatrix();
	
		gl.glDisable(GL10.GL_FOG);
		gl.glTranslatef(Camera.position.x, Camera.position.y, Camera.position.z);
		SkyboxTexture.bind();
		// RenderFast draws the skybox here in place of Mesh.render.
		RenderFast.render(Skybox);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_FOG);

		gl.glTranslatef(0.0f, 0.0f, DynaGenAxisOffset);
		
		// Read once and kept until after a switch, so the switch uses the length of the part just
		// drawn.
		dynagenpart = DynaGenParts[CurrDynaGenPart];

		trans = 0.0f;
		
		doonce = true;
		
		tempvara = dynagenpart.GroundPartCount+DynaGenParts[NextDynaGenPart].GroundPartCount;
		
		tempvarb = DynaGenAxisOffset-dynagenpart.TotalDims.z;
		
		gl.glTranslatef(0.0f, 0.0f, trans);
		
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		
		if(CollisionReceiver!=null){
			
			doonce = true;
			
			// The loop covers the current part's props, then the next part's. With 10 and 6 props,
			// i runs from 0 to 15, and i = 12 reaches slot 2 of the next part.
			tempvarb = dynagenpart.prop_count+DynaGenParts[NextDynaGenPart].prop_count;
			
			for(i=0;i<tempvarb;i++){
				if(i<dynagenpart.prop_count){
					temp = dynagenpart.Props[i];
					
					// A prop's z in the drawn frame is its stored z plus the offset.
					tempvara = temp.position.z+DynaGenAxisOffset;
					
					// The culling window here is 3500 units on the near side and 6000 for the far
					// end. Props already passed are hidden, as in renderScene.
					if(temp.visible && ((tempvara-CollisionReceiver.position.z > -3500.0f) || temp.no_culling)){
						if(((tempvara-temp.dimensions.z >CollisionReceiver.position.z-6000.0f) || temp.no_culling)){
							if(!temp.no_culling && tempvara-temp.dimensions.z>CollisionReceiver.position.z){
								dynagenpart.Props[i].is_hard = false;
								dynagenpart.Props[i].visible = false;
							}else{
								if(temp.animated_model!=null){
									
									gl.glPushMatrix();
									
									if(!temp.no_transform){
										gl.glTranslatef(temp.translation.x,temp.translation.y, temp.translation.z);
										gl.glScalef(temp.scale.x,temp.scale.y, temp.scale.z);
										gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
										gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
									}
									
									// Scene-wide props are stored in level coordinates, and this
									// cancels the offset so they do not move with the part. With
									// offset -4000, a part prop at z -100 draws at -4100, while a
									// global prop stays at -100.
									if(temp.is_global_prop){
										gl.glTranslatef(0.0f, 0.0f, -DynaGenAxisOffset);
									}
									
									{
										temp.mind.onUpdate(temp, gl, delta);
									 temp.mind.onRender(temp, gl);
									}
									
									gl.glPopMatrix();	
								}else{
									temp.mind.onUpdate(temp, gl, delta);
									temp.mind.onRender(temp, gl);
								}
							}
						}
					}
				}else{
					temp = DynaGenParts[NextDynaGenPart].Props[i-(dynagenpart.prop_count)];
					tempvara = temp.position.z+(DynaGenAxisOffset-dynagenpart.TotalDims.z);
					// The first prop of the next part shifts the modelview by -TotalDims.z once,
					// placing that part beyond the current one. With offset -4000 and length 3000,
					// a next-part prop at z -100 draws at -7100.
					if(doonce){
						gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
						doonce = false;
						trans = dynagenpart.TotalDims.z;
					}	
					// Props of the next part are tested on sv_visible and are never hidden here.
					// Global props are skipped because they were already drawn with the current
					// part.
					if(temp.sv_visible && (((tempvara-CollisionReceiver.position.z > -3500.0f) || temp.no_culling))){
						if(((tempvara-temp.dimensions.z >CollisionReceiver.position.z-20000.0f) || temp.no_culling)){
							
							if(temp.animated_model!=null && !temp.is_global_prop){
							
								gl.glPushMatrix();
								
								if(!temp.no_transform){
									gl.glTranslatef(temp.translation.x,temp.translation.y, temp.translation.z);
									gl.glScalef(temp.scale.x,temp.scale.y, temp.scale.z);
									gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
									gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
								}
								
								{
									temp.mind.onUpdate(temp, gl, delta);
									temp.mind.onRender(temp, gl);
								}
								
								gl.glPopMatrix();	
								
							}else if(!temp.is_global_prop){
								temp.mind.onUpdate(temp, gl, delta);
								temp.mind.onRender(temp, gl);
							} 
							
						}
					}
				}
				
			}
			
			
			// A switch happens when the receiver's z minus 15 times its depth is below the current
			// part's far end. With offset 0, length 3000 and depth 10, the switch comes once the
			// receiver's z drops below -2850.
			if((CollisionReceiver.position.z-(CollisionReceiver.dimensions.z*15.0f)< DynaGenAxisOffset-dynagenpart.TotalDims.z)){
			
				// The sequence starts over after its last listed part.
				CurrDynaGenScenePart=(CurrDynaGenScenePart+1)%DynaGenScenePartCount;
				CurrDynaGenPart = DynaGenScene[CurrDynaGenScenePart];
				NextDynaGenPart = DynaGenScene[(CurrDynaGenScenePart+1)%DynaGenScenePartCount];
				// dynagenpart is still the part being left, so the offset drops by its length and
				// the new current part lands where it was just being drawn.
				DynaGenAxisOffset+=-dynagenpart.TotalDims.z;
				dynagenpart.GroundPartOffset =0;
				
				// The departing part's own props go back to their snapshots, so they appear fresh
				// when the sequence returns to it. Shared global props keep their state.
				for(i=0;i<dynagenpart.prop_count;i++){
					
					if(!dynagenpart.Props[i].is_global_prop){
						dynagenpart.Props[i].restorePropState();
					}
				}
				
				// Reassigned only after the restore, which needed the old part.
				dynagenpart = DynaGenParts[CurrDynaGenPart];
			}
			
		}else{
			// Without a receiver, each prop is drawn between a -length and a +length translation
			// that cancel each other.
			for(i=0;i<dynagenpart.prop_count;i++){
				temp = dynagenpart.Props[i];
				gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
				
				if(temp.visible){
					if(temp.animated_model!=null){
							
						gl.glPushMatrix();	
						
						if(!temp.no_transform){
							gl.glTranslatef(temp.translation.x, temp.translation.y, temp.translation.z);
							gl.glScalef(temp.scale.x, temp.scale.y, temp.scale.z);
							gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
							gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
						}
						
						{
							temp.mind.onUpdate(temp, gl, delta);
							temp.mind.onRender(temp, gl);
							
						}
						
						gl.glPopMatrix();	
							
					}else{
						temp.mind.onUpdate(temp, gl, delta);
						temp.mind.onRender(temp, gl);
					}
				}
				gl.glTranslatef(0.0f, 0.0f, dynagenpart.TotalDims.z);
			}
		}
		
		// Cancels the next-part shift. trans is 0 if no next-part prop was reached.
		gl.glTranslatef(0.0f, 0.0f, trans);
		// The scene mind draws in the frame still shifted by DynaGenAxisOffset.
		SceneMind.onRender(null, gl);
		
	}
	
	/**
	 * Draws the skybox and the ground of the current and next part. It draws no props, makes no
	 * part switch and calls no mind. CollisionReceiver must be set.
	 */
	public final void renderDynaGenSceneNoProps(GL10 gl, float delta)
	{
		gl.glPushMatrix();
	
		gl.glDisable(GL10.GL_FOG);
		gl.glTranslatef(Camera.position.x, Camera.position.y, Camera.position.z);
		SkyboxTexture.bind();
		Skybox.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_FOG);

		gl.glTranslatef(0.0f, 0.0f, DynaGenAxisOffset);
		
		dynagenpart = DynaGenParts[CurrDynaGenPart];

		trans = 0.0f;
		
		// Same two-unit setup as renderScene, using the current part's textures. The next part's
		// ground is drawn with these same bound textures.
		if(dynagenpart.GroundMTTexture!=null){

			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			dynagenpart.GroundTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			gl.glActiveTexture(GL10.GL_TEXTURE1);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			dynagenpart.GroundMTTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glTranslatef(0.0005f, 0.0f, 0.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE); 
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_ADD);				
		}else{			
			if(dynagenpart.GroundTexture!=null)dynagenpart.GroundTexture.bind();
		}
		
		doonce = true;
			
		// The combined count bounds the loop, and indices past the current part's count go to the
		// next part. With 4 and 3 ground parts, i runs from 0 to 6, and i = 5 draws Ground[1] of
		// the next part.
		tempvara = dynagenpart.GroundPartCount+DynaGenParts[NextDynaGenPart].GroundPartCount;
		
		tempvarb = DynaGenAxisOffset-dynagenpart.TotalDims.z;
			
		for(i=dynagenpart.GroundPartOffset;i<tempvara;i++){
			if(i<dynagenpart.GroundPartCount){
				// The break ends the whole loop. If any current-part ground lies past the cut-off,
				// no next-part ground is drawn.
				if(((dynagenpart.GroundCenters[i].z+DynaGenAxisOffset-dynagenpart.GroundHalfDims[i].z > CollisionReceiver.position.z-5000.0f))){
						dynagenpart.Ground[i].render(GL10.GL_TRIANGLES);
					}else{
						break;
					}
			}else{
				// Before the first next-part mesh, the modelview moves one current-part length
				// along -z, once.
				if(doonce){
					gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
					trans = dynagenpart.TotalDims.z;
					doonce = false;
				}
				// tempvarb holds the next part's offset, the current offset minus the current
				// length.
				if(((DynaGenParts[NextDynaGenPart].GroundCenters[i-dynagenpart.GroundPartCount].z+tempvarb-DynaGenParts[NextDynaGenPart].GroundHalfDims[i-dynagenpart.GroundPartCount].z > CollisionReceiver.position.z-5000.0f))){
					DynaGenParts[NextDynaGenPart].Ground[i-dynagenpart.GroundPartCount].render(GL10.GL_TRIANGLES);
				}else{
					break;
				}
			}
		}
	
		// Cancels the next-part shift before the texture units are reset.
		gl.glTranslatef(0.0f, 0.0f, trans);
		
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		
	}
	
	/**
	 * Draws the ground as renderDynaGenSceneNoProps does, then checks for a part switch, then
	 * draws the props with onRender only. No mind's onUpdate is called, so mind state does not
	 * advance.
	 */
	public final void renderDynaGenSceneNoUpdates(GL10 gl, float delta)
	{
		gl.glPushMatrix();
	
		gl.glDisable(GL10.GL_FOG);
		gl.glTranslatef(Camera.position.x, Camera.position.y, Camera.position.z);
		SkyboxTexture.bind();
		Skybox.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_FOG);

		gl.glTranslatef(0.0f, 0.0f, DynaGenAxisOffset);
		
		dynagenpart = DynaGenParts[CurrDynaGenPart];

		trans = 0.0f;
		
		if(dynagenpart.GroundMTTexture!=null){

			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			dynagenpart.GroundTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			gl.glActiveTexture(GL10.GL_TEXTURE1);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			dynagenpart.GroundMTTexture.bind();
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);	
			
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glTranslatef(0.0005f, 0.0f, 0.0f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE); 
			Gdx.gl11.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_ADD);				
		}else{			
			if(dynagenpart.GroundTexture!=null)dynagenpart.GroundTexture.bind();
		}
		
		doonce = true;
		
		tempvara = dynagenpart.GroundPartCount+DynaGenParts[NextDynaGenPart].GroundPartCount;
		
		tempvarb = DynaGenAxisOffset-dynagenpart.TotalDims.z;
			
		for(i=dynagenpart.GroundPartOffset;i<tempvara;i++){
			if(i<dynagenpart.GroundPartCount){
				if(((dynagenpart.GroundCenters[i].z+DynaGenAxisOffset-dynagenpart.GroundHalfDims[i].z > CollisionReceiver.position.z-5000.0f))){
						dynagenpart.Ground[i].render(GL10.GL_TRIANGLES);
					}else{
						break;
					}
			}else{
				if(doonce){
					gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
					trans = dynagenpart.TotalDims.z;
					doonce = false;
				}
				if(((DynaGenParts[NextDynaGenPart].GroundCenters[i-dynagenpart.GroundPartCount].z+tempvarb-DynaGenParts[NextDynaGenPart].GroundHalfDims[i-dynagenpart.GroundPartCount].z > CollisionReceiver.position.z-5000.0f))){
					DynaGenParts[NextDynaGenPart].Ground[i-dynagenpart.GroundPartCount].render(GL10.GL_TRIANGLES);
				}else{
					break;
				}
			}
		}
	
		gl.glTranslatef(0.0f, 0.0f, trans);
		
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		
		if(CollisionReceiver!=null){
			
			// The factor here is 4. With offset 0, length 3000 and depth 10, the switch comes once
			// the receiver's z drops below -2960. The check runs after the ground and before the
			// props, so in a switching frame the ground is from the old part and the props from
			// the new one.
			if((CollisionReceiver.position.z-(CollisionReceiver.dimensions.z*4.0f)< DynaGenAxisOffset-dynagenpart.TotalDims.z)){
				
				CurrDynaGenScenePart=(CurrDynaGenScenePart+1)%DynaGenScenePartCount;
				CurrDynaGenPart = DynaGenScene[CurrDynaGenScenePart];
				NextDynaGenPart = DynaGenScene[(CurrDynaGenScenePart+1)%DynaGenScenePartCount];
				DynaGenAxisOffset+=-dynagenpart.TotalDims.z;
				dynagenpart.GroundPartOffset=0;
				
				for(i=0;i<dynagenpart.prop_count;i++){
					if(!dynagenpart.Props[i].is_global_prop){
						dynagenpart.Props[i].restorePropState();
					}
				}
				
				dynagenpart = DynaGenParts[CurrDynaGenPart];
			}
			
			// Set again because the ground loop may have cleared it.
			doonce = true;
			
			// Same combined loop as in renderDynaGenScene, with the same 3500 near limit, but with
			// a 20000 far limit for the current part's props.
			for(i=0;i<dynagenpart.prop_count+DynaGenParts[NextDynaGenPart].prop_count;i++){
				if(i<dynagenpart.prop_count){
					temp = dynagenpart.Props[i];
					
					tempvara = temp.position.z+DynaGenAxisOffset;
					
					if(temp.visible && ((tempvara-CollisionReceiver.position.z > -3500.0f) || temp.no_culling)){
						if(((tempvara-temp.dimensions.z >CollisionReceiver.position.z-20000.0f) || temp.no_culling)){
							if(!temp.no_culling && tempvara-temp.dimensions.z>CollisionReceiver.position.z){
								dynagenpart.Props[i].is_hard = false;
								dynagenpart.Props[i].visible = false;
							}else{
								if(temp.animated_model!=null){
									
									gl.glPushMatrix();
									
									if(!temp.no_transform){
										gl.glTranslatef(temp.translation.x,temp.translation.y, temp.translation.z);
										gl.glScalef(temp.scale.x,temp.scale.y, temp.scale.z);
										gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
										gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
									}
									
									if(temp.is_global_prop){
										gl.glTranslatef(0.0f, 0.0f, -DynaGenAxisOffset);
									}
									
									{
									 temp.mind.onRender(temp, gl);
									}									
									
									gl.glPopMatrix();	
								}else{
									temp.mind.onRender(temp, gl);
								}
							}
						}
					}
				}else{
					temp = DynaGenParts[NextDynaGenPart].Props[i-(dynagenpart.prop_count)];
					tempvara = temp.position.z+(DynaGenAxisOffset-dynagenpart.TotalDims.z);
					if(doonce){
						gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
						doonce = false;
						trans = dynagenpart.TotalDims.z;
					}	
					if(temp.sv_visible && (((tempvara-CollisionReceiver.position.z > -3500.0f) || temp.no_culling))){
						if(((tempvara-temp.dimensions.z >CollisionReceiver.position.z-20000.0f) || temp.no_culling)){
							
							if(temp.animated_model!=null && !temp.is_global_prop){
							
								gl.glPushMatrix();
								
								if(!temp.no_transform){
									gl.glTranslatef(temp.translation.x,temp.translation.y, temp.translation.z);
									gl.glScalef(temp.scale.x,temp.scale.y, temp.scale.z);
									gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
									gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
								}
								
								flip =!flip;
								
								if(flip){
								}
								
								{
									temp.mind.onRender(temp, gl);
								}
								
								gl.glPopMatrix();	
								
							}else if(!temp.is_global_prop){
								
								flip =!flip;
								
								if(flip){
								}
								
								temp.mind.onRender(temp, gl);
							}
						}
					}
				}
				
			}
		}else{
			// Same cancelling per-prop shifts as in renderDynaGenScene when there is no receiver.
			for(i=0;i<dynagenpart.prop_count;i++){
				temp = dynagenpart.Props[i];
				gl.glTranslatef(0.0f, 0.0f, -dynagenpart.TotalDims.z);
				
				if(temp.visible){
					if(temp.animated_model!=null){
							
						gl.glPushMatrix();	
						
						if(!temp.no_transform){
							gl.glTranslatef(temp.translation.x, temp.translation.y, temp.translation.z);
							gl.glScalef(temp.scale.x, temp.scale.y, temp.scale.z);
							gl.glRotatef(-temp.rotation.z, 0.0f, 1.0f, 0.0f);
							gl.glRotatef(-temp.rotation.y, 0.0f, 0.0f, 1.0f);
						}
						
						{
							temp.mind.onRender(temp, gl);
						}
						
						gl.glPopMatrix();	
							
					}else{
						temp.mind.onRender(temp, gl);
					}
				}
				gl.glTranslatef(0.0f, 0.0f, dynagenpart.TotalDims.z);
			}
		}
		
		// Cancels the shift made for the next part's props.
		gl.glTranslatef(0.0f, 0.0f, trans);
		
	}
	
	public void reloadScene(){
		// Logs how many textures dt holds.
		Gdx.app.log("MTSLOG", "Tex Reloaded COUNT =  "+dt.duplitex_count+" fps");
	}
	
	/**
	 * Lets the minds and the texture and model caches release what they hold, then returns the
	 * scene to its freshly constructed state by replacing the arrays and helpers. The static
	 * render scratch fields are left unchanged, apart from DynaGenAxisOffset.
	 */
	public void disposeScene(){
		int i;
		
		// the minds release what they made
		for(i=0;i<prop_count;i++){
			// Each prop's mind gets onDestroy, and then the scene mind does. SceneMind must exist,
			// so this follows a load.
			Props[i].mind.onDestroy(Props[i]);
		}
		SceneMind.onDestroy(null);
		
		// Cached textures are disposed by index, and each cached reference model releases the mesh
		// of its first submesh.
		for(i=0;i<dt.duplitex_count;i++){
			dt.textures[i].dispose();
		}
		
		for(i=0;i<dm.duplimesh_count;i++){
			dm.models[i].subMeshes[0].mesh.dispose();
		}
		
		// Fresh arrays and helpers drop the old references. Camera is replaced as well, so
		// anything set on the old camera has to be set again.
		Props= new Prop[2048];
		Ground = new Mesh[256];
		dt = new DupliTex();
		dm = new DupliMesh();
		CollisionReceiver = null;
		InputReceiver = null;
		SubScenes = new Scene[9];
		SubSceneCount = 0;
		DynaGenParts = new DynaGenPart[50];
		DynaGenPartCount = 0;
		DynaGenScene = new int[1000];
		DynaGenScenePartCount = 0;
		DynaGenAxisOffset = 0.0f;
		DynaGenSeed = 256;
		CurrDynaGenPart = 0;
		DynaGenAxis = 0.0f;
		NextDynaGenPart = 1;
		CurrDynaGenScenePart = 0;
		NextDynaGenScenePart = 1;
		GroundPartCount=0;
		GroundPartOffset=0;
		loader = new Loader();
		loaded = false;
		isDynaGenScene = false;
		RefCount = 0;
		new txtfuncs();
		md2loader = new MD2Loader();
		enemy_count = 0;
		prop_count = 0;
		Camera = new PerspectiveCamera();
		objLoader = new ObjLoader();
		minds = new Minds();
		}
	// Input callbacks
	
	public boolean flingDetected(float vx, float vy, int btn) {
		// send flings to the InputReceiver prop, or to the scene mind when none is set
		if(InputReceiver!=null){
			// Returns the mind's own result for the fling.
			return InputReceiver.mind.onFling(vx, vy, btn);
		}else{
			return SceneMind.onFling(vx, vy, btn);
		}
	}


	/**
	 * This and the three gesture callbacks that follow do nothing and return false.
	 */
	public boolean tapDetected(float x, float y, int count, int button) {		
		return false;
	}
	
	public boolean longPressDetected(float x, float y) {
		return false;
	}

	
	public boolean panDetected(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	

	public boolean touchDownDetected(float x, float y, int pointer, int button) {
		return false;
	}
	
	/**
	 * Searches scene-wide props first, then each part's props in part order, matching the whole
	 * name while ignoring case. It returns the first hit, or null. Global props that sit inside
	 * parts are found by the first loop.
	 */
	public Prop findPropByName(String name){
		int i = 0, ii = 0;
		
		for(i=0;i<prop_count;i++){
			if(Props[i].name.equalsIgnoreCase(name)){
				return Props[i];
			}
		}
		
		for(ii=0;ii<DynaGenPartCount;ii++){
			for(i=0;i<DynaGenParts[ii].prop_count;i++){
				if(DynaGenParts[ii].Props[i].name.equalsIgnoreCase(name)){
					return DynaGenParts[ii].Props[i];
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Matches a substring with case counted, unlike findPropByName. "TREE" matches "PINETREE" but
	 * not "pinetree".
	 */
	public Prop findPropByPartialName(String name){
		int i = 0, ii = 0;
		
		for(i=0;i<prop_count;i++){
			if(Props[i].name.contains(name)){
				return Props[i];
			}
		}
		
		for(ii=0;ii<DynaGenPartCount;ii++){
			for(i=0;i<DynaGenParts[ii].prop_count;i++){
				if(DynaGenParts[ii].Props[i].name.contains(name)){
					return DynaGenParts[ii].Props[i];
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns props, parts and the sequence position to their state after loading, then restores
	 * the receiver and resets the globals in minds.
	 */
	public void resetScene(){
		DynaGenAxisOffset = 0.0f;
		
		if(DynaGenPartCount>0){
			
			// The outer counter is the static Scene.i. Every prop in every part is restored, so
			// shared global props are restored once per part and again below.
			for(i=0;i<DynaGenPartCount;i++){
					
					for(int ii=0;ii<DynaGenParts[i].prop_count;ii++){
						DynaGenParts[i].Props[ii].restorePropState();
						DynaGenParts[i].GroundPartOffset=0;
					}
				
				
			}
			
			for(int i=0;i<prop_count;i++){
				Props[i].restorePropState();
			}
			
			// Back to the first two sequence entries, matching the end of loadDynaGenScene.
			CurrDynaGenPart = DynaGenScene[0];
			
			NextDynaGenPart = DynaGenScene[1];
			
			DynaGenAxisOffset = 0.0f;
			
			CurrDynaGenScenePart = 0;
			
			NextDynaGenScenePart = 1;
			
			trans = 0.0f;
			
			// Cleared here, and the renderers set it true before they use it.
			doonce = false;
			
		}else{
					
				for(int i=0;i<prop_count;i++){
					Props[i].restorePropState();
					GroundPartOffset=0;
				}
			}
		
		// The receiver is restored without a null test, so it must be set before a reset.
		CollisionReceiver.restorePropState();
		minds.resetGlobals();
	}
	
	public void sendTriggerToProp(Prop from, Prop to, int trigger){
		// The trigger goes to the receiving prop's mind, together with the sender.
		to.mind.onReceiveTrigger(from, trigger);
	}
	
	public void setCollisionReceiver(Prop to){
		// Culling, the ground cut-off and part switches all follow this prop from the next render
		// on.
		CollisionReceiver = to;
	}
	
	public void setInputReceiver(Prop to){
		// Flings go to this prop's mind, and null sends them back to SceneMind.
		InputReceiver = to;
	}
}
