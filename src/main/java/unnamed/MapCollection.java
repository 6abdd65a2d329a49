/*
 * Collection view over the values of one of two map types, chosen by kind: kind 0 views a MapStore
 * and any other kind views a TrieMap. Size, contains, clear and iteration read the backing map
 * directly, so the view reflects later changes to it. Adding is refused for both kinds. For kind
 * 0, each removal first calls checkMutable on the store. The other kind relies on
 * AbstractCollection, which removes through this view's iterator.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollection extends AbstractCollection implements Collection, CollectionMarker {
	public final int kind;

	public final Object source;

	public MapCollection(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final boolean add(Object element) {
		switch (this.kind) {
			case 0:
				throw new UnsupportedOperationException();
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public boolean addAll(Collection collection) {
		switch (this.kind) {
			case 0:
				// Kind 0 throws NullPointerException on a null argument before refusing. The other
				// kind falls back to AbstractCollection.addAll, which calls add and so throws
				// unless the argument is empty.
				collection.getClass();
				throw new UnsupportedOperationException();
			default:
				return super.addAll(collection);
		}
	}

	@Override
	public final void clear() {
		int kind = this.kind;
		Object source = this.source;
		switch (kind) {
			case 0:
				((MapStore) source).clear();
				break;
			default:
				((TrieMap) source).clear();
				break;
		}
	}

	@Override
	public final boolean contains(Object element) {
		int kind = this.kind;
		Object source = this.source;
		switch (kind) {
			case 0:
				return ((MapStore) source).containsValue(element);
			default:
				return ((TrieMap) source).containsValue(element);
		}
	}

	@Override
	public boolean isEmpty() {
		switch (this.kind) {
			case 0:
				return ((MapStore) this.source).isEmpty();
			default:
				// The other kind uses AbstractCollection, which tests whether size() is 0.
				return super.isEmpty();
		}
	}

	@Override
	public final Iterator iterator() {
		int kind = this.kind;
		Object source = this.source;
		switch (kind) {
			case 0: {
				MapStore store = (MapStore) source;
				return new MapStoreIterator(store, 2);
			}
			default: {
				TrieMap map = (TrieMap) source;
				// Every call builds eight fresh node iterators, so separate iterators never share
				// a position.
				TrieNodeIterator[] iterators = new TrieNodeIterator[8];
				for (int slot = 0; slot < 8; slot++) {
					iterators[slot] = new TrieValueIterator(2);
				}
				return new TrieMapValuesIterator(map, iterators);
			}
		}
	}

	@Override
	public boolean remove(Object element) {
		switch (this.kind) {
			case 0: {
				MapStore store = (MapStore) this.source;
				// The mutability check runs before the lookup, so a read-only store fails even
				// when the value is absent.
				store.checkMutable();
				int index = store.indexOfValue(element);
				if (index < 0) {
					return false;
				}
				// Removes a single entry, the one at the found index, even if the value occurs
				// more than once.
				store.removeAt(index);
				return true;
			}
			default: {
				return super.remove(element);
			}
		}
	}

	@Override
	public boolean removeAll(Collection collection) {
		switch (this.kind) {
			case 0:
				// A null argument fails first, then the mutability check runs before
				// AbstractCollection removes any element through the iterator.
				collection.getClass();
				((MapStore) this.source).checkMutable();
				return super.removeAll(collection);
			default:
				return super.removeAll(collection);
		}
	}

	@Override
	public boolean retainAll(Collection collection) {
		switch (this.kind) {
			case 0:
				collection.getClass();
				((MapStore) this.source).checkMutable();
				return super.retainAll(collection);
			default:
				return super.retainAll(collection);
		}
	}

	@Override
	public final int size() {
		int kind = this.kind;
		Object source = this.source;
		switch (kind) {
			case 0:
				return ((MapStore) source).entryCount;
			default:
				return ((TrieMap) source).entryCount;
		}
	}
}
