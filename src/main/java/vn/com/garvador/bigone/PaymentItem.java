/*
 * A top-up entry of the account screen: an SMS syntax "number text" (type 0, value its id) or a form
 * (type 1, value its index).
 */
package vn.com.garvador.bigone;

import javax.microedition.lcdui.Graphics;

import unnamed.ListItem;

/**
 * Two constructors fill the same fields: an SMS entry leaves type at its default 0 and a form
 * entry leaves amount at 0, so type alone decides how paint draws the row.
 */
final class PaymentItem implements ListItem
{
	private int value, type, amount;
	private String text;

	public PaymentItem(int id, int level, int amount, String label)
	{
		value = id;
		this.amount = amount;
		text = label;
	}

	/**
	 * The type argument is stored as given, and only 0 makes paint draw an amount, so a form entry
	 * made with type 1 shows just its title.
	 */
	public PaymentItem(int formIndex, int type, String title)
	{
		value = formIndex;
		this.type = type;
		text = title;
	}

	public int getType()
	{
		return type;
	}

	public String getText()
	{
		return text;
	}

	public int getValue()
	{
		return value;
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected)
	{
		if (selected)
		{
			g.setColor(0x9C4E00);
			g.fillRect(x, y, w, h);
		}
		Game.font.drawString(g, text, x + 3, y + (h >> 1), Graphics.LEFT | Graphics.VCENTER);
		// Only type 0 rows draw the amount, right-aligned 3 px from the row's right edge, e.g.
		// amount 15000 reads "15000đ".
		if (type == 0)
			Game.boldFont.drawString(g, amount + "đ", x + w - 3, y + (h >> 1), Graphics.RIGHT | Graphics.VCENTER);
	}

	public void reset()
	{
	}

	public boolean isSelectable()
	{
		return true;
	}

	/**
	 * getId returns the same number as getValue: the SMS entry's id or the form's index.
	 */
	public int getId()
	{
		return value;
	}

	public void releaseImage()
	{
	}

	public void update(long time)
	{
	}
}
