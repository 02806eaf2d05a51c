package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shows the game's logo full screen for about two seconds, then moves on to game.mtelogoscreen.
 */
public class LogoScreenV implements Screen
{
	GizmoGame game;
	/**
	 * Not final: a subclass sets its own image in its constructor, before show() loads it.
	 */
	String image = "data/Menus/logo_v.png";
	private SpriteBatch batch;
	private Texture logo;
	float shown_for = 0;

	public LogoScreenV(GizmoGame game)
	{
		this.game = game;
	}

	@Override
	public void show()
	{
		batch = new SpriteBatch();
		logo = new Texture(Gdx.files.internal(image));
		logo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Restarted on every show, so a screen shown again waits its full two seconds.
		shown_for = 0;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(logo, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.end();

		// Counted after drawing, so the logo is still drawn on the frame that switches. At 60
		// frames a second, that is about the 120th frame.
		shown_for += delta;
		if (shown_for >= 2f)
		{
			game.setScreen(next());
		}
	}

	/**
	 * Subclasses override this to choose the screen that follows.
	 */
	Screen next()
	{
		return game.mtelogoscreen;
	}

	@Override
	public void hide()
	{
		logo.dispose();
		batch.dispose();
	}

	// GizmoGame keeps sending these to the first screen after it has gone, so they do nothing.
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
