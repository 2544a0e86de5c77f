// Stand-in for Minecraft's ThreadExecutor: the task queue of the server's or the client's thread. Here one
// host thread runs both: a task runs at once on it, and from another thread at the next tick.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    @Override
    public void execute(Runnable task) {
        if (standin.Host.onHostThread()) task.run();
        else tasks.add(task);
    }

    /** Runs the queued tasks (the host's tick). */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
