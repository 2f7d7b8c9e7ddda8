/*
 * The one full-screen canvas: paints Game.currentScreen and hands every key and pointer press to it.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas
{
	/**
	 * These raw soft and clear codes are kept out of getGameAction, so the screen receives them
	 * unchanged.
	 */
	public static final int KEY_LEFT_SOFT = -6, KEY_RIGHT_SOFT = -7, KEY_CLEAR = -8;

	GameCanvas()
	{
		setFullScreenMode(true);
	}

	protected void paint(Graphics g)
	{
		g.setClip(0, 0, getWidth(), getHeight());
		if (Game.currentScreen == null)
		{
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			return;
		}
		Game.currentScreen.paint(g);
	}

	/** Arrows become the screen key codes 0 up, 1 down, 2 left, 3 right; -5 is fire. */
	protected void keyPressed(int keyCode)
	{
		BaseScreen screen = Game.currentScreen;
		// Keys are dropped while a request waits for its reply.
		if (screen == null || Game.waiting)
			return;
		int action = 0;
		// Only negative codes are mapped; positive codes such as number keys leave action at 0,
		// which matches no case and goes through as is.
		if (keyCode < 0 && keyCode != KEY_LEFT_SOFT && keyCode != KEY_RIGHT_SOFT && keyCode != KEY_CLEAR)
		{
			try
			{
				// An invalid code makes getGameAction throw; the catch leaves action at 0 so the
				// raw code is passed on.
				action = getGameAction(keyCode);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		switch (action)
		{
			case UP:
				screen.keyPressed(BaseScreen.KEY_UP);
				break;
			case DOWN:
				screen.keyPressed(BaseScreen.KEY_DOWN);
				break;
			case LEFT:
				screen.keyPressed(BaseScreen.KEY_LEFT);
				break;
			case RIGHT:
				screen.keyPressed(BaseScreen.KEY_RIGHT);
				break;
			case FIRE:
				screen.keyPressed(BaseScreen.KEY_FIRE);
				break;
			default:
				screen.keyPressed(keyCode);
		}
		repaint();
	}

	protected void keyRepeated(int keyCode)
	{
		// A held key repeats as fresh presses, so holding an arrow keeps moving.
		keyPressed(keyCode);
	}

	protected void pointerPressed(int x, int y)
	{
		// Like keys, touches are ignored while a reply is awaited.
		if (Game.currentScreen != null && !Game.waiting)
		{
			Game.currentScreen.onPointerPressed(x, y);
			repaint();
		}
	}
}
