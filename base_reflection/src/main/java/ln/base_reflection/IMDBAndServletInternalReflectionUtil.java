package ln.base_reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ln.base_util.ClassUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * WARNING: Don't use this class in anything but IMDB and Servlet programming
 *
 * Helpful utility methods for Reflection: wraps the java.lang.reflect package and throws RuntimeException instead
 * of checked Exceptions
 *
 *
 * <p><b>Use of annotations:</b>
 * <ul>
 * <li>Methods marked @NotNull never return null
 * </ul>
 */
public class IMDBAndServletInternalReflectionUtil
{
       // ==
       // ======================================================================
       // == STATIC
       // ==

       // *** NEW INSTANCE BY CLASS, CLASSNAME AND CONSTRUCTOR:

       /**
        * return a new instance for a given Class with the params as arguments
        *
        * @param pMakeConstructorAccessible
        *           whether the chosen constructor is made accessible before use
        * @param pClass
        *           the class of the object type to be created
        * @param pParams
        *           params for java.lang.reflect.Constructor
        * @return new Object
        */
       public static @NotNull <T> T newInstanceForClass(boolean pMakeConstructorAccessible, @NotNull Class<T> pClass, Object ... pParams)
       {
            try
            {
               Constructor<T> constr = null;
               try
               {
                    // Declared constructors of every access level can be chosen here, so a
                    // non-public one can be picked even when it cannot be invoked.
                    constr = findConstructor(pClass, pParams);
                    // Without the flag, a non-public constructor found above fails in newInstance
                    // with IllegalAccessException, wrapped as RuntimeException.
                    if (pMakeConstructorAccessible) constr.setAccessible(true);
               }
               catch (NoSuchMethodException pExp)
               {
                    throw new RuntimeException("Constructor not found: " + pExp.getMessage());
               }
               return newInstanceForConstructor(constr, pParams);
            }
            finally
            {
            }
       }

       /**
        * return a new instance for a given className
        *
        * @param pMakeConstructorAccessible
        *           whether the chosen constructor is made accessible before use
        * @param pClassName
        *           full qualified class name
        * @param pParams
        *           params for java.lang.reflect.Constructor
        * @return new Object
        */
       @SuppressWarnings("unchecked")
       public static @NotNull <T> T newInstanceForClassName(boolean pMakeConstructorAccessible, @NotNull String pClassName, Object ... pParams)
       {
            try
            {
               // Unchecked cast: a class not assignable to T is not detected here but fails with
               // ClassCastException where the caller uses the result.
               return newInstanceForClass(pMakeConstructorAccessible, (Class<T>) Class.forName(pClassName), pParams);
            }
            catch (ClassNotFoundException exp)
            {
               throw new RuntimeException("Class not found: " + exp.getMessage());
            }
       }

       /**
        * return a new instance for a given Constructor
        *
        * @param pConstructor
        *           the constructor object
        * @param pParams
        *           params for java.lang.reflect.Constructor
        * @return new Object
        */
       public static <T> T newInstanceForConstructor(Constructor<T> pConstructor, Object ... pParams)
       {
            try
            {
               try
               {
                    // A null or empty argument array is accepted only by constructors with zero
                    // parameters.
                    return pConstructor.newInstance(pParams);
               }
               catch (IllegalAccessException exp)
               {
                    throw new RuntimeException(exp.getClass().getName() + ": " + exp.getMessage());
               }
               catch (InstantiationException pExp)
               {
                    throw new RuntimeException(pExp.getClass().getName() + ": " + "className: " + pConstructor.getName());
               }
               catch (InvocationTargetException pExp)
               {
                    // Runtime exceptions from the constructor body reach the caller unchanged;
                    // checked exceptions and errors are wrapped in a RuntimeException.
                    if (pExp.getTargetException() instanceof RuntimeException) throw (RuntimeException) pExp.getTargetException();
                    else throw new RuntimeException(pExp.getTargetException());
               }
            }
            finally
            { }
       }

       // *** GET METHOD OF CLASS BY NAME AND PARAMS:

