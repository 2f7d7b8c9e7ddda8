package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.SelectableList;
import unnamed.TabListener;
import unnamed.TabPanel;
import unnamed.TextArea;
import unnamed.TextBlock;
import unnamed.Widget;

public final class MessageScreen extends BaseScreen
		implements TabListener {
	private static MessageScreen instance;
	private TabPanel list;
	private TextBlock nameField;
	private TextArea inputField;
	private SelectableList panel;

	public MessageScreen() {
		screenId = 12;
		int wd = getWidth();
		int ht = getHeight();
		int inputWidth = wd < 140 ? 80 : 90;
		int size = wd - 20;
		if (size > 200) {
			size = 200;
		}
		list = new TabPanel(wd, ht - 20,
				Game.canvas);
		list.setListener(this);
		panel = new SelectableList(
				wd, ht - 42,
				Game.canvas);
		panel.setPosition(0, 22);
		nameField = new TextBlock(wd, 0, 20,
				Game.font);
		nameField.setText("");
		nameField.setPosition(2, 2);
		panel.addItem(nameField);
		inputField = new TextArea(size, 40,
				Game.inputFont);
		inputField.setMaxLength(255);
		inputField.setPosition(4, nameField.getHeight() + 4);
		panel.addItem(inputField);
		Button button = new Button(
				inputWidth, 22);
		button.setId("");
		button.setText("");
		button.setPosition(4, nameField.getHeight() + 45);
		panel.addItem(button);
		panel.setContentHeight(nameField.getHeight() + 67);
		panel.layout();
		panel.resetFocus();
		list.addTab("", panel);
		SelectableList secondPage = new SelectableList(wd,
				ht - 42, Game.canvas);
		secondPage.setPosition(0, 22);
		TextBlock secondText = new TextBlock(wd, 0, 20,
				Game.font);
		secondText.setText("");
		secondText.setPosition(2, 2);
		secondPage.addItem(secondText);
		secondPage.setContentHeight(secondText.getHeight());
		secondPage.layout();
		list.addTab("", secondPage);
		SelectableList thirdPage = new SelectableList(wd,
				ht - 42, Game.canvas);
		thirdPage.setPosition(0, 22);
		TextBlock thirdText = new TextBlock(getWidth(), 0, 20,
				Game.font);
		thirdText.setText("");
		thirdText.setPosition(2, 2);
		thirdPage.addItem(thirdText);
		thirdPage.setContentHeight(thirdText.getHeight());
		thirdPage.layout();
		list.addTab("", thirdPage);
		SelectableList fourthPage = new SelectableList(wd,
				ht - 42, Game.canvas);
		fourthPage.setPosition(0, 22);
		TextBlock fourthText = new TextBlock(wd, 0, 20,
				Game.font);
		fourthText.setText("");
		fourthText.setPosition(2, 2);
		fourthPage.addItem(fourthText);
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

	public final void paint(Graphics g) {
		paintBackground(g);
		list.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public final void onSelect() {
		int selCell;
		if ((selCell = list.getSelectedTab()) == 0) {
			Widget item;
			if ((item = panel.getFocusedItem()) instanceof unnamed.TextInput
					|| item instanceof TextArea) {
				unnamed.EditItem input = (unnamed.EditItem) panel
						.getFocusedItem();
				Game.startTask(new ActionTask(this, input,
						-1));
			} else if (item.getId().equals("")) {
				String newNick = inputField
						.getText().trim();
				if (newNick.length() == 0) {
					Game.showMessage(-1, "", this);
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

	public final void onBack() {
		Game.showScreen(Home.getInstance(), 2);
	}

	public final void onKey(int keyCode) {
		super.onKey(keyCode);
		if (!hasOverlay()) {
			switch (keyCode) {
			case 0:
			case 1:
				updateCommands();
				Game.repaint();
				break;
			}
		}
	}

	public final void updateCommands() {
		if (!hasOverlay()) {
			unnamed.Widget cell;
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
			super.updateCommands();
		}
	}

	public final void clearInput() {
		inputField.setText("");
	}

	public final void onChange(int index) {
		updateCommands();
		Game.repaint();
	}
}
