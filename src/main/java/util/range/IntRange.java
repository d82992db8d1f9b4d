/*
 * Inclusive int range built on IntProgression. Membership, equality, hashing and text depend only
 * on first and last. Any range whose first exceeds its last counts as empty.
 */
package util.range;

public final class IntRange extends IntProgression {
    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    public final boolean contains(int value) {
        boolean result;
        inRange: {
            // The step is ignored here: with step 2, the range 1..5 still reports 2 as contained.
            if (this.first <= value) {
                if (value <= this.last) {
                    result = true;
                    break inRange;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges equal each other whatever their ends, and the step is never
            // compared.
            if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange range = (IntRange) other;
                if (this.first != range.first) {
                    return false;
                }

                if (this.last != range.last) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result;
        // Empty ranges all hash to -1, which matches equals. Otherwise the hash is 31*first+last;
        // for example, 1..3 gives 34.
        if (this.isEmpty()) {
            result = -1;
        } else {
            result = this.first;
            result = result * 31 + this.last;
        }

        return result;
    }

    public final boolean isEmpty() {
        boolean empty;
        if (this.first > this.last) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.first);
        builder.append("..");
        builder.append(this.last);
        return builder.toString();
    }
}
