/*
 * Shows a full-screen splash with a logo, a blinking overlay frame and a connecting message, and
 * can play an intro sound while counting frames. playIntro runs a blocking loop that advances
 * frame and repaints; paint reads frame to decide whether the overlay shows; finish sets a flag
 * that ends the loop early. paint also stores the measured screen size in Settings.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SplashCanvas extends Canvas {
    public Image logoImage;
    public Image[] logoFrames;
    public boolean introFinished;
    public int frame;

   {
        introFinished = false;
        frame = 0;
    }

    public SplashCanvas() {
        setFullScreenMode(true);
        // Nine slots are made but only frames 1 and 2 are loaded; paint uses frame 2.
        logoFrames = new Image[9];
        try {
            logoFrames[1] = Image.createImage("/logo1.png");
            logoFrames[2] = Image.createImage("/logo2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        try {
            logoImage = Image.createImage("/logo1.png");

            int screenWidth = getWidth();
            int screenHeight = getHeight();
            Settings.setScreenWidth(screenWidth);
            Settings.setScreenHeight(screenHeight);


            // The logo sits 85 left and 70 up from the center, clamped at zero; a 240 by 320
            // screen gives 35 and 90.
            int imageLeft = screenWidth / 2 - 85;
            int imageTop = screenHeight / 2 - 70;
            if (imageLeft < 0) {
                imageLeft = 0;
            }
            if (imageTop < 0) {
                imageTop = 0;
            }
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);

            // A black box behind the overlay area blanks it on frames where the overlay is not
            // drawn.
            g.fillRect(imageLeft + 82, imageTop + 36, 40, 35);

            g.drawImage(logoImage, imageLeft, imageTop, 0);
            // Even frames draw the overlay and odd ones leave the box black, so it blinks each
            // step.
            if (frame/2*2 == frame) {
                g.drawImage(logoFrames[2], imageLeft + 82, imageTop + 36, 0);
            }
            g.setColor(255, 255, 255);
            g.drawString("Connecting...", screenWidth / 2 - 50, screenHeight / 2 + 40, 0);

        } catch (Exception e) {
        }
    }

    public void playIntro() {
        Player p = null;
        try {
            p = Manager.createPlayer(getClass().getResourceAsStream("/MobixieFun/sounds/intro.mp3"), "audio/mp3");
        } catch (Exception e) {
        }
        // Each step sleeps 500 ms, so 50 steps last about 25 seconds and the 6 slow-connection
        // steps about 3 seconds.
        int totalframes = 50;
        if (Settings.getConnectionType() == ConnectionType.SLOW)
            totalframes = 6;
        while (!introFinished && frame < totalframes) {
            try { Thread.sleep(500);} catch (InterruptedException e) {}
            try {
                // A missing player or sound failure is swallowed and the loop keeps counting
                // frames silently.
                if (Settings.isSoundEnabled()) {
                    p.realize();
                    p.prefetch();
                    p.start();
                }
            } catch (Exception e) {
            }
            frame++;
            repaint();
        }
        try {
            p.close();
        } catch (Exception e) {}
    }

    public void finish() {
        introFinished = true;
    }
}
