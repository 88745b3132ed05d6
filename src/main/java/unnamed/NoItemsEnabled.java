package unnamed;

/** Filter to use when no items should be enabled */
final class NoItemsEnabled implements ItemFilter {
    @Override
    public boolean isEnabled(Object item) {
        // Rejects every item, so each row reports itself as disabled whatever it holds.
        return false;
    }
}
