/*
 * Full-screen canvas that runs a fixed-rate frame loop and passes input to MainController. In
 * state 4 a loop thread calls renderFrame on each tick. renderFrame lets MainController process
 * input and update the top screen, then requests a repaint and waits until paint, on the UI
 * thread, marks the frame done. States 1, 2 and 7 instead paint a white screen synchronously, and
 * paint then moves to state 4 or 3. Key and pointer callbacks only queue input for the next frame.
 */
package sms;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.Bounds;
import unnamed.DirtyRegion;

public final class GameCanvas extends Canvas implements Runnable, MessageListener {

    private int state;
    private int fps;
    private int frameDelay;
    /**
     * Volatile so the loop thread sees the reassignment that tells it to stop.
     */
    private volatile Thread gameThread;
    private boolean frameDone; /* set after each frame is finished drawing */
    public static boolean isReady = false;//flag to indicate the screen is ready to get the signal

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public final void setFps(int _fps) {
        // the requested rate is ignored, the canvas always runs at 30 fps
        fps = 30;
        // Integer division gives 33 ms per frame.
        frameDelay = 1000 / fps;
    }

    protected final void showNotify() {
        super.showNotify();

        // Once isReady is set, a full-screen dirty region is queued so the next state-4 paint
        // redraws the whole display.
        if (isReady) {
            MainController.addDirtyFullScreen();
        }
    }

    protected final void hideNotify() {
        super.hideNotify();

        if (isReady) {
            MainController.addDirtyFullScreen();
        }
    }

    public final void setState(int newState) {
        state = newState;
        switch (state) {
            case 1:
            case 2:
            case 7:
                repaint();
                // Blocks until paint has run, so paint's switch to state 4 or 3 is done before
                // setState returns.
                serviceRepaints();
                break;
            case 4: // game loop running
                // Replacing gameThread makes any earlier loop thread fail its identity check and
                // exit.
                gameThread = new Thread(this);
                gameThread.start();
                break;
            case 5: // stop the game loop
                // The loop ends at its next check; the thread is not interrupted.
                gameThread = null;
        }
    }

    public final int getState() {
        return state;
    }

    public final void run() {
        Thread thisThread = Thread.currentThread();
        long timeElapsed = 0;
        long startTime = System.currentTimeMillis();
        while (gameThread == thisThread) {            
            // A frame that took 10 ms sleeps 23 ms, so dt is about 33. A frame that took 50 ms
            // does not sleep, so dt is 50.
            if ((timeElapsed = System.currentTimeMillis() - startTime) < frameDelay) {
                try {
                    //if a frame is running ahead of time, sleep for a while
                    Thread.sleep(frameDelay - timeElapsed);
                } catch (Exception e) {
                }
                timeElapsed = System.currentTimeMillis() - startTime;
            }
            startTime = System.currentTimeMillis();
            switch (state) {
                case 4:
                    renderFrame((int) timeElapsed);                    
                    break;
            }
        }
    }

    private synchronized void renderFrame(int dt) {
        try {
            MainController.dispatchEvent(dt);
            frameDone = false;
            repaint(0, 0, getWidth(), getHeight());
            
            // wait until this frame has finished handled
            while (!frameDone) {
                // wait releases this monitor so the synchronized paint can run; paint sets
                // frameDone and notifies, so only one frame is in flight at a time.
                this.wait();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final synchronized void paint(Graphics g) {
        switch (state) {
            // Falls through: state 1 also opens the phone input boxes, then gets the white fill
            // and moves to state 3.
            case 1:
                MainController.getInstance().showPhoneInputs();
            case 2:
            case 7:
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                if (state == 2) {
                    setState(4);
                } else {
                    setState(3);
                }
                break;
            case 4:
                // repaint the dirty regions of the screens
                MainController.paintDirty(g);
                break;
        }
        // Set in every state so a waiting renderFrame is always released.
        frameDone = true;
        notifyAll();
    }

    protected final void keyPressed(int kc) {
        MainController.queueKeyPressed(kc);
    }

    protected final void keyReleased(int kc) {
        MainController.queueKeyReleased(kc);
    }

    protected final void keyRepeated(int kc) {
        MainController.queueKeyRepeated(kc);
    }

    protected final void pointerPressed(int x, int y) {
        MainController.queuePointerPressed(x, y);
    }

    /**
     * Drags are not queued; only the latest position is kept, so several drags between frames
     * become one onPointerDragged.
     */
    protected final void pointerDragged(int x, int y) {
        MainController.setPointerPosition(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        MainController.queuePointerReleased(x, y);
    }

    protected final void sizeChanged(int w, int h) {
        super.sizeChanged(w, h);
        if (isReady) {
            Settings.reset();
            // Bounds are relative to the current screen; paintRegions adds that screen's offset.
            MainController.addDirtyRegion(new DirtyRegion(MainController.getCurrentScreen(), new Bounds(0, 0, w, h)));
        }
    }

    public final void notifyIncomingMessage(MessageConnection conn) {
    }
}
