/*
 * Runs the wrapped runnable, then unlocks lock and wakes its waiters; unlock throws unless lock is
 * currently locked.
 */
package nz.co.meldavia.android.util;

final class UnlockAfterRunnable implements Runnable {
    Runnable runnable;
    JSAThreadUtil.BinaryLock lock;
    @Override
    public void run() {
        runnable.run();
        lock.unlock();
    }
}
