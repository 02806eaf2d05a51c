package com.rp.snowrun;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public final class Minds
{
    short player_pos_index_x = 1;
    short player_pos_index_y = 2;
    float starting_z = 0.0f;
    float hook_struggle = 0.0f;
    float blast_radius = 500.0f;
    float gizmo_blast_z = 0.0f;
    boolean moving_left = false;
    boolean moving_right = false;
    boolean moving_up = false;
    boolean moving_down = false;
    boolean move = false;
    boolean game_started = false;
    boolean sliding = false;
    boolean AED_active = false;
    boolean blasting = false;
    int jellyfish_id = 0;
    boolean flip = false;
    char cnt = '\0';
    boolean gizmoishurt = false;
    int currframe = 0;
    int curraedframe = 0;
    float currlapse = 0.0f;
    float slidelapse = 0.0f;

    final class GizmoMind implements Mind
    {
        KeyframedModelFast MetalModel;
        Prop Sharkprop;
        Scene currscene;
        Prop me;
        public int cnt = 0;
        float anim_time = 0.0f;
        float blast_anim_time = 0.0f;
        float debris_anim_time = 0.0f;
        Vector3 original_position = new Vector3();
        boolean doOnceSetAnim = false;
        boolean die_by_wallhit = false;
        boolean hurt_by_wallhit = false;
        boolean temporary_invicibility = false;
        boolean diebyblowfish = false;
        boolean electrocute = false;
        Timer TaffelTimer = new Timer();
        Timer InvincibleTimer = new Timer();
        Timer CaughtTimer = new Timer();
        short camshakecount = 0;
        boolean collided_prop = false;
        boolean collided_ground = false;
        float max_x = 170.0f;
        float max_y = Globals.player_ground_height * 2.5f;
        float tmax_y = 0.0f;
        float curr_x = 0.0f;
        float curr_y = 0.0f;
        float x_step = 7.5f;
        float y_step = 7.5f;
        float btrail_rot = 0.0f;
        float btrail_x = 0.0f;
        float btrail_y = 0.0f;
        float btrail_z = 0.0f;
        float factor = 1.0f;
        double delta_time = 0.0;
        float back_from_left = 1.0f;
        float blastradius = 2500.0f;
        float hurtmaxcolor = 1.0f;
        float hurtmaxadder = 0.1f;
        short stuipcount = 2;
        boolean flip = false;
        boolean is_metal_fish = false;
        boolean transform_done = false;
        boolean stopflash = false;
        boolean do_debris = false;
        short nocolcount = 0;
        Texture[] RunFrames = new Texture[19];
        Texture[] AEDFrames = new Texture[5];
        float bubblering_animtime = 0.0f;
        float speedtrail_animtime = 0.0f;
        float speedtrail_rot = 0.0f;
        float metalfx_scale = 10.0f;
        float debris_angle = 0.0f;
        float hbomb_ypos = 30.0f;
        float[][] player_positions = {{-max_x, max_y, -max_x}, {-max_x, 0.0f, max_x}, {-max_x, max_y / 2.0f, max_x}};
        float iter = 0.0f;

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_GIZMO_SWIM";
        }

        @Override
        public final void onRender(Prop me, GL10 gl)
        {
            // GL_BLEND
            gl.glEnable(3042);
            // Animation frames advance on elapsed time, not per render call: once currlapse passes
            // 0.04 both frame counters step by one and the lapse restarts from zero. Nothing here
            // increments currlapse, so frames only move when other code adds to it.
            if (Minds.this.currlapse > 0.04f)
            {
                Minds.this.currframe++;
                Minds.this.curraedframe++;
                Minds.this.currlapse = 0.0f;
            }
            // The run cycle uses RunFrames 0..14; slots 15..18 are held back for poses, so the
            // looping counter wraps at 15 and never reaches them on its own.
            if (Minds.this.currframe >= 15)
            {
                Minds.this.currframe = 0;
            }
            // AEDFrames has 5 slots, but the loop wraps at 4 and only shows indices 0..3.
            if (Minds.this.curraedframe >= 4)
            {
                Minds.this.curraedframe = 0;
            }
            // Pose frames override the run cycle after the wrap check. Rising shows frame 16 and
            // sliding shows frame 17, so the next tick counts on from that index and wraps
            // straight back to 0.
            if (Minds.this.moving_up)
            {
                Minds.this.currframe = 16;
            }
            else if (Minds.this.sliding)
            {
                Minds.this.currframe = 17;
                // Sliding ends by counting render calls rather than elapsed time. After 41
                // renders, sliding clears and the lapse resets.
                Minds.this.slidelapse += 1.0f;
                if (Minds.this.slidelapse > 40.0f)
                {
                    Minds.this.sliding = false;
                    Minds.this.slidelapse = 0.0f;
                }
            }
            // Electrocution or a fatal wall hit replaces any run or pose frame with frame 18. This
            // runs last, so it also overrides the rising and sliding poses.
            if (electrocute || die_by_wallhit)
            {
                Minds.this.currframe = 18;
            }
            if (Minds.this.gizmoishurt)
            {
                // pulse the red tint between 0.3 and 1.0
                if (hurtmaxcolor >= 1.0f)
                {
                    // The tint starts at 1.0 and steps down by 0.1 to about 0.3, then back up. The
                    // float steps are not exact, so the bounds use >= and <= rather than equality.
                    hurtmaxadder = -0.1f;
                }
                if (hurtmaxcolor <= 0.3f)
                {
                    hurtmaxadder = 0.1f;
                }
                hurtmaxcolor += hurtmaxadder;
                // Red and alpha follow the same pulse value, so the hurt model fades as it
                // darkens. The colour must be set back to opaque white afterwards, or every later
                // draw stays tinted.
                gl.glColor4f(hurtmaxcolor, 0.0f, 0.0f, hurtmaxcolor);
                if (Minds.this.AED_active)
                {
                    // With the AED active, the body is drawn with the fixed run frame 5. The AED
                    // overlay is then drawn with the same model, shifted 2 up and 5 forward. The
                    // translate is not undone here, so it stays in the current matrix for the rest
                    // of this render.
                    RunFrames[5].bind();
                    me.fastmodel.render();
                    gl.glTranslatef(0.0f, 2.0f, 5.0f);
                    AEDFrames[Minds.this.curraedframe].bind();
                    me.fastmodel.render();
                }
                else
                {
                    RunFrames[Minds.this.currframe].bind();
                    me.fastmodel.render();
                }
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                // The hurt state only clears while hurt rendering is running. Clearing it also
                // drops hook_struggle back to zero.
                if (InvincibleTimer.isExpired())
                {
                    Minds.this.gizmoishurt = false;
                    Minds.this.hook_struggle = 0.0f;
                }
            }
            else if (!transform_done)
            {
                if (Minds.this.AED_active)
                {
                    RunFrames[5].bind();
                    me.fastmodel.render();
                    gl.glTranslatef(0.0f, 2.0f, 5.0f);
                    AEDFrames[Minds.this.curraedframe].bind();
                    me.fastmodel.render();
                }
                else
                {
                    RunFrames[Minds.this.currframe].bind();
                    me.fastmodel.render();
                }
            }
            else
            {
                RunFrames[Minds.this.currframe].bind();
                MetalModel.render();
            }
            // Blending is switched off again so later props start without it.
            gl.glDisable(3042);
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
            // The prop that owns this mind becomes the scene's collision receiver. The camera mind
            // and onReset both read the player's position and rotation through it.
            scene.setCollisionReceiver(scene.findPropByName(me.name));
            Sharkprop = scene.findPropByPartialName("SHARK");
            TaffelTimer.setExpiration(5000);
            // The invincibility time scales with Globals.mightyworm_level in steps of 10 seconds.
            // Level 0 gives a zero expiration.
            InvincibleTimer.setExpiration(Globals.mightyworm_level * 10000);
            CaughtTimer.setExpiration(4000);
            // game_started is set here, on scene load, not on creation.
            Minds.this.jellyfish_id = 0;
            Minds.this.game_started = true;
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public final void onReset()
        {
            cnt = 0;
            // The camera is rotated back by the player's current rotation, using the same divisors
            // 100 and 150. Its matrices are then cleared and rebuilt. This must happen before the
            // player's rotation is zeroed further down, or there would be nothing left to undo.
            currscene.Camera.rotate(-(currscene.CollisionReceiver.rotation.y / 100.0f), 0.0f, 1.0f, 0.0f);
            currscene.Camera.rotate(-(currscene.CollisionReceiver.rotation.x / 150.0f), -1.0f, 0.0f, 0.0f);
            currscene.Camera.combined.idt();
            currscene.Camera.view.idt();
            currscene.Camera.update();
            anim_time = 0.0f;
            blast_anim_time = 0.0f;
            debris_anim_time = 0.0f;
            doOnceSetAnim = false;
            die_by_wallhit = false;
            hurt_by_wallhit = false;
            temporary_invicibility = false;
            diebyblowfish = false;
            electrocute = false;
            TaffelTimer.reset();
            InvincibleTimer.reset();
            CaughtTimer.reset();
            camshakecount = 0;
            collided_prop = false;
            collided_ground = false;
            max_x = 170.0f;
            max_y = Globals.player_ground_height * 2.5f;
            tmax_y = 0.0f;
            curr_x = 0.0f;
            curr_y = 0.0f;
            x_step = 7.5f;
            y_step = 7.5f;
            btrail_rot = 0.0f;
            btrail_x = 0.0f;
            btrail_y = 0.0f;
            btrail_z = 0.0f;
            factor = 1.0f;
            delta_time = 0.0;
            back_from_left = 1.0f;
            blastradius = 2500.0f;
            hurtmaxcolor = 1.0f;
            hurtmaxadder = 0.1f;
            stuipcount = 2;
            flip = false;
            is_metal_fish = false;
            transform_done = false;
            stopflash = false;
            do_debris = false;
            nocolcount = 0;
            bubblering_animtime = 0.0f;
            speedtrail_animtime = 0.0f;
            speedtrail_rot = 0.0f;
            metalfx_scale = 10.0f;
            debris_angle = 0.0f;
            hbomb_ypos = 30.0f;
            Minds.this.player_pos_index_x = 1;
            Minds.this.player_pos_index_y = 2;
            iter = 0.0f;
            // starting_z keeps the position before the move back to original_position, not the
            // reset position.
            Minds.this.starting_z = me.position.z;
            me.position.x = original_position.x;
            me.position.y = original_position.y;
            me.position.z = original_position.z;
            // The three lane positions are rebuilt around original_position, using the max_x and
            // max_y values just reset. Example: with original x = 0, every row's x is -170. Row 1
            // has y fixed at player_ground_height and z = +170.
            player_positions[0][0] = -max_x + original_position.x;
            player_positions[0][1] = max_y + original_position.y;
            player_positions[0][2] = -max_x + original_position.x;
            player_positions[1][0] = -max_x + original_position.x;
            player_positions[1][1] = Globals.player_ground_height;
            player_positions[1][2] = max_x + original_position.x;
            player_positions[2][0] = -max_x + original_position.x;
            player_positions[2][1] = max_y / 2.0f + original_position.y;
            // This row uses the same z pattern as row 1: -max_x, +max_x.
            player_positions[2][2] = max_x + original_position.x;
            Minds.this.move = false;
            Minds.this.moving_up = false;
            Minds.this.moving_down = false;
            Minds.this.moving_left = false;
            Minds.this.moving_right = false;
            me.rotation.x = 0.0f;
            me.rotation.y = 0.0f;
            me.rotation.z = 0.0f;
            // The player prop is drawn with culling off.
            me.no_culling = true;
        }
    }

    /**
     * A glowing coin that pulses in scale and alpha about its own position. It shares its pulse
     * logic with GlowMind.
     */
    class GlowCoinGreedMind implements Mind
    {
        Scene currscene;
        float delta;
        int id;
        float rt = 0.0f;
        float si = 0.1f;
        float scale = 1.0f;
        boolean collided = false;

        @Override
        public Mind newMind()
        {
            return new GlowCoinGreedMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            collided = true;
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            currscene = scene;
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delt)
        {
            // matrix is popped again at the end of onRender
            gl.glPushMatrix();
            gl.glTranslatef(me.position.x, me.position.y, me.position.z);
            gl.glScalef(scale, scale, 1.0f);
            gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
            // Alpha follows scale minus 0.4, giving about 0.6 to 0.8 inside the pulse range.
            gl.glColor4f(1.0f, 1.0f, 1.0f, scale - 0.4f);
            // The first step is 0.1 (1.0 to 1.1 to 1.2 to 1.3), so the opening pulse overshoots
            // past 1.2. After that the step is 0.01, and the scale swings between about 0.99 and
            // 1.21.
            scale += si;
            if (scale > 1.2)
            {
                si = -0.01f;
            }
            else if (scale < 1.0f)
            {
                si = 0.01f;
            }
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "GLOWCOINGREED";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            // GL_FOG off, GL_BLEND on with alpha blending
            gl.glDisable(2912);
            gl.glEnable(3042);
            gl.glBlendFunc(770, 771);
            me.texture.bind();
            me.static_model.render(4);
            gl.glEnable(2912);
            gl.glDisable(3042);
            // This pops the matrix pushed in onUpdate. If this render is skipped without skipping
            // the update, the matrix stack grows.
            gl.glPopMatrix();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            rt = 0.0f;
            si = 0.1f;
            scale = 1.0f;
            collided = false;
        }
    }

    /**
     * Same pulse as GlowCoinGreedMind, under a different descriptor.
     */
    class GlowMind implements Mind
    {
        Scene currscene;
        float delta;
        int id;
        float rt = 0.0f;
        float si = 0.1f;
        float scale = 1.0f;
        boolean collided = false;

        @Override
        public Mind newMind()
        {
            return new GlowMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
            collided = true;
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            currscene = scene;
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delt)
        {
            // matrix is popped again at the end of onRender
            gl.glPushMatrix();
            gl.glTranslatef(me.position.x, me.position.y, me.position.z);
            gl.glScalef(scale, scale, 1.0f);
            gl.glTranslatef(-me.position.x, -me.position.y, -me.position.z);
            gl.glColor4f(1.0f, 1.0f, 1.0f, scale - 0.4f);
            scale += si;
            if (scale > 1.2)
            {
                si = -0.01f;
            }
            else if (scale < 1.0f)
            {
                si = 0.01f;
            }
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "GLOW";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            // GL_FOG off, GL_BLEND on with alpha blending
            gl.glDisable(2912);
            gl.glEnable(3042);
            gl.glBlendFunc(770, 771);
            me.texture.bind();
            me.static_model.render(4);
            gl.glEnable(2912);
            gl.glDisable(3042);
            gl.glPopMatrix();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            rt = 0.0f;
            si = 0.1f;
            scale = 1.0f;
            collided = false;
        }
    }

    /**
     * An animated jellyfish that drifts on a translate which grows and shrinks.
     */
    class JellyFishMind implements Mind
    {
        float x_trans = 0.0f;
        float x_scale = 0.5f;
        float lr = 1.0f;
        short cnt = 0;

        @Override
        public Mind newMind()
        {
            return new JellyFishMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // Here the wrap check comes before the increment, unlike the plant minds, so one frame
            // can go slightly past the last frame's start time.
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            me.anim_time += 5.0f * delta;
            me.fastmodel.setAnimationTime(me.anim_time);
            // The drift is applied to the current matrix with no push or pop here. Whatever the
            // caller saves and restores around the update limits how long it lasts.
            gl.glTranslatef(0.0f, x_trans / 2.0f, x_trans / 4.0f);
            // reverse drift direction every 500 updates
            if (cnt == 500)
            {
                lr = -lr;
                cnt = 0;
            }
            x_trans += lr;
            cnt++;
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_SCNX_JELLYFISH";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            me.texture.bind();
            me.fastmodel.render();
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            x_trans = 0.0f;
            x_scale = 0.5f;
            lr = 1.0f;
            cnt = 0;
        }
    }

    /**
     * An animated plant that reacts to the player's blast.
     */
    class PlantAMind implements Mind
    {
        short animstall = Globals.animation_precision;

        @Override
        public Mind newMind()
        {
            return new PlantAMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            me.anim_time += 5.0f * delta;
            // The time wraps to 0 once it passes the start of the last frame. Example: with 10
            // frames of 1.0, it wraps once the time exceeds 9.0.
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            me.fastmodel.setAnimationTime(me.anim_time);
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_PLANTA";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            if (Minds.this.blasting)
            {
                // plants near the blast get thrown away and lose their collision
                if (Math.abs(me.position.z - Minds.this.gizmo_blast_z) < Minds.this.blast_radius)
                {
                    // The pushed transform is popped before the draw, so the rotate and translate
                    // never affect the model. Only the position change is visible.
                    gl.glPushMatrix();
                    gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f);
                    gl.glTranslatef(0.0f, 10.0f, -10.0f);
                    me.position.z -= 10.0f;
                    me.position.y += 10.0f;
                    me.rotation.y += 1.5f;
                    me.is_hard = false;
                    gl.glPopMatrix();
                }
                me.texture.bind();
                me.fastmodel.render();
            }
            else
            {
                me.texture.bind();
                me.fastmodel.render();
            }
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
        }
    }

    /**
     * Same behaviour as PlantAMind, under a different descriptor.
     */
    class PlantBMind implements Mind
    {
        @Override
        public Mind newMind()
        {
            return new PlantBMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            me.fastmodel.setAnimationByName(me.animation.name);
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            me.anim_time += 5.0f * delta;
            if (me.anim_time > me.animation.totalDuration - me.animation.frameDuration)
            {
                me.anim_time = 0.0f;
            }
            me.fastmodel.setAnimationTime(me.anim_time);
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "REF_PLANTB";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
            if (Minds.this.blasting)
            {
                // plants near the blast get thrown away and lose their collision
                if (Math.abs(me.position.z - Minds.this.gizmo_blast_z) < Minds.this.blast_radius)
                {
                    gl.glPushMatrix();
                    gl.glRotatef(me.rotation.y, 1.0f, 1.0f, 1.0f);
                    gl.glTranslatef(0.0f, 10.0f, -10.0f);
                    me.position.z -= 10.0f;
                    me.position.y += 10.0f;
                    me.rotation.y += 1.5f;
                    me.is_hard = false;
                    gl.glPopMatrix();
                }
                me.texture.bind();
                me.fastmodel.render();
            }
            else
            {
                me.texture.bind();
                me.fastmodel.render();
            }
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
        }
    }

    /**
     * Keeps the camera a fixed distance above and behind the collision receiver. onCreate must run
     * before onSceneLoaded or onReset, because those use currscene and tempmat, which are set
     * there.
     */
    class PlayerCamMind implements Mind
    {
        Engine gamescreen;
        double len;
        Matrix4 oldmat;
        Matrix4 tempmat;
        Scene currscene = null;
        float angle = 0.0f;

        @Override
        public Mind newMind()
        {
            return new PlayerCamMind();
        }

        @Override
        public void onCollisionWithProp(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCollisionWithGround(Prop with, Vector3 impact_point, int axis_x, int axis_y, int axis_z)
        {
        }

        @Override
        public void onCreate(Scene scene, Engine gs, Prop me, int id)
        {
            currscene = scene;
            gamescreen = gs;
            tempmat = new Matrix4();
            oldmat = scene.Camera.view.cpy();
        }

        @Override
        public void onUpdate(Prop me, GL10 gl, float delta)
        {
            // follow the player from above and behind
            currscene.Camera.position.x = currscene.CollisionReceiver.position.x;
            currscene.Camera.position.y = currscene.CollisionReceiver.position.y + 20.0f;
            currscene.Camera.position.z = currscene.CollisionReceiver.position.z + 80.0f;
        }

        @Override
        public void onDestroy(Prop me)
        {
        }

        @Override
        public String onGetDescriptor()
        {
            return "CAMERA";
        }

        @Override
        public void onRender(Prop me, GL10 gl)
        {
        }

        @Override
        public void onSceneLoaded(Prop me, Scene scene)
        {
            currscene.Camera.position.x = currscene.CollisionReceiver.position.x;
            currscene.Camera.position.y = currscene.CollisionReceiver.position.y + 20.0f;
            currscene.Camera.position.z = currscene.CollisionReceiver.position.z + 80.0f;
            // The camera looks 155 above and 15 behind the player, with the camera at +20 and +80,
            // so the view tilts upward.
            currscene.Camera.lookAt(currscene.CollisionReceiver.position.x,
                    currscene.CollisionReceiver.position.y + 155.0f, currscene.CollisionReceiver.position.z + 15.0f);
        }

        @Override
        public void onReceiveTrigger(Prop from, int trigger)
        {
        }

        @Override
        public boolean onFling(float velocityX, float velocityY, int button)
        {
            return false;
        }

        @Override
        public void onReset()
        {
            tempmat.setToRotation(0.0f, 0.0f, 0.0f, 0.0f);
            // Reset restores the default direction (looking down -z) and up (+y). It does not
            // reposition the camera; the next update does that.
            currscene.Camera.direction.set(0.0f, 0.0f, -1.0f);
            currscene.Camera.up.set(0.0f, 1.0f, 0.0f);
        }
    }

    class SceneMind implements Mind
    {
        float baseline_accelerometer;
    }
}
