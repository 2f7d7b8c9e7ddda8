/*
 * Home's 'Tin tức': the news the server answers to request 230, one text that up and down scroll.
 */
package vn.com.garvador.bigone;

import unnamed.UserDetailScreen;

public final class NewsScreen extends UserDetailScreen
{
	private static NewsScreen instance;

	public static NewsScreen getInstance()
	{
		if (instance == null)
			instance = new NewsScreen();
		return instance;
	}

	private NewsScreen()
	{
		setText("Tin tức", "");
	}

	public void onShow()
	{
		super.onShow();
		Game.sendRequest(this, 230, true, null);
	}

	/** The reply to 230: one text per news item, joined by blank lines. */
	public void setNews(Object[] items)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < items.length; i++)
			s.append(i > 0 ? "\n\n" : "").append(items[i]);
		setText("Tin tức", s.toString());
	}

	protected void onBack()
	{
		Game.showScreen(Home.getInstance(), 2);
	}
}
