/*
 * Landscape main menu laid out against a 480 by 320 reference size: a looping theme, a background,
 * two mirrored particle sprays and a text overlay. Touches are tested against fixed boxes in rp's
 * rX and rY values; a touch-up in the play box starts a pan that slides the overlay left until
 * pan_x reaches 600, then stops the music and switches to the episode select screen. Holding BACK
 * raises a quit dialog whose OK exits and whose Cancel closes it. show builds every resource,
 * first releasing the set from any earlier call.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * MainMenuScreen Class
 * <p/>
 * This class doesn't do a whole lot besides show options
 */


public class MainMenuScreen implements Screen, InputProcessor {
    private PerspectiveCamera camera;
    private SpriteBatch batch;

    private Texture bg;
    private Texture fg;

    public ParticleEffect particleEffect;
    public ParticleEffect selectionEffect;

    Music theme;

    RealPos rp = new RealPos();

    /**
     * Set by touchUp and read by render to drive the pan; show clears it again.
     */
    boolean exit_to_episode_select = false;
    /**
     * Horizontal offset in pixels subtracted from the overlay's x, running from 0 up to 600 in
     * steps of 30.
     */
    float pan_x = 0;

    /**
     * While true, render draws the dialog in place of the overlay and touchDown sends taps to the
     * dialog buttons.
     */
    boolean do_quit_prompt = false;

    AlertDialog quitalert;

    GizmoGame game;

    public MainMenuScreen (GizmoGame game) {
        this.game = game;
    }

    @Override public void show () {

        // what the last show made is released before it is made again
        if (batch != null) { batch.dispose(); bg.dispose(); fg.dispose(); particleEffect.dispose(); selectionEffect.dispose(); quitalert.dispose(); }
        theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/GizmoTheme.mp3"));
        theme.setLooping(true);
        theme.play();

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera = new PerspectiveCamera();

        batch = new SpriteBatch();

        bg = new Texture(Gdx.files.internal("data/Menus/menubg.jpg"));
        bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        fg = new Texture(Gdx.files.internal("data/Menus/mainmenutxt.png"));
        fg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("data/Particles/menuspray2.psy"), Gdx.files.internal("data/Particles"));
        particleEffect.setPosition(0, 0);

        selectionEffect = new ParticleEffect();
        selectionEffect.load(Gdx.files.internal("data/Particles/selectionspray.psy"), Gdx.files.internal("data/Particles"));
        selectionEffect.setPosition(0, 0);

        pan_x = 0;

        exit_to_episode_select = false;

        quitalert = new AlertDialog("Do You Realy Want To Quit?", true);

        rp.setScreenMetrics(480, 320);

        Gdx.input.setInputProcessor(this);
        // Catching BACK stops the system from handling it, so render can poll the key and raise
        // the quit dialog instead.
        Gdx.input.setCatchBackKey(true);
    }

    @Override public void render (float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        batch.begin();

        batch.draw(bg, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // One effect instance gives both sprays: it is drawn at the left edge unflipped and again
        // 10 pixels from the right edge flipped horizontally, so its position and flip must be set
        // before each draw.
        particleEffect.setPosition(0,0);
        particleEffect.setFlip(false, false);
        particleEffect.draw(batch, delta);

        particleEffect.setPosition(Gdx.graphics.getWidth()-10, 0);
        particleEffect.setFlip(true, false);
        particleEffect.draw(batch, delta);

        selectionEffect.draw(batch, delta);

        if(do_quit_prompt){

            quitalert.draw(batch);

        }else{

            if(exit_to_episode_select){
                // pan_x grows by 30 a frame, so from 0 it reaches 600 after 20 frames and the
                // screen switches on the next one. Up to 500 the overlay widens by pan_x/2 (at 300
                // it is 150 wider); beyond that it narrows by pan_x/4 (at 540 it is 135 narrower).
                if(pan_x >= 600){
                    theme.stop();
                    theme.dispose();
                    game.setScreen(game.episodeselect);
                }else{
                    pan_x = pan_x + 30;
                }
                if(pan_x <= 500){
                    batch.draw(fg, 0-pan_x, 0,  Gdx.graphics.getWidth()+pan_x/2, Gdx.graphics.getHeight());
                }else{
                    batch.draw(fg, 0-pan_x, 0,  Gdx.graphics.getWidth()-pan_x/4, Gdx.graphics.getHeight());
                }

            }else{
                batch.draw(fg, 0, 0,  Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }

        }

        // BACK is polled every frame instead of in keyDown; holding it just keeps setting the
        // flag.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            do_quit_prompt = true;
        }

        batch.end();

    }

    @Override public void resize (int width, int height) {
    }

    @Override public void hide () {
    }

    @Override public void pause () {
    }

    @Override public void resume () {
    }

    @Override public void dispose () {
    }

    @Override public boolean keyDown (int keycode) {
        return false;
    }

    @Override public boolean keyUp (int keycode) {
        return false;
    }

    @Override public boolean keyTyped (char character) {
        return false;
    }

    @Override public boolean touchDown (int x, int y, int pointer, int button) {
        Gdx.app.log("REALPOS", "!!!!! X = "+rp.rX(x)+"Y = "+rp.rY(y));

        // The spray starts at a touch inside the box 118 to 200 by 116 to 146; y is flipped
        // because touch y counts from the top while batch drawing counts from the bottom, then
        // offset by 20 and 50.
        if(rp.rX(x) > 118 && rp.rY(y) > 116 && rp.rX(x) < 200 && rp.rY(y) < 146){
            selectionEffect.setPosition(x + 20, Gdx.graphics.getHeight() - y + 50);
            selectionEffect.start();
        }

        if(do_quit_prompt){
            if(quitalert.checkOkClicked(rp.rX(x), rp.rY(y))){
                Gdx.app.exit();
            }else if(quitalert.checkCancelClicked(rp.rX(x), rp.rY(y))){
                do_quit_prompt = false;
            }
        }

        return false;
    }

    @Override public boolean touchUp (int x, int y, int pointer, int button) {

        // The flag is set even while the quit dialog shows; render only acts on it after
        // do_quit_prompt has been cleared.
        if(rp.rX(x) > 175 && rp.rY(y) > 109 && rp.rX(x) < 296 && rp.rY(y) < 146){
            exit_to_episode_select = true;
        }

        return false;
    }

    @Override public boolean touchDragged (int x, int y, int pointer) {
        return false;
    }

    @Override public boolean mouseMoved (int x, int y) {
        return false;
    }

    @Override public boolean scrolled (int amount) {
        return false;
    }

}
