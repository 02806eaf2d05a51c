/*
 * Callback contract for behaviour attached to a Prop: newMind yields a fresh instance, and the
 * rest receive creation, triggers, per-frame update and render, ground and prop collisions, scene
 * loading, reset, flings and destruction.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;

public interface Mind {
    Mind newMind();

    void onCreate(Scene scene, Engine engine, Prop prop, int flags);

    void onReceiveTrigger(Prop prop, int triggerId);

    void onUpdate(Prop prop, GL10 gl, float delta);

    void onRender(Prop prop, GL10 gl);

    void onCollisionWithGround(Prop prop, Vector3 vector, int groundPartIndex, int triVertA, int triVertB);

    void onCollisionWithProp(Prop prop, Vector3 vector, int propPartIndex, int triVertA, int triVertB);

    void onDestroy(Prop prop);

    String onGetDescriptor();

    void onReset();

    void onSceneLoaded(Prop prop, Scene scene);

    boolean onFling(float velocityX, float velocityY, int pointer);
}
