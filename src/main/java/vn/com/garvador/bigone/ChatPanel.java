/* Session's chat tab: the room's chat lines, wrapped to the width, the newest at the bottom. */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.StringUtil;
import unnamed.Widget;

public final class ChatPanel extends Widget
{
	/** Wrapped lines and the colour of each. */
	private Vector lines = new Vector();
	private Vector colors = new Vector();

	public ChatPanel(int w, int h)
	{
		width = w;
		height = h;
	}

	/** Chat type 1 is an emote: the message holds its number. */
	public void addMessage(String nick, int color, String message, byte chatType, String time)
	{
		Vector wrapped = StringUtil.wrap(time + " " + nick + ": " + (chatType == 1 ? "(" + message + ")" : message),
				Game.font, width - 4);
		for (int i = 0; i < wrapped.size(); i++)
		{
			lines.addElement(wrapped.elementAt(i));
			colors.addElement(new Integer(color));
		}
	}

	public void clearMessages()
	{
		lines.removeAllElements();
		colors.removeAllElements();
	}

	/** Only the last 50 lines are kept. */
	public void layout()
	{
		while (lines.size() > 50)
		{
			lines.removeElementAt(0);
			colors.removeElementAt(0);
		}
	}

	public void paint(Graphics g, int ox, int oy)
	{
		layout();
		int h = Game.font.getHeight();
		int first = Math.max(0, lines.size() - height / h);
		g.setFont(Game.font.getFont());
		for (int i = first; i < lines.size(); i++)
		{
			g.setColor(((Integer) colors.elementAt(i)).intValue());
			g.drawString((String) lines.elementAt(i), ox + x + 2, oy + y + (i - first) * h, Graphics.TOP | Graphics.LEFT);
		}
	}
}
