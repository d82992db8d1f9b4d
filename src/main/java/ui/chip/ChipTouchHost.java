/*
 * Accessibility host bound to a Chip; the Chip is kept as a typed reference alongside the host
 * view passed to the superclass.
 */
package ui.chip;

import com.google.android.material.chip.Chip;

import ui.accessibility.ChipAccessibilityHost;

/**
 * A chip's virtual views: 0 the chip, 1 its close icon.
 */
public final class ChipTouchHost extends ChipAccessibilityHost {
    public final Chip chip;

    public ChipTouchHost(Chip chip) {
        super(chip);
        this.chip = chip;
    }
}
