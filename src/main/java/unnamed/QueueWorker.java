/*
 * Background loop that works through a NetClient's task vector from the front, handing each task
 * to the owner and blocking on the vector's monitor whenever it is empty; it repeats until it sees
 * the owner's stopped flag set at the top.
 */
package unnamed;

import java.io.IOException;

final class QueueWorker implements Runnable {
    private final NetClient owner;

    QueueWorker(NetClient owner) {
        this.owner = owner;
    }

    public final void run() {
        while (!owner.stopped) {
            if (!NetClient.getTasks(owner).isEmpty()) {
                Task front = (Task) NetClient.getTasks(owner).elementAt(0);
                try {
                    this.owner.handle(front);
                    // Removal follows a successful handle only, so a task that throws stays at the
                    // front and is retried on the next pass after onError and reconnect.
                    NetClient.getTasks(owner).removeElement(front);
                } catch (IOException ioe) {
                    this.owner.onError();
                    if (!this.owner.stopped)
                        this.owner.reconnect();
                } catch (Exception e) {
                    this.owner.onError();
                    if (!this.owner.stopped)
                        this.owner.reconnect();
                }
            }
            synchronized (NetClient.getTasks(owner)) {
                if (NetClient.getTasks(owner).size() == 0) {
                    try {
                        NetClient.getTasks(owner).wait();
                    } catch (InterruptedException e) {
                        this.owner.onError();
                        if (!this.owner.stopped)
                            this.owner.reconnect();
                    }
                }
            }
        }
    }
}
