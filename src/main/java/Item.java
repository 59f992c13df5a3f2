/*
 * Abstract base for UI items that lays out and paints a box of margin, border and padding around a
 * body, with an optional label placed beside it or above it. applyStyle copies spacing, alignment
 * flags, size limits, the focus style and a layout manager from Attributes. layout() combines
 * these with the body size from layoutContent or the LayoutManager to get contentWidth and
 * contentHeight, and paint() then aligns the box and hands the inner area to paintContent or the
 * manager. The layoutValid flag decides when layout runs again, and changes clear it and repaint.
 * Commands collect in commandSet and reach the screen only while the item has focus.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public abstract class Item {
    /**
     * Layout bits read by applyStyle and paint: bits 1 and 2 together center, bit 2 alone
     * right-aligns, 0x800 expands to the line width, 0x400 narrows the content bounds along with
     * the alignment, 0x30 centers vertically and 0x20 bottom-aligns within minHeight, and 0x100
     * keeps the label above the body.
     */
    public int flags;
    public ItemCommandListener actionListener;
    public Command defaultCommand;
    public int preferredWidth;
    public int preferredHeight;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    /** True once layout() has computed the current size. */
    public boolean layoutValid;
    public Background background;
    public Border border;
    public Attributes style;
    /**
     * Outer size from layout(): margins, borders, padding and body, plus the label width when the
     * label is inline or the label height when it is stacked.
     */
    public int contentWidth;
    public int contentHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int innerPadding;
    public int labelSpacing;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    /**
     * Body size reported by layoutContent or the layout manager; both zero means the item is only
     * its label.
     */
    public int bodyWidth;
    public int bodyHeight;
    public int borderWidth;
    /**
     * Size of the box handed to background and border: the content size minus margins and the
     * label's share.
     */
    public int innerWidth;
    public int innerHeight;
    public int appearanceMode;
    public BaseScreen display;
    public boolean attached;
    public Item parent;
    public ObjectList commandSet; // All the commands added to this item.
    public boolean layoutCenter;
    public boolean layoutExpand;
    public boolean layoutRight;
    /**
     * Added for this item and for each ancestor when repaintRegion converts to screen coordinates.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Distance from the paint origin to the inner body origin, recorded by each paint() call and
     * read by repaintRegion.
     */
    public int localX;
    public int localY;
    public int lastWidth = -9999;
    public int cachedWidth;
    public int cachedHeight;
    public int cachedLimit;
    public boolean isFocused;
    public Attributes defaultStyle = App.labelStyle;
    public TextItem labelItem;
    /** True when the label is drawn beside the body instead of above it. */
    private boolean labelInline;
    public Attributes focusStyle;
    /**
     * Vertical shift applied only to background and border in paint(); defocus resets it to 0.
     */
    public int labelOffset;
    public LayoutManager layoutManager;

    public Item() {
        this(null, 0, 0, null);
    }

    /**
     * The label item is created only for a non-empty label; an appearanceMode of 0 makes the item
     * unfocusable. The style is applied lazily by the first layout().
     */
    public Item(final String label, final int flags, final int appearanceMode, final Attributes style) {
        this.style = style;
        this.flags = flags;
        this.appearanceMode = appearanceMode;
        if (label != null && label.length() != 0) {
            setLabel(label);
        }
        if (style == null) {
            this.flags = flags;
        } else {
            this.style = style;
            attached = false;
        }
    }

    /**
     * The label TextItem is created on first use with defaultStyle and the current parent, and
     * later calls only change its text. layoutValid is cleared before invalidate(), so invalidate
     * takes the full-repaint branch.
     */
    public void setLabel(String newLabel) {
        if (labelItem == null) {
            labelItem = new TextItem(null, newLabel, defaultStyle);
            labelItem.parent = parent;
        } else {
            labelItem.setText(newLabel);
        }
        if (layoutValid) {
            layoutValid = false;
            invalidate();
        }
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Only a changed value triggers a new layout and a repaint; an item that was never laid out
     * just stores the flags.
     */
    public void setFlags(final int newFlags) {
        if (newFlags != flags) {
            flags = newFlags;
            if (layoutValid) {
                layoutValid = false;
                invalidate();
            }
        }
    }

    /**
     * Sets attached so that layout() does not apply the style again, and always forces a new
     * layout. The style's layout value replaces flags except for App.defaultStyle, which keeps the
     * flags given to the constructor or setFlags.
     */
    public void applyStyle(final Attributes styles) {
        layoutValid = false;
        attached = true;
        style = styles;
        if (styles != App.defaultStyle) flags = styles.layout;
        if ((flags & 3) == 3) {
            layoutCenter = true;
            layoutRight = false;
        } else {
            layoutCenter = false;
            if ((flags & 2) == 2) {
                layoutRight = true;
            } else {
                layoutRight = false;
            }
        }
        if ((flags & 0x800) == 2048) layoutExpand = true;
        else layoutExpand = false;
        background = styles.background;
        border = styles.border;
        // A border's width wins over a background's width; with neither, the border adds nothing
        // to the box.
        if (border != null) {
            borderWidth = border.width;
        } else if (background != null) {
            borderWidth = background.width;
        } else {
            borderWidth = 0;
        }
        paddingLeft = styles.paddingLeft;
        paddingRight = styles.paddingRight;
        paddingTop = styles.paddingTop;
        paddingBottom = styles.paddingBottom;
        innerPadding = styles.innerPadding;
        labelSpacing = styles.labelSpacing;
        marginLeft = styles.marginLeft;
        marginRight = styles.marginRight;
        marginTop = styles.marginTop;
        marginBottom = styles.marginBottom;
        defaultStyle = App.labelStyle;
        if (labelItem != null) {
            labelItem.applyStyle(defaultStyle);
        }
        Integer val;
        // Properties 58, 59, 144 and 145 supply minimum and maximum width and height; an absent
        // property keeps the earlier value rather than resetting it.
        val = styles.getIntProperty(58); if (val != null) minWidth = val.intValue();
        val = styles.getIntProperty(59); if (val != null) maxWidth = val.intValue();
        val = styles.getIntProperty(144); if (val != null) minHeight = val.intValue();
        val = styles.getIntProperty(145); if (val != null) maxHeight = val.intValue();
        // A style without a focus style leaves the previous focus style in place.
        Attributes focusStyle = (Attributes) styles.getProperty(1);
        if (focusStyle != null) {
            this.focusStyle = focusStyle;
        }
        LayoutManager c = (LayoutManager) styles.getProperty(39);
        if (c != null) {
            // A manager is installed only when none exists or its class differs, so applying a
            // style again keeps the existing instance and its state.
            if (layoutManager == null || layoutManager.getClass() != c.getClass()) {
                try {
                    // A layout manager already owned by another item is copied.
                    if (c.owner != null) {
                        // The copy is a fresh no-argument instance of the same class, not a clone,
                        // so it starts without the original's state and takes its settings from
                        // readParams below.
                        c = (LayoutManager) c.getClass().newInstance();
                    }
                    c.owner = this;
                    layoutManager = c;
                } catch (Exception e) {
                    // Keep the current layout manager.
                }
            }
        }
        // readParams runs on every applyStyle, even when the manager was kept, so focus and
        // defocus styles can retune it.
        if (layoutManager != null) {
            layoutManager.readParams(styles);
        }
    }

    /**
     * Layout runs again when the cached layout is stale or wider than lineWidth; a cached width
     * that is narrower or equal is reused even if the widths passed in have changed.
     */
    public int getPreferredWidth(final int firstLineWidth, final int lineWidth) {
        if (!layoutValid || contentWidth > lineWidth) {
            layout(firstLineWidth, lineWidth);
        }
        return contentWidth;
    }

    /**
     * Uses the same reuse rule as getPreferredWidth, so both values come from the same layout.
     */
    public int getPreferredHeight(final int firstLineWidth, final int lineWidth) {
        if (!layoutValid || contentWidth > lineWidth) {
            layout(firstLineWidth, lineWidth);
        }
        return contentHeight;
    }

    /**
     * Duplicates are ignored. The screen is told only while the item is attached; otherwise
     * focus() hands over the whole set later.
     */
    public void addCommand(Command re) {
        if (commandSet == null) commandSet = new ObjectList();
        if (commandSet.contains(re)) return;
        commandSet.add(re);
        if (appearanceMode == 0) appearanceMode = 1;
        if (isFocused) {
            final BaseScreen form = getDisplay();
            if ((form != null)) {
                form.addCommand(re);
            }
        }
        if (layoutValid) invalidate();
    }

    /**
     * Repaints the item's own area and then the whole current screen. An ItemContainer parent is marked
     * stale so it lays out again.
     */
    public void repaint() {
        repaintRegion(offsetX, offsetY, contentWidth, contentHeight);
        if (parent instanceof ItemContainer) {
            ((ItemContainer) parent).layoutValid = false;
        }
        Canvas c = getDisplay();
        if (c != null && c == App.currentScreen) c.repaint();
    }

    /**
     * With a valid layout only the item's box is repainted: the negative insets cancel the margin,
     * border and padding that paint() stored in localX and localY, which repaintRegion adds back.
     * Otherwise repaint() marks the parent stale and redraws the whole screen.
     */
    public void invalidate() {
        if (layoutValid) {
            repaintRegion(-(paddingLeft + marginLeft + borderWidth), -(paddingTop + marginTop + borderWidth), contentWidth, contentHeight);
        } else {
            repaint();
        }
    }

    /**
     * Marks an ItemContainer parent stale, then converts x and y from this item's coordinates to
     * screen coordinates. Example: a rectangle at (0,0) in an item with offset (4,10) and local
     * (3,3), inside a root container at offset 0 with scrollOffset -20, ends at x 7 and y 10+3-20
     * = -7.
     */
    public void repaintRegion(int x, int y, int width, int height) {
        if (parent instanceof ItemContainer) {
            ((ItemContainer) parent).layoutValid = false;
        }
        // Convert to screen coordinates by adding the position of every ancestor.
        for (Item item = this; item != null; item = item.parent) {
            x += item.offsetX + item.localX;
            y += item.offsetY + item.localY;
            // An ItemContainer ancestor also shifts its children by its scroll offset.
            if (item instanceof ItemContainer) {
                y += ((ItemContainer) item).scrollOffset;
            }
        }
        Canvas c = getDisplay();
        // Nothing repaints when the item is not on the screen currently shown.
        if (c != null && c == App.currentScreen) c.repaint(x, y, width, height);
    }

    /**
     * Clears layoutValid on every ancestor so each one lays out again when next used, then
     * invalidates this item if it was laid out.
     */
    public void invalidateParents() {
        Item p = parent;
        for (; p != null; p = p.parent) {
            p.layoutValid = false;
        }
        if (layoutValid) {
            layoutValid = false;
            invalidate();
        }
    }

    /**
     * The item's own display wins; otherwise only the root ancestor's display is used, so the
     * displays of ancestors in between are ignored. Returns null when neither is set.
     */
    public BaseScreen getDisplay() {
        if (display != null) return display;
        if (parent != null) {
            Item p = parent;
            while (p.parent != null) p = p.parent;
            return p.display;
        }
        return null;
    }

    /**
     * The default command is cleared whenever it matches; the screen is updated only if the
     * command was in the set and the item is focused.
     */
    public void removeCommand(Command re) {
        if (commandSet == null) return;
        if (re == defaultCommand) {
            defaultCommand = null;
        }
        if (commandSet.remove(re)) {
            if (isFocused) {
                final BaseScreen form = getDisplay();
                if ((form != null)) {
                    form.removeCommand(re);
                }
            }
            if (layoutValid) invalidate();
        }
    }

    public void setActionListener(final ItemCommandListener list) {
        actionListener = list;
    }

    /**
     * The previous default stays in commandSet as an ordinary command; a null argument only clears
     * the default.
     */
    public void setDefaultCommand(final Command com) {
        if (defaultCommand != null) {
            if (com != defaultCommand) {
                addCommand(defaultCommand);
            }
        }
        defaultCommand = com;
        if (com != null) {
            addCommand(com);
        }
    }

    /**
     * Prefers the current screen when it is an ItemForm and otherwise uses the item's own display.
     * It throws IllegalStateException when neither is an ItemForm, so call it only while the item
     * is on one.
     */
    public void notifyStateChanged() {
        BaseScreen s = App.currentScreen;
        if ((s == null) || !(s instanceof ItemForm)) {
            s = getDisplay();
        }
        if (!((s instanceof ItemForm)) || s == null) {
            throw new IllegalStateException();
        }
        ((ItemForm) s).queueUpdate(this);
    }

    public boolean handleKey(final int keyCode, final int type) {
        // An item without its own default command uses its parent's default command and listener,
        // and the listener still receives this item as the source.
        Item owner = (defaultCommand == null && parent != null) ? parent : this;
        // Only FIRE fires the default command. Every other type returns false so the caller can
        // handle it.
        if (type == Canvas.FIRE) {
            if (owner.defaultCommand != null && owner.actionListener != null) {
                owner.actionListener.handleCommand(owner.defaultCommand, this);
                return true;
            }
        }
        return false;
    }

    public boolean handleKeyPressed(final int keyCode, final int type) {
        return handleKey(keyCode, type);
    }

    /**
     * Repeated keys are ignored by default; subclasses override this to react.
     */
    public boolean handleKeyRepeat(final int keyCode, final int type) {
        return false;
    }

    /**
     * Lays out first when the layout is stale or when the available width is narrower than the
     * last content width, using the space right of x as the first line.
     */
    public void paint(int x, int y, int leftBorder, int rightBorder, final Graphics g) {
        int w = rightBorder - leftBorder;
        int contentX = x, contentY = y;
        if (!layoutValid || w < contentWidth) {
            layout(rightBorder - x, w);
        }
        final boolean alignContentBounds = (flags & 0x400) == 1024;
        // An inline label takes the left part and the body starts after it; a stacked label moves
        // the body down by the label's height.
        if (labelItem != null) {
            if (labelInline) {
                labelItem.paint(x, y, leftBorder, rightBorder - (bodyWidth + labelSpacing), g);
                x += labelItem.contentWidth; leftBorder += labelItem.contentWidth;
            } else {
                labelItem.paint(x, y, leftBorder, rightBorder, g);
                y += labelItem.contentHeight;
            }
        }
        int contentLeft = leftBorder + (marginLeft + borderWidth + paddingLeft);
        int contentRight = rightBorder - (marginRight + borderWidth + paddingRight);
        // Example: w = 200 and contentWidth = 102 give a shift of 49 when centered or 98 when
        // right-aligned; with bit 0x400 the content bounds shrink by the same amount, so the body
        // sees only its own width.
        if (layoutCenter && w > contentWidth) {
            int shift = (w - contentWidth) / 2;
            x += shift;
            if (alignContentBounds) {
                contentLeft += shift;
                contentRight -= shift;
            }
        } else if (layoutRight && w > contentWidth) {
            x += w - contentWidth;
            if (alignContentBounds) contentLeft += w - contentWidth;
        } else {
            if (alignContentBounds && w > contentWidth) {
                contentRight -= w - contentWidth;
            }
        }
        int rectX = x + marginLeft;
        int rectY = y + marginTop;
        if (background != null) background.paint(rectX, rectY + labelOffset, innerWidth, innerHeight, g);
        if (border != null) border.paint(rectX, rectY + labelOffset, innerWidth, innerHeight, g);
        int innerX = rectX + (borderWidth + paddingLeft);
        int innerY = rectY + (borderWidth + paddingTop);
        boolean layoutVCenter = (flags & 0x30) == 48;
        boolean layoutTop = !layoutVCenter && (flags & 0x10) == 16;
        boolean layoutBottom = !layoutVCenter && (flags & 0x20) == 32;
        // Vertical placement applies only with a minHeight: h is the height left inside the box,
        // and the body moves by half or all of its spare space. Example: minHeight 40, insets
        // totalling 12 and bodyHeight 20 give h 28 and a centered shift of 4.
        if (minHeight != 0) {
            int h = minHeight - (2 * borderWidth + marginTop + marginBottom + paddingTop + paddingBottom);
            if (layoutVCenter) innerY += (h - bodyHeight) / 2;
            else if (layoutBottom) innerY += h - bodyHeight;
        }
        // Measured relative to the x and y this call received, before the label or alignment moved
        // them.
        localX = innerX - contentX;
        localY = innerY - contentY;
        // A layout manager replaces paintContent entirely.
        if (layoutManager != null) {
            layoutManager.paint(this, innerX, innerY, contentLeft, contentRight, g);
        } else {
            paintContent(innerX, innerY, contentLeft, contentRight, g);
        }
    }

    /**
     * Applies any pending style on first use, then sizes the body inside the box and adds back
     * margins, borders and padding. Example: margins 2, border 1 and padding 3 on each side give
     * horizontalBorder 12, so a 200-wide line leaves 188 for the body, and a 50-wide body makes
     * contentWidth 62.
     */
    public void layout(final int firstLineWidth, final int lineWidth) {
        if (style != null && !attached) applyStyle(style);
        else if (style == null && !attached) applyStyle(App.defaultStyle);
        int labelWidth = 0, labelHeight = 0;
        if (labelItem != null) {
            if (!labelItem.layoutValid) {
                labelItem.layout(firstLineWidth, lineWidth);
            }
            labelWidth = labelItem.contentWidth;
            labelHeight = labelItem.contentHeight;
        }
        final int horizontalBorder = marginLeft + borderWidth + paddingLeft + paddingRight + borderWidth + marginRight;
        int layoutWidth = firstLineWidth, layoutLineWidth = lineWidth;
        // maxWidth caps the outer width, so it is applied before the box insets are subtracted.
        if (maxWidth != 0) {
            if (layoutWidth > maxWidth) layoutWidth = maxWidth;
            if (layoutLineWidth > maxWidth) layoutLineWidth = maxWidth;
        }
        layoutWidth -= horizontalBorder;
        layoutLineWidth -= horizontalBorder;
        if (layoutManager != null) {
            layoutManager.layout(this, layoutWidth, layoutLineWidth);
            bodyWidth = layoutManager.width; bodyHeight = layoutManager.height;
        } else {
            layoutContent(layoutWidth, layoutLineWidth);
        }
        // An empty body collapses the item to its label, leaving no background or border area.
        if (bodyWidth == 0 && bodyHeight == 0) {
            contentWidth = labelWidth;
            contentHeight = labelHeight;
            innerHeight = innerWidth = 0;
            layoutValid = true;
            return;
        }
        contentWidth = horizontalBorder + bodyWidth;
        if (contentWidth < minWidth) contentWidth = minWidth;
        if (maxWidth != 0 && contentWidth > maxWidth) contentWidth = maxWidth;
        int height = bodyHeight;
        final int verticalBorder = marginTop + borderWidth + paddingTop + paddingBottom + borderWidth + marginBottom;
        // Place the label beside the body when both fit on one line.
        if (contentWidth + labelWidth <= lineWidth) {
            labelInline = true;
            // Label flag 0x200 or item flag 0x100 keeps the label above the body even when it
            // would fit beside it.
            if (labelItem != null && ((labelItem.flags & 0x200) != 0 || (flags & 0x100) == 256)) {
                labelInline = false;
                height += labelHeight;
            }
            // Continuing the example, a 40-wide label fits beside 62 within 200, so contentWidth
            // becomes 102.
            if (labelInline) contentWidth += labelWidth;
            // An inline label taller than the box raises the body height so the box is at least as
            // tall as the label.
            if (height + verticalBorder < labelHeight) height = labelHeight - verticalBorder;
        } else {
            labelInline = false;
            height += labelHeight;
        }
        // Expanding items take the full line width, still capped by maxWidth; other items are
        // clipped to the line.
        if (layoutExpand) {
            contentWidth = lineWidth;
            if (maxWidth != 0 && lineWidth > maxWidth)
                contentWidth = maxWidth;
        } else if (contentWidth > lineWidth) {
            contentWidth = lineWidth;
        }
        // minHeight and maxHeight bound the whole box, so the vertical insets are subtracted to
        // get the body height.
        if (height + verticalBorder < minHeight)
            height = minHeight - verticalBorder;
        if (maxHeight != 0 && height + verticalBorder > maxHeight)
            height = maxHeight - verticalBorder;
        contentHeight = height + verticalBorder;
        // The background box leaves out margins and the label: the label's width when it is
        // inline, its height when it is stacked. Example: contentWidth 102, margins 2+2 and a
        // 40-wide label give innerWidth 58.
        if (labelInline) {
            innerWidth = (contentWidth - marginLeft - marginRight) - labelWidth;
            innerHeight = height + verticalBorder - marginTop - marginBottom;
        } else {
            innerWidth = contentWidth - marginLeft - marginRight;
            innerHeight = height + verticalBorder - marginTop - marginBottom - labelHeight;
        }
        layoutValid = true;
    }

    /**
     * Must set bodyWidth and bodyHeight, which layout() reads right after; it receives widths
     * already capped by maxWidth and reduced by the box insets.
     */
    public abstract void layoutContent(int firstLineWidth, int lineWidth);

    /**
     * Receives the inner origin plus content bounds already narrowed by margin, border, padding
     * and alignment.
     */
    public abstract void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g);

    /**
     * Uses |= so the layout manager still animates when the background has already reported a
     * change; the result is true when either one does.
     */
    public boolean hasPendingUpdates() {
        boolean update = false;
        if (background != null) {
            update = background.animate();
        }
        if (layoutManager != null) {
            update |= layoutManager.animate();
        }
        return update;
    }

    /**
     * The item's own focus style wins, then the nearest ancestor's. The root falls back to the
     * focus style.
     */
    public Attributes getFocusStyle() {
        if (focusStyle != null) {
            return focusStyle;
        }
        if (parent != null) {
            return parent.getFocusStyle();
        }
        return App.focusStyle;
    }

    /**
     * The item's own focus style wins over the given one. Returns the style held before, or the
     * default style when none was set, so the caller can restore it.
     */
    public Attributes focus(Attributes attr, final int direction) {
        Attributes restored = style;
        if (focusStyle != null) {
            attr = focusStyle;
        }
        // applyStyle clears layoutValid, so the focus style's spacing takes effect at the next
        // layout.
        applyStyle(attr);
        isFocused = true;
        if (commandSet != null) {
            final BaseScreen s = getDisplay();
            if (s != null) {
                s.addItemCommands(this);
            }
        }

        contentHeight += 5;
        if (restored == null) {
            restored = App.defaultStyle;
        }
        return restored;
    }

    /**
     * A null style drops background, border and style. In every case the item loses the focus and
     * its commands leave the screen.
     */
    public void defocus(final Attributes attr) {
        labelOffset = 0;
        if (attr != null) {
            applyStyle(attr);
        } else {
            // Only background, border and style are dropped; padding, margins and flags keep the
            // values from the last applied style.
            background = null;
            border = null;
            style = null;
        }
        isFocused = false;
        if (commandSet != null) {
            final BaseScreen s = getDisplay();
            if (s != null) {
                s.removeItemCommands(this);
            }
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onShow() {}

    public void onHide() {}
}
