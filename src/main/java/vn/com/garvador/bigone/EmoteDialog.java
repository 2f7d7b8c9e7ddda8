/* Session's chat box: the typed text goes to the room as a chat line (request 130). */
package vn.com.garvador.bigone;

public final class EmoteDialog extends GiftDialog
{
	public EmoteDialog(BaseScreen owner, int mode)
	{
		super(owner, "Chat:");
		field.setConstraints(0);
		field.setMaxLength(100);
	}

	/** Sends the text; with none typed yet, opens the phone's editor for it. */
	public void accept()
	{
		if (field.getText().length() == 0)
		{
			Game.startTask(new ActionTask(owner, field, -1));
			return;
		}
		owner.closeDialog();
		Game.sendRequest(owner, 130, false, new Object[] {field.getText()});
	}
}
