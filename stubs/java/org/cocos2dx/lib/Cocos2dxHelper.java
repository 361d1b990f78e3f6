// Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not rebuilt): work queued for the
// GL thread runs on one dedicated thread named "GL", in order.
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GL");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnGLThread(final Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
