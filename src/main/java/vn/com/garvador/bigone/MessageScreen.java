package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.SelectableList;
import unnamed.TabListener;
import unnamed.TabView;
import unnamed.TextArea;
import unnamed.TextBlock;
import unnamed.Widget;

public final class MessageScreen extends BaseScreen
		implements TabListener {
	private static MessageScreen instance;
	private TabView list;
	private TextBlock nameField;
	private TextArea inputField;
	private SelectableList panel;

	public MessageScreen() {
		screenId = 12;
		int wd = width();
		int ht = height();
		int inputWidth = wd < 140 ? 80 : 90;
		int size = wd - 20;
		if (size > 200) {
			size = 200;
		}
		list = new TabView(wd, ht - 20,
				Game.skin);
		list.setListener(this);
		panel = new SelectableList(
				wd, ht - 42,
				Game.skin);
		panel.setPosition(0, 22);
		nameField = new TextBlock(wd, 0, 20,
				Game.font);
		nameField.setText("");
		nameField.setPosition(2, 2);
		panel.add(nameField);
		inputField = new TextArea(size, 40,
				Game.inputFont);
		inputField.setCharLimit(255);
		inputField.setPosition(4, nameField.getHeight() + 4);
		panel.add(inputField);
		Button button = new Button(
				inputWidth, 22);
		button.setId("");
		button.setText("");
		button.setPosition(4, nameField.getHeight() + 45);
		panel.add(button);
		panel.setContentHeight(nameField.getHeight() + 67);
		panel.layout();
		list.addTab("", panel);
		SelectableList secondPage = new SelectableList(wd,
				ht - 42, Game.skin);
		secondPage.setPosition(0, 22);
		TextBlock secondText = new TextBlock(wd, 0, 20,
				Game.font);
		secondText.setText("");
		secondText.setPosition(2, 2);
		secondPage.add(secondText);
		secondPage.setContentHeight(secondText.getHeight());
		secondPage.layout();
		list.addTab("", secondPage);
		SelectableList thirdPage = new SelectableList(wd,
				ht - 42, Game.skin);
		thirdPage.setPosition(0, 22);
		TextBlock thirdText = new TextBlock(width(), 0, 20,
				Game.font);
		thirdText.setText("");
		thirdText.setPosition(2, 2);
		thirdPage.add(thirdText);
		thirdPage.setContentHeight(thirdText.getHeight());
		thirdPage.layout();
		list.addTab("", thirdPage);
		SelectableList fourthPage = new SelectableList(wd,
				ht - 42, Game.skin);
		fourthPage.setPosition(0, 22);
		TextBlock fourthText = new TextBlock(wd, 0, 20,
				Game.font);
		fourthText.setText("");
		fourthText.setPosition(2, 2);
		fourthPage.add(fourthText);
		fourthPage.setContentHeight(fourthText.getHeight());
		fourthPage.layout();
		list.addTab("", fourthPage);
		setContent(list);
	}

	public static MessageScreen getInstance() {
		if (instance == null) {
			instance = new MessageScreen();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public final void render(Graphics g) {
		paintBackground(g);
		list.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public final void onSelect() {
		int selCell;
		if ((selCell = list.getSelectedIndex()) == 0) {
			Widget item;
			if ((item = panel.getFocusedItem()) instanceof unnamed.TextInput
					|| item instanceof TextArea) {
				unnamed.EditableItem input = (unnamed.EditableItem) panel
						.getFocusedItem();
				Game.startTask(new ActionTask(this, input,
						-1));
			}
			if (item.getId().equals("")) {
				String newNick = inputField
						.getText().trim();
				if (newNick.length() == 0) {
					Game.showDialog(-1, "", this);
					return;
				}
				Game.sendRequest(this, 25, true,
						new Object[] { newNick });
			}
		}
	}

	public final void onAction() {
		onSelect();
	}

	public final void goBack() {
		Game.setScreen(Home.getInstance(), 2);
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
			}
		}
	}

	public final void onBack() {
		if (!hasOverlay()) {
			unnamed.View cell;
			if ((cell = list.getCurrentPage()) instanceof SelectableList) {
				Widget item;
				if (!((item = ((SelectableList) list
						.getCurrentPage()).getFocusedItem()) instanceof unnamed.TextInput)
						&& !(item instanceof TextArea)) {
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
					setCommands(1,
							1,
							"", "");
				}
			} else {
				setCommands(
						-1,
						1, "", "");
			}
		} else {
			super.onBack();
		}
	}

	public final void clearInput() {
		inputField.setText("");
	}

	public final void onChange(int index) {
		onBack();
		Game.repaint();
	}
}
