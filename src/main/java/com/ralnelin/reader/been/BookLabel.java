/*
 * Plain mutable record with no behaviour or validation; callers set and read every public field
 * directly.
 */
package com.ralnelin.reader.been;

public class BookLabel {
	public int bookId;
	public String bookName;
	public int bufBegin;
	public int bufEnd;
	public String percent;
	public String readContent;
	public String readTime;
	public int menuId;
	public String menuName;
	public String imageUrl;
	public String authorName;
}
