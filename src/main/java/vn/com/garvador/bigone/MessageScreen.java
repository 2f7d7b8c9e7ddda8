/*
 * Builds a four-tab message screen as a lazily created singleton. The first tab is a form with a
 * text block, a feedback text area and a button, and the other three tabs each hold one text
 * block. Key presses, tab changes and selection all go through updateCommands, so the soft
 * commands follow the focused widget. On the first tab, selecting either opens the focused field
 * for editing or sends the trimmed feedback as request 25.
 */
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
	private TabPanel tabs;
	private TextBlock firstText;
	private TextArea feedbackField;
	private SelectableList firstPage;

	public MessageScreen() {
		screenId = 12;
		int wd = getWidth();
		int ht = getHeight();
		// Screens narrower than 140 px get an 80 px button, wider ones 90 px. The field is 20 px
		// narrower than the screen but capped at 200, so a 240 px screen gives 200 and a 176 px
		// screen gives 156.
		int buttonWidth = wd < 140 ? 80 : 90;
		int fieldWidth = wd - 20;
		if (fieldWidth > 200) {
			fieldWidth = 200;
		}
		// The panel leaves 20 px at the bottom. Each page is 42 px shorter than the screen and
		// starts at y 22.
		tabs = new TabPanel(wd, ht - 20,
				Game.canvas);
		tabs.setListener(this);
		firstPage = new SelectableList(
				wd, ht - 42,
				Game.canvas);
		firstPage.setPosition(0, 22);
		firstText = new TextBlock(wd, 0, 20,
				Game.font);
		firstText.setText("");
		firstText.setPosition(2, 2);
		firstPage.addItem(firstText);
		feedbackField = new TextArea(fieldWidth, 40,
				Game.inputFont);
		feedbackField.setMaxLength(255);
		// Layout hangs off the text block height h: the field sits at h+4 and is 40 tall, and the
		// button sits at h+45 and is 22 tall, so the content ends at h+67.
		feedbackField.setPosition(4, firstText.getHeight() + 4);
		firstPage.addItem(feedbackField);
		Button button = new Button(
				buttonWidth, 22);
		button.setId("");
		button.setText("");
		button.setPosition(4, firstText.getHeight() + 45);
		firstPage.addItem(button);
		firstPage.setContentHeight(firstText.getHeight() + 67);
		firstPage.layout();
		firstPage.resetFocus();
		tabs.addTab("", firstPage);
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
		tabs.addTab("", secondPage);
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
		tabs.addTab("", thirdPage);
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
		tabs.addTab("", fourthPage);
		setContent(tabs);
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
		tabs.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	public final void onSelect() {
		if (tabs.getSelectedTab() == 0) {
			Widget item;
			// Editable fields are handed to an ActionTask for input. Any other focused item is
			// compared by id to pick the send action.
			if ((item = firstPage.getFocusedItem()) instanceof unnamed.TextInput
					|| item instanceof TextArea) {
				unnamed.EditItem input = (unnamed.EditItem) firstPage
						.getFocusedItem();
				Game.startTask(new ActionTask(this, input,
						-1));
			} else if (item.getId().equals("")) {
				String feedback = feedbackField
						.getText().trim();
				// Blank or whitespace-only feedback shows a message and sends nothing.
				if (feedback.length() == 0) {
					Game.showMessage(-1, "", this);
					return;
				}
				Game.sendRequest(this, 25, true,
						new Object[] { feedback });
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
		// Commands are refreshed after the base key handling, only for up and down and only when
		// no overlay is showing.
		super.onKey(keyCode);
		if (!hasOverlay()) {
			switch (keyCode) {
			case KEY_UP:
			case KEY_DOWN:
				updateCommands();
				Game.repaint();
				break;
			}
		}
	}

	/**
	 * Edit fields and buttons get 1 as the first command value, and other widgets and non-list
	 * pages get -1. While an overlay is up, the base class picks the commands.
	 */
	public final void updateCommands() {
		if (!hasOverlay()) {
			if (tabs.getCurrentPage() instanceof SelectableList) {
				Widget item;
				if (!((item = ((SelectableList) tabs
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
		feedbackField.setText("");
	}

	/**
	 * A tab switch changes which page's focused item updateCommands inspects, so the commands are
	 * recomputed and the screen repainted.
	 */
	public final void onChange(int index) {
		updateCommands();
		Game.repaint();
	}
}