       /**
        * get a method of a specific class with specific parameters
        *
        * @param pClass
        *           the class object
        * @param pMethod
        *           the name of the method (without parenteses)
        * @param pParams
        *           arguments the method has to accept
        * @return Method
        * @throws NoSuchMethodException
        *            if no matching public method exists
        */
       public static @NotNull <T> Method getMethod(@NotNull Class<T> pClass, @NotNull String pMethod, Object ... pParams) throws NoSuchMethodException
       {
            try
            {
               // Only public methods, inherited ones included, are searched; getMethods has no
               // fixed order, so with several matching overloads the one returned is not
               // determined.
               for (final Method method : pClass.getMethods())
               {
                    // Argument count must equal parameter count, and null counts as zero
                    // arguments; non-strict type check, unlike the exact first pass in
                    // findConstructor.
                    if (method.getName().equals(pMethod) && (pParams == null ? 0 : pParams.length) == method.getParameterTypes().length
                            && (pParams == null || pParams.length == 0 || ClassUtil.checkParams(method.getParameterTypes(), pParams, false)))
                         return method;
               }
               throw new NoSuchMethodException("could not find method for " + pClass.getName() + '.' + pMethod + ClassUtil.getParameterNames(pParams));
            }
            finally
            { }
       }

       // *** SET AND GET VALUES OF OBJECT USING FIELDS:

       /**
        * sets a field value on a target object
        *
        * @param pTarget
        *           a target object: should contain the field pField
        * @param pField
        *           name of the field
        * @param pValue
        *           value the field is set to
        */
       public static void setFieldValue(@NotNull Object pTarget, @NotNull String pField, @Nullable Object pValue)
       {
            try
            {
               // process a target field
               Field field = findRequiredField(pTarget.getClass(), pField);
               // The previous accessibility is restored only when set completes; an exception
               // leaves the field accessible.
               boolean isAccesible = field.isAccessible();
               field.setAccessible(true);
               // The field is looked up on the runtime class, so a subclass field hides a
               // superclass field of the same name.
               field.set(pTarget, pValue);
               field.setAccessible(isAccesible);
               return;
            }
            catch (IllegalAccessException e)
            {
               throw new RuntimeException(e.getClass().getName() + ": " + e.getMessage());
            }
            finally
            { }
       }

       /**
        * reads a field value of a target object
        *
        * @param pTarget
        *           a target object: should contain the field pField
        * @param pField
        *           name of the field
        * @return the value of the field
        */
       @SuppressWarnings("unchecked")
       public static @Nullable <E, V> V getFieldValue(@NotNull E pTarget, @NotNull String pField)
       {
            try
            {
               Field field = findRequiredField(pTarget.getClass(), pField);
               boolean isAccesible = field.isAccessible();
               field.setAccessible(true);
               // Unchecked cast to V: a wrong type argument surfaces as ClassCastException at the
               // caller, not here.
               V value = (V) field.get(pTarget);
               field.setAccessible(isAccesible);
               return value;
            }
            catch (IllegalAccessException pExp)
            {
               throw new RuntimeException(pExp.getClass().getName() + ": " + pExp.getMessage());
            }
            finally
            { }
       }

       /**
        * @param <E>
        * @param pTarget
        *           the object to inspect
        * @param pFieldName
        *           name of the field
        * @return true if object has field with given field name
        */
       public static <E> boolean hasFieldValue(@NotNull E pTarget, @NotNull String pFieldName)
       {
            try
            {
               try
               {
                    // True for a field of any access level or static modifier in the class or a
                    // superclass; the value itself is never read.
                    return (searchField(pTarget.getClass(), pFieldName) != null);
               }
               catch (RuntimeException pExp)
               {
                    throw pExp;
               }
            }
            finally
            { }
       }

       // ==
       // ======================================================================
       // == PRIVATE METHODS
       // ==

       // *** FIND CONSTRUCTOR GIVEN CLASS:

