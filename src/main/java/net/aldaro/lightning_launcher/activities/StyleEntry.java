/*
 * Pairs a style file with its display label; toString returns the label, so adapters that call
 * toString show it.
 */
package net.aldaro.lightning_launcher.activities;

import java.io.File;

final class StyleEntry 
{
	public File file;
	public String label;
	
	StyleEntry( File file, String label ) 
	{
		this.file = file;
		this.label = label;
	}

	@Override
	public final String toString()
	{
		return this.label;
	}
}
