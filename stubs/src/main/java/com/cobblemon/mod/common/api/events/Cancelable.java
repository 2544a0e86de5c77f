// Stand-in for Cobblemon's cancelable events: a subscriber may cancel, and whoever fired the event reads it.
package com.cobblemon.mod.common.api.events;

public abstract class Cancelable {
    private boolean canceled;

    public void cancel() { canceled = true; }

    public boolean isCanceled() { return canceled; }
}
