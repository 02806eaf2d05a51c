/*
 * Shows a swipeable row of three episode cards spaced 512 units apart, each with coin and distance
 * stats, and starts level 1 of the chosen episode. show() loads textures, music and saved progress
 * through game.link, then installs a GestureDetector whose pan and fling callbacks move ep1x, ep2x
 * and ep3x together. render() slides the cards in while pan_x climbs to zero, and snaps the row to
 * one card on any frame when no pan is in progress. A tap sets exit_to_game; the next frame draws
 * Loading... and sets loading_showed, and the frame after that stops the music, loads the scene
 * and switches to game.gamescreen.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class EpisodeSelectScreenV implements GestureDetector.GestureListener, Screen 
{
	GizmoGame game;
	
	boolean exit_to_level_select = false;
	/**
	 * Set by tap(); the next frame draws the loading text before the scene load begins.
	 */
	boolean exit_to_game = false;
	/**
	 * Set once the loading text has been drawn; the following render() call switches scenes
	 * instead of drawing.
	 */
	boolean loading_showed = false;
	/**
	 * Holds 1 to 3 once render() has snapped the row. It is 0 after show(), pause() or resume()
	 * until the first idle frame, which hides the arrows and stats and lets any tap through.
	 */
	int episode_in_view = 0;
	/**
	 * Intro offset: negative while the cards slide in, and the stats panels appear only once it is
	 * above zero.
	 */
	float pan_x = -600f;
	
	RealPos rp = new RealPos();
	RealPos2 rp2 = new RealPos2();
	GestureDetector gd;
	
	private PerspectiveCamera camera;
    private SpriteBatch batch;
    Music theme;
    private Texture bg;
    private Texture fg;
    private Texture fg2;
    private Texture fg3;
    private Texture shadowbox;
	private Texture replay;
	private Texture coin;
	private Texture star;
	
	/**
	 * Left x of each card before scaling by rp.xfactor; the three move together and stay 512 apart
	 * after every snap.
	 */
	float ep1x;
	float ep2x;
	float ep3x;
	
    private BitmapFont font;
    
    private Texture arrow_left;
    private Texture arrow_right;
    
    public EpisodeSelectScreenV(GizmoGame g)
    {
    	game = g;
    }

	@Override
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Third stage of starting a game: the previous frame showed Loading..., so the blocking
		// scene load runs with that text on screen.
		if (loading_showed)
		{
			loading_showed = false;
			Globals.current_selected_episode = episode_in_view;
			theme.stop();
			theme.dispose();
			// For example, episode 2 gives the path data/Levels/E2L1.
			game.gamescreen.DefaultPath = "data/Levels/E" + Globals.current_selected_episode + "L1";
			game.gamescreen.loadScene("data/Levels/E" + Globals.current_selected_episode + "L1", true);
			game.setScreen(game.gamescreen);
		}
		else
		{
			batch.begin();
		
			batch.draw(bg, 0,0,
					   Gdx.graphics.getWidth(), 
					   Gdx.graphics.getHeight());
		
			// pan_x rises by 30*rp.xfactor per frame while negative; with both factors 1 and the
			// -550 from show(), it reaches zero after 19 frames.
			if (pan_x < 0)
			{
				pan_x += (30f * rp.xfactor);
			}
			else
			{
				batch.draw(fg, ep1x* rp.xfactor, 100f, 
						   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10), 
						   Gdx.graphics.getWidth());
						   
				batch.draw(fg2, ep2x* rp.xfactor, 100f, 
						   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10), 
						   Gdx.graphics.getWidth());
				
				batch.draw(fg3, ep3x* rp.xfactor, 100f, 
						   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10), 
						   Gdx.graphics.getWidth());
			}
			
			// During the intro each card is shifted right by -pan_x*xfactor and its width is W -
			// W/10 - H/4 + pan_x/2, so the cards slide left and widen as pan_x nears zero.
			if (pan_x <= (500f*rp.xfactor) && pan_x < 0f)
			{
				batch.draw(fg, ep1x*rp.xfactor - (rp.xfactor*pan_x), 100f, 
							   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10) - (Gdx.graphics.getHeight()/4) + (pan_x/2), 
							   Gdx.graphics.getWidth());
				batch.draw(fg2, ep2x*rp.xfactor - (rp.xfactor*pan_x), 100f, 
						   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10) - (Gdx.graphics.getHeight()/4) + (pan_x/2), 
						   Gdx.graphics.getWidth());
				batch.draw(fg3, ep3x*rp.xfactor - (rp.xfactor*pan_x), 100f, 
						   (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10) - (Gdx.graphics.getHeight()/4) + (pan_x/2), 
						   Gdx.graphics.getWidth());
			}
			
			// Episode 1 has only a right arrow, episode 3 only a left one, and episode 2 has both.
			if (episode_in_view==1)
			{
				batch.draw(arrow_right, rp.xfactor*160f, rp.yfactor*-12f, rp.xfactor*64f, rp.yfactor*64f);
				
				// The two shadow boxes back the coin row at y 163 and the distance row at y 236.
				if (pan_x > 0)
				{
					batch.draw(shadowbox, 
						   rp.xfactor*ep1x + rp.xfactor*40f, 
						   rp.yfactor*163f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
					
					batch.draw(shadowbox, 
						   rp.xfactor*ep1x + rp.xfactor*40f, 
						   rp.yfactor*236f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
						   
					font.setColor(1f,1f,1f,1f);
					batch.setColor(1f,1f,1f,1f);
					batch.draw(coin, rp.xfactor*ep1x+rp.xfactor*60f, rp.yfactor*163f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					font.draw(batch, 
							  ""+Globals.ep1_coin_total_count,
							  rp.xfactor*ep1x+rp.xfactor*100f, rp.yfactor*163f-rp.yfactor*5f);
					
					font.setScale(rp.xfactor*0.55f);
		
					batch.draw(star, rp.xfactor*ep1x+rp.xfactor*60f, rp.yfactor*236f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					font.draw(batch, 
							  Globals.ep1_distance + " Km",
							  rp.xfactor*ep1x+rp.xfactor*100f, rp.yfactor*236f-rp.yfactor*5f);
					
					font.setScale(rp.xfactor*0.55f);
				}
			}
			else if (episode_in_view==2)
			{
				batch.draw(arrow_right, rp.xfactor*160f, rp.yfactor*-12f, rp.xfactor*64f, rp.yfactor*64f);
				batch.draw(arrow_left, rp.xfactor*160f - rp.xfactor*70f, rp.yfactor*-12f, rp.xfactor*64f, rp.yfactor*64f);
				
				if (pan_x > 0)
				{
					batch.draw(shadowbox, 
						   rp.xfactor*ep2x + rp.xfactor*40f, 
						   rp.yfactor*163f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
					
					batch.draw(shadowbox, 
						   rp.xfactor*ep2x + rp.xfactor*40f, 
						   rp.yfactor*236f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
						   
					font.setColor(1f,1f,1f,1f);
					
					// Episode 2 counts as locked until episode 1's coin total reaches
					// ep1_max_coins; the gray batch tint dims the sprites drawn after it.
					if (Globals.ep1_coin_total_count < Globals.ep1_max_coins)
					{
						batch.setColor(0.65f,0.65f,0.65f,1f);
						font.draw(batch, "LOCKED", 
								  rp.xfactor*ep2x+rp.xfactor*100f, rp.yfactor*463f-rp.yfactor*5f);
					}
					else
					{
						batch.setColor(1f,1f,1f,1f);
					}
					
					batch.draw(coin, rp.xfactor*ep2x+rp.xfactor*60f, rp.yfactor*163f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					if (Globals.ep1_coin_total_count >= Globals.ep1_max_coins)
					{
						font.draw(batch, 
							  ""+Globals.ep2_coin_total_count,
							  rp.xfactor*ep2x+rp.xfactor*100f, rp.yfactor*163f-rp.yfactor*5f);
					}
					else
					{
						font.setScale(rp.xfactor*0.255f);
						// For example, with ep1_max_coins 50 and 38 collected this prints "Get 12
						// USB in Episode 1".
						font.draw(batch, 
								  "Get "+(Globals.ep1_max_coins-Globals.ep1_coin_total_count) + " USB in Episode 1", 
								  rp.xfactor*ep2x+rp.xfactor*80f, rp.yfactor*163f-rp.yfactor*5f);
						font.draw(batch, 
								  "to unlock", 
								  rp.xfactor*ep2x+rp.xfactor*80f, rp.yfactor*140f-rp.yfactor*5f);
					}
					
					font.setScale(rp.xfactor*0.55f);
		
					batch.draw(star, rp.xfactor*ep2x+rp.xfactor*60f, rp.yfactor*236f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					font.draw(batch, 
							  Globals.ep2_distance + " Km",
							  rp.xfactor*ep2x+rp.xfactor*100f, rp.yfactor*236f-rp.yfactor*5f);
					
					font.setScale(rp.xfactor*0.55f);
				}
			}
			else if (episode_in_view==3)
			{
				batch.draw(arrow_left, rp.xfactor*160f - rp.xfactor*70f, rp.yfactor*-12f, rp.xfactor*64f, rp.yfactor*64f);
				
				if (pan_x > 0)
				{	
					batch.draw(shadowbox, 
						   rp.xfactor*ep3x + rp.xfactor*40f, 
						   rp.yfactor*163f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
					
					batch.draw(shadowbox, 
						   rp.xfactor*ep3x + rp.xfactor*40f, 
						   rp.yfactor*236f-rp.yfactor*45f, 
						   rp.xfactor*215f, rp.yfactor*70f); 
						   
					font.setColor(1f,1f,1f,1f);
					// Episode 3 unlocks on episode 2's coin total, just as episode 2 unlocks on
					// episode 1's.
					if (Globals.ep2_coin_total_count < Globals.ep2_max_coins)
					{
						batch.setColor(0.65f,0.65f,0.65f,1f);
						font.draw(batch, "LOCKED", 
								  rp.xfactor*ep3x+rp.xfactor*100f, rp.yfactor*463f-rp.yfactor*5f);
					}
					else
					{
						batch.setColor(1f,1f,1f,1f);
					}
					batch.draw(coin, rp.xfactor*ep3x+rp.xfactor*60f, rp.yfactor*163f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					if (Globals.ep2_coin_total_count >= Globals.ep2_max_coins)
					{
						font.draw(batch, 
							  ""+Globals.ep3_coin_total_count,
							  rp.xfactor*ep3x+rp.xfactor*100f, rp.yfactor*163f-rp.yfactor*5f);
					}
					else
					{
						font.setScale(rp.xfactor*0.255f);
						font.draw(batch, 
								  "Get "+(Globals.ep2_max_coins-Globals.ep2_coin_total_count) + " USB in Episode 2", 
								  rp.xfactor*ep3x+rp.xfactor*80f, rp.yfactor*163f-rp.yfactor*5f);
						font.draw(batch, 
								  "to unlock", 
								  rp.xfactor*ep3x+rp.xfactor*80f, rp.yfactor*140f-rp.yfactor*5f);
					}
					
					font.setScale(rp.xfactor*0.55f);
		
					batch.draw(star, rp.xfactor*ep3x+rp.xfactor*60f, rp.yfactor*236f-rp.yfactor*5f, rp.xfactor*40f, rp.yfactor*40f);
					font.draw(batch, 
							  Globals.ep3_distance + " Km",
							  rp.xfactor*ep3x+rp.xfactor*100f, rp.yfactor*236f-rp.yfactor*5f);
					font.setScale(rp.xfactor*0.55f);
				}
			}
			
			// Back button in the top-left corner; tap() tests the same 64-pixel square in touch
			// coordinates, whose y grows downward.
			batch.draw(replay, 0f, Gdx.graphics.getHeight()-64, 64f, 64f);
			
			// Snapping waits until no pan is in progress, so the row follows the finger while
			// dragging and settles only after release.
			if (!gd.isPanning())
			{
				// These checks run in order, so the first card wins: episode 1 is chosen whenever
				// its x lies right of -300, episode 3 whenever its x lies left of 300, so cards
				// flung past either end still settle.
				if (ep1x*rp.xfactor > -300f*rp.xfactor)
				{
					// Snap positions use height/30 with integer division: height 800 gives ep1x
					// 26, ep2x 538 and ep3x 1050.
					ep1x = Gdx.graphics.getHeight()/30;
					ep2x = Gdx.graphics.getHeight()/30 + 512;
					ep3x = Gdx.graphics.getHeight()/30 + 1024;
					episode_in_view = 1;
				}
				else if (ep2x*rp.xfactor > -300f*rp.xfactor && ep2x*rp.xfactor < 300f*rp.xfactor)
				{
					// The neighbours are placed 512 either side so the row keeps its spacing after
					// snapping to the middle card.
					ep2x = Gdx.graphics.getHeight()/30;
					ep1x = ep2x - 512f;
					ep3x = ep2x + 512f;
					episode_in_view = 2;
				}
				else if (ep3x*rp.xfactor < 300f*rp.xfactor)
				{
					ep3x = Gdx.graphics.getHeight()/30;
					ep2x = ep3x - 512f;
					ep1x = ep2x - 512f;
					episode_in_view = 3;
				}
				
				// The back key is polled here because show() catches it, and it is checked only
				// while no pan is in progress.
				if (Gdx.input.isKeyPressed(Keys.BACK))
				{
					theme.stop();
					theme.dispose();
					// the batch is done before hide() releases what it draws
					batch.end();
					game.setScreen(game.mainmenu);
					return;
				}
			}
			
			// Second stage: the text is drawn this frame, and loading_showed moves the scene
			// switch to the next frame.
			if (exit_to_game)
			{
				font.setScale(1f);
				font.draw(batch, 
						  "Loading...", 
						  Gdx.graphics.getWidth()/4, 
						  Gdx.graphics.getHeight()/1.8f);
						  
				loading_showed = true;
			}
		
			batch.end();
		}
		
	}

	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void show() {
		// The theme loops until the path leaving this screen stops and disposes it.
		theme = Gdx.audio.newMusic(Gdx.files.internal("data/Sound/MenuTheme.mp3"));
		theme.setLooping(true);
		theme.play();
        
		float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        camera = new PerspectiveCamera();
        batch = new SpriteBatch();
        bg = new Texture(Gdx.files.internal("data/Menus/menubg_v.jpg"));
        bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        fg = new Texture(Gdx.files.internal("data/Menus/epbluecoral.png"));
        fg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        fg2 = new Texture(Gdx.files.internal("data/Menus/epwasteland.png"));
        fg2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        fg3 = new Texture(Gdx.files.internal("data/Menus/epwarzone.png"));
        fg3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        shadowbox = new Texture(Gdx.files.internal("data/Menus/shadowbox.png"));
        shadowbox.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The starting layout uses width/10 but snapping uses height/30, so the first idle frame
        // moves the row: width 480 gives 48, 560 and 1072, which then snaps to episode 1.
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
										
        // Called before pan_x is derived from rp.yfactor below, and before render() reads rp's
        // factors.
        rp.setScreenMetrics(320f,480f);
        rp2.setScreenMetrics(320f, 480f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        pan_x = rp.yfactor*-550f;
        // Saved progress is copied into Globals on every show, and the unlock flags below are
        // derived from it; render() and tap() compare the coin totals directly.
        Globals.ep1_coin_total_count = game.link.getInt("coinse1");
        Globals.ep2_coin_total_count = game.link.getInt("coinse2");
        Globals.ep3_coin_total_count = game.link.getInt("coinse3");
        Globals.ep1_distance = game.link.getInt("diste1");
        Globals.ep2_distance = game.link.getInt("diste2");
        Globals.ep3_distance = game.link.getInt("diste3");
        Globals.has_shared = game.link.getBoolean("hasshared");
        
        if (Globals.ep1_coin_total_count >= Globals.ep1_max_coins)
        {
        	Globals.ep2unlocked = true;
        }
        if (Globals.ep2_coin_total_count >= Globals.ep2_max_coins)
        {
        	Globals.ep3unlocked = true;
        }
        
        game.link.showAdds();
        
        // Gestures reach this screen's listener methods; catching the back key keeps Android from
        // handling it, so render() can act on it.
        gd = new GestureDetector(this);
        Gdx.input.setInputProcessor(gd);
        Gdx.input.setCatchBackKey(true);
        
        // Clears the flags so a tap from an earlier visit does not carry over.
        exit_to_level_select = false;
		exit_to_game = false;
		loading_showed = false;
		episode_in_view = 0;	
	}

	@Override
	public void hide() 
	{
		// Game.setScreen calls this when leaving the screen. It releases what show() created
		// except the music, which the leaving paths stop and dispose themselves.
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
		batch.dispose();
		
		exit_to_level_select = false;
		exit_to_game = false;
		loading_showed = false;
		// Set to -600 here, although show() sets pan_x again from rp.yfactor.
		pan_x = -600f;
		episode_in_view = 0;
	}

	@Override
	public void pause() 
	{
		// Resets the selection so the intro replays; the card positions ep1x to ep3x are kept.
		exit_to_level_select = false;
		exit_to_game = false;
		loading_showed = false;
		pan_x = -600f;
		episode_in_view = 0;
	}

	@Override
	public void resume() 
	{
		// Same reset as pause().
		exit_to_level_select = false;
		exit_to_game = false;
		loading_showed = false;
		pan_x = -600f;
		episode_in_view = 0;
	}

	@Override
	public void dispose() 
	{
		
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) 
	{
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) 
	{
		if (x < 64f && y < 64f)
		{
			// The music is released here because hide() does not touch theme.
			theme.stop();
			theme.dispose();
			game.setScreen(game.mainmenu);
		}
		else if (Globals.ep1_coin_total_count < Globals.ep1_max_coins && episode_in_view == 2)
		{
			// episode 2 still locked
		}
		else if (Globals.ep2_coin_total_count < Globals.ep2_max_coins && episode_in_view == 3)
		{
			// episode 3 still locked
		}
		else
		{
			// Any other tap, including one while episode_in_view is 0 or 1, starts the two-frame
			// loading sequence in render().
			exit_to_game = true;
		}
		
		return false;
	}

	@Override
	public boolean longPress(float x, float y) 
	{
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) 
	{
		// Adds a tenth of the velocity: 2000 px/s moves every card 200 units, and render() snaps
		// the row afterwards.
		ep1x += velocityX/10;
		ep2x += velocityX/10;
		ep3x += velocityX/10;
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) 
	{
		// Every card moves by the same delta, so their 512 spacing holds while dragging.
		ep1x += deltaX;
		ep2x += deltaX;
		ep3x += deltaX;
		
		Gdx.app.log("MTSDEBUG", "ep1x = " + ep1x);
		Gdx.app.log("MTSDEBUG", "ep2x = " + ep2x);
		Gdx.app.log("MTSDEBUG", "ep3x = " + ep3x);
		
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) 
	{
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) 
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) 
	{
		return false;
	}

}
