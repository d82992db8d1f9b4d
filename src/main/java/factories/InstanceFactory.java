/*
 * Factory contract that builds an object from a ComponentSource, looking up its dependencies by
 * type.
 */
package factories;

import components.ComponentSource;

public interface InstanceFactory {
    Object create(ComponentSource container);
}
