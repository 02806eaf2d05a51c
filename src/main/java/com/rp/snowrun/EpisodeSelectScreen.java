/*
 * Draws a horizontal row of three episode cards over a background with particle sprays, lets the
 * player drag or fling between them, and then opens level select or returns to the main menu.
 * show() loads every texture, effect and font, starts looping music and makes this object the
 * gesture listener; hide() releases the graphics, and the music instance is released at the next
 * show(). Pan and fling shift the three card positions by the same amount. render first plays a
 * slide-in driven by pan_x, then, on every frame without a pan in progress, snaps the row so one
 * card sits at a tenth of the screen width and records it in episode_in_view. A tap copies
 * episode_in_view into Globals.current_selected_episode before switching screens, and the coin and
 * star totals drawn under the card come from Globals.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

public class EpisodeSelectScreen  implements GestureListener, Screen{

	private PerspectiveCamera camera;
	private SpriteBatch batch;
	private Texture bg, fg, fg2, fg3, shadowbox, coin, star;
	public ParticleEffect particleEffect;
	private BitmapFont font;
	private Texture arrow_left, arrow_right;
	private Texture replay;
	
	/**
	 * Left x of each card before it is multiplied by rp.xfactor for drawing; pan and fling move
	 * all three together, so the 512 spacing set by show() and by each snap is kept.
	 */
	float ep1x, ep2x, ep3x;
	GestureDetector gd;
	
	public ParticleEffect selectionEffect;
	RealPos rp = new RealPos();
	RealPos2 rp2 = new RealPos2();

	boolean exit_to_level_select = false;
	/**
	 * Slide-in offset that render counts up toward zero; show() overwrites this start value.
	 */
	float pan_x = -600f;
	
	/**
	 * Holds 0 until the first frame without a pan snaps the row, then 1, 2 or 3; it chooses which
	 * arrows and stats are drawn and is the value a tap passes on.
	 */
	int episode_in_view = 0;
	
	Music theme;
	
	GizmoGame game;
	
	public EpisodeSelectScreen(GizmoGame gam)
	{
		this.game = gam;
		
	}
	
	@Override
	public void render (float dt) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear (GL10.GL_COLOR_BUFFER_BIT);

		batch.begin();

		batch.draw(bg, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// The one effect is drawn twice per frame, unflipped at the bottom-left corner and then
		// mirrored horizontally 10 pixels in from the right edge; each draw call also advances it
		// by dt.
		particleEffect.setPosition(0, 0);
		particleEffect.setFlip(false, false);
		particleEffect.draw(batch, dt);
		
		particleEffect.setPosition(Gdx.graphics.getWidth() - 10, 0);
		particleEffect.setFlip(true, false);
		particleEffect.draw(batch, dt);
		
		
		selectionEffect.draw(batch, dt);
		
		// slide-in animation: pan_x counts up to 0 before the episodes are drawn in place
		if (pan_x < 0)
		{
			// The start is -550*yfactor and each step is 30*xfactor; with both factors at 1 pan_x
			// goes -550, -520 … -10, 20, reaching 20 after 19 frames, and the cards are drawn in
			// place from the next frame.
			pan_x += (30f*rp.xfactor);
			
		}
		else
		{
			// At rest each card is four fifths of the screen width and the full height.
			batch.draw(fg, rp.xfactor*ep1x, 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5, Gdx.graphics.getHeight());
			batch.draw(fg2, rp.xfactor*ep2x, 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5, Gdx.graphics.getHeight());
			batch.draw(fg3, rp.xfactor*ep3x, 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5, Gdx.graphics.getHeight());

		}
		if (pan_x <= (500f*rp.xfactor) && pan_x < 0f)
		{
			// During the slide each card is pushed right by the scaled -pan_x and narrowed by a
			// quarter of the width plus half of -pan_x; with width 800, factor 1, ep1x 80 and
			// pan_x -300, the first card is at x 380 and is 290 wide.
			batch.draw(fg, rp.xfactor*ep1x - (rp.xfactor*pan_x), 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5 - (Gdx.graphics.getWidth()/4) + pan_x/2 , Gdx.graphics.getHeight());	
			batch.draw(fg2, rp.xfactor*ep2x - (rp.xfactor*pan_x), 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5 - (Gdx.graphics.getWidth()/4) + pan_x/2, Gdx.graphics.getHeight());	
			batch.draw(fg3, rp.xfactor*ep3x - (rp.xfactor*pan_x), 0, Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/5 - (Gdx.graphics.getWidth()/4) + pan_x/2, Gdx.graphics.getHeight());	
		}
		
		// The arrows show which neighbours exist: episode 1 only to the right, 2 both ways, 3 only
		// to the left; the left arrow sits 70 scaled units left of the right one.
		if (episode_in_view == 1)
		{
			batch.draw(arrow_right, rp.xfactor*240, rp.yfactor*-12, rp.xfactor*64, rp.yfactor*64);
			if (pan_x > 0)
			{
				// Stats appear only once pan_x is above zero, so never during the slide: two
				// shadow boxes behind a coin row and a star row, each giving the episode's total
				// against its maximum from Globals.
				batch.draw(shadowbox, rp.xfactor*ep1x  + (rp.xfactor*40), rp.yfactor*90-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				batch.draw(shadowbox, rp.xfactor*ep1x  + (rp.xfactor*40), rp.yfactor*163-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				
				font.setColor(1, 1, 1, 1);
				batch.draw(coin, rp.xfactor*ep1x  + (rp.xfactor*60), rp.yfactor*90-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep1_coin_total_count + " / " + Globals.ep1_max_coins, rp.xfactor*ep1x + (rp.xfactor*100), rp.yfactor*90-rp.yfactor*5); 
				
				// The scale set here stays on the font, so from the second frame on the coin line
				// is drawn at it too.
				font.setScale(rp.xfactor*0.7f);
				batch.draw(star, rp.xfactor*ep1x  + rp.xfactor*60, rp.yfactor*163-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep1_star_total_count + " / " + Globals.ep1_max_stars, rp.xfactor*ep1x + (rp.xfactor*100), rp.yfactor*163-rp.yfactor*5); 
				font.setScale(rp.xfactor*0.7f);
				
			}
		}
		else if (episode_in_view == 2)
		{
			batch.draw(arrow_right, rp.xfactor*240, rp.yfactor*-12, rp.xfactor*64, rp.yfactor*64);
			batch.draw(arrow_left, (rp.xfactor*240 - rp.xfactor*70), rp.yfactor*-12, rp.xfactor*64, rp.yfactor*64);
			

			if (pan_x > 0)
			{
				batch.draw(shadowbox, rp.xfactor*ep2x  + (rp.xfactor*40), rp.yfactor*90-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				batch.draw(shadowbox, rp.xfactor*ep2x  + (rp.xfactor*40), rp.yfactor*163-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				font.setColor(1, 1, 1, 1);
				batch.draw(coin, rp.xfactor*ep2x  + (rp.xfactor*60), rp.yfactor*90-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep2_coin_total_count + " / " + Globals.ep2_max_coins, rp.xfactor*ep2x + (rp.xfactor*100), rp.yfactor*90-rp.yfactor*5); 
				font.setScale(rp.xfactor*0.7f);
				batch.draw(star, rp.xfactor*ep2x  + rp.xfactor*60, rp.yfactor*163-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep2_star_total_count + " / " + Globals.ep2_max_stars, rp.xfactor*ep2x + (rp.xfactor*100), rp.yfactor*163-rp.yfactor*5); 
				font.setScale(rp.xfactor*0.7f);

			}
		}	
		else if (episode_in_view == 3)
		{
			batch.draw(arrow_left, rp.xfactor*240 - rp.xfactor*(70), rp.yfactor*-12, rp.xfactor*64, rp.yfactor*64);

			if (pan_x > 0)
			{
				batch.draw(shadowbox, rp.xfactor*ep3x  + (rp.xfactor*40), rp.yfactor*90-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				batch.draw(shadowbox, rp.xfactor*ep3x  + (rp.xfactor*40), rp.yfactor*163-rp.yfactor*45, rp.xfactor*302, rp.yfactor*70);
				
				font.setColor(1, 1, 1, 1);
				batch.draw(coin, rp.xfactor*ep3x  + (rp.xfactor*60), rp.yfactor*90-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep3_coin_total_count + " / " + Globals.ep3_max_coins, rp.xfactor*ep3x + (rp.xfactor*100), rp.yfactor*90-rp.yfactor*5); 
				font.setScale(rp.xfactor*0.7f);
				batch.draw(star, rp.xfactor*ep3x  + rp.xfactor*60, rp.yfactor*163-rp.yfactor*5, rp.xfactor*40, rp.yfactor*40);
				font.draw(batch, Globals.ep3_star_total_count + " / " + Globals.ep3_max_stars, rp.xfactor*ep3x + (rp.xfactor*100), rp.yfactor*163-rp.yfactor*5); 
				font.setScale(rp.xfactor*0.7f);

			}
		}
		
		// The back button fills the top-left 64-pixel square in batch coordinates, where y points
		// up; tap() tests the same square in touch coordinates, where y points down.
		batch.draw(replay, 0, Gdx.graphics.getHeight()-64, 64, 64);
		
		// when not panning, snap the episodes to the one in view
		if (!gd.isPanning())
		{
			// The episodes are tested in order 1, 2, 3, so episode 1 wins whenever its own test
			// holds. All bounds are scaled by the same factor as the position they are compared
			// with; the outer ends are open, so a row flung past them still settles.
			if (rp.xfactor*ep1x > rp.xfactor*-300)
			{
				// The snap is immediate: positions are set outright, not eased, and for episode 1
				// they match the layout from show().
				ep1x = Gdx.graphics.getWidth()/10;
				ep2x = Gdx.graphics.getWidth()/10 + 512;
				ep3x = Gdx.graphics.getWidth()/10 + 1024;
				episode_in_view = 1;
			}
			else if (rp.xfactor*ep2x > rp.xfactor*-300 && rp.xfactor*ep2x < rp.xfactor*300)
			{
				ep2x = Gdx.graphics.getWidth()/10;
				// Neighbours sit one 512 step either side of episode 2, as show() lays them out.
				// With a width of 800: ep2x=80, ep1x=-432, ep3x=592.
				ep1x = ep2x - 512f;
				ep3x = ep2x + 512f;
				episode_in_view = 2;
			}
			else if (rp.xfactor*ep3x < rp.xfactor*300)
			{
				ep3x = Gdx.graphics.getWidth()/10;
				// Episode 1 sits one further 512 step left of episode 2, so the row stays
				// ordered 1, 2, 3 from left to right.
				ep2x = ep3x - 512f;
				ep1x = ep2x - 512f;
				episode_in_view = 3;
			}
			
			// The back key is polled only on frames with no pan in progress, and it reaches render
			// only because show() told the platform to catch it.
			if (Gdx.input.isKeyPressed(Keys.BACK))
			{
				theme.stop();
				// the batch is done before hide() releases what it draws
				batch.end();
				game.setScreen(game.mainmenu);
				return;
			}
	
		}
		
		batch.end();
		


	}

	@Override
	public void show() {
		
		// A new Music instance is created on every show(), and it loops until one of the exits
		// stops it; the one from the last show() is released first.
		if (theme != null) theme.dispose();
		theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/MenuTheme.mp3"));
		
		theme.setLooping(true);
		theme.play();
		
		float screenWidth = Gdx.graphics.getWidth(); 
		float screenHeight = Gdx.graphics.getHeight();
		
		camera = new PerspectiveCamera();
		
		batch = new SpriteBatch();
		
		bg = new Texture(Gdx.files.internal("data/Menus/menubg.jpg"));
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		fg = new Texture(Gdx.files.internal("data/Menus/epbluecoral.png"));
		fg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		fg2 = new Texture(Gdx.files.internal("data/Menus/epwasteland.png"));
		fg2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		fg3 = new Texture(Gdx.files.internal("data/Menus/epwarzone.png"));
		fg3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		shadowbox = new Texture(Gdx.files.internal("data/Menus/shadowbox.png"));
		shadowbox.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		particleEffect = new ParticleEffect();
	   	particleEffect.load(Gdx.files.internal("data/Particles/menuspray2.psy"), Gdx.files.internal("data/Particles"));

	   	particleEffect.setPosition(0, 0);
	   	
	   	selectionEffect = new ParticleEffect();
	   	selectionEffect.load(Gdx.files.internal("data/Particles/selectionspray.psy"), Gdx.files.internal("data/Particles"));
	   	selectionEffect.setPosition(0, 0);

	   	// Integer division of the width: with width 800 the cards start at 80, 592 and 1104.
	   	ep1x = Gdx.graphics.getWidth()/10;
		ep2x = Gdx.graphics.getWidth()/10 + 512;
		ep3x = Gdx.graphics.getWidth()/10 + 1024;
		
		arrow_left = new Texture(Gdx.files.internal("data/Menus/arrowleft.png"));
		arrow_left.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		arrow_right = new Texture(Gdx.files.internal("data/Menus/arrowright.png"));
		arrow_right.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		coin = new Texture(Gdx.files.internal("data/Menus/coin.png"));
		coin.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		replay = new Texture(Gdx.files.internal("data/Menus/back.png"));
		replay.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		star = new Texture(Gdx.files.internal("data/Menus/star.png"));
		star.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffywhite.fnt"),
                 Gdx.files.internal("data/Fonts/babykruffywhite.png"), false);
		
		rp.setScreenMetrics(480, 320);
		rp2.setScreenMetrics(480, 320, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// pan_x is derived from rp.yfactor after the setScreenMetrics calls above.
		pan_x = (-550f*rp.yfactor);
		
		// All touch input now passes through this detector, which calls the listener methods
		// below; render also asks it for isPanning().
		gd = new GestureDetector(this);
		
		Gdx.input.setInputProcessor(gd);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}
	
	@Override
	public void hide() { 
		// Releases every texture, the font, both effects and the batch, all of which show()
		// recreates; theme is only stopped by the exits and is disposed at the next show().
		bg.dispose();
		fg.dispose();
		fg2.dispose();
		fg3.dispose();
		shadowbox.dispose();
		font.dispose();
		replay.dispose();
		
		coin.dispose();
		star.dispose();
		arrow_left.dispose();
		arrow_right.dispose();
		particleEffect.dispose();
		selectionEffect.dispose();
		batch.dispose();

	}

	@Override
	public void dispose() {
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// back button in the corner returns to the main menu, any other tap opens level select
		if (x < 64 && y < 64)
		{
			theme.stop();
			game.setScreen(game.mainmenu);
		}
		else
		{
			// The snapped episode is passed on through Globals; the theme is not stopped on this
			// path.
			Globals.current_selected_episode = episode_in_view;
			game.setScreen(game.levelselect);
		}
		
		return false;
	}

	/**
	 * Long press, pan stop, zoom and pinch do nothing here; only taps and horizontal movement
	 * change this screen.
	 */
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Each card moves by a tenth of the release velocity; from episode 1 at ep1x 80 (width
		// 800), velocityX -3000 gives -220, still above -300, so the row snaps back to 1, while
		// -4000 gives -320 and ep2x 192, which snaps to 2.
		ep1x += (velocityX/10f);
		ep2x += (velocityX/10f);
		ep3x += (velocityX/10f);
		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Every pan event moves all three cards by the drag's horizontal step in screen pixels, so
		// they follow the finger; snapping waits until the pan ends.
		ep1x += (deltaX);
		ep2x += (deltaX);
		ep3x += (deltaX);
		
		Gdx.app.log("MTSDEBUG", "ep1x = " + ep1x);
		Gdx.app.log("MTSDEBUG", "ep2x = " + ep2x);
		Gdx.app.log("MTSDEBUG", "ep3x = " + ep3x);
		
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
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


}
