/*
 * List view over a backing list paired with an ElementMapper: size and range removal go straight
 * to the backing list, and every other access goes through listIterator, as AbstractSequentialList
 * routes it.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformedList extends AbstractSequentialList implements Serializable {

	public final List list;
	public final ElementMapper transform;

	public TransformedList(List list, ElementMapper transformFunction) {
		list.getClass();
		this.list = (List) list;
		this.transform = transformFunction;
	}

	@Override
	public final ListIterator listIterator(int i) {
		// Wraps the backing iterator at the same index, passing this list, which holds transform.
		return new TransformingListIterator(this, this.list.listIterator(i), 1);
	}

	@Override
	public final void removeRange(int fromIndex, int toIndex) {
		// Clearing the subList view removes the range from the backing list itself.
		this.list.subList(fromIndex, toIndex).clear();
	}

	@Override
	public final int size() {
		return this.list.size();
	}
}
