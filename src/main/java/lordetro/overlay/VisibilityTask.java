/*
 * A Runnable that, when the handler runs it, applies the stored visibility value to the overlay's
 * text view.
 */
package lordetro.overlay;

class VisibilityTask implements Runnable {

    final StatusOverlay owner;
    final int visibility;

    VisibilityTask(StatusOverlay owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        owner.textView.setVisibility(visibility);
    }
}
