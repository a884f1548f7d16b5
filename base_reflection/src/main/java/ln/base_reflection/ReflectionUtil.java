/*
 * Exposes only the instance-creation calls of IMDBAndServletInternalReflectionUtil, always passing
 * false, so the matched constructor is never made accessible first; checked reflective exceptions
 * come back as RuntimeException.
 */
package ln.base_reflection;

import org.jetbrains.annotations.NotNull;

/**
 * public subset of IMDBAndServletInternalReflectionUtil
 *
 * <p><b>Use of annotations:</b>
 * <ul>
 * <li>All methods return Non-Null values
 * </ul>
 */

public final class ReflectionUtil
{
       public static @NotNull <T> T newInstanceForClass(@NotNull Class<T> pClass, Object... pParams)
       {
            return IMDBAndServletInternalReflectionUtil.newInstanceForClass(false, pClass, pParams);
       }

       public static @NotNull <T> T newInstanceForClassName(@NotNull String pClassName, Object... pParams)
       {
            // Class.forName loads the type by its fully qualified name; an unknown name becomes a
            // RuntimeException.
            return IMDBAndServletInternalReflectionUtil.newInstanceForClassName(false, pClassName, pParams);
       }

       private ReflectionUtil()
       {
            throw new AssertionError("snh: Don't use");
       }
}
