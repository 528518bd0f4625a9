package d7;

/**
 * The "GmsDynamite" thread of the "dynamiteLoader" group that b_2.k() starts: a daemon that only
 * waits, so it stays alive and later calls find it again.
 */
public final class a_2 extends Thread {

    public a_2(ThreadGroup group) {
        super(group, "GmsDynamite");
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
