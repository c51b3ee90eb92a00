/*
 * Declares an empty abstract class in the context package, holding no state or behavior.
 */
package com.calveria.android.context;

public abstract class ContextModuleC {
}
