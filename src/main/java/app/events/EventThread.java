/*
 * Runs posted tasks one at a time on a single background thread that is created on demand and torn
 * down when no work is left. runOnEventThread runs a task inline when the caller is already that
 * thread; otherwise it hands the task to postTask. postTask keeps a count of unfinished tasks
 * under the class lock and builds the executor if there is none. Each task's wrapper lowers the
 * count when it finishes. When the count reaches zero, the wrapper shuts the executor down and
 * clears both static references, so the next post starts a fresh thread.
 */
package app.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventThread extends Thread
{
    /**
     * Used only to report a task that throws before the exception is rethrown.
     */
    public static final Logger logger = Logger.getLogger(EventThread.class.getName());
    /**
     * Stores each thread it makes in eventThread so runOnEventThread can recognise it. The daemon
     * flag is copied from whichever thread triggers the worker's creation, which is the thread
     * doing the first execute.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            EventThread.eventThread = new EventThread(r, null);
            EventThread.eventThread.setName("EventThread");
            EventThread.eventThread.setDaemon(Thread.currentThread().isDaemon());
            return EventThread.eventThread;
        }
    };

    public static ExecutorService executor;
    public static EventThread eventThread;
    /**
     * Number of posted tasks not yet finished. It is guarded by the EventThread.class lock, and
     * zero means no executor should exist.
     */
    public static int activeTasks;

    static
    {
        activeTasks = 0;
    }

    /**
     * The token argument is ignored; only the runnable reaches Thread.
     */
    public EventThread(final Runnable runnable, final EventThread.Token token) {
        super(runnable);
    }

    public static void runOnEventThread(final Runnable runnable) {
        // A task posted from the event thread itself would wait behind the one currently running,
        // so it runs here immediately instead.
        if (Thread.currentThread() == EventThread.eventThread) {
            runnable.run();
        }
        else {
            postTask(runnable);
        }
    }

    public static void postTask(final Runnable task) {
        ExecutorService taskExecutor;
        // The count is raised inside the same lock that hands out the executor. Otherwise a
        // finishing task could see zero and shut this executor down before execute is called on
        // it.
        synchronized (EventThread.class) {
            ++EventThread.activeTasks;
            if (EventThread.executor == null) {
                EventThread.executor = Executors.newSingleThreadExecutor(EventThread.threadFactory);
            }
            taskExecutor = EventThread.executor;
        }
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                }
                catch (Throwable t) {
                    EventThread.logger.log(Level.SEVERE, "Task threw exception", t);
                    // Rethrowing still lets the finally block run, so a failing task is counted as
                    // finished like any other.
                    throw t;
                }
                finally {
                    // Shut the executor down once the last pending task has finished
                    synchronized (EventThread.class) {
                        --EventThread.activeTasks;
                        // Example: two posts raise the count to 2. The first finishing drops it to
                        // 1 and keeps the thread; the second drops it to 0 and shuts everything
                        // down.
                        if (EventThread.activeTasks == 0) {
                            EventThread.executor.shutdown();
                            EventThread.executor = null;
                            EventThread.eventThread = null;
                        }
                    }
                }
            }
        });
    }

    private static class Token {
    }
}
