// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.model.keyframe;

public class KeyframedAnimation {
	public final String name;
	public final float frameDuration;
	public final float totalDuration;
	public final Keyframe[] keyframes;

	public KeyframedAnimation(String name, float frameDuration, Keyframe[] keyframes) {
		this.name = name;
		this.frameDuration = frameDuration;
		this.totalDuration = frameDuration * keyframes.length;
		this.keyframes = keyframes;
	}
}
