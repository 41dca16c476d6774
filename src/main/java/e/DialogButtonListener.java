/*
 * Forwards a press to GameScreen.onDialogClick with the values captured when the dialog was built.
 * The button argument Android passes is ignored, so the stored which value alone picks the action.
 */
package e;

import android.content.DialogInterface;

/**
 * One button of the error dialog.
 */
class DialogButtonListener implements DialogInterface.OnClickListener
{
	final GameScreen owner;
	final int which;
	final String code;
	final int result;

	DialogButtonListener(GameScreen owner, int which, String code, int result)
	{
		this.owner = owner;
		this.which = which;
		this.code = code;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int button)
	{
		GameScreen.onDialogClick(owner, dialog, which, code, result);
	}
}
