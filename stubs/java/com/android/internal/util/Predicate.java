// Stand-in for the framework's hidden Predicate, which Fresco needs and SDK 35's android-all lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
