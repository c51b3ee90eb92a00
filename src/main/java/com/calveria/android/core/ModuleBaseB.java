package com.calveria.android.core;

public abstract class ModuleBaseB {
}
