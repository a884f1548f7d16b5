/*
 * Exercises the reflection library the way a caller would, on a small Dog that extends Animal, and
 * prints each result. It creates objects by class and by class name, writes and reads an inherited
 * private field, finds and invokes a method by argument types, and finally shows the message of a
 * failed field lookup.
 */
import java.lang.reflect.Method;

import ln.base_reflection.IMDBAndServletInternalReflectionUtil;
import ln.base_reflection.ReflectionUtil;

/**
 * Example: uses the library the way a caller does and prints what each call returns
 */
public class Example
{
       public static class Animal
       {
            /**
             * Private and declared only in Animal, so setting it through a Dog needs a lookup that
             * searches superclasses.
             */
            private String name;
       }

       public static class Dog extends Animal
       {
            private final int legs;

            public Dog(int pLegs)
            {
                 legs = pLegs;
            }

            public String describe(String pPrefix)
            {
                 return pPrefix + " has " + legs + " legs";
            }
       }

       public static void main(String[] pArgs) throws Exception
       {
            // an Integer for an int parameter: the loose match
            Dog dog = ReflectionUtil.newInstanceForClass(Dog.class, Integer.valueOf(4));
            System.out.println("newInstanceForClass: " + dog.describe("the dog"));
            // "hello" is exactly a String, so the StringBuilder(String) constructor builds the
            // text that append extends to "hello, world".
            StringBuilder text = ReflectionUtil.newInstanceForClassName("java.lang.StringBuilder", "hello");
            System.out.println("newInstanceForClassName: " + text.append(", world"));
            IMDBAndServletInternalReflectionUtil.setFieldValue(dog, "name", "Rex");
            System.out.println("getFieldValue after setFieldValue: " + IMDBAndServletInternalReflectionUtil.getFieldValue(dog, "name"));
            System.out.println("hasFieldValue(name): " + IMDBAndServletInternalReflectionUtil.hasFieldValue(dog, "name"));
            // "Rex" only selects describe(String) by its type; invoke passes the value again.
            Method describe = IMDBAndServletInternalReflectionUtil.getMethod(Dog.class, "describe", "Rex");
            System.out.println("getMethod: " + describe.getName() + " -> " + describe.invoke(dog, "Rex"));
            try
            {
                 // Neither Dog nor Animal declares tail, so a RuntimeException naming the class
                 // and field is printed.
                 IMDBAndServletInternalReflectionUtil.getFieldValue(dog, "tail");
            }
            catch (RuntimeException pExp)
            {
                 System.out.println("mistake: " + pExp.getMessage());
            }
       }
}
