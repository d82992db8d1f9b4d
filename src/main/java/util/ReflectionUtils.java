package util;

import java.lang.reflect.Field;

public final class ReflectionUtils {
    public static Field cachedField;
}
