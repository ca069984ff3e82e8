/*
 * Counting semaphore whose permit count is guarded by a Condition: lock(n) waits until n permits
 * remain and takes them, trylock(n) takes them only if they are free, and unlock(n) returns
 * permits and wakes every waiter.
 */
package local.tomas.util.sync;

public class Semaphore implements SyncInterface {
  private int count;
  private Condition condition;

  public Semaphore(int count) {
    this.count = count;
    this.condition = new Condition();
  }

  public boolean trylock(int n) {
    boolean result = true;
    try {
      condition.lock();
      if (count - n < 0) {
	result = false;
      } else {
	count -= n;
      }
      condition.unlock(); 
    } catch(InterruptedException e) {
      // Interrupted before the permits were checked, so none were taken.
      result = false;
    }
    return result;
  }

  public boolean trylock() {
    return trylock(1);
  }

  public void lock(int n) throws InterruptedException {
    condition.lock();
    while(count - n < 0) {
      condition.conditionWait();
    }
    count -= n;
    condition.unlock();
  }

  public void lock() throws InterruptedException {
    lock(1);
  }

  public void unlock(int n) {
    try { 
      condition.lock();
      count += n; 
      // All waiters are woken because each may need a different n, and the single waiter one
      // notify would pick could still lack enough permits.
      condition.conditionNotifyAll();
      condition.unlock();
    } catch(InterruptedException e) {
      // Interrupted before the permits were returned, so they are returned again.
      unlock(n);
    }

  }

  public void unlock() {
    unlock(1);
  }

}
