/*
 * Measures and positions the children of one ItemContainer, then draws them and steers key focus
 * among them. layout must run first: it stores the container in group and fills columnWidths,
 * rowHeights and each child's offsets, which paint, drawItems and the focus methods then read. The
 * inherited x and y values act as the horizontal and vertical gaps between cells. readParams picks
 * the mode and column count from attributes before layout runs. The child at selectedIndex is
 * skipped in the main drawing pass, and extraItem is drawn afterwards in its place, on top of the
 * others.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lays out the children of an ItemContainer either in a single column or in a grid, and paints them. It
 * also moves focus between focusable children on key presses.
 */
public class ListLayout extends LayoutManager {
    /**
     * Index of the focused child in group's children, or -1 for none; findSelectable updates it
     * and drawItems treats that child specially.
     */
    public int selectedIndex;
    // 0 = single column, 1 = equal columns, 2 = columns fitted to content, 3 = fixed column widths
    public int layoutMode;
    /**
     * Column count read from attribute 4; layout divides by it whenever layoutMode is not 0 and
     * there are two or more children, so it must then be at least 1.
     */
    public int columns;
    /**
     * Mode 3 keeps the widths parsed in readParams; modes 1 and 2 get a fresh array from each
     * layout call, and drawItems steps across cells with it.
     */
    public int[] columnWidths;
    /**
     * Height of the tallest child in each grid row, recorded by layout and used by drawItems to
     * step from one row to the next.
     */
    public int[] rowHeights;
    public int rows;
    /**
     * Copied from the group's wrapFocus on every layout call and then cleared in the cases below;
     * findNext reads it to decide whether focus may jump from one end to the other.
     */
    public boolean wrapAround;
    public boolean scrollable;
    /**
     * Drawn over the selected child's position after all other children, and never returned by
     * findNext as a focus target.
     */
    public Item extraItem;
    public ItemContainer group;
    public boolean flag;
    public boolean done;
    /**
     * Set by layout to 3 when some child has a nonzero appearanceMode, otherwise 0.
     */
    public int extraHeight;

    public ListLayout() {
        // No child is selected until focus moves, and a list starts as a single column that wraps
        // focus.
        this.selectedIndex = -1;
        this.layoutMode = 0;
        this.wrapAround = true;
        this.scrollable = true;
    }

