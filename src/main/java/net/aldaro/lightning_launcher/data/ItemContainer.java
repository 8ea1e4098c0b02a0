/*
 * Pairs an item with the page holding it; Screen.findItem returns one.
 */
package net.aldaro.lightning_launcher.data;

/**
 * An item together with the page that holds it.
 */
public final class ItemContainer {
	public final Screen screen;
	public final Item item;

	public ItemContainer(Screen screen, Item item) {
		this.screen=screen;
		this.item=item;
	}
}
