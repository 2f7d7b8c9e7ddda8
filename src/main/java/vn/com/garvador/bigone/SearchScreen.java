/*
 * Builds a search form as a lazily created singleton, with all fields stacked in one scrollable
 * list. The form holds a nick field, a mode choice, lower and upper level fields, an id field, a
 * number choice, an online-only toggle and a search button. onSelect and onAction both open a
 * focused text field for editing through an ActionTask and run submitSearch from the button, and
 * onAction also cycles choices and flips the toggle. submitSearch checks the level bounds and
 * sends every filter as request 28. updateCommands sets the soft commands from the focused widget.
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.Label;
import unnamed.SelectableList;
import unnamed.TextArea;
import unnamed.Widget;

public final class SearchScreen extends BaseScreen {
	private static SearchScreen instance;
	private SelectableList form;
	private Label nickLabel;
	private unnamed.TextInput nickField;
	private Label modeLabel;
	private unnamed.ChoiceItem modeChoice;
	private Label lowerLabel;
	private unnamed.TextInput lowerField;
	private Label upperLabel;
	private unnamed.TextInput upperField;
	private Label idLabel;
	private unnamed.TextInput idField;
	private Label numberLabel;
	private unnamed.ChoiceItem numberChoice;
	private unnamed.ToggleItem onlineCheck;
	private Button searchButton;

	public SearchScreen() {
		screenId = 16;
		int wd = getWidth();
		form = new SelectableList(wd, getHeight() - 44,
				Game.canvas);
		// Rows sit 25 px apart from y 4 to y 179. The button at 179 is 22 px tall, which gives the
		// content height of 201 set below.
		form.setPosition(0, 23);
		// Screens narrower than 140 px get 80 px for the nick field and the button, wider ones 90
		// px.
		int size = wd < 140 ? 80 : 90;
		nickLabel = new Label("Nick:", Game.font);
		nickLabel.setPosition(8, 4);
		form.addItem(nickLabel);
		nickField = new unnamed.TextInput(size, 18, Game.inputFont);
		nickField.setMaxLength(20);
		nickField.setPosition(40, 4);
		form.addItem(nickField);
		modeLabel = new Label("", Game.font);
		modeLabel.setPosition(8, 29);
		form.addItem(modeLabel);
		modeChoice = new unnamed.ChoiceItem(45, 18);
		modeChoice.setId("");
		modeChoice.setPosition(60, 29);
		// Mode keys are -1, 0 and 1, and submitSearch sends the selected key rather than the
		// option's position.
		modeChoice.addOption(-1, "");
		modeChoice.addOption(0, "");
		modeChoice.addOption(1, "");
		modeChoice.select(0);
		form.addItem(modeChoice);
		lowerLabel = new Label("", Game.font);
		lowerLabel.setPosition(8, 54);
		form.addItem(lowerLabel);
		lowerField = new unnamed.TextInput(25, 18, Game.inputFont);
		lowerField.setMaxLength(2);
		lowerField.setConstraints(2);
		lowerField.setPosition(60, 54);
		form.addItem(lowerField);
		upperLabel = new Label("", Game.font);
		upperLabel.setPosition(28, 79);
		form.addItem(upperLabel);
		upperField = new unnamed.TextInput(25, 18, Game.inputFont);
		upperField.setMaxLength(2);
		upperField.setConstraints(2);
		upperField.setPosition(60, 79);
		form.addItem(upperField);
		idLabel = new Label("", Game.font);
		idLabel.setPosition(8, 104);
		form.addItem(idLabel);
		idField = new unnamed.TextInput(40, 18, Game.inputFont);
		idField.setMaxLength(10);
		idField.setConstraints(2);
		idField.setPosition(93, 104);
		form.addItem(idField);
		numberLabel = new Label("", Game.font);
		numberLabel.setPosition(8, 129);
		form.addItem(numberLabel);
		numberChoice = new unnamed.ChoiceItem(35, 18);
		numberChoice.setId("");
		numberChoice.setPosition(98, 129);
		// Number options carry keys 1 to 9, each labelled with its own digit.
		for (int i = 1; i < 10; i++) {
			numberChoice.addOption(i, String.valueOf(i));
		}
		numberChoice.select(0);
		form.addItem(numberChoice);
		onlineCheck = new unnamed.ToggleItem(
				"Chỉ hiển thị online",
				false);
		onlineCheck.setPosition(8, 154);
		form.addItem(onlineCheck);
		searchButton = new Button(size, 22);
		searchButton.setId("bt_search");
		searchButton.setText("");
		searchButton.setPosition(8, 179);
		form.addItem(searchButton);
		form.setContentHeight(201);
		form.layout();
		form.resetFocus();
		setContent(form);
	}

	public static SearchScreen getInstance() {
		if (instance == null) {
			instance = new SearchScreen();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public final void paint(Graphics g) {
		int wd = getWidth();
		paintBackground(g);
		unnamed.Util.fillPanel(g, 0, 0, Game.titleColor, wd, 13, 13);
		// The title text is centred at half the screen width over the filled bar.
		Game.font.drawString(g,
				"", wd >> 1, 9, Graphics.HCENTER | Graphics.VCENTER);
		form.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public final void onSelect() {
		Widget item;
		if (!((item = form.getFocusedItem()) instanceof unnamed.TextInput)
				&& !(item instanceof TextArea)) {
			if (item.getId().equals("bt_search")) {
				submitSearch();
			}
		} else {
			unnamed.EditItem input = (unnamed.EditItem) form
					.getFocusedItem();
			Game.startTask(new ActionTask(this, input,
					-1));
		}
	}

	/**
	 * Unlike onSelect, this also advances a focused choice to its next option or flips the focused
	 * toggle, repainting after each.
	 */
	public final void onAction() {
		Widget item;
		if (!((item = form.getFocusedItem()) instanceof unnamed.TextInput)
				&& !(item instanceof TextArea)) {
			if (item.getId().equals("bt_search")) {
				submitSearch();
			} else if (item instanceof unnamed.ChoiceItem) {
				((unnamed.ChoiceItem) item).next();
				Game.repaint();
			} else if (item instanceof unnamed.ToggleItem) {
				((unnamed.ToggleItem) item)
						.toggle();
				Game.repaint();
			}
		} else {
			unnamed.EditItem input = (unnamed.EditItem) form
					.getFocusedItem();
			Game.startTask(new ActionTask(this, input,
					-1));
		}
	}

	public final void onKey(int keyCode) {
		super.onKey(keyCode);
		if (!hasOverlay()) {
			switch (keyCode) {
			case KEY_UP:
			case KEY_DOWN:
				updateCommands();
				Game.repaint();
				break;
			default:
				break;
			}
		}
	}

	private void submitSearch() {
		String nick = nickField.getText()
				.trim();
		// Both level fields must pass Util.isNumber before anything is sent. Otherwise a message
		// is shown instead.
		if (unnamed.Util.isNumber(lowerField.getText())
				&& unnamed.Util.isNumber(upperField.getText())) {
			// Text that isNumber accepts but Integer.valueOf rejects leaves that bound at -1.
			Integer minLevel = new Integer(-1);
			try {
				minLevel = Integer.valueOf(lowerField
						.getText());
			} catch (Exception e) {
			}
			Integer maxLevel = new Integer(-1);
			try {
				maxLevel = Integer.valueOf(upperField
						.getText());
			} catch (Exception e) {
			}
			// the lower bound must not exceed the upper bound
			if (minLevel.intValue() > maxLevel.intValue()) {
				Game.showMessage(-1, "", this);
				return;
			}
			int mode = modeChoice.getSelectedKey();
			int number;
			// The id field is not checked by isNumber, so empty or non-numeric text is sent as -1.
			Integer playerId = new Integer(-1);
			try {
				playerId = Integer.valueOf(idField.getText());
			} catch (Exception e) {
			}
			number = numberChoice.getSelectedKey();
			// Arguments go in a fixed order: nick, mode key, lower level, upper level, player id,
			// number key and the online-only flag.
			Game.sendRequest(this, 28, true,
					new Object[] { nick,
							new Integer(mode), minLevel,
							maxLevel, playerId,
							new Integer(number),
							new Boolean(onlineCheck.isChecked()) });
		} else {
			Game.showMessage(-1, "", this);
		}
	}

	public final void updateCommands() {
		if (!hasOverlay()) {
			Widget item;
			// Choices and the toggle count like text fields and get the same commands as editable
			// inputs. Buttons get 1 as the first value and any other widget gets -1.
			if (!((item = form.getFocusedItem()) instanceof unnamed.TextInput)
					&& !(item instanceof TextArea)
					&& !(item instanceof unnamed.ChoiceItem)
					&& !(item instanceof unnamed.ToggleItem)) {
				if (!(item instanceof Button)) {
					setCommands(
							-1,
							1, "", "");
				} else {
					setCommands(
							1,
							1, "", "");
				}
			} else {
				setCommands(1, 1,
						"", "");
			}
		} else {
			super.updateCommands();
		}
	}
}
