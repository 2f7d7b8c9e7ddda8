/*
 * Every screen extends this. It owns what the screens share: the title strip, the command bar with
 * the left, right and centre soft keys, the options menu (left soft key), the choice popup, the
 * input box, dialogs, the form overlay, the emote panel and the waiting notice. keyPressed is the
 * one place where a key reaches an overlay or the screen.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.PopupMenu;
import unnamed.TextInput;
import unnamed.Widget;

public abstract class BaseScreen
{
	public static final int KEY_UP = 0, KEY_DOWN = 1, KEY_LEFT = 2, KEY_RIGHT = 3, KEY_FIRE = -5;
	/** Key codes the list widgets take: the screen codes 0 to 3 plus this. */
	public static final int LIST_KEY_BASE = 221;

	public static Vector registeredItems = new Vector();

	public int screenId;
	public int dataId;
	public int topMargin;
	protected Widget content;
	protected BaseScreen parent;

	/** Options menu (left soft key); its choice arrives in onCommand. */
	protected PopupMenu optionsMenu;
	protected boolean menuOpen;
	/** Choice popup (fire on a row); its choice arrives in onChoice. */
	protected PopupMenu activeMenu;
	protected boolean menuVisible;

	protected TextInput inputBox;
	protected boolean inputVisible;
	protected int inputType;
	protected String inputPrompt = "";

	public Dialog dialog;
	public boolean dialogOpen;
	public boolean emotePanelOpen;
	protected PopupPanel currentForm;
	private boolean formShown;

	private int leftCommand = -1, rightCommand = -1, centerCommand = -1;
	private String leftText = "", rightText = "", centerText = "";

	public final int getWidth()
	{
		return Game.canvas.getWidth();
	}

	public final int getHeight()
	{
		return Game.canvas.getHeight();
	}

	public abstract void paint(Graphics g);

	protected final void setContent(Widget widget)
	{
		content = widget;
	}

	public void setParent(BaseScreen screen)
	{
		parent = screen;
	}

	public void onShow()
	{
		updateCommands();
	}

	public void onHide()
	{
	}

	public void tick(long elapsed)
	{
		if (content != null)
			content.update(elapsed);
	}

	public void release()
	{
	}

	public void invalidate(boolean all)
	{
		Game.repaint();
	}

	public boolean hasOverlay()
	{
		return menuOpen || menuVisible || inputVisible || dialogOpen || emotePanelOpen || formShown;
	}

	/** The soft keys of the open overlay; screens set their own when there is none. */
	public void updateCommands()
	{
		if (dialogOpen && dialog != null)
			setCommands(1, dialog.getType() == 0 ? -1 : 1, 1, "OK", "Hủy", "");
		else if (formShown)
			setCommands(-1, 1, 1, "", "Đóng", "Chọn");
		else if (inputVisible)
			setCommands(1, 1, 1, "OK", "Đóng", "Sửa");
		else if (menuOpen || menuVisible || emotePanelOpen)
			setCommands(1, 1, 1, "Chọn", "Đóng", "");
		else
			setCommands(optionsMenu != null ? 1 : -1, 1, "Menu", "Trở về");
	}

	public final void setCommands(int left, int right, int center, String lText, String rText, String cText)
	{
		leftCommand = left;
		rightCommand = right;
		centerCommand = center;
		leftText = lText;
		rightText = rText;
		centerText = cText;
	}

	public final void setCommands(int left, int right, String lText, String rText)
	{
		setCommands(left, right, -1, lText, rText, "");
	}

	/** Opens the input box; the typed text reaches onInput (OK) or onDialogResult (the editor). */
	protected void showInput(int x, String prompt, int type)
	{
		if (inputBox == null)
		{
			inputBox = new TextInput(getWidth() - 6, 17, Game.inputFont);
			inputBox.setCanvas(Game.canvas);
		}
		inputBox.clear();
		inputPrompt = prompt;
		inputType = type;
		inputVisible = true;
		updateCommands();
		Game.repaint();
	}

	/** The one place keys go: the open overlay first, then the screen. */
	public final void keyPressed(int key)
	{
		if (dialogOpen && dialog != null)
		{
			if (key == KEY_FIRE || key == GameCanvas.KEY_LEFT_SOFT)
				dialog.accept();
			else if (key == GameCanvas.KEY_RIGHT_SOFT)
				dialog.cancel();
			else
				dialog.onKey(key >= KEY_UP && key <= KEY_RIGHT ? key + LIST_KEY_BASE : key);
		}
		else if (formShown)
		{
			if (key == KEY_FIRE)
				onFormSubmit();
			else if (key == GameCanvas.KEY_RIGHT_SOFT)
				currentForm.cancel();
			else if (key != GameCanvas.KEY_LEFT_SOFT)
				currentForm.onKey(key >= KEY_UP && key <= KEY_RIGHT ? key + LIST_KEY_BASE : key);
		}
		else if (inputVisible)
		{
			if (key == GameCanvas.KEY_LEFT_SOFT)
			{
				String text = inputBox.getText();
				inputVisible = false;
				onInput(text);
				updateCommands();
			}
			else if (key == KEY_FIRE)
				Game.startTask(new ActionTask(this, inputBox, inputType));
			else if (key == GameCanvas.KEY_RIGHT_SOFT)
			{
				inputVisible = false;
				updateCommands();
			}
			else
				inputBox.onKey(key);
		}
		else if (menuOpen || menuVisible)
		{
			PopupMenu menu = menuVisible ? activeMenu : optionsMenu;
			if (key == KEY_FIRE || key == GameCanvas.KEY_LEFT_SOFT)
			{
				int id = menu.getSelectedItemId();
				if (menuVisible)
				{
					menuVisible = false;
					onChoice(id);
				}
				else
				{
					menuOpen = false;
					onCommand(id);
				}
				updateCommands();
			}
			else if (key == GameCanvas.KEY_RIGHT_SOFT)
			{
				menuOpen = menuVisible = false;
				updateCommands();
			}
			else if (key >= KEY_UP && key <= KEY_RIGHT)
				menu.onKey(key + LIST_KEY_BASE);
		}
		else if (emotePanelOpen)
		{
			if (key == KEY_FIRE || key == GameCanvas.KEY_LEFT_SOFT)
				onEmoteSelected(Game.emotePanel.getSelectedIndex());
			else if (key == GameCanvas.KEY_RIGHT_SOFT)
			{
				emotePanelOpen = false;
				updateCommands();
			}
			else if (key >= KEY_UP && key <= KEY_RIGHT)
				Game.emotePanel.onKey(key + LIST_KEY_BASE);
		}
		else if (key >= KEY_UP && key <= KEY_RIGHT)
			onKey(key);
		else if (key == KEY_FIRE)
			onSelect();
		else if (key == GameCanvas.KEY_LEFT_SOFT && leftCommand > 0)
		{
			if (optionsMenu != null)
			{
				optionsMenu.resetSelection();
				menuOpen = true;
				updateCommands();
			}
			else
				onAction();
		}
		else if (key == GameCanvas.KEY_RIGHT_SOFT && rightCommand > 0)
			onBack();
		Game.repaint();
	}

	/** Screen key codes 0 up, 1 down, 2 left, 3 right; the content list takes them as 221..224. */
	public void onKey(int key)
	{
		if (content != null)
			content.onKey(key + LIST_KEY_BASE);
	}

	public void onPointerPressed(int x, int y)
	{
		if (content != null && !hasOverlay())
			content.onPointer(x, y);
	}

	/** Fire key. */
	protected void onSelect()
	{
	}

	/** Left soft key on a screen without an options menu. */
	public void onAction()
	{
	}

	/** Right soft key: back to the screen this one was opened from. */
	protected void onBack()
	{
		if (parent != null)
			Game.showScreen(parent, 2);
	}

	protected void onCommand(int id)
	{
	}

	public void onChoice(int id)
	{
	}

	protected void onInput(String text)
	{
	}

	/** A result coming back from a task or a dialog; the input box's own text goes to onInput. */
	public void onDialogResult(int type, Object value)
	{
		if (inputVisible && type == inputType)
		{
			inputVisible = false;
			onInput((String) value);
			updateCommands();
		}
	}

	/** OK on a confirmation dialog (type 100): action is the dialog's id. */
	public void onConfirm(int action)
	{
		dialogOpen = false;
		ConfirmHandler.handle(action);
		if (!dialogOpen)
			closeDialog();
	}

	public final void closeDialog()
	{
		dialogOpen = false;
		dialog = null;
		updateCommands();
		Game.repaint();
	}

	protected void onEmoteSelected(int index)
	{
	}

	public void setDialogShown(boolean shown)
	{
		formShown = shown;
	}

	protected void onFormSubmit()
	{
	}

	public void paintBackground(Graphics g)
	{
		g.setColor(0x1a1a2e);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void paintTitle(Graphics g, String title)
	{
		g.setColor(Game.titleColor);
		g.fillRect(0, 0, getWidth(), 20);
		Game.font.drawString(g, title, getWidth() >> 1, 10, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void paintCommands(Graphics g)
	{
		int w = getWidth(), y = getHeight() - 20;
		g.setColor(0x303030);
		g.fillRect(0, y, w, 20);
		if (leftCommand > 0)
			Game.font.drawString(g, leftText, 3, y + 10, Graphics.LEFT | Graphics.VCENTER);
		if (rightCommand > 0)
			Game.font.drawString(g, rightText, w - 3, y + 10, Graphics.RIGHT | Graphics.VCENTER);
		if (centerCommand > 0)
			Game.font.drawString(g, centerText, w >> 1, y + 10, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void paintPopupMenu(Graphics g)
	{
		if (menuOpen && optionsMenu != null)
			optionsMenu.paint(g);
	}

	public void paintMenu(Graphics g)
	{
		if (menuVisible && activeMenu != null)
			activeMenu.paint(g);
	}

	public void paintInputBox(Graphics g)
	{
		if (!inputVisible)
			return;
		int y = getHeight() - 62;
		g.setColor(0x404040);
		g.fillRect(0, y, getWidth(), 42);
		Game.font.drawString(g, inputPrompt, 3, y + 2, Graphics.LEFT | Graphics.TOP);
		inputBox.paint(g, 3, y + 20);
	}

	public void paintDialog(Graphics g)
	{
		if (dialogOpen && dialog != null)
			dialog.paint(g);
	}

	public void paintFormScreen(Graphics g)
	{
		if (formShown && currentForm != null)
			currentForm.paint(g);
	}

	/** The waiting notice while a request sent with wait has no reply yet. */
	public void paintNotice(Graphics g)
	{
		if (!Game.waiting)
			return;
		int w = getWidth(), h = getHeight();
		g.setColor(0x000000);
		g.fillRect((w >> 1) - 50, (h >> 1) - 12, 100, 24);
		Game.font.drawString(g, "Đang tải...", w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** The overlays a screen does not paint itself: input box, emote panel and notice. */
	public void paintOverlay(Graphics g)
	{
		paintInputBox(g);
		if (emotePanelOpen)
			Game.emotePanel.paint(g);
		paintNotice(g);
	}
}
