/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a line of text in the pen colour; its box starts at the origin and
   takes the size of the text. */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;

public class TextFigure extends AbstractFigure {
	private static final Font FONT = new Font("SansSerif", Font.PLAIN, 12);
	private String text = "";

	public void setText(String text) {
		this.text = text;
		box.setSize(7 * text.length(), 16);
	}

	public String getText() {
		return text;
	}

	public void displayBox(Point origin, Point corner) {
		box.setLocation(origin);
	}

	public boolean isEmpty() {
		return text.length() == 0;
	}

	protected Shape outline() {
		return box;
	}

	public void draw(Graphics g) {
		g.setFont(FONT);
		FontMetrics metrics = g.getFontMetrics();
		box.setSize(metrics.stringWidth(text), metrics.getHeight());
		g.setColor(frameColor);
		g.drawString(text, box.x, box.y + metrics.getAscent());
	}
}
