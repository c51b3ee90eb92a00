/*
 * Fills the manager's shared module report with the app id, module URL, version and token, then
 * asks the module for its context if the module is not excluded and the activity still exists. The
 * module's answer is moved onto the manager's executor, merged with the tag into the report's
 * context data, and sent through the manager's reporter. Every stage swallows its exceptions, so
 * failures never reach the caller and call() always returns null.
 */
package com.calveria.android.check;

import android.app.Activity;

import com.calveria.android.common.ShieldModule;
import com.calveria.android.internal.ShieldTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ModuleInitTask extends ShieldTask {

    private ShieldManager owner;

    private ShieldModule module;

    /**
     * Held weakly so the task does not keep the Activity alive; once it is cleared, no context is
     * requested.
     */
    private WeakReference activityRef;

    private String tag;

    public ModuleInitTask(ShieldManager owner, ShieldModule module, WeakReference activityRef, String tag) {
        super();
        this.owner = owner;
        this.module = module;
        this.activityRef = activityRef;
        this.tag = tag;
    }

    private Void runModuleInit() {
        try {
            // The report is taken from the owner and changed in place rather than built fresh
            // here, so every later step writes into the same object.
            owner.getModuleReport().setAppId(appId);
            owner.getModuleReport().setUrl(module.getUrl());
            owner.getModuleReport().setVersion(version);
            HashMap<String, String> initData = new HashMap<>();
            initData.put(unscramble(""), token);
            owner.getModuleReport().setInitData(initData);

            // excludedModules is inherited; a module listed there gets its report fields set but
            // no context request and no send.
            if (!excludedModules.contains(module.getModuleName())) {
                // The Activity is only dereferenced to test that it is still alive; the module
                // receives the weak reference itself.
                Activity activity = (Activity) activityRef.get();
                if (activity != null) {
                    module.getContext(activityRef, map -> dispatchModuleInit(tag, map));
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private void dispatchModuleInit(String tag, HashMap context) {
        try {
            // The module's callback is pushed onto the manager's executor, so reporting runs there
            // instead of on the thread the module called back on; a rejected submission is
            // ignored.
            owner.getExecutor().submit(() -> reportModuleInit(tag, context));
        } catch (Exception ignored) {
        }
    }

    private void reportModuleInit(String tag, HashMap context) {
        try {
            HashMap<String, String> payload = new HashMap<>();
            payload.put(unscramble(""), tag);
            // putAll runs after the tag entry, so a context key equal to the tag's key replaces
            // the tag.
            payload.putAll(context);
            owner.getModuleReport().setContextData(payload);
            // Context data must be set before send, since the whole shared report is what gets
            // sent.
            owner.getReporter().send(owner.getModuleReport());
        } catch (Exception ignored) {
        }
    }

    @Override
    public Object call() throws Exception {
        return runModuleInit();
    }

    private static long[] keys = new long[4];
    static {
        keys[0] = 1759330201L;
        keys[1] = 795523514L;
        keys[2] = 2127928148L;
        keys[3] = 819454463L;
    }

    // Decodes an obfuscated string literal.
    public static String unscramble(String s) {
        StringBuilder src = new StringBuilder();
        for (int i = (int) keys[0] ^ 0x68dd3f99; i < s.length(); i = i + ((int) keys[2] ^ 0x7ed59b55) + ((int) keys[2] ^ 0x7ed59b55) + (~((int) keys[2] ^ 0x7ed59b55) | ~i) + (((int) keys[2] ^ 0x7ed59b55) + i - (((int) keys[2] ^ 0x7ed59b55) + i + ((int) keys[2] ^ 0x7ed59b55) + (~((int) keys[2] ^ 0x7ed59b55) | ~i)))) {
            src.append((char) ((i % ((int) keys[3] ^ 0x30d71e00)) ^ ((int) keys[1] ^ 0x2f6ac853) + s.charAt(i) + ((int) keys[2] ^ 0x7ed59b55) + (~((int) keys[1] ^ 0x2f6ac853) | ~s.charAt(i)) - (((int) keys[1] ^ 0x2f6ac853) + s.charAt(i) - (s.charAt(i) + ((int) keys[1] ^ 0x2f6ac853) + ((int) keys[2] ^ 0x7ed59b55) + (~((int) keys[1] ^ 0x2f6ac853) | ~s.charAt(i))))));
        }
        return src.toString();
    }
}
