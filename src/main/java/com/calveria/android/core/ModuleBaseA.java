package com.calveria.android.core;

public abstract class ModuleBaseA {
}
