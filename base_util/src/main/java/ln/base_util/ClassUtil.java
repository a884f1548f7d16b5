package ln.base_util;

import java.lang.invoke.MethodType;
import java.util.StringJoiner;

/**
 * Helpful utility methods for Classes: matches arguments against parameter types and names the arguments' classes
 */
public final class ClassUtil
{
       // ==
       // ======================================================================
       // == STATIC
       // ==

       // *** CHECK AND NAME ARGUMENTS:

       /**
        * checks whether every argument fits the parameter type at its position
        *
        * @param pTypes
        *           the parameter types, as many as arguments
        * @param pParams
        *           the arguments
        * @param pStrict
        *           true: each argument's own class is the parameter type, null never fits; false: the parameter type
        *           accepts the argument, a primitive type its wrapper, and null fits any non-primitive type
        * @return true if every argument fits
        */
       public static boolean checkParams(Class<?>[] pTypes, Object[] pParams, boolean pStrict)
       {
            for (int i = 0; i < pTypes.length; i++)
            {
                 if (pParams[i] == null)
                 {
                      if (pStrict || pTypes[i].isPrimitive()) return false;
                 }
                 else if (pStrict ? pParams[i].getClass() != pTypes[i]
                         : !MethodType.methodType(pTypes[i]).wrap().returnType().isInstance(pParams[i])) return false;
            }
            return true;
       }

       /**
        * names the classes of the arguments for a message
        *
        * @param pParams
        *           the arguments, may be null
        * @return the class names in parentheses, separated by ", ", null for a null argument
        */
       public static String getParameterNames(Object[] pParams)
       {
            StringJoiner names = new StringJoiner(", ", "(", ")");
            if (pParams != null) for (final Object param : pParams)
                 names.add(param == null ? "null" : param.getClass().getName());
            return names.toString();
       }

       // ==
       // ======================================================================
       // == PRIVATE RELATED CONSTRUCTORS
       // ==

       /**
        * the private constructor
        */
       private ClassUtil()
       {
            throw new AssertionError("snh: Don't use");
       }
}
