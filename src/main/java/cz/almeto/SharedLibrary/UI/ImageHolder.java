package cz.almeto.SharedLibrary.UI;

import android.widget.ImageView;

/**
 * Image holder.
 * 
 */
public final class ImageHolder {
	
	final PropertiesActivityBase base;
	public ImageView image;
	
	/**
	 * Constructor.
	 * 
	 * @param activity activity object
	 * @param imageView image view
	 */
	public ImageHolder(PropertiesActivityBase activity, ImageView imageView) {
		// The image view receives the thumbnail and is set to null once it has been filled.
		base = activity;
		this.image = null;
		this.image = imageView;
	}
}
