// Stand-in for the hidden framework interface com.android.internal.util.Predicate, which
// Fresco 0.12.0 uses and Robolectric's android-all does not carry.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
