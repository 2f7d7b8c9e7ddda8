/*
 * The settings screen (Home's 'Cấu hình', RoomScreen's menu): the file chosen in the file browser,
 * kept as record 1 of the record store "settings".
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.FileBrowser;

public final class MenuBox extends BaseScreen
{
	private static MenuBox instance;
	String file = "";

	public static MenuBox getInstance()
	{
		if (instance == null)
			instance = new MenuBox();
		return instance;
	}

	MenuBox()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() > 0)
				file = new String(store.getRecord(1), "UTF-8");
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	/** Keeps the file chosen in the browser (its file:/// URL). */
	public void setFile(String url)
	{
		file = url;
		try
		{
			RecordStore store = RecordStore.openRecordStore("settings", true);
			byte[] data = url.getBytes("UTF-8");
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	/** Fire opens the file browser to choose the file. */
	protected void onSelect()
	{
		FileBrowser browser = FileBrowser.getInstance();
		browser.setParent(this);
		Game.showScreen(browser, 1);
	}

	public void onAction()
	{
		onSelect();
	}

	public void updateCommands()
	{
		if (!hasOverlay())
			setCommands(1, 1, "Chọn tệp", "Trở về");
		else
			super.updateCommands();
	}

	public void paint(Graphics g)
	{
		paintBackground(g);
		paintTitle(g, "Cấu hình");
		Game.font.drawString(g, "Tệp: " + file, 3, 25, Graphics.LEFT | Graphics.TOP);
		paintCommands(g);
		paintDialog(g);
	}
}
