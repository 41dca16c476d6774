/*
 * Each timer run updates the controller's RewardHolder through its TaskScheduler, skipping when no
 * RewardHolder exists.
 */
package app.sdk;

class PeriodicTask implements Runnable {
    final TaskScheduler owner;

    @Override
    public void run() {
        if (owner.owner.getRewardHolder() != null) {
            owner.owner.getRewardHolder().update();
        }
    }

    public PeriodicTask(final TaskScheduler owner) {
        this.owner = owner;
    }
}
