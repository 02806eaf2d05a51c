/*
 * Portrait main menu laid out against a 320 by 480 reference size, with the same music,
 * background, overlay and pan-to-episode-select as the landscape menu but no particle effects.
 * Touch-ups also hold a share hotspot and a market hotspot, both reached through game.link. The
 * quit dialog is raised by holding the left ALT key and its buttons are tested with raw touch
 * coordinates. pause and resume reset the menu to idle and resume rebuilds the batch and textures;
 * while Globals.cameback is set, one touch-up is swallowed before input is handled.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * MainMenuScreenV Class
 * <p/>
 * This class doesn't do a whole lot besides show options
 */


public class MainMenuScreenV implements Screen, InputProcessor {
    private PerspectiveCamera camera;
    private SpriteBatch batch;

    private Texture bg;
    private Texture fg;

    Music theme;

    RealPos rp = new RealPos();

    boolean exit_to_episode_select = false;
    float pan_x = 0;

    boolean do_quit_prompt = false;

    AlertDialog quitalert;

    GizmoGame game;

    boolean started = false;
    /**
     * Counts touch-ups swallowed after Globals.cameback; it goes back to 0 when the skip ends and
     * on pause and resume.
     */
    int skipcnt = 0;

    public MainMenuScreenV (GizmoGame game) {
        this.game = game;
    }

    @Override public void show () {

        // what the last show made is released before it is made again
        if (batch != null) { batch.dispose(); bg.dispose(); fg.dispose(); quitalert.dispose(); }
        theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/GizmoTheme.mp3"));
        theme.setLooping(true);
        theme.play();

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        camera = new PerspectiveCamera();

        batch = new SpriteBatch();

        bg = new Texture(Gdx.files.internal("data/Menus/menubg_v.jpg"));
        bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        fg = new Texture(Gdx.files.internal("data/Menus/mainmenutxt_v.png"));
        fg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        pan_x = 0;

        exit_to_episode_select = false;

        quitalert = new AlertDialog("Do You Realy Want To Quit?", true);

        rp.setScreenMetrics(320, 480);

        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        // Cleared each time this menu is shown.
        Globals.engine_started = false;

    }

    @Override public void render (float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        batch.begin();

        batch.draw(bg, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        if(do_quit_prompt){

            quitalert.draw(batch);

        }else{

            if(exit_to_episode_select){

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
        // The quit prompt is raised while the left ALT key is held, polled once per frame.
        if (Gdx.input.isKeyPressed(Keys.ALT_LEFT)) {
            do_quit_prompt = true;
        }
        batch.end();

    }

    @Override public void resize (int width, int height) {
    }

    @Override public void hide () {
    }

    /**
     * Resets the pan, prompt and skip state so the menu comes back idle; the theme keeps its
     * current state here.
     */
    @Override public void pause () {
        exit_to_episode_select = false;
        pan_x = 0;
        do_quit_prompt = false;
        started = false;
        skipcnt = 0;

    }

    @Override public void resume () {
        exit_to_episode_select = false;
        pan_x = 0;
        do_quit_prompt = false;
        started = false;
        skipcnt = 0;

        // The old batch is disposed before the new one replaces it, so the previous native
        // resources are not leaked.
        camera = new PerspectiveCamera();

        batch.dispose();
        batch = new SpriteBatch();

        // Textures are loaded again on resume because the GL context may have been lost; the old
        // handles are released first.
        bg.dispose();
        fg.dispose();
        bg = new Texture(Gdx.files.internal("data/Menus/menubg_v.jpg"));
        bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        fg = new Texture(Gdx.files.internal("data/Menus/mainmenutxt_v.png"));
        fg.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Texturing and face culling are switched on here together with the reloaded textures; no
        // other method in this screen enables them.
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        Gdx.gl.glEnable(GL10.GL_CULL_FACE);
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

        if(rp.rX(x) > 118 && rp.rY(y) > 147 && rp.rX(x) < 200 && rp.rY(y) < 188){
        }

        if(do_quit_prompt){
            // Unlike the landscape menu's checks, these alt_ checks receive the raw touch x and y,
            // not values passed through rp.
            if(quitalert.alt_checkOkClicked(x, y)){
                Gdx.app.exit();
            }else if(quitalert.alt_checkCancelClicked(x, y)){
                do_quit_prompt = false;
            }
        }

        return false;

    }

    @Override public boolean touchUp (int x, int y, int pointer, int button) {


        // With skipcnt at 0, the first touch-up after cameback raises it to 1 and returns; the
        // second clears cameback, resets skipcnt and is handled normally.
        if(Globals.cameback){

            // ignore the first touch-up after returning to this screen
            if(skipcnt < 1){
                skipcnt++;
                return false;
            }else{
                Globals.cameback = false;
                skipcnt = 0;
            }

        }

        // The play box runs from 113 to 200 across and 147 to 188 down; the share test in the else
        // branch runs only when the touch is left of or above that box's lower corner, and then
        // needs x under 64 and y past rp.yfactor times 416.
        if(rp.rX(x) > 113 && rp.rY(y) > 147){
            if(rp.rX(x) < 200 && rp.rY(y) < 188){
                exit_to_episode_select = true;
            }
        }else{
            if(rp.rX(x) < 64 && rp.rY(y) > rp.yfactor*416){
                game.link.shareFB();
            }
        }

        // This test runs after either branch above, so a touch right of 200 with y between 200 and
        // 400 opens the market link whether or not another hotspot matched.
        if(rp.rX(x) > 200 && rp.rY(y) > 200 && rp.rY(y) < 400 ){

            game.link.launchMarket("https://itunes.apple.com/be/album/point-of-no-return/id552367782?i=552367784&ign-mpt=uo%3D4");
            Gdx.app.log("MTSLOG", "Open Browser");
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