    /**
     * Sets offsetX and offsetY for every child and sets this layout's width and height.
     * Fixed-width mode 3 keeps the columnWidths read from the attributes. The other grid modes
     * rebuild columnWidths here.
     */
    public void layout(final Item item, final int innerWidth, final int outerWidth) {
        // The item passed in must be an ItemContainer; the cast throws ClassCastException
        // otherwise.
        final ItemContainer list = (ItemContainer) item;
        this.wrapAround = list.wrapFocus;
        // A list with no parent, or one nested in an ItemContainer that has siblings, never wraps focus
        // from one end to the other.
        if (list.parent == null || (list.parent instanceof ItemContainer && ((ItemContainer) list.parent).getChildren().length > 1)) {
            this.wrapAround = false;
        }
        this.group = list;
        final Item[] children = list.getChildren();
        // A grid with at most one child is laid out as a single column, and drawItems likewise
        // treats a single child as a column.
        if (this.layoutMode == 0 || children.length <= 1) {
            // the selected child is measured as zero width; the extra item is drawn in its place
            final boolean overlaySelected = (((Item) this.group).flags & 0x400) == 0x400;
            int maxWidth = 0;
            int y = 0;
            boolean hasFocusable = false;
            for (int j = 0; j < children.length; ++j) {
                final Item child = children[j];
                int childWidth = child.getPreferredWidth(innerWidth, outerWidth);
                final int childHeight = child.getPreferredHeight(innerWidth, outerWidth);
                // A nonzero appearanceMode marks a child that can take focus, the same test
                // findNext and findSelectable use to skip children.
                if (child.appearanceMode != 0) {
                    hasFocusable = true;
                }
                if (overlaySelected && j == this.selectedIndex) {
                    childWidth = 0;
                }
                if (childWidth > maxWidth) {
                    maxWidth = childWidth;
                }
                child.offsetY = y;
                child.offsetX = 0;
                // Each child adds its height plus the vertical gap, so a gap follows the last
                // child too: heights 20 and 30 with a gap of 2 give offsets 0 and 22 and a height
                // of 54.
                y += childHeight + this.y;
            }
            if (hasFocusable) {
                this.extraHeight = 3;
                // The extra item's width counts only when the selected slot is overlaid, so the
                // list is at least as wide as what is drawn there.
                if (overlaySelected && this.extraItem != null) {
                    final Item extraItem = this.extraItem;
                    extraItem.layoutValid = false;
                    int extraWidth;
                    // An expanding extra item is measured unexpanded, and expands again afterwards.
                    // Otherwise its last measured contentWidth is used.
                    if (extraItem.layoutExpand) {
                        extraItem.layoutExpand = false;
                        extraWidth = extraItem.getPreferredWidth(outerWidth, outerWidth);
                        extraItem.layoutValid = false;
                        extraItem.layoutExpand = true;
                    }
                    else {
                        extraWidth = extraItem.contentWidth;
                    }
                    if (extraWidth > maxWidth) {
                        maxWidth = extraWidth;
                    }
                }
            }
            else {
                this.extraHeight = 0;
            }
            this.height = y;
            this.width = maxWidth;
        }
        else {
            final boolean fitColumns = this.layoutMode == 2;
            if (this.layoutMode != 3) {
                int cellWidth;
                if (fitColumns) {
                    // Mode 2 first measures every cell at the whole usable width to learn each
                    // child's natural width, while other modes split it equally: with outerWidth
                    // 240, 3 columns and a gap of 6, the usable width is 228 and mode 1 cells are
                    // 76 wide.
                    cellWidth = outerWidth - (this.columns - 1) * this.x;
                }
                else {
                    cellWidth = (outerWidth - (this.columns - 1) * this.x) / this.columns;
                }
                this.columnWidths = new int[this.columns];
                for (int k = 0; k < this.columns; ++k) {
                    this.columnWidths[k] = cellWidth;
                }
            }
            // The row count rounds up: 7 children in 3 columns give 2 + 1 = 3 rows.
            this.rows = children.length / this.columns + (children.length % this.columns == 0 ? 0 : 1);
            this.rowHeights = new int[this.rows];
            int rowHeight = 0;
            int column = 0;
            int row = 0;
            int[] naturalWidths = null;
            if (fitColumns) {
                naturalWidths = new int[this.columns];
            }
            int maxWidth = 0;
            int y = 0;
            boolean hasFocusable = false;
            int x = 0;
            for (int k = 0; k < children.length; ++k) {
                final Item child = children[k];
                if (child.appearanceMode != 0) {
                    hasFocusable = true;
                }
                final int columnWidth = this.columnWidths[column];
                // A child whose cached width exceeds its cell is marked for re-measuring, so
                // getPreferredWidth works it out again at the cell width.
                if (child.layoutValid && child.contentWidth > columnWidth) {
                    child.layoutValid = false;
                }
                final int childWidth = child.getPreferredWidth(columnWidth, columnWidth);
                final int childHeight = child.getPreferredHeight(columnWidth, columnWidth);
                if (childHeight > rowHeight) {
                    rowHeight = childHeight;
                }
                if (fitColumns && childWidth > naturalWidths[column]) {
                    naturalWidths[column] = childWidth;
                }
                if (childWidth > maxWidth) {
                    maxWidth = childWidth;
                }
                ++column;
                child.offsetY = y;
                child.offsetX = x;
                x += columnWidth;
                // At the end of a row its tallest height is stored and y moves down by that height
                // plus the vertical gap.
                if (column == this.columns) {
                    column = 0;
                    x = 0;
                    this.rowHeights[row] = rowHeight;
                    y += rowHeight + this.y;
                    rowHeight = 0;
                    ++row;
                }
            }
            if (hasFocusable) {
                this.extraHeight = 3;
            }
            else {
                this.extraHeight = 0;
            }
            // A partly filled last row adds its height with no trailing gap.
            if (column != 0) {
                y += rowHeight;
            }
            if (fitColumns) {
                // Continuing the example above, share is 76; natural widths 40, 120 and 100 total
                // 260, more than 228, so column 0 counts as narrow (40 <= 76) and the two wide
                // columns split 228 - 40 = 188, getting 94 each.
                final int available = outerWidth - (this.columns - 1) * this.x;
                final int share = available / this.columns;
                int narrowTotal = 0;
                int wideColumns = this.columns;
                int total = 0;
                for (int k = 0; k < naturalWidths.length; ++k) {
                    final int natural = naturalWidths[k];
                    if (natural <= share) {
                        narrowTotal += natural;
                        --wideColumns;
                    }
                    total += natural;
                }
                // When the natural widths fit side by side they become the column widths
                // unchanged, and no child is measured again.
                if (total <= available) {
                    this.columnWidths = naturalWidths;
                }
                else {
                    // narrow columns keep their width, the rest share what is left
                    final int wideWidth = (available - narrowTotal) / wideColumns;
                    final int[] fittedWidths = new int[this.columns];
                    y = 0;
                    column = 0;
                    int fittedRow = 0;
                    rowHeight = 0;
                    for (int k = 0; k < children.length; ++k) {
                        final Item child = children[k];
                        // The second pass starts from the sizes measured above and re-measures
                        // only children in a wide column that are wider than wideWidth, so those
                        // may grow taller and rowHeights is rebuilt.
                        int childWidth = child.contentWidth;
                        int childHeight = child.contentHeight;
                        if (naturalWidths[column] <= share) {
                            fittedWidths[column] = naturalWidths[column];
                        }
                        else {
                            if (childWidth > wideWidth) {
                                child.layoutValid = false;
                                childWidth = child.getPreferredWidth(wideWidth, wideWidth);
                                childHeight = child.getPreferredHeight(wideWidth, wideWidth);
                            }
                            if (childWidth > fittedWidths[column]) {
                                fittedWidths[column] = childWidth;
                            }
                        }
                        if (childHeight > rowHeight) {
                            rowHeight = childHeight;
                        }
                        ++column;
                        // Only offsetY is redone in this pass; offsetX keeps its first-pass value
                        // until drawItems sets it from the fitted widths while painting.
                        child.offsetY = y;
                        if (column == this.columns) {
                            column = 0;
                            this.rowHeights[fittedRow] = rowHeight;
                            y += rowHeight + this.y;
                            rowHeight = 0;
                            ++fittedRow;
                        }
                    }
                    this.columnWidths = fittedWidths;
                }
                if (column != 0) {
                    y += rowHeight;
                }
            }
            else if (this.layoutMode == 1 && !this.isScrollable()) {
                // In mode 1 without the 0x800 style bit, every column takes the width of the
                // widest child instead of the equal share.
                for (int l = 0; l < this.columnWidths.length; ++l) {
                    this.columnWidths[l] = maxWidth;
                }
            }
            // Each column adds its width plus one gap, the last included: widths 94, 94 and 40
            // with a gap of 6 give 246.
            int totalWidth = 0;
            for (int k = 0; k < this.columnWidths.length; ++k) {
                totalWidth += this.columnWidths[k] + this.x;
            }
            this.width = totalWidth;
            this.height = y;
        }
    }

