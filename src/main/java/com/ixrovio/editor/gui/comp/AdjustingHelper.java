/*
 * Keeps an adjusting flag and calls the subclass's adjustingFinished hook each time the flag goes
 * from true to false; setting the flag to its current value does nothing.
 */
package com.ixrovio.editor.gui.comp;

public abstract class AdjustingHelper {
    private transient boolean isAdjusting = false;

    protected void setAdjusting(boolean isAdjusting) {
        if (this.isAdjusting == isAdjusting) {
            // already adjusted
            return;
        }
        // set new state
        this.isAdjusting = isAdjusting;
        if (!this.isAdjusting) {
            adjustingFinished();
        }
    }

    public abstract void adjustingFinished();

    protected boolean isAdjusting() {
        return isAdjusting;
    }

    /**
     * Returns true only for a non-adjusting event while not adjusting. Tracing it: false then true
     * starts adjusting and returns false; true then true returns false; true then false calls
     * adjustingFinished and returns false.
     */
    public boolean handleEvent(boolean eventIsAdjusting) {
        boolean adjusting = isAdjusting();
        if (adjusting == eventIsAdjusting) {
            return !adjusting;
        }
        // otherwise: set new adjusting
        setAdjusting(eventIsAdjusting);
        return false;
    }
}
