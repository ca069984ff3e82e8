/*
 * Builds a condition variable from a Mutex plus this object's monitor: callers lock, test their
 * predicate, and call conditionWait, which gives up the mutex while waiting and takes it back
 * before returning.
 */
package local.tomas.util.sync;

public class Condition {
  private Mutex mutex;
  public Condition(Mutex mutex) {
    this.mutex = mutex;
  }

  public Condition() { this(new Mutex()); }

  public void conditionWait() throws InterruptedException {
    // release the mutex while holding this monitor so no notify is lost
    synchronized(this) {
      mutex.unlock();
      this.wait();
    }
    // Another thread may take the mutex first, so callers must re-test their predicate after this
    // returns.
    mutex.lock();
  }

  public synchronized void conditionNotify() {
    this.notify();
  }

  public synchronized void conditionNotifyAll() {
    this.notifyAll();
  }

  public void lock()   throws InterruptedException { mutex.lock();  }
  public boolean trylock() throws InterruptedException { return mutex.trylock(); }
  public void unlock()                             { mutex.unlock(); }
}
