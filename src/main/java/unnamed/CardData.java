/*
 * Holds one content item's name, description, caption, extra texts, two delays, a level and
 * optional encoded image bytes. Every field has a default until its setter replaces it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CardData extends ContentItem {
	private String name = "";
	private String description = "";
	private String caption = "";
	/**
	 * Default delays; setters store any value without checking it.
	 */
	private int shortDelay = 3000;
	private int longDelay = 10000;
	private int level = 1;
	private String extra = "";
	private String extraNote = "";
	private byte[] imageData = null;

	public final String getCaption() {
		return caption;
	}
	
	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final int getShortDelay() {
		return shortDelay;
	}
	
	public final void setShortDelay(int shortDelay) {
		this.shortDelay = shortDelay;
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getDescription() {
		return description;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * True as soon as any array has been set, even an empty one.
	 */
	public final boolean hasImage() {
		if(imageData != null) 
			return true;
		return false;
	}
	
	public final void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
	
	public final Image createImage() {
		if(!hasImage())
			return null;
		
		// Decodes the stored bytes again on each call, returning a new Image; bytes in a format
		// Image.createImage does not recognise make it throw IllegalArgumentException.
		return Image.createImage(imageData, 0, imageData.length);
	}
	
	public final int getLongDelay() {
		return longDelay;
	}
	
	public final void setLongDelay(int longDelay) {
		this.longDelay = longDelay;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final String getExtra() {
		return extra;
	}
	
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	
	public final String getExtraNote() {
		return extraNote;
	}
	
	public final void setExtraNote(String extraNote) {
		this.extraNote = extraNote;
	}
		
}
