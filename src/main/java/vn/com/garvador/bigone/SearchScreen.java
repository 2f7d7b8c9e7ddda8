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
	private Label nickValue;
	private unnamed.Spinner modeChoice;
	private Label lowerLabel;
	private unnamed.TextInput lowerField;
	private Label upperLabel;
	private unnamed.TextInput upperField;
	private Label idLabel;
	private unnamed.TextInput idField;
	private Label numberLabel;
	private unnamed.Spinner numberChoice;
	private unnamed.CheckBox onlineCheck;
	private Button searchButton;

	public SearchScreen() {
		screenId = 16;
		int wd = width();
		form = new SelectableList(wd, height() - 44,
				Game.skin);
		form.setPosition(0, 23);
		int size = wd < 140 ? 80 : 90;
		nickLabel = new Label("Nick:", Game.font);
		nickLabel.setPosition(8, 4);
		form.add(nickLabel);
		nickField = new unnamed.TextInput(size, 18, Game.inputFont);
		nickField.setMaxLength(20);
		nickField.setPosition(40, 4);
		form.add(nickField);
		nickValue = new Label("", Game.font);
		nickValue.setPosition(8, 29);
		form.add(nickValue);
		modeChoice = new unnamed.Spinner(45, 18);
		modeChoice.setId("");
		modeChoice.setPosition(60, 29);
		modeChoice.addOption(-1, "");
		modeChoice.addOption(0, "");
		modeChoice.addOption(1, "");
		modeChoice.select(0);
		form.add(modeChoice);
		lowerLabel = new Label("", Game.font);
		lowerLabel.setPosition(8, 54);
		form.add(lowerLabel);
		lowerField = new unnamed.TextInput(25, 18, Game.inputFont);
		lowerField.setMaxLength(2);
		lowerField.setConstraints(2);
		lowerField.setPosition(60, 54);
		form.add(lowerField);
		upperLabel = new Label("", Game.font);
		upperLabel.setPosition(28, 79);
		form.add(upperLabel);
		upperField = new unnamed.TextInput(25, 18, Game.inputFont);
		upperField.setMaxLength(2);
		upperField.setConstraints(2);
		upperField.setPosition(60, 79);
		form.add(upperField);
		idLabel = new Label("", Game.font);
		idLabel.setPosition(8, 104);
		form.add(idLabel);
		idField = new unnamed.TextInput(40, 18, Game.inputFont);
		idField.setMaxLength(10);
		idField.setConstraints(2);
		idField.setPosition(93, 104);
		form.add(idField);
		numberLabel = new Label("", Game.font);
		numberLabel.setPosition(8, 129);
		form.add(numberLabel);
		numberChoice = new unnamed.Spinner(35, 18);
		numberChoice.setId("");
		numberChoice.setPosition(98, 129);
		for (int i = 1; i < 10; i++) {
			numberChoice.addOption(i, String.valueOf(i));
		}
		numberChoice.select(0);
		form.add(numberChoice);
		onlineCheck = new unnamed.CheckBox(
				"Chỉ hiển thị online",
				false);
		onlineCheck.setPosition(8, 154);
		form.add(onlineCheck);
		searchButton = new Button(size, 22);
		searchButton.setId("bt_search");
		searchButton.setText("");
		searchButton.setPosition(8, 179);
		form.add(searchButton);
		form.setContentHeight(201);
		form.layout();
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

	public final void render(Graphics g) {
		int wd = width();
		paintBackground(g);
		unnamed.Util.fillPanel(g, 0, 0, Game.titleColor, wd, 13, 13);
		Game.font.drawString(g,
				"", wd >> 1, 9, 3);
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
			unnamed.EditableItem input = (unnamed.EditableItem) form
					.getFocusedItem();
			Game.startTask(new ActionTask(this, input,
					-1));
		}
	}

	public final void onAction() {
		Widget item;
		if (!((item = form.getFocusedItem()) instanceof unnamed.TextInput)
				&& !(item instanceof TextArea)) {
			if (item.getId().equals("bt_search")) {
				submitSearch();
			} else if (item instanceof unnamed.Spinner) {
				((unnamed.Spinner) item).next();
				Game.repaint();
			} else if (item instanceof unnamed.CheckBox) {
				((unnamed.CheckBox) item)
						.toggle();
				Game.repaint();
			}
		} else {
			unnamed.EditableItem input = (unnamed.EditableItem) form
					.getFocusedItem();
			Game.startTask(new ActionTask(this, input,
					-1));
		}
	}

	public final void onKey(int keyCode) {
		super.onKey(keyCode);
		if (!hasOverlay()) {
			switch (keyCode) {
			case 0:
			case 1:
				onBack();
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
		if (unnamed.Util.isNumber(lowerField.getText())
				&& unnamed.Util.isNumber(upperField.getText())) {
			Integer lowerId = new Integer(-1);
			try {
				lowerId = Integer.valueOf(lowerField
						.getText());
			} catch (Exception e) {
			}
			Integer upperId = new Integer(-1);
			try {
				upperId = Integer.valueOf(upperField
						.getText());
			} catch (Exception e) {
			}
			// the lower bound must not exceed the upper bound
			if (lowerId.intValue() > upperId.intValue()) {
				Game.showDialog(-1, "", this);
				return;
			}
			int mode = modeChoice.getSelectedKey();
			int number;
			Integer level = new Integer(-1);
			try {
				level = Integer.valueOf(idField.getText());
			} catch (Exception e) {
			}
			number = numberChoice.getSelectedKey();
			Game.sendRequest(this, 28, true,
					new Object[] { nick,
							new Integer(mode), lowerId,
							upperId, level,
							new Integer(number),
							new Boolean(onlineCheck.isChecked()) });
		} else {
			Game.showDialog(-1, "", this);
		}
	}

	public final void onBack() {
		if (!hasOverlay()) {
			Widget item;
			if (!((item = form.getFocusedItem()) instanceof unnamed.TextInput)
					&& !(item instanceof TextArea)
					&& !(item instanceof unnamed.Spinner)
					&& !(item instanceof unnamed.CheckBox)) {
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
			super.onBack();
		}
	}
}