    public boolean animate() {
        return false;
    }

    public boolean isScrollable() {
        // Scrolling is decided by bit 0x800 of the inherited styleFlags, not by the scrollable
        // field.
        return (this.styleFlags & 0x800) == 0x800;
    }

    public void paint(final Item item, final int x, final int y, final int left, final int right, final Graphics graphics) {
        // Draws group, the container seen by the last layout call, rather than the item argument,
        // and passes the current clip so drawItemIfVisible can skip children outside it.
        final Item[] children = this.group.getChildren();
        this.drawItems(this.group, children, x, y, left, right, graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight(), graphics);
    }

    public void drawItems(final ItemContainer list, final Item[] children, final int x, int y, final int left, final int right, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final Graphics graphics) {
        // These defaults place the extra item at the list's own left edge and full width unless a
        // grid cell is selected.
        int selectedX = x;
        int selectedY = 0;
        int selectedRight = right;
        if (this.layoutMode == 0 || children.length == 1) {
            if (!this.layoutCenter && !this.layoutRight) {
            }
            for (int i = 0; i < children.length; ++i) {
                final Item child = children[i];
                // The selected child is not drawn here, but its start y is kept so the extra item
                // can be drawn there.
                if (i == this.selectedIndex) {
                    selectedY = y;
                    // In single-column mode the selected child is only measured, not drawn, so
                    // that its contentHeight moves y on by the right amount.
                    child.getPreferredHeight(right - x, right - left);
                }
                else {
                    this.drawItemIfVisible(child, i, x, y, left, right, clipX, clipY, clipWidth, clipHeight, graphics);
                }
                // Steps down by the child's measured height plus the gap, the same rule layout
                // used.
                y += child.contentHeight + this.y;
            }
        }
        else {
            int cellX = left;
            int column = 0;
            int row = 0;
            for (int k = 0; k < children.length; ++k) {
                final Item child = children[k];
                final int columnWidth = this.columnWidths[column];
                // Each child's horizontal offset comes from the cell walk, gaps included, relative
                // to the left edge.
                child.offsetX = cellX - left;
                if (k == this.selectedIndex) {
                    selectedY = y;
                    selectedX = cellX;
                    selectedRight = cellX + columnWidth;
                }
                else {
                    // Each grid child is drawn within its own cell, from cellX to cellX +
                    // columnWidth.
                    this.drawItemIfVisible(child, k, cellX, y, cellX, cellX + columnWidth, clipX, clipY, clipWidth, clipHeight, graphics);
                }
                cellX += columnWidth + this.x;
                ++column;
                if (column == this.columns) {
                    column = 0;
                    // Rows advance by the heights stored in layout; a partial last row needs no
                    // step.
                    y += this.rowHeights[row] + this.y;
                    cellX = left;
                    ++row;
                }
            }
        }
        if (this.extraItem != null) {
            // Drawn last, so it lies on top of its neighbours, using the selected cell's bounds.
            this.drawItemIfVisible(this.extraItem, this.selectedIndex, selectedX, selectedY, selectedX, selectedRight, clipX, clipY, clipWidth, clipHeight, graphics);
        }
    }

