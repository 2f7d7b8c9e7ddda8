/*
 * The new table form: bet and seat pickers and a password field; left soft sends the settings
 * (request 131) and the server seats the player at the new table (the join reply 12).
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ChoiceItem;
import unnamed.Label;
import unnamed.SelectableList;
import unnamed.TextInput;

/**
 * Each bet option's key is the stake itself, so getSelectedKey in onAction yields an amount such
 * as 500, not a position; seat options are keyed 2, 3 and 4 the same way.
 */
public final class CreateTableScreen extends BaseScreen
{
	private static final int[] BETS = {100, 500, 1000, 5000};
	private static CreateTableScreen instance;
	private SelectableList form;
	private ChoiceItem bet, seats;
	private TextInput password;
	private int betIndex;
	private boolean createMode;

	public CreateTableScreen()
	{
		screenId = 21;
		int w = getWidth() - 20;
		form = new SelectableList(getWidth(), getHeight() - 41, Game.canvas);
		form.setPosition(0, 21);
		bet = new ChoiceItem(w, 18);
		for (int i = 0; i < BETS.length; i++)
			bet.addOption(BETS[i], String.valueOf(BETS[i]));
		seats = new ChoiceItem(w, 18);
		for (int i = 2; i <= 4; i++)
			seats.addOption(i, i + " người");
		password = new TextInput(w, 18, Game.inputFont);
		password.setMaxLength(10);
		String[] names = {"Mức cược", "Số người chơi", "Mật khẩu (nếu có)"};
		unnamed.Widget[] fields = {bet, seats, password};
		// Rows sit 44 pixels apart with each field 18 pixels under its label: the password row
		// puts its label at 92 and its field at 110.
		for (int i = 0; i < 3; i++)
		{
			Label label = new Label(names[i], Game.font);
			label.setPosition(10, 4 + i * 44);
			fields[i].setPosition(10, 22 + i * 44);
			form.addItem(label);
			form.addItem(fields[i]);
		}
		setContent(form);
	}

	public static CreateTableScreen getInstance()
	{
		if (instance == null)
			instance = new CreateTableScreen();
		return instance;
	}

	/** The bet chosen first; -1 is the lowest. */
	public void setBetIndex(int index)
	{
		// Any negative value is stored as 0, not only -1; larger values are kept as given.
		betIndex = index < 0 ? 0 : index;
	}

	public void setCreateMode(boolean create)
	{
		createMode = create;
	}

	/**
	 * This reads betIndex, so setBetIndex must come first for the chosen stake to show; the
	 * password is emptied and focus reset on each call.
	 */
	public void resetForm()
	{
		bet.select(betIndex);
		seats.select(2);
		password.clear();
		form.resetFocus();
	}

	public void paint(Graphics g)
	{
		paintBackground(g);
		// createMode changes only the title; the form and the request it sends stay the same.
		paintTitle(g, createMode ? "Tạo bàn mới" : "Bàn chơi");
		form.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public void updateCommands()
	{
		// While an overlay is up, the base class's commands replace the form's.
		if (!hasOverlay())
			setCommands(1, 1, 1, "Tạo bàn", "Trở về", "Sửa");
		else
			super.updateCommands();
	}

	/** Fire on the password opens the phone's editor. */
	protected void onSelect()
	{
		if (form.getFocusedItem() == password)
			Game.startTask(new ActionTask(this, password, -1));
	}

	public void onAction()
	{
		// Sends the stake, the seat count and the password text, which may be empty; wait is true,
		// so keys are ignored until the reply.
		Game.sendRequest(this, 131, true, new Object[] {new Integer(bet.getSelectedKey()),
				new Integer(seats.getSelectedKey()), password.getText()});
	}
}
