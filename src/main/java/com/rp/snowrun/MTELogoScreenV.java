package com.rp.snowrun;

import com.badlogic.gdx.Screen;

/**
 * Shows the studio's logo full screen for about two seconds, then moves on to game.mainmenu.
 */
public class MTELogoScreenV extends LogoScreenV
{
	public MTELogoScreenV(GizmoGame game)
	{
		super(game);
		// Replaced before show() runs, so this screen loads its own logo.
		image = "data/Menus/mtelogo_v.png";
	}

	@Override
	Screen next()
	{
		return game.mainmenu;
	}
}
