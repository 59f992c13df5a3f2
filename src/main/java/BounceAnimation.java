import javax.microedition.lcdui.Graphics;

/**
 * Effect to show a bouncing list
 */

public class BounceAnimation extends ListLayout {

    /**
     * The speed of release animation (in pixel)
     */
    private int speed = 10;

    /**
     * One horizontal offset per item, indexed by row. Items start at width, off the right edge,
     * and slide in.
     */
    private int[] positions;

    /**
     * The number of bounces done
     */
    private int bounceCount;
    /**
     * The number of bounces to be done
     */
    private int maxBounces = 5;
    /**
     * The current offset
     */
    private int offset;
    /**
     * The amplitude (in pixels)
     */
    private int amplitude = 30;

    private boolean forward;

    /**
     * The step for correcting the position
     */
    private int step = 10;

    private boolean initialized;

    private boolean active;

    /**
     * Initialize the layout
     *
     * @param item   the list
     * @param width  the width
     * @param height the height
     */
    public void layout(Item item, int width, int height) {
        super.layout(item, width, height);
        ItemContainer list = (ItemContainer) item;
        // Positions are built only once; later layouts keep the running animation.
        if (!initialized) {
            Item[] items = list.getChildren();
            positions = new int[items.length];

            initPositions(items, positions);
        }
    }

    /**
     * Draw item shifted by the current position of its row
     */
    public void drawItemIfVisible(Item list, int rowIndex, int x, int y, int width, int height, int clipX, int clipY, int clipW, int clipH, Graphics g) {
        // Shifting x left by the position slides the item into place.
        super.drawItemIfVisible(list, rowIndex, x - positions[rowIndex], y, width, height, clipX, clipY, clipW, clipH, g);
    }

    /**
     * Read params.
     *
     * @param props
     */
    public void readParams(Attributes props) {
        super.readParams(props);
    }


    /**
     * Initialize the positions of the items
     *
     * @param items
     * @param positions
     */
    private void initPositions(Item[] items, int[] positions) {
        forward = true;
        // The first target is -30, a 30 pixel overshoot past the resting place.
        offset = amplitude * -1;
        bounceCount = 0;
        for (int i = 0; i < positions.length; i++) {
            positions[i] = width;
        }
        active = true;
        initialized = true;
    }

    /**
     * Advances the bounce animation; returns true while it is running
     */
    public boolean animate() {
        boolean animating = super.animate();
        if (active) {
            boolean completed = true;// completed bouncing
            int pos = offset;
            int col = 0;
            if (forward) {
                for (int i = 0; i < positions.length; i++) {
                    int xPos = positions[i];
                    // Each item moves at most step pixels per frame toward its target and is
                    // clamped so it never passes it.
                    if (xPos > pos) {
                        xPos -= step;
                        if (xPos < pos) {
                            xPos = pos;
                        }
                        completed = false;
                    }
                    positions[i] = xPos;
                    col++;
                    // After each full row the target moves speed pixels back toward 0. Later rows
                    // therefore overshoot less, which staggers the bounce.
                    if (col >= columns) {
                        pos += speed;
                        if (pos > 0) {
                            pos = 0;
                        }
                        col = 0;
                    }

                }
            } else {
                for (int i = 0; i < positions.length; i++) {
                    int xPos = positions[i];
                    if (xPos < pos) {
                        xPos += step;
                        if (xPos > pos) {
                            xPos = pos;
                        }
                        completed = false;
                    }
                    positions[i] = xPos;
                    col++;
                    if (col >= columns) {
                        pos -= speed;
                        if (pos < 0) {
                            pos = 0;
                        }
                        col = 0;
                    }
                }

            }
            if (completed) {
                bounceCount++;
                if (bounceCount < maxBounces && offset!=0) {

                    // Each bounce reverses direction at two thirds of the previous amplitude, with
                    // integer division: -30, 20, -13, 8, -5. The animation stops after 5 bounces
                    // or once offset reaches 0.
                    offset = offset * -2 / 3;
                    forward = !forward;
                } else {
                    active = false;
                }
            }
            animating = true;
        }

        return animating;
    }

}
