/*
 * Holds one folder popup's settings: padding, title look, placement and the opening and closing
 * animations. It is serialized inside the folder item that owns it, so every field type must stay
 * Serializable.
 */
package net.aldaro.lightning_launcher.config;

import java.io.Serializable;

import net.aldaro.lightning_launcher.data.BoxPadding;
import net.aldaro.lightning_launcher.data.HorizontalAlignment;
import net.aldaro.lightning_launcher.data.VerticalAlignment;

/**
 * Look and placement of a folder's popup.
 */
public final class FolderProperties implements Serializable {
	public BoxPadding box=new BoxPadding();
	public boolean animationGlitchFix;
	public boolean titleVisibility=true;
	public float titleFontSize=18;
	public int titleFontColor=0xffffffff;
	public HorizontalAlignment wAH=HorizontalAlignment.CENTER;
	public VerticalAlignment wAV=VerticalAlignment.MIDDLE;
	public int wW;
	public int wH;
	public int wX;
	public int wY;
	/**
	 * Opening and closing are set separately, and both start as OPEN_CLOSE.
	 */
	public AnimationType animationIn=AnimationType.OPEN_CLOSE;
	public AnimationType animationOut=AnimationType.OPEN_CLOSE;
	public boolean animFade=true;
}
