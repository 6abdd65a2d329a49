package unnamed;

public final class EmptyState implements ScopeProvider {

	public final boolean active;

	public EmptyState(boolean active) {
		this.active = active;
	}

	@Override
	public Scope getScope() {
		// The scope is always null, so callers must handle the missing scope.
		return null;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		// The label is "Active" or "New", depending on the flag.
		return StringBuilders.finish(new StringBuilder("Empty{"), active ? "Active" : "New", '}');
	}

}
