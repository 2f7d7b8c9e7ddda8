package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Button;
import unnamed.CommandMenu;
import unnamed.CommandOption;
import unnamed.FormInfo;
import unnamed.FormItem;
import unnamed.FriendRequestData;
import unnamed.GridView;
import unnamed.InputField;
import unnamed.ItemRecord;
import unnamed.Label;
import unnamed.ListView;
import unnamed.MemberData;
import unnamed.MessageFactory;
import unnamed.ProfileViewer;
import unnamed.ResultListener;
import unnamed.RowMetrics;
import unnamed.SelectionListener;
import unnamed.ShopItemData;
import unnamed.StringUtil;
import unnamed.TabPanel;

public final class AccountScreen extends BaseScreen implements SelectionListener, ResultListener
{

    private static AccountScreen instance;
    private TabPanel tabs;
    private ListView paymentList;
    private ListView requestList;
    private ListView memberList;
    private GridView shopGrid;
    private Vector paymentItems;
    private Vector forms;
    private Vector requests;
    private Vector members;
    private Vector shopItems;
    private String itemName;
    private String itemPrice;
    private String ownedText;
    private String itemDescription;
    private int replyMode;
    private boolean replyFlag;
    private CommandMenu actionMenu;
    private CommandMenu optionMenu;
    private Vector formScreens;
    private int scrollStep;
    private int scrollOffset;
    private int scrollTime;
    private boolean scrolling;
    private int descriptionWidth;
    private int startDelay;
    private int endDelay;
    private boolean waitingStart;
    private boolean waitingEnd;

    public AccountScreen()
    {
        itemName = "";
        itemPrice = "";
        ownedText = "";
        itemDescription = "";
        formScreens = new Vector();
        super.screenId = 13;
        tabs = new TabPanel(getWidth(), getHeight() - 20, App.canvas);
        tabs.setListener(this);
        paymentList = new ListView(getWidth(), getHeight() - 42, 26, App.canvas);
        paymentList.setPosition(0, 22);
        tabs.addTab("", paymentList);
        requestList = new ListView(getWidth(), getHeight() - 42, RowMetrics.requestRowHeight + 2, App.canvas);
        requestList.setPosition(0, 22);
        tabs.addTab("", requestList);
        memberList = new ListView(getWidth(), getHeight() - 42, RowMetrics.memberRowHeight + 2, App.canvas);
        memberList.setPosition(0, 22);
        tabs.addTab("", memberList);
        shopGrid = new GridView(getWidth(), getHeight() - 95, 42, 42, App.canvas);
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
        actionMenu = new CommandMenu("", App.font, 131, 5, App.canvas);
        actionMenu.setId(1);
        actionMenu.addCommand(1, "", App.commandIcon, false);
        actionMenu.addCommand(2, "", App.commandIcon, false);
        actionMenu.update();
        optionMenu = new CommandMenu("", App.font, 131, 5, App.canvas);
        optionMenu.setId(2);
        super.inputField = new InputField(getWidth() - 6, 17, App.inputFont);
        super.inputField.setCanvas(App.canvas);
        super.inputField.setMaxLength(100);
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
        paintHeader(graphics);
        paintFooter(graphics);
        paintFormScreen(graphics);
        paintMenu(graphics);
        paintDialog(graphics);
        paintNotice(graphics);
    }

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
                    final String text = ((PaymentItem)paymentItems.elementAt(index)).getText();
                    int space = text.indexOf(" ");
                    String title = text.substring(space).trim() + " " + App.player.name;
                    String fname = text.substring(0, space).trim();
                    new SmsSender(fname, title, this, "", "", true).send();
                    break;

