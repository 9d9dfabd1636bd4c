/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the base of the figures: a display box, a fill and a pen colour;
   subclasses give the outline. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.JHotDrawRuntimeException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public abstract class AbstractFigure implements Figure {
	protected Rectangle box = new Rectangle();
	protected Color fillColor = Color.white;
	protected Color frameColor = Color.black;

	protected abstract Shape outline();

	public void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(fillColor);
		g2.fill(outline());
		g2.setColor(frameColor);
		g2.draw(outline());
	}

	public Rectangle displayBox() {
		return new Rectangle(box);
	}

	public void displayBox(Point origin, Point corner) {
		box = new Rectangle(origin);
		box.add(corner);
	}

	public void moveBy(int dx, int dy) {
		box.translate(dx, dy);
	}

	public boolean isEmpty() {
		return box.width < 3 || box.height < 3;
	}

	public boolean containsPoint(int x, int y) {
		return displayBox().contains(x, y);
	}

	public void setAttribute(String name, Object value) {
		if ("FillColor".equals(name)) {
			fillColor = (Color) value;
		} else if ("FrameColor".equals(name)) {
			frameColor = (Color) value;
		}
	}

	/**
	 * Only the display box gets a new copy, and every other field is copied shallowly, whereas
	 * JHotDraw clones a figure by writing it to a stream and reading it back.
	 */
	public Object clone() {
		try {
			AbstractFigure copy = (AbstractFigure) super.clone();
			copy.box = new Rectangle(box);
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new JHotDrawRuntimeException(ex.getMessage());
		}
	}
}
