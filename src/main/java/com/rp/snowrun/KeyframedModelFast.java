/*
 * Plays keyframed vertex animation on the first submesh of a model by blending the animated
 * components of two keyframes into a float array and pushing that array into the submesh's vertex
 * buffer. setModel must be called first. setAnimationByIndex or setAnimationByName picks the
 * keyframe list, setAnimationTime chooses the frame pair and blend factor, and render or _render
 * draws. The array keeps the mesh's own values for non-animated components, so only the leading
 * components of each vertex change. The loop indices are static, so every instance shares them.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.model.keyframe.Keyframe;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedSubMesh;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.FloatBuffer;

public final class KeyframedModelFast {
	
    /** the model **/
    KeyframedModel model;
    /** the animations contained in this model **/
    KeyframedAnimation[] anims;
    /** the keyframes of the currently playing animations **/
    Keyframe[] keyframes;
    /** the current frame time **/
    float currtime;
    /** the index of the current starting frame **/
    int startIndex;
    /** the current starting frame **/
    Keyframe startFrame;
    /** the current ending frame **/
    Keyframe endFrame;
    /** the alpha value for the partial frame animation **/
    float alpha;
    /** the index of the current animation **/
    int curranim;
    /** the submesh **/
    KeyframedSubMesh submesh;
    /** the temp mesh **/
    Mesh tempmesh;
    /**
     * Working copy of all vertex floats of the submesh, seeded from the mesh in setModel; blending
     * overwrites only its animated slots.
     */
    float[] dst;
    float valSrc, valSrc2;
    int srcLen;
    GL10 gl;
    /**
     * Floats skipped after the animated components of each vertex; an 8-float vertex with 6
     * animated components gives 2.
     */
    int dstInc;
    /**
     * Together with old_startFrame, holds the values from the previous render so blending is
     * skipped when neither alpha nor the start frame changed; the first render always blends
     * because old_startFrame starts null.
     */
    float old_alpha;
    Keyframe old_startFrame;
    int numComponents;
    static int srcIdx, dstIdx;
    FloatBuffer tempmeshbuff;


    public KeyframedModelFast(){
        curranim=0;
        currtime=0;
    }

    public void setModel(KeyframedModel mdl){
        model=mdl;
        anims = model.getAnimations();
        // Starts on animation 0, so the model needs at least one animation.
        keyframes = anims[0].keyframes;
        numComponents = model.subMeshes[0].animatedComponents;
        // getVertexSize is in bytes, so dividing by 4 gives floats per vertex: 32 bytes and 6
        // components leave 2.
        dstInc = model.subMeshes[0].mesh.getVertexSize()/4 - numComponents;
        dst = new float[model.subMeshes[0].mesh.getVertexSize() / 4 * model.subMeshes[0].mesh.getNumVertices()];
        // Seeds dst with the current vertices so the components the keyframes don't carry stay
        // intact across renders.
        model.subMeshes[0].mesh.getVertices(dst);
        tempmesh = model.subMeshes[0].mesh;
        
        // Number of keyframe floats read per frame: 6 components over 100 vertices gives 600.
        srcLen = numComponents * tempmesh.getNumVertices();
        
        // Both frames start at keyframe 0 so render has valid frames before any time is set.
        startFrame = keyframes[0];
		endFrame = keyframes[0];
        
        tempmeshbuff = tempmesh.getVerticesBuffer();
    }
    public void setAnimationByIndex(int i){
        // Frames are not reselected here; setAnimationTime must run before render to use the new
        // list.
        curranim=i;
        keyframes = anims[i].keyframes;
    }
    public void setAnimationByName(String name){
        // The first matching name wins, and with no match the current animation stays.
        for(int i=0; i<anims.length; i++){
            if(anims[i].name.equals(name)){
                curranim=i;
                keyframes = anims[i].keyframes;
                break;
            }
        }
    }
    /**
     * With frameDuration 0.1 and t 0.25, startIndex is 2 and alpha is 0.5. When startIndex + 1
     * reaches the keyframe count the index goes back to 0, and alpha is the time within the frame.
     */
    public void setAnimationTime(float t){
        currtime=t;
        // get the keyframe index
        startIndex = (int)(currtime / anims[curranim].frameDuration);
        if( startIndex + 1 >= keyframes.length )
            startIndex = 0;

            startFrame =  keyframes[startIndex];
            endFrame = keyframes[startIndex + 1];

        alpha = (currtime % anims[curranim].frameDuration)/ anims[curranim].frameDuration;
    }
    
    /**
     * Declared native, so its body lives in a loaded native library; it receives the same inputs
     * the Java blend loop uses plus the mesh and its vertex buffer.
     */
    static native void jniRender(Mesh tempMesh,float []dst,float []SrcVertices,float []endFrameArray,float alpha,int dstInc,int components,int srcLen,FloatBuffer tempbbuffer,int lenDst);
    
    void _render(){
    	// Draws with the mesh's own triangle render after the native step, whereas render goes
    	// through RenderFast.
    	jniRender(tempmesh,dst,startFrame.vertices,endFrame.vertices,alpha, dstInc, numComponents, srcLen,tempmeshbuff,dst.length);
    	tempmesh.render(GL10.GL_TRIANGLES);
    }
    
    
    final void render(){
    	
        // interpolate between the start and end frame only when alpha or the frame pair changed
        if(alpha!=old_alpha || startFrame!=old_startFrame){
        	
            // Six components take an unrolled copy of the general loop below with the same
            // per-float blend.
            if(numComponents==6){
            
                for ( srcIdx = 0, dstIdx = 0; srcIdx < srcLen; ) {

                		valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	// Linear blend: start 2, end 6 and alpha 0.25 store 2 + 4 * 0.25 = 3.
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	valSrc = startFrame.vertices[srcIdx];
                		valSrc2 = endFrame.vertices[srcIdx++];
                    	dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                    	
                    	// Skips the non-animated floats so dstIdx lands on the next vertex.
                    	dstIdx+=dstInc;
                }
            	
            }
            else{
            
            for ( srcIdx = 0, dstIdx = 0; srcIdx < srcLen; ) {

                for ( int k = 0; k < numComponents; ++k ) {
                    float valSrc = startFrame.vertices[srcIdx];
                    float valSrc2 = endFrame.vertices[srcIdx++];
                    dst[dstIdx++] = valSrc + ( valSrc2 - valSrc ) * alpha;
                }
                dstIdx+=dstInc;
            }
            }
            
        }

        old_alpha=alpha;
        old_startFrame=startFrame;
        
        // Copies the whole array into the mesh buffer on every call, even when blending was
        // skipped.
        BufferUtils.copy(dst,tempmeshbuff, dst.length, 0);
        
        RenderFast.renderVertexBuffer(tempmesh);
       
    }

}
