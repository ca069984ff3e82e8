/*
 * A non-reentrant lock kept as a boolean flag guarded by a private monitor; lock waits until the
 * flag clears, while trylock fails at once if it is set.
 */
package local.tomas.util.sync;

public class Mutex implements SyncInterface {
  private boolean locked   = false;
  private Object  lock = new Object();

  public void lock() throws InterruptedException {
    synchronized(lock) {
      while (locked) {
        lock.wait();
      }
      locked = true;
    }
  }

  public boolean trylock() {
    synchronized(lock) {
      if (locked) {
        return false;
      }
      locked = true;
      return true;
    }
  }

  public void unlock() {
    synchronized(lock) {
      locked = false;
      lock.notify();
    }
  }
}
