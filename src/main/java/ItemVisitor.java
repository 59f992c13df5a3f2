/**
 * Callback that receives each queued item from ItemForm.dispatchQueued.
 */
public interface ItemVisitor
{
	void visit(Item host);
}
