/*
 * One-method contract mapping one untyped object to another untyped object.
 */
package function;

public interface ValueFunction {
    Object apply(Object input);
}
