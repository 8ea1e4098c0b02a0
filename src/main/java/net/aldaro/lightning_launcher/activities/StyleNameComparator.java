package net.aldaro.lightning_launcher.activities;

import java.util.Comparator;

final class StyleNameComparator implements Comparator
{
	final StyleChooser chooser;
	
	StyleNameComparator( StyleChooser chooser ) 
	{
		this.chooser = chooser;
	}

	// entries without a file come first, the others are sorted by label
	@Override
	public final int compare( Object object1, Object object2 )
	{
		StyleEntry e1 = (StyleEntry) object1;
		StyleEntry e2 = (StyleEntry) object2;
		// Labels compare ignoring case, so "Dark" and "dark" are equal and neither goes first.
		return e1.file == null ? -1 : (e2.file == null ? 1 : e1.label.compareToIgnoreCase( e2.label ));
	}
}