                case 1:
                    final int formIndex = ((PaymentItem)paymentItems.elementAt(index)).getValue();
                    currentForm = (FormScreen)formScreens.elementAt(formIndex);
                    currentForm.reset();
                    currentForm.setState(2);
                    currentForm.show();
                    App.repaint();
                    break;
                }
            }
        } else
        if(tab == 1)
        {
            if(requestList.getSelectedIndex() != -1)
            {
                actionMenu.setLabel(1, replyMode == -1 ? "" : "");
                currentCommands_ = actionMenu;
                menuVisible = true;
                refresh();
                App.repaint();
            }
        } else
        if(tab == 2)
        {
            if(memberList.getSelectedIndex() != -1)
            {
                actionMenu.setLabel(1, "");
                currentCommands_ = actionMenu;
                menuVisible = true;
                refresh();
                App.repaint();
            }
        } else
        if(tab == 3)
        {
            int index;
            ShopItem item;
            if(ownedText.length() == 0 && (index = shopGrid.getSelectedIndex()) != -1)
            {
                item = (ShopItem)shopItems.elementAt(index);
                App.showDialog(29, "", this).setData(new Object[] {
                    new Integer(item.getId())
                });
            }
        }
    }

    // scrolls the description line when it is wider than the screen
    public final void tick(long elapsed)
    {
        super.tick(elapsed);
        if(tabs.getSelectedTab() != 3)
            return;
        scrollTime += elapsed;
        if(scrollTime >= 1000)
            scrollTime = 0;
        int width = App.canvas.getWidth();
        if(scrolling)
        {
            int step;
            if((step = (scrollTime * 3) / 1000) != scrollStep)
            {
                scrollStep = step;
                if(!waitingStart && !waitingEnd)
                {
                    scrollOffset -= 8;
                    if(scrollOffset + descriptionWidth < width - 4)
                    {
                        endDelay = 1000;
                        waitingEnd = true;
                    }
                    App.repaint(0, 55, width, 16);
                }
            }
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
                    scrollOffset = 0;
                    endDelay = 0;
                    waitingEnd = false;
                    waitingStart = true;
                    startDelay = 5000;
                    App.repaint(0, 55, width, 16);
                }
        }
    }

    public final void onOptions()
    {
        int tab = tabs.getSelectedTab();
        if(tab == 0)
        {
            int index;
            byte type = (byte)((PaymentItem)paymentItems.elementAt(index = paymentList.getSelectedIndex())).getType();
            short id = 0;
            if(type == 0)
                id = (short)((PaymentItem)paymentItems.elementAt(index)).getValue();
            else
            if(type == 1)
            {
                int formIndex = ((PaymentItem)paymentItems.elementAt(index)).getValue();
                id = ((FormInfo)forms.elementAt(formIndex)).id;
            }
            App.sendRequest(this, 106, true, new Object[] {
                new Byte(type), new Short(id)
            });
        } else
        if(tab == 1)
            App.sendRequest(this, 91, true, new Object[] {
                new Integer(1)
            });
        else
        if(tab == 2)
            App.sendRequest(this, 91, true, new Object[] {
                new Integer(2)
            });
    }

    public final void selectItem(int index)
    {
        ShopItem item = (ShopItem)shopItems.elementAt(index);
        itemName = item.name;
        itemPrice = item.price + "" + item.priceUnit;
        itemDescription = item.description;
        ownedText = (App.player.itemFlags & 1 << item.flagBit) > 0 ? "" : "";
        scrollTime = 0;
        descriptionWidth = App.font.stringWidth(itemDescription);
        if(descriptionWidth > App.canvas.getWidth() - 4)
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
        refresh();
    }

    public final void onCommand(int command)
    {
        if(currentCommands_.getId() == 1)
        {
            int tab;
            if((tab = tabs.getSelectedTab()) == 1)
            {
                int index = requestList.getSelectedIndex();
                if(command == 1)
                {
                    if(replyMode == -1)
                        App.sendRequest(this, 23, true, new Object[] {
                            new Integer(((FriendRequestItem)requests.elementAt(index)).getUserId()), new Integer(replyMode), ""
                        });
                    else
                        showInput(0, "", InputScreen.messageTask);
                } else
                if(command == 2)
                {
                    ProfileViewer.getInstance().setListener(this);
                    ProfileViewer.getInstance();
                    ProfileViewer.show(((FriendRequestItem)requests.elementAt(index)).getUserId(), -1, null, (byte)0, false, null, (byte)0);
                }
            } else
            if(tab == 2)
            {
                int index = memberList.getSelectedIndex();
                if(command == 1)
                {
                    int userId = ((MemberItem)members.elementAt(index)).getUserId();
                    App.sendRequest(this, 24, true, new Object[] {
                        new Integer(userId), new Integer(-1), new Boolean(replyFlag)
                    });
                } else
                if(command == 2)
                {
                    int userId = ((MemberItem)members.elementAt(index)).getUserId();
                    if(userId != App.userId)
                    {
                        ProfileViewer.getInstance().setListener(this);
                        ProfileViewer.getInstance();
                        ProfileViewer.show(userId, -1, null, (byte)0, false, null, (byte)0);
                    }
                }
            }
        } else
        {
            int tab;
            if(currentCommands_.getId() == 2 && ((tab = tabs.getSelectedTab()) == 1 || tab == 2))
                App.sendRequest(this, 91, true, new Object[] {
                    new Integer(command)
                });
        }
        menuVisible = false;
        refresh();
        App.repaint();
    }

    protected final void onFormSubmit()
    {
        FormItem item;
        if((item = currentForm.getFocusedItem()) instanceof InputField)
        {
            InputField field = (InputField)currentForm.getFocusedItem();
            App.setScreen(new InputScreen(this, field, -1));
        } else
        if(item.getName().equals(""))
        {
            int formIndex = currentForm.getFormIndex();
            FormInfo form = (FormInfo)forms.elementAt(formIndex);
            String names[] = StringUtil.split(form.fieldNames, "");
            String rules[] = StringUtil.split(form.fieldRules, "");
            int count;
            String values[] = new String[count = names.length];
            boolean ok = true;
            for(int i = 0; i < count; i++)
            {
                values[i] = ((InputField)currentForm.findItem(names[i])).getText().trim();
                if(values[i] == null || values[i].trim().equals(""))
                {
                    App.showDialog(-1, "" + names[i], this);
                    ok = false;
                    break;
                }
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
                    if(minLength > value.length() || maxLength < value.length())
                    {
                        valid = false;
                    } else
                    {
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
                if(!valid)
                {
                    App.showDialog(-1, "" + names[i], this);
                    ok = false;
                    break;
                }
            }

            if(ok)
            {
                synchronized(App.lock)
                {
                    App.connection.send(MessageFactory.createFormSubmit(form.id, values));
                }
                App.showDialog(-1, "", this);
                currentForm.close();
            }
        } else
        if(item.getName().equals(""))
            currentForm.close();
        App.repaint();
    }

    protected final void onInput(String text)
    {
        if(currentTask == InputScreen.messageTask)
        {
            int index = requestList.getSelectedIndex();
            App.sendRequest(this, 23, true, new Object[] {
                new Integer(((FriendRequestItem)requests.elementAt(index)).getUserId()), new Integer(replyMode), text
            });
        }
    }

    public final void onKey(int key)
    {
        super.onKey(key);
        if(isLocked())
            return;
        switch(key)
        {
        case 0:
        case 1:
            refresh();
            App.repaint();
            break;

        default:
            return;
        }
    }

    public final void refresh()
    {
        if(!isLocked())
        {
            switch(tabs.getSelectedTab())
            {
            case 0:
                setSoftKeys(1, 1, 1, "", "", "");
                break;

            case 1:
            case 2:
                setSoftKeys(1, 1, 1, "", "", "");
                break;

            case 3:
                setSoftKeys(-1, 1, ownedText.length() == 0 ? 1 : -1, "", "", ownedText.length() == 0 ? "" : "");
                break;

            default:
                return;
            }
            return;
        }
        super.refresh();
    }

    public final void setData(ItemRecord records[], FriendRequestData requestData[], MemberData memberData[], ShopItemData itemData[], FormInfo formData[])
    {
        paymentItems.removeAllElements();
        int count = records.length;
        for(int i = 0; i < count; i++)
            paymentItems.addElement(new PaymentItem(records[i].typeId, records[i].level, records[i].amount, records[i].label));

        forms.removeAllElements();
        for(int i = 0; i < formData.length; i++)
        {
            paymentItems.addElement(new PaymentItem(i, 1, formData[i].title));
            forms.addElement(formData[i]);
        }

        paymentList.setItems(paymentItems);
        AccountScreen screen = this;
        int formCount = screen.forms.size();
        screen.formScreens.removeAllElements();
        for(int i = 0; i < formCount; i++)
        {
            FormInfo form = (FormInfo)screen.forms.elementAt(i);
            FormScreen formScreen = new FormScreen(0, 0, screen.getWidth(), screen.getHeight(), App.canvas, screen);
            String names[] = StringUtil.split(form.fieldNames, "");
            String rules[] = StringUtil.split(form.fieldRules, "");
            int fieldCount = names.length;
            for(int k = 0; k < fieldCount; k++)
            {
                formScreen.addItem(new Label(names[k] + "", App.font));
                String rule[];
                int inputMode = Integer.parseInt((rule = StringUtil.split(rules[k], ""))[0]);
                InputField field;
                (field = new InputField(60, 20, App.inputFont)).setInputMode(inputMode);
                field.setName(names[k]);
                formScreen.addItem(field);
            }

            Button submitButton;
            (submitButton = new Button(60, 24)).setName("");
            submitButton.setLabel("");
            formScreen.addItem(submitButton);
            Button cancelButton;
            (cancelButton = new Button(60, 24)).setName("");
            cancelButton.setLabel("");
            formScreen.addItem(cancelButton);
            formScreen.setMargins(20, 0, 24, 0, 5, 8);
            formScreen.setLayout(screen.getHeight(), screen.getWidth(), (byte)fieldCount, (byte)1);
            formScreen.setTitle(form.title);
            formScreen.setFormIndex(i);
            formScreen.setCaption(form.title);
            formScreen.setState(2);
            screen.formScreens.addElement(formScreen);
        }

        if(count + formData.length > 0)
            paymentList.setSelectedIndex(0);
        else
            paymentList.setSelectedIndex(-1);
        paymentList.update();
        setRequests(requestData);
        setMembers(memberData);
        setShopItems(itemData);
        refresh();
        App.repaint();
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
        requestList.update();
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
        memberList.update();
    }

    private void setShopItems(ShopItemData data[])
    {
        shopItems.removeAllElements();
        int count = data.length;
        for(int i = 0; i < count; i++)
            shopItems.addElement(new ShopItem(data[i].id, data[i].name, data[i].iconId, data[i].description, data[i].price, data[i].flagBit));

        shopGrid.setItems(shopItems);
        shopGrid.setSelectedIndex(0);
        shopGrid.update();
    }

    public final void showCommandOptions(CommandOption options[])
    {
        optionMenu.clear();
        int count = options.length;
        for(int i = 0; i < count; i++)
            optionMenu.addCommand(options[i].id, options[i].label, App.commandIcon, false);

        optionMenu.update();
        currentCommands_ = optionMenu;
        currentCommands_.resetSelection();
        menuVisible = true;
        refresh();
        App.repaint();
    }

    public final void selectTab(int tab)
    {
        tabs.setSelectedTab(tab);
    }

    public final void setReplyMode(int mode)
    {
        replyMode = mode;
        replyFlag = false;
    }

    public final void clearReplyMode(boolean flag)
    {
        replyMode = -1;
        replyFlag = true;
        actionMenu.setLabel(1, "");
    }

    public final void play()
    {
        int requestCount = requests.size();
        for(int i = 0; i < requestCount; i++)
            ((FriendRequestItem)requests.elementAt(i)).release();

        int memberCount = members.size();
        for(int i = 0; i < memberCount; i++)
            ((MemberItem)members.elementAt(i)).release();

        int itemCount = shopItems.size();
        for(int i = 0; i < itemCount; i++)
            ((ShopItem)shopItems.elementAt(i)).release();

        System.gc();
    }

    public final void onChange(int tab)
    {
        refresh();
        App.repaint();
    }

    public final void refreshOwnedLabel()
    {
        if(tabs.getSelectedTab() != 3)
            return;
        int index = shopGrid.getSelectedIndex();
        ShopItem item = (ShopItem)shopItems.elementAt(index);
        ownedText = (App.player.itemFlags & 1 << item.flagBit) > 0 ? "" : "";
        refresh();
    }

    public final void paintDetails(Graphics graphics)
    {
        App.boldFont.drawString(graphics, "", 2, 22, 20);
        App.font.drawString(graphics, itemName, 28, 21, 20);
        App.boldFont.drawString(graphics, "", 2, 39, 20);
        App.font.drawString(graphics, ownedText, getWidth() - 1, 39, 24);
        App.font.drawString(graphics, itemPrice, 28, 38, 20);
        App.font.drawString(graphics, itemDescription, 2 + scrollOffset, 55, 20);
        graphics.setColor(0x505050);
        graphics.drawLine(0, 55 + 18, getWidth(), 55 + 18);
    }

}
