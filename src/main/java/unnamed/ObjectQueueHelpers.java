/*
 * Treats an ObjectQueue as a multi-value map in which a key holds either one value directly or an
 * EmptyMarker2 list of several. popFirst removes one value under the null key, and collectValues
 * flattens every stored value, bare or listed, into one EmptyMarker2. Instances only delegate
 * equality, hashing and text to the wrapped queue.
 */
package unnamed;

public final class ObjectQueueHelpers {

	public final ObjectQueue map;

	public static final Object popFirst(ObjectQueue list) {
		Object value = list.get(null);
		if (value == null) {
			return null;
		}
		if (value instanceof EmptyMarker2) {
			EmptyMarker2 emptyMarker2 = (EmptyMarker2) value;
			if (emptyMarker2.isEmpty()) {
				FailureThrower.fail("List is empty.");
				return null;
			}
			// The last element is removed and returned, and a list left with one element is stored
			// back as a bare value, e.g. [a, b] returns b and leaves a under the key.
			int lastIndex = emptyMarker2.size - 1;
			Object last = emptyMarker2.get(lastIndex);
			emptyMarker2.removeAt(lastIndex);
			last.getClass();
			if (emptyMarker2.isEmpty()) {
				list.remove(null);
			}
			if (emptyMarker2.size == 1) {
				list.put(null, emptyMarker2.first());
			}
			return last;
		}
		list.remove(null);
		return value;
	}

	public static final EmptyMarker2 collectValues(ObjectQueue map) {
		if (map.isEmpty()) {
			EmptyMarker2 emptyMarker2 = EmptyConstants.EMPTY_INSTANCE;
			emptyMarker2.getClass();
			return emptyMarker2;
		}
		EmptyMarker2 emptyMarker2 = new EmptyMarker2();
		Object[] values = map.values;
		long[] metadata = map.metadata;
		int lastIndex = metadata.length - 2;
		if (lastIndex >= 0) {
			int i = 0;
			while (true) {
				long slots = metadata[i];
				// scan each group of eight control bytes and visit only the occupied slots
				if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
					// count is 8 for every group but the last, where (i - lastIndex) is 0 and the
					// expression gives 7.
					int count = 8 - (~(i - lastIndex) >>> 31);
					for (int j = 0; j < count; j++) {
						if ((0xffL & slots) < 128L) {
							Object entry = values[(i << 3) + j];
							// Listed values are flattened into the result rather than added as one
							// element.
							if (entry instanceof EmptyMarker2) {
								emptyMarker2.addAll((EmptyMarker2) entry);
							} else {
								entry.getClass();
								emptyMarker2.add(entry);
							}
						}
						slots >>= 8;
					}
					if (count != 8) {
						return emptyMarker2;
					}
				}
				if (i == lastIndex) {
					return emptyMarker2;
				}
				i++;
			}
		}
		return emptyMarker2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ObjectQueueHelpers) {
			ObjectQueue otherMap = ((ObjectQueueHelpers) obj).map;
			if (this.map.equals(otherMap)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.map.hashCode();
	}

	@Override
	public final String toString() {
		return "MultiValueMap(map=" + this.map + ")";
	}

	public ObjectQueueHelpers(ObjectQueue map) {
		this.map = map;
	}
}
