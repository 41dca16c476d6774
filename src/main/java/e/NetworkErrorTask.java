package e;

/**
 * The error dialog shown when the play does not match the event: the same dialog as for a failed
 * request, from the SDK's dialog data.
 */
class NetworkErrorTask extends ErrorDialogTask
{
	NetworkErrorTask(GameScreen owner)
	{
		super(owner);
	}
}