       /**
        * get the right constructor to an param enumeration
        *
        * @param pClass
        *           the class object
        * @param pParams
        *           params for java.lang.reflect.Constructor
        * @return Constructor
        * @throws NoSuchMethodException
        *            if no matching constructor exists
        */
       @SuppressWarnings("unchecked")
       private static @NotNull <T> Constructor<T> findConstructor(@NotNull Class<T> pClass, Object ... pParams) throws NoSuchMethodException
       {
            try
            {
               Constructor<T> constructor = null;
               boolean ambiguous = false;
               // Only constructors declared by this class are considered; superclass constructors
               // are never candidates.
               for (final Constructor<?> construct : pClass.getDeclaredConstructors())
               {
                    if ((pParams == null ? 0 : pParams.length) == construct.getParameterTypes().length)
                    {
                         // With no arguments at most one constructor can have zero parameters, so
                         // no ambiguity check is needed.
                         if (construct.getParameterTypes().length == 0) constructor = (Constructor<T>) construct;
                         // we found in any case a constructor
                         else
                         {
                              // An exact type match wins at once and replaces any loose match
                              // found before it.
                              if (ClassUtil.checkParams(construct.getParameterTypes(), pParams, true))
                              {
                                   // direct equal argument types found
                                   constructor = (Constructor<T>) construct;
                                   ambiguous = false;
                                   break;
                              }
                              else if (ClassUtil.checkParams(construct.getParameterTypes(), pParams, false))
                              {
                                   // A second loose match is ambiguous unless a later exact match
                                   // is found.
                                   if (constructor != null) ambiguous = true;
                                   else
                                   // nearly equal argument found
                                   constructor = (Constructor<T>) construct;
                              }
                         }
                    }
               }
               if (ambiguous) throw new IllegalArgumentException("Ambigious constructor specification!");
               // Missing constructor becomes the checked NoSuchMethodException, which callers turn
               // into a RuntimeException.
               if (constructor != null) { return constructor; }
               else throw new NoSuchMethodException("could not find Constructor for " + pClass.getName() + ClassUtil.getParameterNames(pParams));
            }
            finally
            { }
       }

       // *** FIND FIELD GIVEN CLASS AND ITS SUPERCLASSES:

       /**
        * find a field for a class
        *
        * @param pClass
        *           the class object
        * @param pField
        *           the name of the field
        * @return Field
        */
       private static @NotNull <T> Field findRequiredField(@NotNull Class<T> pClass, @NotNull String pField)
       {
            try
            {
               Field field = searchField(pClass, pField);
               // Turns the null from searchField into an unchecked failure, so callers never
               // receive null.
               if (field == null) { throw new RuntimeException("could not find field for " + pClass.getName() + '.' + pField); }
               return field;
            }
            finally
            { }
       }

       /**
        * searches a declared field in the class and, recursively, in its super classes
        *
        * @param pClass
        *           the class object
        * @param pField
        *           the name of the field
        * @return Field, null if nothing was found
        */
       @SuppressWarnings("unchecked")
       private static <T> Field searchField(@NotNull Class<T> pClass, @NotNull String pField)
       {
            try
            {
               Field rField;
               try
               {
                    // getDeclaredField finds fields of every access level, but only those declared
                    // directly on this class.
                    return pClass.getDeclaredField(pField);
               }
               catch (NoSuchFieldException pExp)
               {
                    // Interfaces are not searched; the recursion ends when the superclass is null,
                    // after Object.
                    Class<?> superClass = pClass.getSuperclass();
                    if (superClass != null)
                    {
                         rField = searchField((Class<T>) superClass, pField);
                         if (rField != null) return rField;
                    }
               }
               return null;
            }
            finally
            { }
       }

       // ==
       // ======================================================================
       // == PRIVATE RELATED CONSTRUCTORS
       // ==

       /**
        * the private constructor
        */
       private IMDBAndServletInternalReflectionUtil()
       {
            // Throwing also blocks creation through reflection, which a private constructor alone
            // would allow.
            throw new AssertionError("snh: Don't use");
       }

}
