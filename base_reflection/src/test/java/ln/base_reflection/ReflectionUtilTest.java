/*
 * JUnit tests fix how the reflection helpers behave: reflective creation must pick a fitting
 * constructor, methods and fields must be reachable across a superclass, and failures must carry
 * messages that name what is missing. The nested fixture classes provide one shape per case: an
 * inherited private field, a private constructor, overloaded constructors, a throwing constructor
 * and an abstract class. The job tests use each entry point once, and the rule tests pin down
 * overload choice, message text and how exceptions travel to the caller.
 */
package ln.base_reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ReflectionUtilTest
{
       // *** FIXTURES:

       public static class Base
       {
            /**
             * Declared only in Base and never assigned in code, so the field tests reaching it
             * through a Child show that field lookup searches superclasses.
             */
            private String name;
       }

       public static class Child extends Base
       {
            public int count;

            /**
             * The parameter is a primitive int, so Integer arguments such as Integer.valueOf(3)
             * fit only under a loose, wrapper-aware match.
             */
            public Child(int pCount)
            {
                 count = pCount;
            }

            public int twice(int pValue)
            {
                 return 2 * pValue;
            }
       }

       public static class Hidden
       {
            /**
             * Private, so plain newInstanceForClass must fail while the call passing true must
             * still create an instance.
             */
            private Hidden()
            { }
       }

       /**
        * The constructor order matters for the rules: the Object one comes before the String one,
        * and the Integer one before the looser Number and Comparable ones.
        */
       public static class Overloads
       {
            public final String used;

            public Overloads(Integer pValue, String pOther)
            {
                 used = "Integer";
            }

            public Overloads(Object pValue)
            {
                 used = "Object";
            }

            public Overloads(String pValue)
            {
                 used = "String";
            }

            public Overloads(Number pValue, Object pOther)
            {
                 used = "Number";
            }

            public Overloads(Comparable<?> pValue, Object pOther)
            {
                 used = "Comparable";
            }
       }

       public static class Thrower
       {
            public Thrower(String pKind) throws IOException
            {
                 // Any other kind, null included, returns normally, which lets the null-argument
                 // case build a Thrower without an exception.
                 if ("runtime".equals(pKind)) throw new IllegalStateException("runtime");
                 if ("checked".equals(pKind)) throw new IOException("checked");
            }
       }

       /**
        * The constructor is public and fits an empty argument list, yet instantiation must still
        * end in a RuntimeException because the class is abstract.
        */
       public abstract static class Shape
       {
            public Shape()
            { }
       }

       // *** JOBS:

       @Test
       void createsByClassWithLooseMatch()
       {
            // Integer.valueOf(3) is boxed while the parameter is int, so only the loose match
            // reaches Child(int).
            assertEquals(3, ReflectionUtil.newInstanceForClass(Child.class, Integer.valueOf(3)).count);
       }

       @Test
       void createsByClassName()
       {
            Child child = ReflectionUtil.newInstanceForClassName(Child.class.getName(), 5);
            assertEquals(5, child.count);
       }

       @Test
       void createsThroughPrivateConstructorOnlyWithFlag()
       {
            // The leading true is what allows the private Hidden constructor; the next line shows
            // creation without that flag throws.
            assertEquals(Hidden.class, IMDBAndServletInternalReflectionUtil.newInstanceForClass(true, Hidden.class).getClass());
            assertThrows(RuntimeException.class, () -> ReflectionUtil.newInstanceForClass(Hidden.class));
       }

       @Test
       void createsFromConstructor() throws Exception
       {
            assertEquals(7, IMDBAndServletInternalReflectionUtil.newInstanceForConstructor(Child.class.getConstructor(int.class), 7).count);
       }

       @Test
       void findsAndInvokesMethod() throws Exception
       {
            // The argument 4 only selects twice(int) by type; invoke then returns the boxed result
            // 8 for 2 * 4.
            assertEquals(8, IMDBAndServletInternalReflectionUtil.getMethod(Child.class, "twice", 4).invoke(new Child(0), 4));
       }

       @Test
       void setsAndReadsFields()
       {
            Child child = new Child(2);
            IMDBAndServletInternalReflectionUtil.setFieldValue(child, "name", "set");
            assertEquals("set", IMDBAndServletInternalReflectionUtil.getFieldValue(child, "name"));
            // count is a primitive int, so the read value comes back boxed and is compared with
            // Integer.valueOf(2).
            assertEquals(Integer.valueOf(2), IMDBAndServletInternalReflectionUtil.getFieldValue(child, "count"));
       }

       @Test
       void hasFieldValue()
       {
            assertTrue(IMDBAndServletInternalReflectionUtil.hasFieldValue(new Child(0), "name"));
            assertFalse(IMDBAndServletInternalReflectionUtil.hasFieldValue(new Child(0), "missing"));
       }

       // *** RULES:

       @Test
       void choosesConstructorByArgumentTypes()
       {
            // "text" is exactly a String, so String(String) wins even though the earlier
            // Object(Object) also accepts it.
            assertEquals("String", ReflectionUtil.newInstanceForClass(Overloads.class, "text").used);
            // 1.5 boxes to a Double, which is not a String, so Object(Object) is the only
            // one-argument fit.
            assertEquals("Object", ReflectionUtil.newInstanceForClass(Overloads.class, 1.5).used);
            // With 1 and null there is no exact match, and the Integer, Number and Comparable
            // constructors all fit loosely, so an IllegalArgumentException is expected instead of
            // a choice.
            assertThrows(IllegalArgumentException.class, () -> ReflectionUtil.newInstanceForClass(Overloads.class, 1, null));
            // an exact match wins over loose matches listed before it
            assertEquals("Integer", ReflectionUtil.newInstanceForClass(Overloads.class, 1, "s").used);
            // a null argument fits a reference parameter
            ReflectionUtil.newInstanceForClass(Thrower.class, (Object) null);
       }

       @Test
       void failuresNameWhatIsMissing()
       {
            String child = Child.class.getName();
            // Child has only a one-argument constructor, so two arguments fit nothing; the
            // argument list prints a null argument as null, as ClassUtil.getParameterNames does.
            assertEquals("Constructor not found: could not find Constructor for " + child + "(java.lang.String, null)",
                    assertThrows(RuntimeException.class, () -> ReflectionUtil.newInstanceForClass(Child.class, "x", null)).getMessage());
            assertEquals("Class not found: no.such.Type",
                    assertThrows(RuntimeException.class, () -> ReflectionUtil.newInstanceForClassName("no.such.Type")).getMessage());
            assertEquals("could not find method for " + child + ".twice(java.lang.String)",
                    assertThrows(NoSuchMethodException.class, () -> IMDBAndServletInternalReflectionUtil.getMethod(Child.class, "twice", "x")).getMessage());
            assertEquals("could not find field for " + child + ".missing",
                    assertThrows(RuntimeException.class, () -> IMDBAndServletInternalReflectionUtil.getFieldValue(new Child(0), "missing")).getMessage());
       }

       @Test
       void constructorFailuresReachCaller()
       {
            // An unchecked exception from the constructor must reach the caller as itself, not
            // wrapped.
            assertEquals("runtime", assertThrows(IllegalStateException.class, () -> ReflectionUtil.newInstanceForClass(Thrower.class, "runtime")).getMessage());
            // A checked IOException must instead arrive as the cause of a RuntimeException.
            assertSame(IOException.class, assertThrows(RuntimeException.class, () -> ReflectionUtil.newInstanceForClass(Thrower.class, "checked")).getCause().getClass());
            assertThrows(RuntimeException.class, () -> ReflectionUtil.newInstanceForClass(Shape.class));
       }
}
