package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.loaders.md2.MD2Loader;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.math.Vector3;

/**
 * Outer holder whose fields (planes, distance, starting z and two textures) are written by the
 * inner GizmoMind, so every GizmoMind of one Minds instance shares and overwrites them.
 */
public final class Minds {
	Mesh XPlane;
	Mesh YPlane;
	float distance = 0f;
	float starting_z = 0f;
	Texture TinyGlowTex;
	Texture ShadowTex;

	
/**
 * Non-static inner class, so it can only be created through a Minds instance, and its onCreate
 * writes into that instance's fields.
 */
final class GizmoMind implements Mind {
	
	Texture[] RunFrames;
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
	Prop me;
	Scene currscene;
	Engine gamescreen;
	Sound coinsound;
	Vector3 original_position;
	public Vector3 bbdimhalf;
	
	/**
	 * Array sizes are fixed here and must match the highest index filled in onCreate: 19
	 * run-related frames (0 to 18) and 5 pack frames (0 to 4).
	 */
	GizmoMind() {
		RunFrames = new Texture[19];
		AEDFrames = new Texture[5];
		original_position = new Vector3();
	}
	
	@Override
	public void onCreate(Scene scene, Engine gs, Prop meh, int id) {
		me = meh;
		// Half extents of the prop's bounding box, copied so dividing does not change
		// me.dimensions; for example dimensions (2, 4, 6) give (1, 2, 3).
		bbdimhalf = new Vector3(me.dimensions).div(2f);
		// Registers this prop as the scene's collision receiver, so collisions are reported
		// against the prop passed in as meh.
		scene.setCollisionReceiver(me);
		// Keeps the fast model on the animation the prop already names; me.animation must be
		// non-null before onCreate runs.
		me.fastmodel.setAnimationByName(me.animation.name);
		gamescreen = gs;
		currscene = scene;
		// Every call to onCreate creates new Sound and Texture objects. Each one holds native
		// resources until it is disposed.
		coinsound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/coinpickup.mp3"));

		// The false argument builds each texture without mipmaps, and every texture here uses
		// linear filtering for both minification and magnification.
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
		
		// ShadowTex and TinyGlowTex belong to the outer Minds, not to this mind, so each onCreate
		// replaces the shared textures without disposing the old ones.
		ShadowTex = new Texture(Gdx.files.internal("data/Textures/SHADOW.png"), false);
		ShadowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		TinyGlowTex = new Texture(Gdx.files.internal("data/Textures/TINYGLOW.png"), false);
		TinyGlowTex.setFilter(TextureFilter.Linear,  TextureFilter.Linear);
		
		// Run cycle frames take every second image from 1 to 29, then 30 as the last of 16 frames
		// (0 to 15). Indices 16, 17 and 18 hold single poses for jump, slide and wall hit. Code
		// that picks a frame by index depends on this layout.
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
		RunFrames[16] = new Texture(Gdx.files.internal("data/Textures/JUMP_0012.png"), false);
		RunFrames[16].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[17] = new Texture(Gdx.files.internal("data/Textures/SLIDE_0012.png"), false);
		RunFrames[17].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	
		RunFrames[18] = new Texture(Gdx.files.internal("data/Textures/HITWALL_0010.png"), false);
		RunFrames[18].setFilter(TextureFilter.Linear,  TextureFilter.Linear);	

		// Pack frames step by three images, 0 to 12, giving five entries.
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
		
		Loader loader = new Loader();
		{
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
			
			// setModel must come before setAnimationByIndex, because animation index 0 refers to
			// the model just assigned.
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
			// HBombModel receives a model but no animation index here.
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
		
		// XPlane and YPlane are also outer fields. They reuse the loader created above, which is
		// why loader is declared outside the model block.
		XPlane = loader.loadMTSFast("data/Models/Special/XPLANE.mts",true);
		YPlane = loader.loadMTSFast("data/Models/Special/YPLANE.mts",true);
		
		HurtSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/gizmohurt.mp3"));
		OhOwSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/gizmoohow.mp3"));
		
		// The start position is captured after assets load but before anything can move the prop.
		// The floats are copied one by one, so later changes to me.position do not alter
		// original_position.
		starting_z = me.position.z;
		original_position.x = me.position.x;
		original_position.y = me.position.y;
		original_position.z = me.position.z;

		// travel distance depends on the selected episode
		if(Globals.current_selected_episode == 0) {
			distance = Globals.ep1_distance;
		} else if(Globals.current_selected_episode == 2) {
			distance = Globals.ep2_distance;
		} else if(Globals.current_selected_episode == 3) {
			distance = Globals.ep3_distance;
		}
		// Culling is switched off for this prop, so it is drawn even when culling would otherwise
		// skip it.
		me.no_culling = true;
	}
}

}
