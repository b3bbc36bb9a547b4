/*
 * Font settings that are nested inside chat messages: name, size, colour and three style flags.
 * toJson writes them under lower-case keys, and fromJson reads them back. Every field falls back
 * to the initialize default, an empty name, zeros and false, when the object is null or a key is
 * missing.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 字体
 */
public class FontProtocol extends BaseProtocol {

	private String fontName;
	private int size;
	/**
	 * The colour is a plain int that is stored and sent unchanged; nothing here splits it into
	 * components.
	 */
	private int color;
	private boolean bold;
	private boolean italic;
	private boolean underline;

	public FontProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		fontName = "";
		size = 0;
		color = 0;
		bold = false;
		italic = false;
		underline = false;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("fontname", fontName);
		obj.put("size", size);
		obj.put("color", color);
		obj.put("bold", bold);
		obj.put("italic", italic);
		obj.put("underline", underline);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A message without a font object reaches here with null and gets the default font.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		fontName = obj.optString("fontname", "");
		size = obj.optInt("size", 0);
		color = obj.optInt("color", 0);
		// optBoolean accepts a JSON boolean or the strings "true" and "false" in any case; any
		// other value reads as false.
		bold = obj.optBoolean("bold", false);
		italic = obj.optBoolean("italic", false);
		underline = obj.optBoolean("underline", false);
	}
}
