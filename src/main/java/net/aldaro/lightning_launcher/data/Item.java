/*
 * Holds the state every placed item shares. Items are serialized inside their page's item list, so
 * subclasses must stay Serializable too.
 */
package net.aldaro.lightning_launcher.data;

import java.io.Serializable;

/**
 * Something placed on a page, at a cell, with a size in cells.
 */
public class Item implements Serializable {
	int id;
	/**
	 * Screen.addItem and cloneScreen set this to the id of the page holding the item.
	 */
	int screenId;
	String label;
	public int cellX;
	public int cellY;
	/**
	 * Size in cells, one by one at first.
	 */
	public float width=1;
	public float height=1;

	public Item(int id, String label) {
		this.id=id;
		this.label=label;
	}

	public final int getId() {
		return id;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label=label;
	}
}
