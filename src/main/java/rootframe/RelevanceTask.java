/*
 * Runnable queued by RelevanceThread; it stores that thread, and its run does nothing.
 */
package rootframe;

class RelevanceTask implements Runnable {
  private final RelevanceThread m_thread;

  RelevanceTask(RelevanceThread thread) {
    m_thread = thread;
  }

  public void run() {
  }

}
