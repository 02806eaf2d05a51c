package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The levels of the selected episode in a grid of three columns. The first epN_unlocked_levels
 * are open and start their level when tapped; the others are dimmed and do nothing. The back
 * button (top left) and BACK return to the episode select.
 */
public class LevelSelectScreenV implements Screen
{
	GizmoGame game;
	RealPos rp = new RealPos();
	selector levels;
	int unlocked = 0;

	private SpriteBatch batch;
	private Texture bg;
	private Texture box;
	private Texture back;
	private BitmapFont font;

	public LevelSelectScreenV(GizmoGame game)
	{
		this.game = game;
	}

	@Override
	public void show()
	{
		batch = new SpriteBatch();
		bg = new Texture(Gdx.files.internal("data/Menus/menubg_v.jpg"));
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		box = new Texture(Gdx.files.internal("data/Menus/shadowbox.png"));
		box.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		back = new Texture(Gdx.files.internal("data/Menus/back.png"));
		back.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("data/Fonts/babykruffywhite.fnt"),
				Gdx.files.internal("data/Fonts/babykruffywhite.png"), false);
		// Taps and drawing both go through rp, which maps between the device screen and this
		// 320x480 layout.
		rp.setScreenMetrics(320, 480);

		// Episodes 2 and 3 have their own counts; any other value, including an unset 0, falls
		// back to episode 1.
		if (Globals.current_selected_episode == 2) unlocked = Globals.ep2_unlocked_levels;
		else if (Globals.current_selected_episode == 3) unlocked = Globals.ep3_unlocked_levels;
		else unlocked = Globals.ep1_unlocked_levels;

		// 80x80 boxes, three to a row, from the top of the 320x480 layout down (y counted upward)
		levels = new selector();
		for (int i = 0; i < levels.selections.length; i++)
		{
			selection s = levels.selections[i];
			s.episode = Globals.current_selected_episode;
			s.level = i + 1;
			// Each box is 80 wide with a 15 gap. For i = 4 (second row, middle): x1 = 120, x2 =
			// 200, y2 = 295, y1 = 215.
			s.x1 = 25 + (i % 3) * 95;
			s.x2 = s.x1 + 80;
			s.y2 = 390 - (i / 3) * 95;
			s.y1 = s.y2 - 80;
		}

		Gdx.input.setInputProcessor(new InputAdapter()
		{
			@Override
			public boolean touchUp(int x, int y, int pointer, int button)
			{
				// Acts on release, so a press dragged off a box is judged where it ends.
				tap(rp.rX(x), rp.rY(y));
				return false;
			}

			@Override
			public boolean keyUp(int keycode)
			{
				if (keycode == Keys.BACK) game.setScreen(game.episodeselect);
				return false;
			}
		});
		// Without this, Android's BACK closes the activity instead of reaching keyUp.
		Gdx.input.setCatchBackKey(true);
	}

	/** A tap at x, y in the 320x480 layout, y from the top. */
	void tap(int x, int y)
	{
		// The back button is the top-left 64x64 corner of the layout.
		if (x < 64 && y < 64)
		{
			game.setScreen(game.episodeselect);
			return;
		}
		int level = levels.findSelectedLevelByXY(x, y);
		// Only levels 1..unlocked start; any lower result and every locked box do nothing.
		if (level > 0 && level <= unlocked)
		{
			// The path must be set before loadScene, which reads DefaultPath. Episode 1 level 2
			// gives data/Levels/E1L2.
			Globals.current_selected_level = level;
			game.gamescreen.setDefaultPath("data/Levels/E" + Globals.current_selected_episode + "L" + level);
			game.gamescreen.loadScene(game.gamescreen.DefaultPath, true);
			game.setScreen(game.gamescreen);
		}
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(bg, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The batch counts y from the bottom, so the top-left corner starts 64 scaled units below
		// the screen height.
		batch.draw(back, 0, Gdx.graphics.getHeight() - 64 * rp.yfactor, 64 * rp.xfactor, 64 * rp.yfactor);
		font.setScale(rp.xfactor);
		for (selection s : levels.selections)
		{
			// locked levels are dimmed
			if (s.level > unlocked) batch.setColor(0.25f, 0.25f, 0.25f, 1f);
			batch.draw(box, s.x1 * rp.xfactor, s.y1 * rp.yfactor, (s.x2 - s.x1) * rp.xfactor, (s.y2 - s.y1) * rp.yfactor);
			// Reset after every box so one locked box's tint does not carry to the next box.
			batch.setColor(1f, 1f, 1f, 1f);
			font.draw(batch, "" + s.level, (s.x1 + 30) * rp.xfactor, (s.y2 - 30) * rp.yfactor);
		}
		batch.end();
	}

	@Override
	public void hide()
	{
		// Everything made in show() is released here, and dispose() does nothing, so each show()
		// loads the resources again.
		bg.dispose();
		box.dispose();
		back.dispose();
		font.dispose();
		batch.dispose();
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
	}
}
