package e;

import android.app.AlertDialog;

import app.sdk.model.MessageDialog;

/**
 * Shows the SDK's dialog data (title, message, one or two buttons) as the error dialog. Each
 * button hands its "which" value, the result code and the home mode to GameScreen.onDialogClick.
 */
class ErrorDialogTask implements Runnable
{
	final GameScreen owner;

	ErrorDialogTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		MessageDialog data = owner.netClient.getDialog();
		int[] buttons = data.getButtons();

		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(data.getTitle());
		builder.setMessage(data.getMessage());
		builder.setCancelable(false);
		builder.setPositiveButton(buttonText(buttons[0]), new DialogButtonListener(owner, buttons[0], data.getCode(), data.getResult()));
		if(buttons.length > 1)
			builder.setNegativeButton(buttonText(buttons[1]), new DialogButtonListener(owner, buttons[1], data.getCode(), data.getResult()));
		builder.show();
		owner.isDialogShown = true;
	}

	static String buttonText(int which)
	{
		switch(which)
		{
		case 0:
			return "終了";
		case 1:
			return "リトライ";
		default:
			return "OK";
		}
	}
}