    public void drawItemIfVisible(final Item item, final int index, final int x, final int y, final int left, final int right, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final Graphics graphics) {
        // Paints only when the item's box overlaps the clip: with clip y 100 and height 50, an
        // item at y 140 of height 20 is painted, but one at y 150 is not.
        if (y < clipY + clipHeight && y + item.contentHeight > clipY && x < clipX + clipWidth && x + item.contentWidth > clipX) {
            item.paint(x, y, left, right, graphics);
        }
    }

    /**
     * Works out the next child to focus for a key. RIGHT and DOWN move forward and LEFT and UP
     * move backward. The keys 6, 8, 4 and 2 are left out for those actions. In grid modes, DOWN
     * jumps ahead by a row of columns and UP jumps back by one. It returns null when focus does
     * not move.
     */
    public Item nextForKey(final int keyCode, final int gameAction) {
        final Item[] children = this.group.getChildren();
        if ((gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) || (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8)) {
            // findNext adds one more step, so an offset of columns - 1 moves a whole row: with 3
            // columns and child 1 focused, DOWN starts at 3 and lands on 4, the child below; UP
            // from 4 starts at 2 and lands on 1.
            if (gameAction == Canvas.DOWN && this.layoutMode != 0) {
                return this.findNext(true, this.columns - 1, children);
            }
            return this.findNext(true, 0, children);
        }
        if ((gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) || (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2)) {
            if (gameAction == Canvas.UP && this.layoutMode != 0) {
                return this.findNext(false, -(this.columns - 1), children);
            }
            return this.findNext(false, 0, children);
        }
        return null;
    }

    public Item findNext(final boolean forward, final int offset, final Item[] children) {
        int index = this.selectedIndex + offset;
        // A row jump starts past either end only when wrapAround is set; otherwise the search
        // below finds nothing there.
        if (offset != 0 && this.wrapAround) {
            if (!forward) {
                if (index < 0) {
                    index = children.length + index;
                }
            }
            else {
                // With wrapping, a forward row jump past the end restarts from the top: 5
                // children, 3 columns and child 3 focused give 5 % 5 = 0 for DOWN, which lands on
                // 1.
                index %= children.length;
            }
        }
        boolean canWrap = this.wrapAround;
        Item item = null;
        // Steps one child at a time past unfocusable ones; the end of the list may be crossed once
        // when wrapping, and reaching it again stops the search.
        do {
            if (forward) {
                index++;
                if (index >= children.length) {
                    if (!canWrap) {
                        break;
                    }
                    canWrap = false;
                    index = 0;
                }
            }
            else if (--index < 0) {
                if (!canWrap) {
                    break;
                }
                canWrap = false;
                index = children.length - 1;
            }
            item = children[index];
        } while (item.appearanceMode == 0);
        // After a stop the last child looked at may still be unfocusable, so it is tested again,
        // and extraItem is refused; a hit moves focus through moveTo and is returned.
        if (item != null && item.appearanceMode != 0 && item != this.extraItem) {
            this.moveTo(index, item);
            return item;
        }
        return null;
    }

