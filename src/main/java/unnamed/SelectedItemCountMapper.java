package unnamed;

/**
 * Mapper that is used to map a {@link SelectionState} in a string that showing the number of selected items.
 *
 */
public final class SelectedItemCountMapper extends DataMapper<SelectionState, String> {

  private final @NotNull StringProvider stringProvider;

  public SelectedItemCountMapper(@NotNull StringProvider stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public @NotNull String map(@NotNull SelectionState input) {
    int amountSelected = input.getSelectedIds().size();
    // No selection yields an empty string. Otherwise the count is passed both as the plural
    // quantity and as the format argument.
    return amountSelected > 0 ? stringProvider.getTranslatedQuantityString(R.plurals.actionModeItemCountFormat,
        amountSelected, amountSelected) : "";
  }

}
