/*
 * Holds an arithmetic progression of ints that runs from first toward last by a non-zero step, and
 * hands out iterators over it. The constructor rejects a zero or Integer.MIN_VALUE step. It moves
 * last to the final value reachable from first, so the iterator can stop exactly when it meets
 * last.
 */
package util.range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        // Integer.MIN_VALUE is refused as well, because the negative-step branch negates the step
        // and that negation would overflow.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = first;
            // 将终点对齐到从起点按步长可到达的最后一个值
            if (step > 0) {
                // When the progression is empty or holds one value, last is kept as given.
                if (first < last) {
                    // The remainders are forced into 0..step-1 so that negative ends work, and
                    // last drops by their difference. Example: first 0, last 10, step 3 gives
                    // lastMod 1, firstMod 0 and diff 1, so last becomes 9 and the values are 0, 3,
                    // 6, 9.
                    int lastMod = last % step;
                    if (lastMod < 0) {
                        lastMod += step;
                    }

                    int firstMod = first % step;
                    if (firstMod < 0) {
                        firstMod += step;
                    }

                    int diff = (lastMod - firstMod) % step;
                    if (diff < 0) {
                        diff += step;
                    }

                    last -= diff;
                }
            } else {
                if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                }

                // This mirrors the positive case and raises last instead. Example: first 10, last
                // 0, step -3 gives firstMod 1, lastMod 0 and diff 1, so last becomes 1 and the
                // values are 10, 7, 4, 1.
                if (first > last) {
                    int negStep = -step;
                    int firstMod = first % negStep;
                    if (firstMod < 0) {
                        firstMod += negStep;
                    }

                    int lastMod = last % negStep;
                    if (lastMod < 0) {
                        lastMod += negStep;
                    }

                    int diff = (firstMod - lastMod) % negStep;
                    if (diff < 0) {
                        diff += negStep;
                    }

                    last += diff;
                }
            }

            this.last = last;
            this.step = step;
        }
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
