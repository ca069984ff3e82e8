/*
 * Exercises Mutex, Condition and Semaphore from a second thread: each test blocks that thread on a
 * primitive, checks after a short sleep that it is still waiting, then releases it from the test
 * thread and joins it. The timeouts turn a deadlock into a test failure instead of a hang.
 */
package local.tomas.util.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyncTest {

  @Test(timeout = 10000)
  public void mutexIsExclusive() throws Exception {
    final Mutex mutex = new Mutex();
    mutex.lock();
    assertFalse(mutex.trylock());
    final boolean[] got = new boolean[1];
    Thread other = new Thread() {
      public void run() {
        try {
          mutex.lock();
          got[0] = true;
        } catch (InterruptedException e) {
        }
      }
    };
    other.start();
    // The pause gives the other thread time to reach lock and block there.
    Thread.sleep(100);
    assertFalse(got[0]);
    mutex.unlock();
    other.join();
    assertTrue(got[0]);
  }

  @Test(timeout = 10000)
  public void conditionWaitsUnderTheMutex() throws Exception {
    final Condition condition = new Condition();
    final int[] state = new int[1];
    Thread waiter = new Thread() {
      public void run() {
        try {
          condition.lock();
          while (state[0] == 0) condition.conditionWait();
          state[0] = 2;
          condition.unlock();
        } catch (InterruptedException e) {
        }
      }
    };
    waiter.start();
    Thread.sleep(100);
    condition.lock();
    state[0] = 1;
    condition.conditionNotify();
    condition.unlock();
    waiter.join();
    assertEquals(2, state[0]);
  }

  @Test(timeout = 10000)
  public void semaphoreCountsPermits() throws Exception {
    final Semaphore semaphore = new Semaphore(2);
    assertTrue(semaphore.trylock(2));
    assertFalse(semaphore.trylock());
    final boolean[] got = new boolean[1];
    Thread other = new Thread() {
      public void run() {
        try {
          semaphore.lock(2);
          got[0] = true;
        } catch (InterruptedException e) {
        }
      }
    };
    other.start();
    // One returned permit is not enough for lock(2), so the other thread keeps waiting.
    semaphore.unlock();
    Thread.sleep(100);
    assertFalse(got[0]);
    semaphore.unlock();
    other.join();
    assertTrue(got[0]);
    // The other thread now holds both permits.
    assertFalse(semaphore.trylock());
  }
}
