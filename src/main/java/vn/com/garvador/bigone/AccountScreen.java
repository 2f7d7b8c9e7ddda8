/*
 * Runs a four-tab account screen: payments and forms, friend requests, members, and a shop grid,
 * reached through one shared instance. setData and its helpers rebuild every list from server
 * data; key and menu callbacks then turn the current tab and selection into server requests, SMS
 * sends or form pop-ups. Payment entries of type 1 hold an index into the forms and form-panel
 * vectors, so the three vectors must be built together. On the shop tab, onItemChanged fills the
 * detail fields that paintDetails draws and that tick scrolls. Menus, input box, dialogs and
 * notices are painted after the tabs so they appear over them.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.PopupMenu;
import unnamed.CommandOption;
import unnamed.FormInfo;
import unnamed.Widget;
import unnamed.FriendRequestData;
import unnamed.GridList;
import unnamed.TextInput;
import unnamed.ItemRecord;
import unnamed.Label;
import unnamed.ListView;
import unnamed.MemberData;
import unnamed.MessageFactory;
import unnamed.ProfileViewer;
import unnamed.ResultListener;
import unnamed.RowMetrics;
import unnamed.ListListener;
import unnamed.ShopItemData;
import unnamed.StringUtil;
import unnamed.TabPanel;

public final class AccountScreen extends BaseScreen implements ListListener, ResultListener, unnamed.TabListener
{

    /**
     * Shared instance made lazily by getInstance; releaseInstance clears it so the next call
     * builds a fresh screen.
     */
    private static AccountScreen instance;
    private TabPanel tabs;
    private ListView paymentList;
    private ListView requestList;
    private ListView memberList;
    private GridList shopGrid;
    /**
     * Holds both server payment records and, after them, one type-1 entry per form, in list order.
     */
    private Vector paymentItems;
    /**
     * Parallel to formPanels: the same index names one form's data and its pop-up panel.
     */
    private Vector forms;
    private Vector requests;
    private Vector members;
    private Vector shopItems;
    private String itemName;
    private String itemPrice;
    private String ownedText;
    private String itemDescription;
    /**
     * -1 means a friend request is answered straight from the menu; any other value makes the
     * answer go through the text input first.
     */
    private int replyMode;
    /**
     * Passed as the third argument of request 24; set by clearReplyMode and cleared by
     * setReplyMode.
     */
    private boolean replyFlag;
    private PopupMenu actionMenu;
    private PopupMenu commandMenu;
    private Vector formPanels;
    /**
     * Last third-of-a-second slot seen by tick; the offset moves only when the slot changes.
     */
    private int scrollStep;
    /**
     * Horizontal shift of the description in pixels; zero or negative while scrolling left.
     */
    private int scrollOffset;
    private int scrollTime;
    private boolean scrolling;
    private int descriptionWidth;
    /**
     * Milliseconds left before scrolling starts or restarts.
     */
    private int startDelay;
    /**
     * Milliseconds to hold the fully scrolled text before jumping back to the start.
     */
    private int endDelay;
    private boolean waitingStart;
    private boolean waitingEnd;

    public AccountScreen()
    {
        itemName = "";
        itemPrice = "";
        ownedText = "";
        itemDescription = "";
        formPanels = new Vector();
        super.screenId = 13;
        // The tab bar keeps 20 pixels of the height for the command bar; each list starts at y 22,
        // below the tab headers.
        tabs = new TabPanel(getWidth(), getHeight() - 20, Game.canvas);
        tabs.setListener(this);
        paymentList = new ListView(getWidth(), getHeight() - 42, 26, Game.canvas);
        paymentList.setPosition(0, 22);
        tabs.addTab("", paymentList);
        requestList = new ListView(getWidth(), getHeight() - 42, RowMetrics.requestRowHeight + 2, Game.canvas);
        requestList.setPosition(0, 22);
        tabs.addTab("", requestList);
        memberList = new ListView(getWidth(), getHeight() - 42, RowMetrics.memberRowHeight + 2, Game.canvas);
        memberList.setPosition(0, 22);
        tabs.addTab("", memberList);
        // The shop grid starts at y 75 and is 95 pixels shorter, leaving rows 21 to 73 for the
        // item details that paintDetails draws.
        shopGrid = new GridList(getWidth(), getHeight() - 95, 42, 42, Game.canvas);
        shopGrid.setBorderVisible(false);
        shopGrid.setPosition(0, 75);
        shopGrid.setListener(this);
        tabs.addTab("", shopGrid);
        paymentItems = new Vector();
        forms = new Vector();
        requests = new Vector();
        members = new Vector();
        shopItems = new Vector();
        replyMode = -1;
        replyFlag = false;
        // Command ids 1 and 2 here are the ids onChoice tests when this menu (id 1) is active.
        actionMenu = new PopupMenu("", Game.font, 131, 5, Game.canvas);
        actionMenu.setId(1);
        actionMenu.addCommand(1, "", Game.commandIcon, false);
        actionMenu.addCommand(2, "", Game.commandIcon, false);
        actionMenu.layout();
        commandMenu = new PopupMenu("", Game.font, 131, 5, Game.canvas);
        commandMenu.setId(2);
        super.inputBox = new TextInput(getWidth() - 6, 17, Game.inputFont);
        super.inputBox.setCanvas(Game.canvas);
        // Caps typed replies at 100 characters.
        super.inputBox.setMaxLength(100);
        setContent(tabs);
    }

    public static AccountScreen getInstance()
    {
        if(instance == null)
            instance = new AccountScreen();
        return instance;
    }

    public static void releaseInstance()
    {
        instance = null;
    }

    public final void onResult(int id, Object data)
    {
        invalidate(true);
    }

    public final void paint(Graphics graphics)
    {
        paintBackground(graphics);
        tabs.paint(graphics);
        if(tabs.getSelectedTab() == 3) paintDetails(graphics);
        paintCommands(graphics);
        paintFormScreen(graphics);
        paintMenu(graphics);
        paintInputBox(graphics);
        paintDialog(graphics);
        paintNotice(graphics);
    }

    /**
     * Acts on the selected row of the visible tab; nothing happens when that tab has no selection.
     */
    public final void onSelect()
    {
        int tab = tabs.getSelectedTab();
        if(tab == 0)
        {
            int index;
            if((index = paymentList.getSelectedIndex()) != -1)
            {
                switch(((PaymentItem)paymentItems.elementAt(index)).getType())
                {
                case 0:
                    // The text is expected as a number, a space, then a message body: for "1234
                    // ABC" the SMS goes to "1234" with body "ABC" followed by the player name.
                    final String text = ((PaymentItem)paymentItems.elementAt(index)).getText();
                    int space = text.indexOf(" ");
                    String message = text.substring(space).trim() + " " + Game.player.name;
                    String number = text.substring(0, space).trim();
                    new SmsSender(number, message, this, "", "", true).send();
                    break;

                case 1:
                    // For form entries the value is the index into formPanels, set up in setData.
                    final int formIndex = ((PaymentItem)paymentItems.elementAt(index)).getValue();
                    currentForm = (PopupPanel)formPanels.elementAt(formIndex);
                    currentForm.resetFocus();
                    // Opens the form panel with focus on item 2 before showing it.
                    currentForm.selectIndex(2);
                    currentForm.confirm();
                    Game.repaint();
                    break;
                }
            }
        } else
        if(tab == 1)
        {
            if(requestList.getSelectedIndex() != -1)
            {
                // Sets the text of the first action, choosing by whether a reply goes straight out
                // or through the input box.
                actionMenu.setItemText(1, replyMode == -1 ? "" : "");
                activeMenu = actionMenu;
                menuVisible = true;
                updateCommands();
                Game.repaint();
            }
        } else
        if(tab == 2)
        {
            if(memberList.getSelectedIndex() != -1)
            {
                actionMenu.setItemText(1, "");
                activeMenu = actionMenu;
                menuVisible = true;
                updateCommands();
                Game.repaint();
            }
        } else
        if(tab == 3)
        {
            int index;
            ShopItem item;
            // Items already owned (non-empty ownedText) cannot be bought, so no purchase prompt
            // appears for them.
            if(ownedText.length() == 0 && (index = shopGrid.getSelectedIndex()) != -1)
            {
                item = (ShopItem)shopItems.elementAt(index);
                Game.showMessage(29, "", this).setData(new Object[] {
                    new Integer(item.getId())
                });
            }
        }
    }

    // scrolls the description line when it is wider than the screen
    public final void tick(long elapsed)
    {
        super.tick(elapsed);
        // Scrolling only runs while the shop tab is shown.
        if(tabs.getSelectedTab() != 3)
            return;
        scrollTime += elapsed;
        // scrollTime cycles through 0 to 999 ms, so step below is 0, 1 or 2 and changes about
        // three times a second.
        if(scrollTime >= 1000)
            scrollTime = 0;
        int width = Game.canvas.getWidth();
        if(scrolling)
        {
            int step;
            if((step = (scrollTime * 3) / 1000) != scrollStep)
            {
                scrollStep = step;
                if(!waitingStart && !waitingEnd)
                {
                    // Each step moves the text 8 pixels left, about 24 pixels a second. Example: a
                    // 300-pixel description on a 176-pixel canvas stops once offset + 300 < 172,
                    // that is at offset -136 after 17 steps.
                    scrollOffset -= 8;
                    if(scrollOffset + descriptionWidth < width - 4)
                    {
                        endDelay = 1000;
                        waitingEnd = true;
                    }
                    // Only the 16-pixel strip holding the description line is repainted.
                    Game.repaint(0, 55, width, 16);
                }
            }
            // While waitingStart counts down, the step check above still runs but the text stays
            // put.
            if(waitingStart)
                if(startDelay > 0)
                {
                    startDelay -= elapsed;
                } else
                {
                    startDelay = 0;
                    waitingStart = false;
                }
            if(waitingEnd)
                if(endDelay > 0)
                {
                    endDelay -= elapsed;
                } else
                {
                    // After the end pause the text jumps back to the start and waits 5000 ms
                    // before moving again, against 1000 ms after a new item is chosen.
                    scrollOffset = 0;
                    endDelay = 0;
                    waitingEnd = false;
                    waitingStart = true;
                    startDelay = 5000;
                    Game.repaint(0, 55, width, 16);
                }
        }
    }

    /**
     * Sends a server request for the current tab; the shop tab sends nothing.
     */
    public final void onAction()
    {
        int tab = tabs.getSelectedTab();
        if(tab == 0 && paymentList.getSelectedIndex() != -1)
        {
            int index;
            byte type = (byte)((PaymentItem)paymentItems.elementAt(index = paymentList.getSelectedIndex())).getType();
            short id = 0;
            // Direct payment items send their own value as the id; form items send the id of the
            // form their value points to.
            if(type == 0)
                id = (short)((PaymentItem)paymentItems.elementAt(index)).getValue();
            else
            if(type == 1)
            {
                int formIndex = ((PaymentItem)paymentItems.elementAt(index)).getValue();
                id = ((FormInfo)forms.elementAt(formIndex)).id;
            }
            Game.sendRequest(this, 106, true, new Object[] {
                new Byte(type), new Short(id)
            });
        } else
        if(tab == 1)
            Game.sendRequest(this, 91, true, new Object[] {
                new Integer(1)
            });
        else
        if(tab == 2)
            Game.sendRequest(this, 91, true, new Object[] {
                new Integer(2)
            });
    }

    /**
     * Grid listener call for a new shop selection: copies the item fields used by paintDetails and
     * restarts the description scroll.
     */
    public final void onItemChanged(int index)
    {
        ShopItem item = (ShopItem)shopItems.elementAt(index);
        itemName = item.name;
        itemPrice = item.price + "" + item.priceUnit;
        itemDescription = item.description;
        // Shift binds tighter than &, so this tests bit flagBit of the player's flags; a set bit
        // marks the item as owned.
        ownedText = (Game.player.itemFlags & 1 << item.flagBit) > 0 ? "" : "";
        scrollTime = 0;
        descriptionWidth = Game.font.stringWidth(itemDescription);
        // Scrolling is on only when the text is wider than the canvas minus 4 pixels of margin;
        // otherwise it is drawn still at offset 0.
        if(descriptionWidth > Game.canvas.getWidth() - 4)
        {
            scrolling = true;
            startDelay = 1000;
            endDelay = 0;
            waitingStart = true;
            waitingEnd = false;
        } else
        {
            scrolling = false;
        }
        scrollOffset = 0;
        updateCommands();
    }

    /**
     * Menu id 1 is the fixed action menu; menu id 2 is the command menu built by
     * showCommandOptions, whose chosen id is sent as is.
     */
    public final void onChoice(int command)
    {
        if(activeMenu.getId() == 1)
        {
            int tab;
            if((tab = tabs.getSelectedTab()) == 1)
            {
                int index = requestList.getSelectedIndex();
                if(command == 1)
                {
                    // With replyMode -1 request 23 goes out at once with empty text; otherwise the
                    // input box opens and onInput sends the same request with the typed text.
                    if(replyMode == -1)
                        Game.sendRequest(this, 23, true, new Object[] {
                            new Integer(((FriendRequestItem)requests.elementAt(index)).getUserId()), new Integer(replyMode), ""
                        });
                    else
                        showInput(0, "", ActionTask.FRIEND_MESSAGE);
                } else
                if(command == 2)
                {
                    ProfileViewer.getInstance().setListener(this);
                    ProfileViewer.show(((FriendRequestItem)requests.elementAt(index)).getUserId(), -1, null, (byte)0, false, null, (byte)0);
                }
            } else
            if(tab == 2)
            {
                int index = memberList.getSelectedIndex();
                if(command == 1)
                {
                    int userId = ((MemberItem)members.elementAt(index)).getUserId();
                    Game.sendRequest(this, 24, true, new Object[] {
                        new Integer(userId), new Integer(-1), new Boolean(replyFlag)
                    });
                } else
                if(command == 2)
                {
                    int userId = ((MemberItem)members.elementAt(index)).getUserId();
                    // No profile is opened for the player's own entry.
                    if(userId != Game.player.id)
                    {
                        ProfileViewer.getInstance().setListener(this);
                        ProfileViewer.show(userId, -1, null, (byte)0, false, null, (byte)0);
                    }
                }
            }
        } else
        {
            int tab;
            if(activeMenu.getId() == 2 && ((tab = tabs.getSelectedTab()) == 1 || tab == 2))
                Game.sendRequest(this, 91, true, new Object[] {
                    new Integer(command)
                });
        }
        // Whatever was chosen, the menu is hidden and commands refreshed.
        menuVisible = false;
        updateCommands();
        Game.repaint();
    }

    /**
     * A focused text field starts an ActionTask; otherwise the focused button's id decides between
     * submitting and closing the form.
     */
    protected final void onFormSubmit()
    {
        Widget item;
        if((item = currentForm.getFocusedItem()) instanceof TextInput)
        {
            TextInput field = (TextInput)currentForm.getFocusedItem();
            Game.startTask(new ActionTask(this, field, -1));
        } else
        if(item.getId().equals(""))
        {
            // The panel's selection holds the form index stored by setData, which picks the
            // matching FormInfo.
            int formIndex = currentForm.getSelection();
            FormInfo form = (FormInfo)forms.elementAt(formIndex);
            String names[] = StringUtil.split(form.fieldNames, "");
            String rules[] = StringUtil.split(form.fieldRules, "");
            int count;
            String values[] = new String[count = names.length];
            boolean ok = true;
            for(int i = 0; i < count; i++)
            {
                // Each field is found by its name, which setData also used as the field's id, and
                // its text is trimmed.
                values[i] = ((TextInput)currentForm.findItemByLabel(names[i])).getText().trim();
                if(values[i] == null || values[i].trim().equals(""))
                {
                    Game.showMessage(-1, "" + names[i], this);
                    ok = false;
                    break;
                }
                // A non-zero validationMode only requires every field to be non-empty; the rule
                // checks below are skipped.
                if(form.validationMode != 0)
                    continue;
                String value = values[i];
                boolean valid = true;
                String rule[];
                // rule parts: input mode, character class, minimum length, maximum length
                if((rule = StringUtil.split(rules[i], "")).length >= 4)
                {
                    int charClass = Integer.parseInt(rule[1]);
                    int minLength = Integer.parseInt(rule[2]);
                    int maxLength = Integer.parseInt(rule[3]);
                    // Length limits are inclusive: with minimum 4 and maximum 6, "ab12" passes and
                    // "abc" fails.
                    if(minLength > value.length() || maxLength < value.length())
                    {
                        valid = false;
                    } else
                    {
                        // Class 0 allows ASCII letters and digits, class 1 only letters, class 2
                        // only digits; any other class checks length alone. Example: "ab-1" fails
                        // class 0 at '-'.
                        switch(charClass)
                        {
                        case 0:
                            for(int k = 0; k < value.length(); k++)
                            {
                                char ch;
                                if(((ch = value.charAt(k)) < '0' || ch > '9') && (ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z'))
                                {
                                    valid = false;
                                    break;
                                }
                            }

                            break;

                        case 1:
                            for(int k = 0; k < value.length(); k++)
                            {
                                char ch;
                                if(((ch = value.charAt(k)) < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z'))
                                {
                                    valid = false;
                                    break;
                                }
                            }

                            break;

                        case 2:
                            for(int k = 0; k < value.length(); k++)
                            {
                                char ch;
                                if((ch = value.charAt(k)) < '0' || ch > '9')
                                {
                                    valid = false;
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }
                // The first failing field shows a message with its name and stops the check, so
                // one error is reported at a time.
                if(!valid)
                {
                    Game.showMessage(-1, "" + names[i], this);
                    ok = false;
                    break;
                }
            }

            if(ok)
            {
                // The send is done while holding Game.lock.
                synchronized(Game.lock)
                {
                    Game.connection.send(MessageFactory.createFormSubmit(form.id, values));
                }
                Game.showMessage(-1, "", this);
                currentForm.cancel();
            }
        } else
        if(item.getId().equals(""))
            currentForm.cancel();
        Game.repaint();
    }

    protected final void onInput(String text)
    {
        // Only replies to friend requests use the input box here; the request is the same 23 sent
        // from onChoice, now with the typed text.
        if(inputType == ActionTask.FRIEND_MESSAGE)
        {
            int index = requestList.getSelectedIndex();
            Game.sendRequest(this, 23, true, new Object[] {
                new Integer(((FriendRequestItem)requests.elementAt(index)).getUserId()), new Integer(replyMode), text
            });
        }
    }

    public final void onKey(int key)
    {
        super.onKey(key);
        // When a menu, dialog or other overlay is open, only the base class handles the key.
        if(hasOverlay())
            return;
        switch(key)
        {
        // Up and down can move the list selection, so the command bar is rebuilt.
        case KEY_UP:
        case KEY_DOWN:
            updateCommands();
            Game.repaint();
            break;

        default:
            return;
        }
    }

    public final void updateCommands()
    {
        if(!hasOverlay())
        {
            switch(tabs.getSelectedTab())
            {
            case 0:
                setCommands(1, 1, 1, "", "", "");
                break;

            case 1:
            case 2:
                setCommands(1, 1, 1, "", "", "");
                break;

            case 3:
                // On the shop tab the first command is off, and the third is off once the selected
                // item is owned.
                setCommands(-1, 1, ownedText.length() == 0 ? 1 : -1, "", "", ownedText.length() == 0 ? "" : "");
                break;

            default:
                return;
            }
            return;
        }
        // With an overlay open, the base class chooses the commands.
        super.updateCommands();
    }

    /**
     * Rebuilds every tab from one server reply; all arrays must be non-null, since each length is
     * read.
     */
    public final void setData(ItemRecord records[], FriendRequestData requestData[], MemberData memberData[], ShopItemData itemData[], FormInfo formData[])
    {
        paymentItems.removeAllElements();
        int count = records.length;
        for(int i = 0; i < count; i++)
            paymentItems.addElement(new PaymentItem(records[i].id, records[i].level, records[i].amount, records[i].label));

        forms.removeAllElements();
        for(int i = 0; i < formData.length; i++)
        {
            // Form entries come after the payment records and keep their form index as value,
            // matching positions in forms and formPanels.
            paymentItems.addElement(new PaymentItem(i, 1, formData[i].title));
            forms.addElement(formData[i]);
        }

        paymentList.setItems(paymentItems);
        int formCount = forms.size();
        formPanels.removeAllElements();
        for(int i = 0; i < formCount; i++)
        {
            FormInfo form = (FormInfo)forms.elementAt(i);
            PopupPanel formPanel = new PopupPanel(0, 0, getWidth(), getHeight(), Game.canvas, this);
            String names[] = StringUtil.split(form.fieldNames, "");
            String rules[] = StringUtil.split(form.fieldRules, "");
            int fieldCount = names.length;
            // Each field adds a label and an input; the first part of its rule gives the input
            // constraints.
            for(int k = 0; k < fieldCount; k++)
            {
                formPanel.addItem(new Label(names[k] + "", Game.font));
                int inputMode = Integer.parseInt(StringUtil.split(rules[k], "")[0]);
                TextInput field = new TextInput(60, 20, Game.inputFont);
                field.setConstraints(inputMode);
                field.setId(names[k]);
                formPanel.addItem(field);
            }

            Button submitButton = new Button(60, 24);
            submitButton.setId("");
            submitButton.setText("");
            formPanel.addItem(submitButton);
            Button cancelButton = new Button(60, 24);
            cancelButton.setId("");
            cancelButton.setText("");
            formPanel.addItem(cancelButton);
            formPanel.applyDefaults(20, 0, 24, 0, 5, 8);
            formPanel.layoutRows(getHeight(), getWidth(), (byte)fieldCount, (byte)1);
            formPanel.setTitle(form.title);
            // The stored selection is the form index that onFormSubmit reads back.
            formPanel.setSelection(i);
            formPanel.setTitle(form.title);
            formPanel.selectIndex(2);
            formPanels.addElement(formPanel);
        }

        // The first entry is selected when there are any rows, else -1 so the select and action
        // handlers do nothing.
        if(count + formData.length > 0)
            paymentList.setSelectedIndex(0);
        else
            paymentList.setSelectedIndex(-1);
        paymentList.layout();
        setRequests(requestData);
        setMembers(memberData);
        setShopItems(itemData);
        updateCommands();
        Game.repaint();
    }

    public final void setRequests(FriendRequestData data[])
    {
        requests.removeAllElements();
        int count = data.length;
        for(int i = 0; i < count; i++)
            requests.addElement(new FriendRequestItem(data[i].userId, data[i].userName, data[i].level, data[i].message, data[i].avatarId));

        requestList.setItems(requests);
        if(count > 0)
            requestList.setSelectedIndex(0);
        else
            requestList.setSelectedIndex(-1);
        requestList.layout();
    }

    public final void setMembers(MemberData data[])
    {
        members.removeAllElements();
        int count = data.length;
        for(int i = 0; i < count; i++)
            members.addElement(new MemberItem(data[i].userId, data[i].userName, data[i].level, data[i].status, data[i].avatarId));

        memberList.setItems(members);
        if(count > 0)
            memberList.setSelectedIndex(0);
        else
            memberList.setSelectedIndex(-1);
        memberList.layout();
    }

    private void setShopItems(ShopItemData data[])
    {
        shopItems.removeAllElements();
        int count = data.length;
        for(int i = 0; i < count; i++)
            shopItems.addElement(new ShopItem(data[i].id, data[i].name, data[i].iconId, data[i].description, data[i].price, data[i].flagBit));

        shopGrid.setItems(shopItems);
        // Selects the first item whatever the count.
        shopGrid.setSelectedIndex(0);
        shopGrid.layout();
    }

    /**
     * Rebuilds the command menu from server options; each option's id is what onChoice later sends
     * with request 91.
     */
    public final void showCommandOptions(CommandOption options[])
    {
        commandMenu.clear();
        int count = options.length;
        for(int i = 0; i < count; i++)
            commandMenu.addCommand(options[i].id, options[i].label, Game.commandIcon, false);

        commandMenu.layout();
        activeMenu = commandMenu;
        activeMenu.resetSelection();
        menuVisible = true;
        updateCommands();
        Game.repaint();
    }

    public final void selectTab(int tab)
    {
        tabs.setSelectedTab(tab);
    }

    public final void setSelectedIndex(int index)
    {
        paymentList.setSelectedIndex(index);
    }

    /**
     * A reply mode other than -1 makes the next friend-request answer go through the input box.
     */
    public final void setReplyMode(int mode)
    {
        replyMode = mode;
        replyFlag = false;
    }

    public final void clearReplyMode(boolean flag)
    {
        replyMode = -1;
        replyFlag = true;
        actionMenu.setItemText(1, "");
    }

    /**
     * Drops the images held by request, member and shop items, then asks for garbage collection;
     * payment items are left alone.
     */
    public final void releaseImages()
    {
        int requestCount = requests.size();
        for(int i = 0; i < requestCount; i++)
            ((FriendRequestItem)requests.elementAt(i)).releaseImage();

        int memberCount = members.size();
        for(int i = 0; i < memberCount; i++)
            ((MemberItem)members.elementAt(i)).releaseImage();

        int itemCount = shopItems.size();
        for(int i = 0; i < itemCount; i++)
            ((ShopItem)shopItems.elementAt(i)).releaseImage();

        System.gc();
    }

    public final void onChange(int tab)
    {
        updateCommands();
        Game.repaint();
    }

    /**
     * Recomputes the owned label after the player's flags change, only when the shop tab shows a
     * selected item.
     */
    public final void refreshOwnedLabel()
    {
        if(tabs.getSelectedTab() != 3 || shopGrid.getSelectedIndex() == -1)
            return;
        int index = shopGrid.getSelectedIndex();
        ShopItem item = (ShopItem)shopItems.elementAt(index);
        ownedText = (Game.player.itemFlags & 1 << item.flagBit) > 0 ? "" : "";
        updateCommands();
    }

    public final void paintDetails(Graphics graphics)
    {
        Game.boldFont.drawString(graphics, "", 2, 22, Graphics.TOP | Graphics.LEFT);
        Game.font.drawString(graphics, itemName, 28, 21, Graphics.TOP | Graphics.LEFT);
        Game.boldFont.drawString(graphics, "", 2, 39, Graphics.TOP | Graphics.LEFT);
        Game.font.drawString(graphics, ownedText, getWidth() - 1, 39, Graphics.TOP | Graphics.RIGHT);
        Game.font.drawString(graphics, itemPrice, 28, 38, Graphics.TOP | Graphics.LEFT);
        // The description is drawn at y 55, inside the strip tick repaints, shifted by
        // scrollOffset.
        Game.font.drawString(graphics, itemDescription, 2 + scrollOffset, 55, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0x505050);
        // Divider at y 73, just above the shop grid at y 75.
        graphics.drawLine(0, 55 + 18, getWidth(), 55 + 18);
    }

}
