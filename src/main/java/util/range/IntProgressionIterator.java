/*
 * Walks the values of a progression whose last has already been aligned to a reachable value. It
 * keeps the next value and a hasNext flag. Each call returns the current value and then either
 * steps forward or, on reaching last, clears the flag, so the step is never added past last.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer> {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty;
        if (step > 0) {
            if (first <= last) {
                notEmpty = true;
            } else {
                notEmpty = false;
            }
        } else {
            if (first < last) {
                notEmpty = false;
            } else {
                notEmpty = true;
            }
        }

        // An empty progression starts at last with hasNext false, so a later next() throws instead
        // of returning a value.
        int start = notEmpty ? first : last;
        this.hasNext = notEmpty;
        this.next = start;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Integer next() {
        int value = this.next;
        if (value == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }

        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
