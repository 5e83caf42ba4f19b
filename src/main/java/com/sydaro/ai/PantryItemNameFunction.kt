/*
 * Returns a pantry item's name, so it can serve as a (PantryItem) -> CharSequence function.
 */
package com.sydaro.ai

internal object PantryItemNameFunction : Function1<PantryItem, CharSequence> {
  override fun invoke(item: PantryItem): CharSequence = item.name
}
