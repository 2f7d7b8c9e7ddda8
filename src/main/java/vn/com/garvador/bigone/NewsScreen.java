/*
 * Home's 'Tin tức': the news the server answers to request 230, one text that up and down scroll.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.SelectableList;
import unnamed.TextBlock;

public final class NewsScreen extends BaseScreen
{
	private static NewsScreen instance;
	private SelectableList panel;
	private TextBlock text;
	/** The news shown, the items joined by blank lines. */
	String news = "";

	public static NewsScreen getInstance()
	{
		if (instance == null)
			instance = new NewsScreen();
		return instance;
	}

	private NewsScreen()
	{
		panel = new SelectableList(getWidth(), getHeight() - 41, Game.canvas);
		panel.setPosition(0, 21);
		text = new TextBlock(getWidth() - 4, 0, 16, Game.font);
		text.setPosition(2, 2);
		panel.addItem(text);
		setContent(panel);
	}

	public void onShow()
	{
		super.onShow();
		Game.sendRequest(this, 230, true, null);
	}

	/** The reply to 230: one text per news item. */
	public void setNews(Object[] items)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < items.length; i++)
			s.append(i > 0 ? "\n\n" : "").append(items[i]);
		text.setText(news = s.toString());
		panel.scrollTarget = 0;
		panel.setContentHeight(text.getHeight() + 4);
	}

	protected void onBack()
	{
		Game.showScreen(Home.getInstance(), 2);
	}

	public void paint(Graphics g)
	{
		paintBackground(g);
		paintTitle(g, "Tin tức");
		panel.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintNotice(g);
	}
}
