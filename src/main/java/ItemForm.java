/*
 * Form screen that attaches items to itself and its container, repainting when shown, and queues
 * item updates for one ItemVisitor. Queued updates are delivered when flushPendingUpdates runs.
 * queueUpdate locks the queue, so it can be filled while dispatchQueued drains it.
 */
import javax.microedition.lcdui.Image;

public class ItemForm extends BaseScreen
{
	public ItemVisitor listener;
	private ObjectList pendingUpdates;

	public ItemForm(String title)
	{
		this(title, null, null);
	}

	public ItemForm(String title, Attributes defaultLayout)
	{
		this(title, null, defaultLayout);
	}

	public ItemForm(String title, Item[] initialItems, Attributes defaultLayout)
	{
		super(title, defaultLayout, true);
		if (initialItems != null)
		{
			for (int i = 0; i < initialItems.length; i++)
			{
				Item item = initialItems[i];
				// Each item gets this form as its display before it is added, as in addItem.
				item.display = this;
				super.container.addItem(item);
			}
		}
	}

	public int addItemDefault(Item item)
	{
		return addItem(item, null);
	}

	public int addItem(Item item, Attributes layoutOverride)
	{
		item.display = this;
		super.container.addItem(item);
		if (layoutOverride != null) item.applyStyle(layoutOverride);
		if (isShown()) repaint();
		// The new item's position, taken as the last index in the container.
		return super.container.getItemCount() - 1;
	}

	public int addTextWithStyle(String text, Attributes layoutOverride)
	{
		TextItem label = new TextItem(null, text, layoutOverride);
		return addItem(label, null);
	}

	public int addText(String text)
	{
		TextItem label = new TextItem(null, text);
		return addItem(label, null);
	}

	public int addImage(Image bitmap)
	{
		PictureItem photo = new PictureItem(null, bitmap, 0, null);
		return addItem(photo, null);
	}

	public void clearItems()
	{
		super.container.clear();
		if (isShown()) repaint();
	}

	public void setListener(ItemVisitor visitor)
	{
		listener = visitor;
	}

	public void queueUpdate(Item item)
	{
		// Updates are dropped while no listener is set.
		if (listener != null)
		{
			synchronized (this)
			{
				// Created lazily under the form's lock, so two callers cannot create two lists.
				if (pendingUpdates == null) pendingUpdates = new ObjectList();
			}
			synchronized (pendingUpdates)
			{
				pendingUpdates.add(item);
			}
		}
	}

	public void dispatchQueued()
	{
		if (pendingUpdates != null && listener != null)
		{
			Item lastItem = null;

			// consecutive duplicates are delivered once
			while (pendingUpdates.size() > 0)
			{
				Item item;
				synchronized (pendingUpdates)
				{
					item = (Item) pendingUpdates.remove(0);
				}
				if (item != lastItem)
				{
					listener.visit(item);
					lastItem = item;
				}
			}
		}
	}

	public boolean flushPendingUpdates()
	{
		boolean updated = false;
		if (listener != null && pendingUpdates != null && pendingUpdates.size() > 0)
		{
			dispatchQueued();
			updated = true;
		}
		// True when this form or the base class had anything to flush; the non-short-circuit |
		// makes sure super still runs.
		return updated | super.flushPendingUpdates();
	}
}
