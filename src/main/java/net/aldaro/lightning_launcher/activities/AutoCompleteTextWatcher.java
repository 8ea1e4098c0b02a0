/*
 * Builds the completion bar as the script text changes. It finds the word around the edit
 * position, and when that word has at least three characters it looks back for the identifier
 * before it and uses that identifier's target as a preferred group. It collects every completion
 * whose lowercase word starts with the typed word, lists words from the preferred group first,
 * drops duplicates, stops at 20 and shows them as buttons wired to the editor's completion
 * listener. The word range is stored in the editor so that listener replaces exactly that text.
 */
package net.aldaro.lightning_launcher.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.Button;

import java.util.ArrayList;

import net.aldaro.lightning_launcher.R;

final class AutoCompleteTextWatcher implements TextWatcher
{
	final ScriptEditor editor;
	
	AutoCompleteTextWatcher( ScriptEditor editor ) 
	{
		this.editor = editor;
	}

	@Override
	public final void onTextChanged( CharSequence s, int start, int before, int count )
	{
		int newEnd = ScriptEditor.wordEnd( s, start );
		int newStart = ScriptEditor.wordStart( s, start );
		// Shorter words leave the bar as it is. Example: typing "get" gives newEnd - newStart = 3
		// and triggers a search, while "ge" does not.
		if( newEnd - newStart >= 3 ) 
		{
			String parentFunction;
			int index;
			String searchString;
			String group;
			ArrayList<String> matches1;
			ArrayList<String> matches2;
			// look for the identifier preceding the word being typed
			for( index = newStart - 1; index >= 0 && !Character.isLetterOrDigit( s.charAt( index ) ); --index )
			{
			}
			// A negative index means only non-alphanumeric characters precede the word, so there
			// is no parent identifier.
			if( index >= 0 ) 
			{
				int last = index;
				while( index >= 0 && Character.isLetterOrDigit( s.charAt( index ) ) ) 
				{
					--index;
				}
				// index stopped one before the identifier, so step forward to its first character;
				// last is its final character.
				parentFunction = s.subSequence( ++index, last + 1 ).toString();
			}
			else 
			{
				parentFunction = null;
			}
			// Matching ignores case: the typed word is lowercased and compared with each
			// suggestion's precomputed lowerWord.
			searchString = s.subSequence( newStart, newEnd ).toString().toLowerCase();
			group = null;
			// The first completion whose word equals the preceding identifier exactly, with case,
			// supplies the group; if none matches, group stays null and no group is preferred.
			if( parentFunction != null ) 
			{
				for( Suggestion cc : ScriptEditor.completions ) 
				{
					if( parentFunction.equals( cc.word ) ) 
					{
						group = cc.target;
						break;
					}
				}
			}
			// suggestions from the group of the preceding identifier come first
			matches1 = new ArrayList();
			matches2 = new ArrayList();
			for( Suggestion cc : ScriptEditor.completions ) 
			{
				if( cc.lowerWord.startsWith( searchString ) ) 
				{
					String word = cc.word;
					// Each match goes into exactly one list: matches2 when its group equals the
					// preferred one, matches1 otherwise, including when there is no preferred
					// group.
					if( group != null && cc.group.equals( group ) ) 
					{
						matches2.add( word );
					}
					if( group == null || !cc.group.equals( group ) ) {
						matches1.add( word );
					}
				}
			}
			ArrayList<String> candidates = new ArrayList();
			candidates.addAll(matches2);
			candidates.addAll(matches1);
			
			// keep at most 20 distinct words
			ArrayList<String> resultsNoDups = new ArrayList();
			// Keeps the order of candidates. Example: with 25 candidates of which 3 repeat, the
			// loop stops as soon as the 20th distinct word is added.
			for( String word : candidates ) 
			{
				if( !resultsNoDups.contains(word) ) 
				{
					resultsNoDups.add( word );
					if( resultsNoDups.size() == 20 ) {
						break;
					}
				}
			}
			// Recorded so that a tap on a button replaces exactly this range.
			this.editor.completionStart = newStart;
			this.editor.completionEnd = newEnd;
			this.editor.completionsBar.removeAllViews();
			LayoutInflater inflater = this.editor.getLayoutInflater();
			for( String word : resultsNoDups ) 
			{
				// Each button is inflated without a parent and then added to the bar.
				Button button = (Button) inflater.inflate( R.layout.sc_btn, null );
				button.setText( word );
				button.setOnClickListener( this.editor.completionClickListener );
				this.editor.completionsBar.addView( button );
			}
		}
	}

	@Override
	public final void beforeTextChanged( CharSequence s, int start, int count, int after )
	{
	}

	@Override
	public final void afterTextChanged( Editable s )
	{
	}
}