    public void moveTo(final int index, final Item item) {
        int direction;
        // The direction passed on is DOWN for moving forward, UP for moving backward and 0 when the
        // index stays the same.
        if (this.selectedIndex < index) {
            direction = Canvas.DOWN;
        }
        else if (this.selectedIndex == index) {
            direction = 0;
        }
        else {
            direction = Canvas.UP;
        }
        this.setFocusTo(index, item, direction);
    }

    /**
     * Hands the move to the container, which receives the new index, the child and the direction
     * chosen by moveTo.
     */
    public void setFocusTo(final int index, final Item item, final int direction) {
        this.group.focusChild(index, item, direction);
    }

    /**
     * Marks the layout visible before reading attributes; load does the same but marks it hidden.
     */
    public void loadWithFocus(final Attributes attributes, final int mode) {
        this.visible = true;
        this.readParams(attributes);
    }

    public void load(final Attributes attributes) {
        this.visible = false;
        this.readParams(attributes);
    }

    public void readParams(final Attributes attributes) {
        super.readParams(attributes);
        // Attribute 4 holds the column count, and its presence alone switches to grid mode 2,
        // fitted to content.
        final Integer columnCount = attributes.getIntProperty(4);
        if (columnCount != null) {
            this.columns = columnCount.intValue();
            this.layoutMode = 2;
            final String widths = attributes.getString(5);
            if (widths != null) {
                // Attribute 5 refines the mode: "equal" gives mode 1, "normal" keeps mode 2, and a
                // comma list selects mode 3 only with one entry per column, so "60,120" with 2
                // columns gives widths 60 and 120 while "60" falls back to mode 2.
                if ("equal".equals(widths)) {
                    this.layoutMode = 1;
                }
                else if (!"normal".equals(widths)) {
                    final String[] split = TextSplitter.split(widths, ',');
                    if (split.length != this.columns) {
                        this.layoutMode = 2;
                    }
                    else {
                        this.layoutMode = 3;
                        this.columnWidths = new int[this.columns];
                        for (int i = 0; i < split.length; ++i) {
                            // Each entry must be a plain decimal integer; Integer.parseInt throws
                            // NumberFormatException otherwise.
                            this.columnWidths[i] = Integer.parseInt(split[i]);
                        }
                        this.layoutMode = 3;
                    }
                }
            }
        }
    }

    /**
     * Unlike findNext, moves in steps of step and stores the result in selectedIndex itself. Going
     * forward past the end, a step above 1 stops at the last child, while a step of 1 wraps to 0
     * once when wrap is set; going backward mirrors this at 0. For 7 children, selectedIndex 5 and
     * step 3, forward gives 8, which is clamped to 6. Returns null when no move is left.
     */
    public Item findSelectable(final Item[] children, final boolean forward, int step, boolean wrap) {
        int index = this.selectedIndex;
        Item item;
        do {
            boolean found;
            if (forward) {
                index += step;
                found = index < children.length;
                if (!found) {
                    if (step > 1) {
                        index = children.length - 1;
                        found = true;
                    }
                    else if (wrap) {
                        step = 1;
                        wrap = false;
                        index = 0;
                        found = true;
                    }
                }
            }
            else {
                index -= step;
                found = index >= 0;
                if (!found) {
                    if (step > 1) {
                        index = 0;
                        found = true;
                    }
                    else if (wrap) {
                        step = 1;
                        wrap = false;
                        index = children.length - 1;
                        found = true;
                    }
                }
            }
            if (!found) {
                return null;
            }
            item = children[index];
        } while (item.appearanceMode == 0);
        this.selectedIndex = index;
        return item;
    }

    public void markDone() {
        this.done = true;
    }

    public boolean canHandleKey(final int keyCode, final int gameAction) {
        // nextForKey moves focus whenever it finds a target, so this check also performs the move.
        return this.nextForKey(keyCode, gameAction) != null;
    }

    public void clear() {
    }
}
