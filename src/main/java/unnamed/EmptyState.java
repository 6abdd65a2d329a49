/*
 * Coroutine job state with no handler list that records only whether the job is active; toString
 * shows Active or New.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {

	public final boolean active;

	public EmptyState(boolean active) {
		this.active = active;
	}

	@Override
	public NodeList getList() {
		return null;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return "Empty{" + (active ? "Active" : "New") + '}';
	}

}
