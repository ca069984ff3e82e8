/*
 * Common lock, trylock and unlock contract implemented by Mutex and Semaphore.
 */
package local.tomas.util.sync;

public interface SyncInterface {
    public void lock() throws InterruptedException;
    public void unlock();
    public boolean trylock() throws InterruptedException;
}
