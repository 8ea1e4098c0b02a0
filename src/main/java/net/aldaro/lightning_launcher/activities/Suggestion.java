/*
 * One completion entry: the word, its lowercase form computed once for prefix matching, its group,
 * and a target that becomes the preferred group when this word precedes the one being typed.
 */
package net.aldaro.lightning_launcher.activities;

final class Suggestion {
	String group;
	boolean exact;
	String word;
	String lowerWord;
	String target;
	
	Suggestion( String group, String word, String target, boolean exact ) 
	{
		this.group = group;
		this.word = word;
		this.lowerWord = word.toLowerCase();
		this.target  = target;
		this.exact = exact;
	}
}
